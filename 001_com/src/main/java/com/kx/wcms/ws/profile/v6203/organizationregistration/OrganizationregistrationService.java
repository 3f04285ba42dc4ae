/*
 * Client-side proxy for remote organization registration calls. Every method packs its arguments
 * into a parameter JSONObject, files it under one service path in a command object, and hands that
 * command to the session inherited from BaseService. The reply is cast to the declared type:
 * JSONObject, JSONArray, Long or String. The two void methods drop the reply. Methods share no
 * state but the session, so they can be called in any order, and several overloads send different
 * key sets to one path.
 */
package com.kx.wcms.ws.profile.v6203.organizationregistration;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields of its own, so the session passed to the constructor is the only channel
 * every call goes through.
 */
public class OrganizationregistrationService extends BaseService {

	public OrganizationregistrationService(Session session) {
		super(session);
	}

	/**
	 * Sends thirteen keys, with fieldMap nested as a JSON object. The reply is cast to Long, so a
	 * reply of any other type fails with ClassCastException at the return rather than during the
	 * call.
	 */
	public java.lang.Long addCommunityOrganization(
		java.lang.String name, java.lang.String contactNumber,
		java.lang.String emergencyNumber, long stateId, long countryId,
		java.lang.String cityName, java.lang.String street1,
		java.lang.String street2, java.lang.String street3,
		java.lang.String pincode, double latitude, double longitude,
		JSONObject fieldMap)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("name", name);
			_params.put("contactNumber", contactNumber);
			_params.put("emergencyNumber", emergencyNumber);
			_params.put("stateId", stateId);
			_params.put("countryId", countryId);
			_params.put("cityName", cityName);
			_params.put("street1", street1);
			_params.put("street2", street2);
			_params.put("street3", street3);
			_params.put("pincode", pincode);
			// put with a double rejects NaN and infinite values by throwing JSONException. A
			// latitude of Double.NaN therefore becomes the wrapped Exception below, and no request
			// is sent.
			_params.put("latitude", latitude);
			_params.put("longitude", longitude);
			// If fieldMap is null the key is omitted entirely, because org.json put removes the
			// mapping for a null value.
			_params.put("fieldMap", fieldMap);

