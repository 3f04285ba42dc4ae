/*
 * Calls the community organization remote services of the MyPanel portlet through a Liferay mobile
 * Session, one Java method per server command. Each method copies its arguments into a params
 * JSONObject, nests that under a single command path in an outer JSONObject, and passes the outer
 * object to session.invoke. The session comes from BaseService. The reply is cast to the method's
 * declared return type, or dropped for void methods. No state is kept between calls, so once the
 * service has a session its methods can be called in any order and any number of times.
 */
package com.kx.wcms.ws.panel.communityorganization;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields of its own and relies on the session held by BaseService. One instance can
 * therefore issue many commands against the same session, and every method depends on that session
 * being set.
 */
public class CommunityorganizationService extends BaseService {

/**
 * The session passed here is the only route to the server: every method below hands its command
 * object to it. It must be ready before the first call.
 */
public CommunityorganizationService(Session session) {
    super(session);
}

/**
 * Admin form of creation. It sends the same address, contact and coordinate fields as
 * addCommunityOrganizationByUser_1, plus workType. The reply is cast to the boxed Long, so a null
 * reply stays null instead of failing here; callers that unbox it should check for null first.
 */
public Long addCommunityOrganizationByKxAdmin_1(String name, String contactNumber, String emergencyNumber,
        long stateId, long countryId, String cityName, String street1, String street2, String street3,
        String pincode, double latitude, double longitude, JSONObject fieldMap, String privacyType,
        String workType, long users, String description) throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("name", name);
        params.put("contactNumber", contactNumber);
        params.put("emergencyNumber", emergencyNumber);
        params.put("stateId", stateId);
        params.put("countryId", countryId);
        params.put("cityName", cityName);
        params.put("street1", street1);
        params.put("street2", street2);
        params.put("street3", street3);
        params.put("pincode", pincode);
        // org.json refuses NaN and infinite doubles with a JSONException. A coordinate left as
        // Double.NaN therefore fails at this put, before anything is sent.
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        // fieldMap is nested as a JSON object, not a string. Android's org.json removes a key when
        // put is given null, so a null fieldMap, or any other null reference argument, leaves that
        // key out of params entirely.
        params.put("fieldMap", fieldMap);
        params.put("privacyType", privacyType);
        params.put("workType", workType);
        params.put("users", users);
        params.put("description", description);

        // The outer object holds exactly one entry: the command path mapped to params. invoke
        // reads that path as the remote method to run and the nested object as its arguments.
        object.put("/MyPanel-portlet/communityorganization/add-community-organization-by-kx-admin_1",
                params);
    } catch (JSONException e) {
        // A JSONException from building the request is wrapped in a plain Exception. Callers then
        // handle one checked type for both request-building and invoke failures. Every method
        // below follows the same pattern.
        throw new Exception(e);
    }
    // A server reply that is not a Long makes this cast throw ClassCastException at the call site.
    return (Long) session.invoke(object);
    }

/**
 * Same fields and key names as addCommunityOrganizationByUser_1 except description. It is posted
 * to the path without the _1 suffix.
 */
public Long addCommunityOrganizationByUser(String name, String contactNumber, String emergencyNumber,
        long stateId, long countryId, String cityName, String street1, String street2, String street3,
        String pincode, double latitude, double longitude, JSONObject fieldMap, String privacyType, long users)
        throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("name", name);
        params.put("contactNumber", contactNumber);
        params.put("emergencyNumber", emergencyNumber);
        params.put("stateId", stateId);
        params.put("countryId", countryId);
        params.put("cityName", cityName);
        params.put("street1", street1);
        params.put("street2", street2);
        params.put("street3", street3);
        params.put("pincode", pincode);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("fieldMap", fieldMap);
        params.put("privacyType", privacyType);
        params.put("users", users);

        object.put("/MyPanel-portlet/communityorganization/add-community-organization-by-user", params);
    } catch (JSONException e) {
        throw new Exception(e);
    }
    return (Long) session.invoke(object);
}

/**
 * User-side creation. It carries description but no workType, unlike
 * addCommunityOrganizationByKxAdmin_1. The three add methods share key names for their common
 * fields, so renaming a key on the server side needs the same change in each of them.
 */
