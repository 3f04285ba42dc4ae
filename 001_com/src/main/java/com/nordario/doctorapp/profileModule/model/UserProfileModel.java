/*
 * Flat holder that Gson fills from one profile entry, one field per key in @SerializedName, with
 * one shape for every role. Any key absent from an entry keeps its default, null for strings and 0
 * for longs. The ids (user, type, contact, address, region, country) are longs, while
 * measurements, counts and age stay strings as sent. Getters only return the fields; nothing is
 * computed, validated or converted.
 */
package com.nordario.doctorapp.profileModule.model;

import com.google.gson.annotations.SerializedName;

/**
 * One user profile of get-users-profiles_1: personal data and address for a patient, and the
 * professional data, likes and counts for a doctor.
 */
public class UserProfileModel {
    /**
     * The repository asks for several ids in one request, so this long is what ties each returned
     * entry to its user.
     */
    @SerializedName("userId")
    long userId;
    @SerializedName("firstName")
    String firstName;
    @SerializedName("middleName")
    String middleName;
    @SerializedName("lastName")
    String lastName;
    /**
     * Kept apart from the first, middle and last names; nothing here builds it from them.
     */
    @SerializedName("displayName")
    String displayName;
    @SerializedName("emailAddress")
    String emailAddress;
    @SerializedName("mobileNumber")
    String mobileNumber;
    @SerializedName("sex")
    String sex;
    /**
     * Age arrives as its own string beside dateOfBirth; neither is derived from the other here.
     */
    @SerializedName("age")
    String age;
    @SerializedName("dateOfBirth")
    String dateOfBirth;
    /**
     * Height, weight and bmi are three separate strings from the answer; bmi is not computed from
     * the other two here, and no unit is attached in this class.
     */
    @SerializedName("height")
    String height;
    @SerializedName("weight")
    String weight;
    @SerializedName("bmi")
    String bmi;
    @SerializedName("bloodGroup")
    String bloodGroup;
    @SerializedName("maritalStatus")
    String maritalStatus;
    @SerializedName("languages")
    String languages;
    @SerializedName("imageURL")
    String imageURL;
    /**
     * TypeId and type come as a pair, a numeric id and its text; this class does not check that
     * they match.
     */
    @SerializedName("typeId")
    long typeId;
    @SerializedName("type")
    String type;
    /**
     * These ids name the stored contact and address records behind the address fields below; each
     * is 0 when its key is absent.
     */
    @SerializedName("contactId")
    long contactId;
    @SerializedName("addressId")
    long addressId;
    @SerializedName("street1")
    String street1;
    @SerializedName("street2")
    String street2;
    @SerializedName("street3")
    String street3;
    @SerializedName("city")
    String city;
    @SerializedName("zip")
    String zip;
    /**
     * Region and country each come as an id plus a name, read as sent without any lookup.
     */
    @SerializedName("regionId")
    long regionId;
    @SerializedName("region")
    String region;
    @SerializedName("countryId")
    long countryId;
    @SerializedName("countryName")
    String countryName;
    @SerializedName("speciality")
    String speciality;
    @SerializedName("qualification")
    String qualification;
    @SerializedName("experience")
    String experience;
    @SerializedName("services")
    String services;
    @SerializedName("executiveSummary")
    String executiveSummary;
    @SerializedName("registrationNumber")
    String registrationNumber;
    @SerializedName("stateMedicalCouncil")
    String stateMedicalCouncil;
    /**
     * The counters are strings, so a caller parses them before any arithmetic; Integer.parseInt
     * throws on null or empty text.
     */
    @SerializedName("likes")
    String likes;
    @SerializedName("profileCount")
    String profileCount;
    @SerializedName("shareCount")
    String shareCount;

    public long getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getBmi() {
        return bmi;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getLanguages() {
        return languages;
    }

    public String getImageURL() {
        return imageURL;
    }

    public long getTypeId() {
        return typeId;
    }

    public String getType() {
        return type;
    }

    public long getContactId() {
        return contactId;
    }

    public long getAddressId() {
        return addressId;
    }

    public String getStreet1() {
        return street1;
    }

    public String getStreet2() {
        return street2;
    }

    public String getStreet3() {
        return street3;
    }

    public String getCity() {
        return city;
    }

    public String getZip() {
        return zip;
    }

    public long getRegionId() {
        return regionId;
    }

    public String getRegion() {
        return region;
    }

    public long getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getQualification() {
        return qualification;
    }

    public String getExperience() {
        return experience;
    }

    public String getServices() {
        return services;
    }

    public String getExecutiveSummary() {
        return executiveSummary;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public String getStateMedicalCouncil() {
        return stateMedicalCouncil;
    }

    public String getLikes() {
        return likes;
    }

    public String getProfileCount() {
        return profileCount;
    }

    public String getShareCount() {
        return shareCount;
    }
}