			_cmd.put(
				"/Profile-portlet/organizationregistration/add-community-organization",
				_params);
		}
		catch (JSONException _je) {
			// Any JSONException from building the payload is rethrown wrapped, so a half-built
			// command never reaches the session.
			throw new Exception(_je);
		}

		// invoke runs only after the whole command is built, and the cast assumes the reply for
		// this path is a Long.
		return (java.lang.Long)session.invoke(_cmd);
	}

	/**
	 * Locates the new organization by country and region ids, where addCommunityOrganization sends
	 * state and country ids plus a city name.
	 */
	public JSONObject addOrganizationWithSite(
		java.lang.String name, java.lang.String type, long countryId,
		long regionId)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("name", name);
			_params.put("type", type);
			_params.put("countryId", countryId);
			_params.put("regionId", regionId);

			_cmd.put(
				"/Profile-portlet/organizationregistration/add-organization-with-site",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		return (JSONObject)session.invoke(_cmd);
	}

	/**
	 * Location and contact values are all plain strings, lat and lng included, so no numeric or
	 * range check happens on this side. A null argument is simply omitted from the payload.
	 */
	public java.lang.String bulkUploadForOrganization(
		java.lang.String name, java.lang.String address,
		java.lang.String pincode, java.lang.String city,
		java.lang.String state, java.lang.String country,
		java.lang.String telephone, java.lang.String lat, java.lang.String lng,
		java.lang.String type)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("name", name);
			_params.put("address", address);
			_params.put("pincode", pincode);
			_params.put("city", city);
			_params.put("state", state);
			_params.put("country", country);
			_params.put("telephone", telephone);
			_params.put("lat", lat);
			_params.put("lng", lng);
			_params.put("type", type);

			_cmd.put(
				"/Profile-portlet/organizationregistration/bulk-upload-for-organization",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		return (java.lang.String)session.invoke(_cmd);
	}

	/**
	 * Bulk upload variant with twenty string keys, posted to its own path ending in _1. Key names
	 * are the contract with that path, so renaming one here changes the request.
	 */
	public java.lang.String bulkUploadForOrganization_1(
		java.lang.String name, java.lang.String street1,
		java.lang.String street2, java.lang.String street3,
		java.lang.String pincode, java.lang.String city,
		java.lang.String state, java.lang.String country,
		java.lang.String telephone1, java.lang.String telephone2,
		java.lang.String telephone3, java.lang.String mobile1,
		java.lang.String mobile2, java.lang.String mobile3,
		java.lang.String tollFreeNumber, java.lang.String emailAddress,
		java.lang.String lat, java.lang.String lng, java.lang.String type,
		java.lang.String tags)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("name", name);
			_params.put("street1", street1);
			_params.put("street2", street2);
			_params.put("street3", street3);
			_params.put("pincode", pincode);
			_params.put("city", city);
			_params.put("state", state);
			_params.put("country", country);
			_params.put("telephone1", telephone1);
			_params.put("telephone2", telephone2);
			_params.put("telephone3", telephone3);
			_params.put("mobile1", mobile1);
			_params.put("mobile2", mobile2);
			_params.put("mobile3", mobile3);
			_params.put("tollFreeNumber", tollFreeNumber);
			_params.put("emailAddress", emailAddress);
			_params.put("lat", lat);
			_params.put("lng", lng);
			_params.put("type", type);
			_params.put("tags", tags);

			_cmd.put(
				"/Profile-portlet/organizationregistration/bulk-upload-for-organization_1",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		return (java.lang.String)session.invoke(_cmd);
	}

	/**
	 * The _2 variant takes twenty-two strings. It uses tel1 to tel3, email1 to email3, stdCode and
	 * latitude/longitude where _1 uses telephone, emailAddress and lat/lng, so the two cannot
	 * share a payload.
	 */
	public java.lang.String bulkUploadForOrganization_2(
		java.lang.String name, java.lang.String street1,
		java.lang.String street2, java.lang.String street3,
		java.lang.String city, java.lang.String state,
		java.lang.String pincode, java.lang.String country,
		java.lang.String stdCode, java.lang.String tel1,
		java.lang.String tel2, java.lang.String tel3,
		java.lang.String mobile1, java.lang.String mobile2,
		java.lang.String mobile3, java.lang.String tollFreeNumber,
		java.lang.String email1, java.lang.String email2,
		java.lang.String email3, java.lang.String latitude,
		java.lang.String longitude, java.lang.String type)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("name", name);
			_params.put("street1", street1);
			_params.put("street2", street2);
			_params.put("street3", street3);
			_params.put("city", city);
			_params.put("state", state);
			_params.put("pincode", pincode);
			_params.put("country", country);
			_params.put("stdCode", stdCode);
			_params.put("tel1", tel1);
			_params.put("tel2", tel2);
			_params.put("tel3", tel3);
			_params.put("mobile1", mobile1);
			_params.put("mobile2", mobile2);
			_params.put("mobile3", mobile3);
			_params.put("tollFreeNumber", tollFreeNumber);
			_params.put("email1", email1);
			_params.put("email2", email2);
			_params.put("email3", email3);
			_params.put("latitude", latitude);
			_params.put("longitude", longitude);
			_params.put("type", type);

			_cmd.put(
				"/Profile-portlet/organizationregistration/bulk-upload-for-organization_2",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		return (java.lang.String)session.invoke(_cmd);
	}

	/**
	 * The _3 variant takes eleven strings keyed by pharmacyName instead of name, and sends no type
	 * key.
	 */
	public java.lang.String bulkUploadForOrganization_3(
		java.lang.String pharmacyName, java.lang.String street1,
		java.lang.String street2, java.lang.String city,
		java.lang.String state, java.lang.String country,
		java.lang.String mobileNumber, java.lang.String licences,
		java.lang.String regPharmacists, java.lang.String latitude,
		java.lang.String longitude)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("pharmacyName", pharmacyName);
			_params.put("street1", street1);
			_params.put("street2", street2);
			_params.put("city", city);
			_params.put("state", state);
			_params.put("country", country);
			_params.put("mobileNumber", mobileNumber);
			_params.put("licences", licences);
			_params.put("regPharmacists", regPharmacists);
			_params.put("latitude", latitude);
			_params.put("longitude", longitude);

			_cmd.put(
				"/Profile-portlet/organizationregistration/bulk-upload-for-organization_3",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		return (java.lang.String)session.invoke(_cmd);
	}

	/**
	 * Single-string request whose reply is cast to JSONObject rather than an array.
	 */
	public JSONObject customOrganizationPhoneListType(
		java.lang.String phoneTypeName)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("phoneTypeName", phoneTypeName);

			_cmd.put(
				"/Profile-portlet/organizationregistration/custom-organization-phone-list-type",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		return (JSONObject)session.invoke(_cmd);
	}

	/**
	 * Offsets travel as strings, so a caller paging from 0 to 20 sends "0" and "20" unchanged.
	 * This method does no parsing or order check, so an end below the start is sent as given.
	 */
	public JSONArray getActiveClinic(
		java.lang.String startOffset, java.lang.String endOffset)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("startOffset", startOffset);
			_params.put("endOffset", endOffset);

			_cmd.put(
				"/Profile-portlet/organizationregistration/get-active-clinic",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	/**
	 * Same offset pair as getActiveClinic, sent to its own path, with the reply cast to JSONArray.
	 */
	public JSONArray getActiveDeactiveClinic(
		java.lang.String startOffset, java.lang.String endOffset)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("startOffset", startOffset);
			_params.put("endOffset", endOffset);

			_cmd.put(
				"/Profile-portlet/organizationregistration/get-active-deactive-clinic",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	/**
	 * Offset pair forwarded unchanged, as in the clinic listings.
	 */
	public JSONArray getActiveDeactiveHopsital(
		java.lang.String startOffset, java.lang.String endOffset)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("startOffset", startOffset);
			_params.put("endOffset", endOffset);

			_cmd.put(
				"/Profile-portlet/organizationregistration/get-active-deactive-hopsital",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	public JSONArray getActiveHospital(
		java.lang.String startOffset, java.lang.String endOffset)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("startOffset", startOffset);
			_params.put("endOffset", endOffset);

			_cmd.put(
				"/Profile-portlet/organizationregistration/get-active-hospital",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	/**
	 * This overload and the next both post to get-all-clinic. This one sends only the two offsets
	 * and the next adds a name key, so the path alone does not show which form was sent.
	 */
	public JSONArray getAllClinic(
		java.lang.String startOffset, java.lang.String endOffset)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("startOffset", startOffset);
			_params.put("endOffset", endOffset);

			_cmd.put(
				"/Profile-portlet/organizationregistration/get-all-clinic",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	/**
	 * Adds name to the offset pair. A null name drops that key and yields the same payload as the
	 * two-argument overload.
	 */
	public JSONArray getAllClinic(
		java.lang.String name, java.lang.String startOffset,
		java.lang.String endOffset)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("name", name);
			_params.put("startOffset", startOffset);
			_params.put("endOffset", endOffset);

			_cmd.put(
				"/Profile-portlet/organizationregistration/get-all-clinic",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	/**
	 * Sends an empty parameter object. The path key still has to be present in the command, so
	 * _params is put even with no entries.
	 */
	public JSONArray getAllCommunityOrganization()
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_cmd.put(
				"/Profile-portlet/organizationregistration/get-all-community-organization",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	/**
	 * No-argument form of the three get-all-hospital overloads, and the command carries an empty
	 * parameter object.
	 */
	public JSONArray getAllHospital()
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_cmd.put(
				"/Profile-portlet/organizationregistration/get-all-hospital",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	/**
	 * Offsets-only form. With both offsets null the payload is empty, the same as the no-argument
	 * overload.
	 */
	public JSONArray getAllHospital(
		java.lang.String startOffset, java.lang.String endOffset)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("startOffset", startOffset);
			_params.put("endOffset", endOffset);

			_cmd.put(
				"/Profile-portlet/organizationregistration/get-all-hospital",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	/**
	 * Name-plus-offsets form of get-all-hospital. A null name reduces it to the offsets-only
	 * payload.
	 */
	public JSONArray getAllHospital(
		java.lang.String name, java.lang.String startOffset,
		java.lang.String endOffset)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("name", name);
			_params.put("startOffset", startOffset);
			_params.put("endOffset", endOffset);

			_cmd.put(
				"/Profile-portlet/organizationregistration/get-all-hospital",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	/**
	 * Pages with a cursorMark string instead of start and end offsets. The caller supplies the
	 * mark and this method only forwards it.
	 */
	public JSONArray getAllHospitalWithCm(
		java.lang.String name, java.lang.String cursorMark)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("name", name);
			_params.put("cursorMark", cursorMark);

			_cmd.put(
				"/Profile-portlet/organizationregistration/get-all-hospital-with-cm",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	/**
	 * Sends the same three keys as getAllOrganizationWithCm to a different path. JSON key order
	 * does not matter, only the names.
	 */
	public JSONArray getAllListingOrganizationBasedOnType(
		java.lang.String name, java.lang.String cursorMark,
		java.lang.String type)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("name", name);
			_params.put("cursorMark", cursorMark);
			_params.put("type", type);

			_cmd.put(
				"/Profile-portlet/organizationregistration/get-all-listing-organization-based-on-type",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	/**
	 * The argument order here is name, type, cursorMark, unlike name, cursorMark, type in the
	 * neighbouring methods. Swapping arguments at a call site would file values under the wrong
	 * keys without any error.
	 */
	public JSONArray getAllOrgBasedOnTypeAndName(
		java.lang.String name, java.lang.String type,
		java.lang.String cursorMark)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("name", name);
			_params.put("type", type);
			_params.put("cursorMark", cursorMark);

			_cmd.put(
				"/Profile-portlet/organizationregistration/get-all-org-based-on-type-and-name",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	/**
	 * Name, cursor mark and type forwarded as given, and the reply is cast to JSONArray.
	 */
	public JSONArray getAllOrganizationWithCm(
		java.lang.String name, java.lang.String cursorMark,
		java.lang.String type)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("name", name);
			_params.put("cursorMark", cursorMark);
			_params.put("type", type);

			_cmd.put(
				"/Profile-portlet/organizationregistration/get-all-organization-with-cm",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	/**
	 * Offset pair forwarded unchanged, as in the other clinic listings.
	 */
	public JSONArray getBlockAndDeactiveClinic(
		java.lang.String startOffset, java.lang.String endOffset)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("startOffset", startOffset);
			_params.put("endOffset", endOffset);

			_cmd.put(
				"/Profile-portlet/organizationregistration/get-block-and-deactive-clinic",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	/**
	 * Hospital counterpart of getBlockAndDeactiveClinic, with the same two offset keys.
	 */
	public JSONArray getBlockAndDeactiveHospital(
		java.lang.String startOffset, java.lang.String endOffset)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("startOffset", startOffset);
			_params.put("endOffset", endOffset);

			_cmd.put(
				"/Profile-portlet/organizationregistration/get-block-and-deactive-hospital",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	/**
	 * Fetches one community organization by its numeric id and casts the reply to JSONObject.
	 */
	public JSONObject getCommunityOrganization(long organizationId)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("organizationId", organizationId);

			_cmd.put(
				"/Profile-portlet/organizationregistration/get-community-organization",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		return (JSONObject)session.invoke(_cmd);
	}

	/**
	 * Offset pair forwarded unchanged, and the reply is cast to JSONArray.
	 */
	public JSONArray getIncompleteHospital(
		java.lang.String startOffset, java.lang.String endOffset)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("startOffset", startOffset);
			_params.put("endOffset", endOffset);

			_cmd.put(
				"/Profile-portlet/organizationregistration/get-incomplete-hospital",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	/**
	 * Same two-offset shape as the other hospital listings, posted to its own path.
	 */
	public JSONArray getNonVerifiedHospital(
		java.lang.String startOffset, java.lang.String endOffset)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("startOffset", startOffset);
			_params.put("endOffset", endOffset);

			_cmd.put(
				"/Profile-portlet/organizationregistration/get-non-verified-hospital",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	/**
	 * Sends an organization id together with a role name, and casts the reply to JSONArray.
	 */
	public JSONArray getOrganizationUserIds(
		long organizationId, java.lang.String roleName)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("organizationId", organizationId);
			_params.put("roleName", roleName);

			_cmd.put(
				"/Profile-portlet/organizationregistration/get-organization-user-ids",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	/**
	 * Forwards a time string and returns the reply as a String. No parsing or formatting of the
	 * value happens here.
	 */
	public java.lang.String getTime(java.lang.String time)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("time", time);

			_cmd.put(
				"/Profile-portlet/organizationregistration/get-time", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		return (java.lang.String)session.invoke(_cmd);
	}

	/**
	 * Void call with an empty parameter object. Success can only be inferred from invoke returning
	 * without an Exception.
	 */
	public void testAutoIncrement()
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_cmd.put(
				"/Profile-portlet/organizationregistration/test-auto-increment",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		// The result of invoke is discarded.
		session.invoke(_cmd);
	}

	/**
	 * Takes the fields of addCommunityOrganization minus fieldMap, plus the organizationId that
	 * selects the record. latitude and longitude must be finite, or the double put fails before
	 * sending.
	 */
	public void updateCommunityOrganization(
		long organizationId, java.lang.String name,
		java.lang.String contactNumber, java.lang.String emergencyNumber,
		long stateId, long countryId, java.lang.String cityName,
		java.lang.String street1, java.lang.String street2,
		java.lang.String street3, java.lang.String pincode, double latitude,
		double longitude)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("organizationId", organizationId);
			_params.put("name", name);
			_params.put("contactNumber", contactNumber);
			_params.put("emergencyNumber", emergencyNumber);
			_params.put("stateId", stateId);
			_params.put("countryId", countryId);
			_params.put("cityName", cityName);
			_params.put("street1", street1);
			_params.put("street2", street2);
			_params.put("street3", street3);
			_params.put("pincode", pincode);
			_params.put("latitude", latitude);
			_params.put("longitude", longitude);

			_cmd.put(
				"/Profile-portlet/organizationregistration/update-community-organization",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		// As with testAutoIncrement, any reply is dropped, so success is known only by the absence
		// of an Exception.
		session.invoke(_cmd);
	}

}