public Long addCommunityOrganizationByUser_1(String name, String contactNumber, String emergencyNumber,
        long stateId, long countryId, String cityName, String street1, String street2, String street3,
        String pincode, double latitude, double longitude, JSONObject fieldMap, String privacyType,
        long users, String description) throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("name", name);
        params.put("contactNumber", contactNumber);
        params.put("emergencyNumber", emergencyNumber);
        params.put("stateId", stateId);
        params.put("countryId", countryId);
        params.put("cityName", cityName);
        params.put("street1", street1);
        params.put("street2", street2);
        params.put("street3", street3);
        params.put("pincode", pincode);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("fieldMap", fieldMap);
        params.put("privacyType", privacyType);
        params.put("users", users);
        params.put("description", description);

        object.put("/MyPanel-portlet/communityorganization/add-community-organization-by-user_1", params);
    } catch (JSONException e) {
        throw new Exception(e);
    }
    return (Long) session.invoke(object);
    }

/**
 * The organization key here is spelled communityorgId, with a lower-case o.
 * addUserToCommunityOrganization uses communityOrgId instead. Keys must match the server's
 * parameter names exactly, so the spelling has to stay as it is.
 */
public String addPatientToCommunity(long userId, long communityorgId) throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("userId", userId);
        params.put("communityorgId", communityorgId);

        object.put("/MyPanel-portlet/communityorganization/add-patient-to-community", params);
    } catch (JSONException e) {
        throw new Exception(e);
    }
    return (String) session.invoke(object);
}

/**
 * Sends a user id, an organization id and a role name. The String reply is returned as the server
 * gives it, without any parsing.
 */
public String addUserToCommunityOrganization(long userId, long communityOrgId, String roleName) throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("userId", userId);
        params.put("communityOrgId", communityOrgId);
        params.put("roleName", roleName);

        object.put("/MyPanel-portlet/communityorganization/add-user-to-community-organization", params);
    } catch (JSONException e) {
        throw new Exception(e);
    }
    return (String) session.invoke(object);
}

/**
 * Filtered listing. The type, value, roleName and name arguments are forwarded unchanged, and the
 * server's array is returned as is.
 */
public JSONArray getAllActiveOrganization(long userId, String type, boolean value, String roleName, String name)
        throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("userId", userId);
        params.put("type", type);
        // The boolean is stored as a JSON true or false, not as a string.
        params.put("value", value);
        params.put("roleName", roleName);
        params.put("name", name);

        object.put("/MyPanel-portlet/communityorganization/get-all-active-organization", params);
    } catch (JSONException e) {
        throw new Exception(e);
    }
    return (JSONArray) session.invoke(object);
}

/**
 * Cursor-paged form of getAllActiveOrganization. It drops type and adds cursorMark. This class
 * keeps no cursor between calls, so the caller supplies cursorMark on every request.
 */
public JSONArray getAllActiveOrganizationWithCm(long userId, boolean value, String roleName, String name,
        String cursorMark) throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("userId", userId);
        params.put("value", value);
        params.put("roleName", roleName);
        params.put("name", name);
        params.put("cursorMark", cursorMark);

        object.put("/MyPanel-portlet/communityorganization/get-all-active-organization-with-cm", params);
    } catch (JSONException e) {
        throw new Exception(e);
    }
    return (JSONArray) session.invoke(object);
}

/**
 * Offset-paged form of the listing. Unlike the two calls above, it returns a JSONObject, so
 * callers read results out of an object rather than iterating a bare array.
 */
public JSONObject getAllActiveOrganizationWithOffset(long userId, boolean value, String roleName, String name,
        int offset) throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("userId", userId);
        params.put("value", value);
        params.put("roleName", roleName);
        params.put("name", name);
        // No range check is made here, so a negative or oversized offset reaches the server
        // exactly as given.
        params.put("offset", offset);

        object.put("/MyPanel-portlet/communityorganization/get-all-active-organization-with-offset",
                params);
    } catch (JSONException e) {
        throw new Exception(e);
    }
    return (JSONObject) session.invoke(object);
}

/**
 * Takes only the organization id and returns the server's array unchanged. getAllAllowedPatient,
 * getAllRequestedDoctor and getAllRequestedPatient have the same one-parameter shape and differ
 * only in command path.
 */
public JSONArray getAllAllowedDoctor(long organizationId) throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("organizationId", organizationId);

        object.put("/MyPanel-portlet/communityorganization/get-all-allowed-doctor", params);
    } catch (JSONException e) {
        throw new Exception(e);
    }
    return (JSONArray) session.invoke(object);
}

/**
 * Same request and reply shape as getAllAllowedDoctor; only the command path differs.
 */
