/*
 * Retrofit declaration of a single form-encoded POST that fetches active community organizations,
 * parsed into a CommunityListModel.
 */
package com.nordario.doctorapp.panelmodule;

import com.nordario.doctorapp.panelmodule.model.CommunityListModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("/api/jsonws/MyPanel-portlet.communityorganization/get-all-active-organization-with-offset/")
    Call<CommunityListModel> getAllActiveOrganizationWithOffset(@Field("userId") long userId,
                                               @Field("value") boolean value,
                                               @Field("roleName") String roleName,
                                               @Field("name") String name,
                                               @Field("offset") int offset);
}
