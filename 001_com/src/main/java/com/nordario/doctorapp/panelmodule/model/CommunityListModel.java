/*
 * Gson fills these classes from the portal's JSON using the @SerializedName keys; no code here
 * reads or checks the values. A missing key leaves a field at its Java default, except groupType
 * and street2, which start as "". CommunityListData carries a DiffUtil callback that paged
 * adapters use to find which rows changed between pages or refreshes.
 */
package com.nordario.doctorapp.panelmodule.model;

import android.support.v7.util.DiffUtil;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of get-all-active-organization-with-offset: the total count ("nodf") and the panels of
 * the page ("data"), the same keys Community_ListAsyncTask reads from the SDK answer.
 */
public class CommunityListModel {

    @SerializedName("nodf")
    private long nodf;
    /**
     * Stays null if the answer has no "data" key, so callers must handle a null list as well as an
     * empty one.
     */
    @SerializedName("data")
    private List<CommunityListData> communityListData;

    public long getNodf() {
        return nodf;
    }

    public List<CommunityListData> getCommunityListData() {
        return communityListData;
    }

    /**
     * One panel of the page; the paged adapters tell rows apart by organizationId.
     */
    public static class CommunityListData {

        /**
         * A row counts as the same item when its organizationId matches. Its content counts as
         * unchanged when status, membership and display name also match. Changes to the address,
         * image or other fields alone do not rebind the row.
         */
        public static final DiffUtil.ItemCallback<CommunityListData> DIFF_CALLBACK = new DiffUtil.ItemCallback<CommunityListData>() {
            @Override
            public boolean areItemsTheSame(CommunityListData oldItem, CommunityListData newItem) {
                return oldItem.organizationId == newItem.organizationId;
            }

            @Override
            public boolean areContentsTheSame(CommunityListData oldItem, CommunityListData newItem) {
                // String.valueOf turns a null displayName into "null", so comparing two null names
                // gives true instead of throwing.
                return oldItem.organizationId == newItem.organizationId && oldItem.status == newItem.status
                        && oldItem.userPartOfOrganization == newItem.userPartOfOrganization
                        && String.valueOf(oldItem.displayName).equals(String.valueOf(newItem.displayName));
            }
        };

        @SerializedName("organizationId")
        private long organizationId;
        @SerializedName("displayName")
        private String displayName;
        @SerializedName("communityType")
        private String communityType;
        /**
         * Starts as "" so that a missing key gives an empty string rather than null when Gson
         * builds the object through the implicit no-argument constructor.
         */
        @SerializedName("groupType")
        private String groupType = "";
        @SerializedName("imageURL")
        private String imageURL;
        @SerializedName("address")
        private String address;
        @SerializedName("street1")
        private String street1;
        @SerializedName("street2")
        private String street2 = "";
        @SerializedName("city")
        private String city;
        @SerializedName("state")
        private String state;
        @SerializedName("country")
        private String country;
        @SerializedName("pincode")
        private String pincode;
        /**
         * A missing key leaves this false, which is the same as an explicit false.
         */
        @SerializedName("status")
        private boolean status;
        /**
         * The JSON key keeps its "is" prefix, while the field and getter drop it from the name.
         */
        @SerializedName("isUserPartOfOrganization")
        private boolean userPartOfOrganization;
        @SerializedName("isOrganizationAdministrator")
        private boolean organizationAdministrator;

        public long getOrganizationId() {
            return organizationId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getCommunityType() {
            return communityType;
        }

        public String getGroupType() {
            return groupType;
        }

        public String getImageURL() {
            return imageURL;
        }

        public String getAddress() {
            return address;
        }

        public String getStreet1() {
            return street1;
        }

        public String getStreet2() {
            return street2;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getCountry() {
            return country;
        }

        public String getPincode() {
            return pincode;
        }

        public boolean isStatus() {
            return status;
        }

        public boolean isUserPartOfOrganization() {
            return userPartOfOrganization;
        }

        public boolean isOrganizationAdministrator() {
            return organizationAdministrator;
        }
    }
}