public JSONArray getAllAllowedPatient(long organizationId) throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("organizationId", organizationId);

        object.put("/MyPanel-portlet/communityorganization/get-all-allowed-patient", params);
    } catch (JSONException e) {
        throw new Exception(e);
    }
    return (JSONArray) session.invoke(object);
}

/**
 * The only call with no arguments. An empty params object is still attached, so the command keeps
 * the same path-to-object form as every other request.
 */
public JSONArray getAllCommunityOrganization() throws Exception {
    JSONObject object = new JSONObject();
    try {
        object.put("/MyPanel-portlet/communityorganization/get-all-community-organization",
                new JSONObject());
    } catch (JSONException e) {
        throw new Exception(e);
    }
    return (JSONArray) session.invoke(object);
}

/**
 * Same shape as getAllAllowedDoctor, sent to the requested-doctor path.
 */
public JSONArray getAllRequestedDoctor(long organizationId) throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("organizationId", organizationId);

        object.put("/MyPanel-portlet/communityorganization/get-all-requested-doctor", params);
    } catch (JSONException e) {
        throw new Exception(e);
    }
    return (JSONArray) session.invoke(object);
}

/**
 * Same shape as getAllAllowedDoctor, sent to the requested-patient path.
 */
public JSONArray getAllRequestedPatient(long organizationId) throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("organizationId", organizationId);

        object.put("/MyPanel-portlet/communityorganization/get-all-requested-patient", params);
    } catch (JSONException e) {
        throw new Exception(e);
    }
    return (JSONArray) session.invoke(object);
}

/**
 * Close to getAllActiveOrganization, but keyed by organizationId instead of userId and sending no
 * roleName.
 */
public JSONArray getCommunityOrgForHospitalAdmin(long organizationId, String type, boolean value, String name)
        throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("organizationId", organizationId);
        params.put("type", type);
        params.put("value", value);
        params.put("name", name);

        object.put("/MyPanel-portlet/communityorganization/get-community-org-for-hospital-admin", params);
    } catch (JSONException e) {
        throw new Exception(e);
    }
    return (JSONArray) session.invoke(object);
}

/**
 * Looks up one organization by id without a user id and returns a single JSONObject rather than an
 * array.
 */
public JSONObject getCommunityOrganizationForGuestUser(long organizationId) throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("organizationId", organizationId);

        object.put("/MyPanel-portlet/communityorganization/get-community-organization-for-guest-user",
                params);
    } catch (JSONException e) {
        throw new Exception(e);
    }
    return (JSONObject) session.invoke(object);
}

/**
 * Adds userId to the lookup made by getCommunityOrganizationForGuestUser. Both return one
 * JSONObject.
 */
public JSONObject getCommunityOrganizationForUser(long organizationId, long userId) throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("organizationId", organizationId);
        params.put("userId", userId);

        object.put("/MyPanel-portlet/communityorganization/get-community-organization-for-user",
                params);
    } catch (JSONException e) {
        throw new Exception(e);
    }
    return (JSONObject) session.invoke(object);
}

/**
 * Sends name alone and does no trimming or case change on it. A null name removes the key, leaving
 * params empty.
 */
public JSONArray getOrganizationListBasedOnLetter(String name) throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("name", name);

        object.put("/MyPanel-portlet/communityorganization/get-organization-list-based-on-letter",
                params);
    } catch (JSONException e) {
        throw new Exception(e);
    }
    return (JSONArray) session.invoke(object);
}

/**
 * Sits on the community organization path even though it takes only a vocabulary name. The reply
 * is returned as an array.
 */
public JSONArray getVocabularyCategory(String vocabularyName) throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("vocabularyName", vocabularyName);

        object.put("/MyPanel-portlet/communityorganization/get-vocabulary-category", params);
    } catch (JSONException e) {
        throw new Exception(e);
    }
    return (JSONArray) session.invoke(object);
}

/**
 * Takes the same parameters and key spellings as addUserToCommunityOrganization but posts to a
 * different path. The reply is again a String.
 */
public String inviteAndAddUserToCommunityOrganization(long userId, long communityOrgId, String roleName)
        throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("userId", userId);
        params.put("communityOrgId", communityOrgId);
        params.put("roleName", roleName);

        object.put("/MyPanel-portlet/communityorganization/invite-and-add-user-to-community-organization",
                params);
    } catch (JSONException e) {
        throw new Exception(e);
    }
    return (String) session.invoke(object);
}

/**
 * Uses the lower-case communityorgId key, like addPatientToCommunity, and adds type and roleName.
 * All four values are forwarded without any checks.
 */
public String patientRequestToAddInPanel(long userId, long communityorgId, String type, String roleName)
        throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("userId", userId);
        params.put("communityorgId", communityorgId);
        params.put("type", type);
        params.put("roleName", roleName);

        object.put("/MyPanel-portlet/communityorganization/patient-request-to-add-in-panel", params);
    } catch (JSONException e) {
        throw new Exception(e);
    }
    return (String) session.invoke(object);
}

/**
 * Removes a user from an organization. reason and type are passed through unchanged, and the reply
 * is a JSONObject rather than the String that the add-user calls return.
 */
public JSONObject removeFromOrganization(long userId, long communityOrgId, String reason, String type,
        String roleName) throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("userId", userId);
        params.put("communityOrgId", communityOrgId);
        params.put("reason", reason);
        params.put("type", type);
        params.put("roleName", roleName);

        object.put("/MyPanel-portlet/communityorganization/remove-from-organization", params);
    } catch (JSONException e) {
        throw new Exception(e);
    }
    return (JSONObject) session.invoke(object);
}

/**
 * Organization-level removal. organizationId takes the place of userId, and no roleName is sent.
 */
public JSONObject removeOrgFromCommunityOrganization(long organizationId, long communityOrgId, String reason,
        String type) throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("organizationId", organizationId);
        params.put("communityOrgId", communityOrgId);
        params.put("reason", reason);
        params.put("type", type);

        object.put("/MyPanel-portlet/communityorganization/remove-org-from-community-organization",
                params);
    } catch (JSONException e) {
        throw new Exception(e);
    }
    return (JSONObject) session.invoke(object);
}

/**
 * search is nested as a JSON object. start and end are sent as ints, with no check here that start
 * is not greater than end; for example, start 10 and end 5 goes to the server as given.
 */
public JSONArray searchUsersOfCommunity(long userGroupId, String roleName, JSONObject search, int start, int end)
        throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("userGroupId", userGroupId);
        params.put("roleName", roleName);
        params.put("search", search);
        params.put("start", start);
        params.put("end", end);

        object.put("/MyPanel-portlet/communityorganization/search-users-of-community", params);
    } catch (JSONException e) {
        throw new Exception(e);
    }
    return (JSONArray) session.invoke(object);
}

/**
 * Sends a message for users of one role in one organization. The role key is spelled role here,
 * not roleName as in most other calls.
 */
public String sendNotificationToGroupUsers(long communityOrgId, String role, String message) throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("communityOrgId", communityOrgId);
        params.put("role", role);
        params.put("message", message);

        object.put("/MyPanel-portlet/communityorganization/send-notification-to-group-users", params);
    } catch (JSONException e) {
        throw new Exception(e);
    }
    return (String) session.invoke(object);
}

/**
 * Adds title and userId to the fields of sendNotificationToGroupUsers and posts to its own path.
 * It keeps the role key spelling.
 */
public String sendNotificationToGroupUsersWithTitle(long communityOrgId, String role, String message,
        String title, long userId) throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("communityOrgId", communityOrgId);
        params.put("role", role);
        params.put("message", message);
        params.put("title", title);
        params.put("userId", userId);

        object.put("/MyPanel-portlet/communityorganization/send-notification-to-group-users-with-title",
                params);
    } catch (JSONException e) {
        throw new Exception(e);
    }
    return (String) session.invoke(object);
}

/**
 * Returns nothing: the invoke result is discarded. The only sign of failure is an exception,
 * either from building the request or from invoke.
 */
public void setDoctorCouponForCommunity(long couponId, JSONArray userIds, long organizationId,
        long communityorgId, String type, String roleName) throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("couponId", couponId);
        params.put("userId", userIds);
        params.put("organizationId", organizationId);
        params.put("communityorgId", communityorgId);
        params.put("type", type);
        params.put("roleName", roleName);

        object.put("/MyPanel-portlet/communityorganization/set-doctor-coupon-for-community", params);
    } catch (JSONException e) {
        throw new Exception(e);
    }
    session.invoke(object);
}

/**
 * Admin update. It sends organizationId plus the address and coordinate fields, with groupType and
 * noOfUsers in place of the workType and users keys used by the add calls. longitude comes last,
 * after noOfUsers, not next to latitude, so positional callers must keep that order.
 */
public void updateCommunityOrganizationByKxAdmin(long organizationId, String name, String contactNumber,
        String emergencyNumber, long stateId, long countryId, String cityName, String street1, String street2,
        String street3, String pincode, double latitude, String groupType, long noOfUsers, double longitude)
        throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("organizationId", organizationId);
        params.put("name", name);
        params.put("contactNumber", contactNumber);
        params.put("emergencyNumber", emergencyNumber);
        params.put("stateId", stateId);
        params.put("countryId", countryId);
        params.put("cityName", cityName);
        params.put("street1", street1);
        params.put("street2", street2);
        params.put("street3", street3);
        params.put("pincode", pincode);
        params.put("latitude", latitude);
        params.put("groupType", groupType);
        params.put("noOfUsers", noOfUsers);
        params.put("longitude", longitude);

        object.put("/MyPanel-portlet/communityorganization/update-community-organization-by-kx-admin",
                params);
    } catch (JSONException e) {
        throw new Exception(e);
    }
    // The reply is ignored, so success is signalled only by the call returning without an
    // exception.
    session.invoke(object);
}

/**
 * Same request as updateCommunityOrganizationByKxAdmin with description appended after longitude,
 * posted to the _1 path. It also returns nothing.
 */
public void updateCommunityOrganizationByKxAdmin_1(long organizationId, String name, String contactNumber,
        String emergencyNumber, long stateId, long countryId, String cityName, String street1, String street2,
        String street3, String pincode, double latitude, String groupType, long noOfUsers, double longitude,
        String description) throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("organizationId", organizationId);
        params.put("name", name);
        params.put("contactNumber", contactNumber);
        params.put("emergencyNumber", emergencyNumber);
        params.put("stateId", stateId);
        params.put("countryId", countryId);
        params.put("cityName", cityName);
        params.put("street1", street1);
        params.put("street2", street2);
        params.put("street3", street3);
        params.put("pincode", pincode);
        params.put("latitude", latitude);
        params.put("groupType", groupType);
        params.put("noOfUsers", noOfUsers);
        params.put("longitude", longitude);
        params.put("description", description);

        object.put("/MyPanel-portlet/communityorganization/update-community-organization-by-kx-admin_1",
                params);
    } catch (JSONException e) {
        throw new Exception(e);
    }
    session.invoke(object);
}

/**
 * User update: the admin update without groupType. longitude again follows noOfUsers, and the
 * reply is dropped.
 */
public void updateCommunityOrganizationByUser(long organizationId, String name, String contactNumber,
        String emergencyNumber, long stateId, long countryId, String cityName, String street1, String street2,
        String street3, String pincode, double latitude, long noOfUsers, double longitude) throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("organizationId", organizationId);
        params.put("name", name);
        params.put("contactNumber", contactNumber);
        params.put("emergencyNumber", emergencyNumber);
        params.put("stateId", stateId);
        params.put("countryId", countryId);
        params.put("cityName", cityName);
        params.put("street1", street1);
        params.put("street2", street2);
        params.put("street3", street3);
        params.put("pincode", pincode);
        params.put("latitude", latitude);
        params.put("noOfUsers", noOfUsers);
        params.put("longitude", longitude);

        object.put("/MyPanel-portlet/communityorganization/update-community-organization-by-user", params);
    } catch (JSONException e) {
        throw new Exception(e);
    }
    session.invoke(object);
}

/**
 * Unlike updateCommunityOrganizationByUser, this _1 variant adds description and returns the reply
 * cast to String instead of discarding it.
 */
public String updateCommunityOrganizationByUser_1(long organizationId, String name, String contactNumber,
        String emergencyNumber, long stateId, long countryId, String cityName, String street1, String street2,
        String street3, String pincode, double latitude, long noOfUsers, double longitude, String description) throws Exception {
    JSONObject object = new JSONObject();
    try {
        JSONObject params = new JSONObject();
        params.put("organizationId", organizationId);
        params.put("name", name);
        params.put("contactNumber", contactNumber);
        params.put("emergencyNumber", emergencyNumber);
        params.put("stateId", stateId);
        params.put("countryId", countryId);
        params.put("cityName", cityName);
        params.put("street1", street1);
        params.put("street2", street2);
        params.put("street3", street3);
        params.put("pincode", pincode);
        params.put("latitude", latitude);
        params.put("noOfUsers", noOfUsers);
        params.put("longitude", longitude);
        params.put("description", description);

        object.put("/MyPanel-portlet/communityorganization/update-community-organization-by-user_1",
                params);
    } catch (JSONException e) {
        throw new Exception(e);
    }
    // A reply that is not a String throws ClassCastException here; a null reply is returned as
    // null.
    return (String) session.invoke(object);
}
}
