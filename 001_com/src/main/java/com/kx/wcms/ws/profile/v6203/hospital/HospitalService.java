/*
 * Turns Java calls into remote JSON commands for a hospital and organization profile web service.
 * Every public method takes the same path: it copies its arguments into a params JSONObject under
 * the key names the server reads, nests that object under one endpoint path in a command
 * JSONObject, and passes the command to the session. Methods with a return type cast whatever
 * invoke returns to that type, and void methods discard it. No client-side state is kept between
 * calls apart from the session given to the constructor, so the client needs no particular call
 * order.
 */
package com.kx.wcms.ws.profile.v6203.hospital;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The session field used by every method is not declared here, so it is inherited from
 * BaseService; each method reaches the server only through it.
 */
public class HospitalService extends BaseService {
	/**
	 * The Session goes straight to BaseService, and every request made through this instance uses
	 * it. Whatever that session is configured with therefore applies to all calls.
	 */
	public HospitalService(Session session) {
		super(session);
	}

	/**
	 * Sends all eight arguments to the add-category endpoint and returns the reply cast to
	 * JSONObject. A reply of any other type fails at the cast with ClassCastException.
	 */
	public org.json.JSONObject addCategory(long userId, long companyId,
		long groupId, String categoryName, String title, String description,
		long parentCategoryId, long vocabularyId)
		throws Exception {

		// The command holds a single entry: the endpoint path as key and the params object as
		// value. That one object is the only thing handed to invoke.
		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			// org.json's put overloads for long, double and boolean store primitives as JSON
			// numbers or booleans. For an object argument such as a String, passing null removes
			// the key instead of storing a JSON null, so the server sees the field as absent.
			params.put("userId", userId);

			params.put("companyId", companyId);

			params.put("groupId", groupId);

			params.put("categoryName", categoryName);

			params.put("title", title);

			params.put("description", description);

			params.put("parentCategoryId", parentCategoryId);

			params.put("vocabularyId", vocabularyId);

			command.put("/Profile-portlet/hospital/add-category", params);
		}
		catch (JSONException je) {
			// JSONException is checked, so it is wrapped in a plain Exception with the original
			// kept as the cause. This keeps every method's signature at throws Exception, and it
			// means nothing is sent when building params fails.
			throw new Exception(je);
		}

		// The cast is the only check on the reply's shape. Any exception thrown by invoke
		// propagates unwrapped.
		return (org.json.JSONObject)session.invoke(command);
	}

	/**
	 * The reply from invoke is ignored, so the caller learns of a problem only through an
	 * exception from invoke.
	 */
	public void addContactNumber(long userId, java.lang.String contactNumber,
		long orgId)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("userId", userId);

			params.put("contactNumber", contactNumber);

			params.put("orgId", orgId);

			command.put("/Profile-portlet/hospital/add-contact-number", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		// The return value is dropped even when the server sends one.
		session.invoke(command);
	}

	/**
	 * addHospital_3, addHospital_4 and addHospital_5 take the same fifteen parameters and build
	 * the same params. Only the endpoint path differs, so the suffix alone selects which server
	 * operation runs.
	 */
	public java.lang.Long addHospital_3(java.lang.String name,
		java.lang.String street1, java.lang.String street2,
		java.lang.String street3, long countryId, long stateId,
		java.lang.String city, java.lang.String pincode,
		java.lang.String contactNumber, java.lang.String emergencyNumber,
		double latitude, double longitude, org.json.JSONObject fieldMap,
		long companyId, java.lang.String description)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("name", name);

			params.put("street1", street1);

			params.put("street2", street2);

			params.put("street3", street3);

			params.put("countryId", countryId);

			params.put("stateId", stateId);

			params.put("city", city);

			params.put("pincode", pincode);

			params.put("contactNumber", contactNumber);

			params.put("emergencyNumber", emergencyNumber);

			// put(String, double) throws JSONException for NaN or infinite values. Passing
			// Double.NaN as latitude therefore ends here as the wrapped Exception before any
			// request is made.
			params.put("latitude", latitude);

			params.put("longitude", longitude);

			// fieldMap is nested whole as a JSON object inside params. A null fieldMap removes the
			// key.
			params.put("fieldMap", fieldMap);

			params.put("companyId", companyId);

			params.put("description", description);

			command.put("/Profile-portlet/hospital/add-hospital_3", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		// The reply must be a java.lang.Long. The cast throws ClassCastException for any other
		// type, Integer included.
		return (java.lang.Long)session.invoke(command);
	}

	/**
	 * Same parameters and keys as addHospital_3; only the add-hospital_4 path differs.
	 */
	public java.lang.Long addHospital_4(java.lang.String name,
		java.lang.String street1, java.lang.String street2,
		java.lang.String street3, long countryId, long stateId,
		java.lang.String city, java.lang.String pincode,
		java.lang.String contactNumber, java.lang.String emergencyNumber,
		double latitude, double longitude, org.json.JSONObject fieldMap,
		long companyId, java.lang.String description)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("name", name);

			params.put("street1", street1);

			params.put("street2", street2);

			params.put("street3", street3);

			params.put("countryId", countryId);

			params.put("stateId", stateId);

			params.put("city", city);

			params.put("pincode", pincode);

			params.put("contactNumber", contactNumber);

			params.put("emergencyNumber", emergencyNumber);

			params.put("latitude", latitude);

			params.put("longitude", longitude);

			params.put("fieldMap", fieldMap);

			params.put("companyId", companyId);

			params.put("description", description);

			// This path string is the only thing distinguishing this method from its two siblings.
			command.put("/Profile-portlet/hospital/add-hospital_4", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (java.lang.Long)session.invoke(command);
	}

	/**
	 * Same parameters and keys as addHospital_3; only the add-hospital_5 path differs.
	 */
	public java.lang.Long addHospital_5(java.lang.String name,
		java.lang.String street1, java.lang.String street2,
		java.lang.String street3, long countryId, long stateId,
		java.lang.String city, java.lang.String pincode,
		java.lang.String contactNumber, java.lang.String emergencyNumber,
		double latitude, double longitude, org.json.JSONObject fieldMap,
		long companyId, java.lang.String description)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("name", name);

			params.put("street1", street1);

			params.put("street2", street2);

			params.put("street3", street3);

			params.put("countryId", countryId);

			params.put("stateId", stateId);

			params.put("city", city);

			params.put("pincode", pincode);

			params.put("contactNumber", contactNumber);

			params.put("emergencyNumber", emergencyNumber);

			params.put("latitude", latitude);

			params.put("longitude", longitude);

			params.put("fieldMap", fieldMap);

			params.put("companyId", companyId);

			params.put("description", description);

			command.put("/Profile-portlet/hospital/add-hospital_5", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (java.lang.Long)session.invoke(command);
	}

	/**
	 * Sends fifteen fields and returns the reply as a Long. status travels as a JSON boolean and
	 * enabledId as a number.
	 */
	public java.lang.Long addOrganization(long organizationId,
		java.lang.String name, java.lang.String type,
		java.lang.String contactNumber, long stateId, long countryId,
		java.lang.String cityName, java.lang.String street1,
		java.lang.String street2, java.lang.String street3,
		java.lang.String pincode, double latitude, double longitude,
		long enabledId, boolean status)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("organizationId", organizationId);

			params.put("name", name);

			params.put("type", type);

			params.put("contactNumber", contactNumber);

			params.put("stateId", stateId);

			params.put("countryId", countryId);

			// The city goes under cityName for this endpoint, whereas the hospital methods use
			// city. The key must match what this endpoint reads.
			params.put("cityName", cityName);

			params.put("street1", street1);

			params.put("street2", street2);

			params.put("street3", street3);

			params.put("pincode", pincode);

			params.put("latitude", latitude);

			params.put("longitude", longitude);

			params.put("enabledId", enabledId);

			// A boolean put stores JSON true or false, not the strings "true" or "false".
			params.put("status", status);

			command.put("/Profile-portlet/hospital/add-organization", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (java.lang.Long)session.invoke(command);
	}

	/**
	 * The categoryIds array is nested unchanged. An empty array is still sent as [], while a null
	 * array removes the key.
	 */
	public void addOrganizationCatagories(long organizationId,
		org.json.JSONArray categoryIds, long groupId, long companyId)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("organizationId", organizationId);

			params.put("categoryIds", categoryIds);

			params.put("groupId", groupId);

			params.put("companyId", companyId);

			// The path keeps the spelling catagories; the string must match the server path
			// character for character.
			command.put("/Profile-portlet/hospital/add-organization-catagories", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		session.invoke(command);
	}

	/**
	 * Nests the tags array under tags, alongside the organization id. The reply is discarded as in
	 * the other void methods.
	 */
	public void addOrganizationTags(long organizationId, org.json.JSONArray tags)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("organizationId", organizationId);

			params.put("tags", tags);

			command.put("/Profile-portlet/hospital/add-organization-tags", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		session.invoke(command);
	}

	/**
	 * Creates a tag from the given name, scoped by group, company and user ids. Returns the
	 * server's JSONObject reply.
	 */
	public org.json.JSONObject addTag(long groupId, long companyId,
		long userId, java.lang.String name)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("groupId", groupId);

			params.put("companyId", companyId);

			params.put("userId", userId);

			params.put("name", name);

			command.put("/Profile-portlet/hospital/add-tag", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONObject)session.invoke(command);
	}

	/**
	 * Sends six fields to create-vocabulary: three ids and three strings. Returns the reply as a
	 * JSONObject.
	 */
	public org.json.JSONObject createVocabulary(long userId, long companyId,
		long groupId, java.lang.String name, java.lang.String title,
		java.lang.String description)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("userId", userId);

			params.put("companyId", companyId);

			params.put("groupId", groupId);

			params.put("name", name);

			params.put("title", title);

			params.put("description", description);

			command.put("/Profile-portlet/hospital/create-vocabulary", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONObject)session.invoke(command);
	}

	/**
	 * The only parameter is the phone type name. A null name removes the key, leaving params
	 * empty.
	 */
	public org.json.JSONObject customOrganizationPhoneListType(
		java.lang.String phoneTypeName)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("phoneTypeName", phoneTypeName);

			// Long paths are split over two lines only for layout; the string is still one
			// literal.
			command.put("/Profile-portlet/hospital/custom-organization-phone-list-type",
				params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONObject)session.invoke(command);
	}

	/**
	 * type is passed through without checks and decides, on the server side, which address of the
	 * organization is returned.
	 */
	public org.json.JSONObject getAddress(long organizationId,
		java.lang.String type)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("organizationId", organizationId);

			params.put("type", type);

			command.put("/Profile-portlet/hospital/get-address", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONObject)session.invoke(command);
	}

	/**
	 * The whole array goes under the singular key categoryName, and the reply is expected to be a
	 * JSONArray.
	 */
	public org.json.JSONArray getCategoryIds(org.json.JSONArray categoryName)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("categoryName", categoryName);

			command.put("/Profile-portlet/hospital/get-category-ids", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONArray)session.invoke(command);
	}

	/**
	 * Sends just the organization id and casts the reply to JSONArray.
	 */
	public org.json.JSONArray getChildOrganizationTypes(long organizationId)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("organizationId", organizationId);

			command.put("/Profile-portlet/hospital/get-child-organization-types",
				params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONArray)session.invoke(command);
	}

	/**
	 * Both ids are sent as JSON numbers under companyId and hospitalId.
	 */
	public org.json.JSONObject getHospitalAttributeForIndexing(long companyId,
		long hospitalId)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("companyId", companyId);

			params.put("hospitalId", hospitalId);

			command.put("/Profile-portlet/hospital/get-hospital-attribute-for-indexing",
				params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONObject)session.invoke(command);
	}

	/**
	 * Takes an organization id but sends it under the hospitalId key shown below.
	 */
	public org.json.JSONObject getHospitalDetail_2(long companyId,
		long organizationId)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("companyId", companyId);

			// The organizationId argument goes under the key hospitalId, so the server sees this
			// value as hospitalId.
			params.put("hospitalId", organizationId);

			command.put("/Profile-portlet/hospital/get-hospital-detail_2",
				params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONObject)session.invoke(command);
	}

	/**
	 * Single id in, JSONObject reply out.
	 */
	public org.json.JSONObject getHospitalType(long organizationId)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("organizationId", organizationId);

			command.put("/Profile-portlet/hospital/get-hospital-type", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONObject)session.invoke(command);
	}

	/**
	 * Same two keys as getAddress, but this endpoint's reply is cast to JSONArray.
	 */
	public org.json.JSONArray getOrganization(long organizationId,
		java.lang.String type)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("organizationId", organizationId);

			params.put("type", type);

			command.put("/Profile-portlet/hospital/get-organization", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONArray)session.invoke(command);
	}

	/**
	 * All four arguments are strings, so any offset values reach the server as text rather than as
	 * JSON numbers.
	 */
	public org.json.JSONArray getOrganizationBasedOnType(
		java.lang.String organizationType,
		java.lang.String organizationLocation,
		java.lang.String organizationLatLongLocation,
		java.lang.String startIndexFromChild)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			// The wire keys differ from the parameter names. organizationType goes as type,
			// organizationLocation as name, organizationLatLongLocation as startOffset and
			// startIndexFromChild as endOffset. Callers must pass values in that order to land
			// under the right keys.
			params.put("type", organizationType);

			params.put("name", organizationLocation);

			params.put("startOffset", organizationLatLongLocation);

			params.put("endOffset", startIndexFromChild);

			command.put("/Profile-portlet/hospital/get-organization-based-on-type",
				params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONArray)session.invoke(command);
	}

	/**
	 * Returns a JSONArray. getOrganizationCatagories_1 uses the same two keys but returns a
	 * JSONObject.
	 */
	public org.json.JSONArray getOrganizationCatagories(long companyId,
		java.lang.String assetCategoryIds)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			// companyId is sent under organizationId and assetCategoryIds under vocabularyName.
			// The server sees only these two keys.
			params.put("organizationId", companyId);

			params.put("vocabularyName", assetCategoryIds);

			command.put("/Profile-portlet/hospital/get-organization-catagories",
				params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONArray)session.invoke(command);
	}

	/**
	 * Same keys and argument types as getOrganizationCatagory, but this endpoint's reply is cast
	 * to JSONObject rather than JSONArray.
	 */
	public org.json.JSONObject getOrganizationCatagories_1(long organizationId,
		java.lang.String vocabularyName)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("organizationId", organizationId);

			params.put("vocabularyName", vocabularyName);

			command.put("/Profile-portlet/hospital/get-organization-catagories_1",
				params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONObject)session.invoke(command);
	}

	/**
	 * Differs from getOrganizationCatagories_1 only in the path, which lacks the plural, and in
	 * expecting a JSONArray back.
	 */
	public org.json.JSONArray getOrganizationCatagory(long organizationId,
		java.lang.String vocabularyName)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("organizationId", organizationId);

			params.put("vocabularyName", vocabularyName);

			command.put("/Profile-portlet/hospital/get-organization-catagory",
				params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONArray)session.invoke(command);
	}

	/**
	 * One id in, JSONArray of tags out, mirroring addOrganizationTags.
	 */
	public org.json.JSONArray getOrganizationTags(long organizationId)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("organizationId", organizationId);

			command.put("/Profile-portlet/hospital/get-organization-tags",
				params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONArray)session.invoke(command);
	}

	/**
	 * The speciality string is the only parameter. The reply is cast to JSONObject.
	 */
	public org.json.JSONObject getSpecialityImage(java.lang.String speciality)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("speciality", speciality);

			command.put("/Profile-portlet/hospital/get-speciality-image",
				params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONObject)session.invoke(command);
	}

	/**
	 * Both parameters are strings. The first is named vocabularyId, but it is sent as a vocabulary
	 * name, as the next lines show.
	 */
	public org.json.JSONArray getVocabularyCategories(
		java.lang.String vocabularyId, java.lang.String departmentName)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			// vocabularyId goes under vocabularyName, and departmentName goes under catagoryName,
			// spelled exactly as that server key.
			params.put("vocabularyName", vocabularyId);

			params.put("catagoryName", departmentName);

			command.put("/Profile-portlet/hospital/get-vocabulary-categories",
				params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONArray)session.invoke(command);
	}

	/**
	 * Takes one string and returns a JSONArray of categories.
	 */
	public org.json.JSONArray getVocabularyCategory(
		java.lang.String departmentName)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			// departmentName is sent under vocabularyName.
			params.put("vocabularyName", departmentName);

			command.put("/Profile-portlet/hospital/get-vocabulary-category",
				params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONArray)session.invoke(command);
	}

	/**
	 * Returns the reply cast to String. A reply of any other JSON type fails at the cast.
	 */
	public java.lang.String setLatLonOfOrganization(long companyId,
		double x, double y, java.lang.String hospitalType)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			// companyId goes under organizationId, x under latitude and y under longitude. Callers
			// must therefore pass latitude before longitude; swapping them would store the
			// coordinates reversed without any error.
			params.put("organizationId", companyId);

			params.put("latitude", x);

			params.put("longitude", y);

			params.put("type", hospitalType);

			command.put("/Profile-portlet/hospital/set-lat-lon-of-organization",
				params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (java.lang.String)session.invoke(command);
	}

	/**
	 * Sends nine address fields keyed by organization id and address type. Unlike updateAddress_1,
	 * it carries no coordinates.
	 */
	public org.json.JSONObject updateAddress(long organizationId,
		java.lang.String street1, java.lang.String street2,
		java.lang.String street3, long countryId, long stateId,
		java.lang.String city, java.lang.String pincode,
		java.lang.String type)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("organizationId", organizationId);

			params.put("street1", street1);

			params.put("street2", street2);

			params.put("street3", street3);

			params.put("countryId", countryId);

			params.put("stateId", stateId);

			params.put("city", city);

			params.put("pincode", pincode);

			params.put("type", type);

			command.put("/Profile-portlet/hospital/update-address", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONObject)session.invoke(command);
	}
	
	/**
	 * Same nine keys as updateAddress plus the two coordinates, sent to the update-address_1 path.
	 */
	public org.json.JSONObject updateAddress_1(long organizationId,
			java.lang.String street1, java.lang.String street2,
			java.lang.String street3, long countryId, long stateId,
			java.lang.String city, java.lang.String pincode,
			java.lang.String type, double lattitude, double longitude)
			throws Exception {

			JSONObject command=new JSONObject();

			try {
				JSONObject params=new JSONObject();

				params.put("organizationId", organizationId);

				params.put("street1", street1);

				params.put("street2", street2);

				params.put("street3", street3);

				params.put("countryId", countryId);

				params.put("stateId", stateId);

				params.put("city", city);

				params.put("pincode", pincode);

				params.put("type", type);
				
				// This key is spelled lattitude, unlike the latitude key in every other method
				// here. Renaming it would change the field the server receives.
				params.put("lattitude", lattitude);
				
				params.put("longitude", longitude);

				command.put("/Profile-portlet/hospital/update-address_1", params);
			}
			catch (JSONException je) {
				throw new Exception(je);
			}

			return (org.json.JSONObject)session.invoke(command);
		}
	

	/**
	 * Sends the description and both phone numbers for one organization, and returns the reply as
	 * a JSONObject.
	 */
	public org.json.JSONObject updateCommonDetail(long organizationId,
		java.lang.String description, java.lang.String contactNumber,
		java.lang.String emergencyNumber)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("organizationId", organizationId);

			params.put("description", description);

			// Each value is sent under the key the server reads. For this endpoint, the
			// contactNumber argument goes under contactNumber and the emergencyNumber argument
			// under emergencyNumber.
			params.put("emergencyNumber", emergencyNumber);

			params.put("contactNumber", contactNumber);

			command.put("/Profile-portlet/hospital/update-common-detail",
				params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONObject)session.invoke(command);
	}

	/**
	 * bed, ot and icu are sent as JSON numbers; cashless, multiSpeciality and emergency as JSON
	 * booleans. No range checks are made, so negative counts are sent as given.
	 */
	public org.json.JSONObject updateFacilities(long organizationId, long bed,
		long ot, long icu, boolean cashless, boolean multiSpeciality,
		boolean emergency)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("organizationId", organizationId);

			params.put("bed", bed);

			params.put("ot", ot);

			params.put("icu", icu);

			params.put("cashless", cashless);

			params.put("multiSpeciality", multiSpeciality);

			params.put("emergency", emergency);

			command.put("/Profile-portlet/hospital/update-facilities", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONObject)session.invoke(command);
	}

	/**
	 * Sends twelve fields: five count fields, a nested fieldMap, a tags array and contact details.
	 * A null fieldMap or tags removes that key rather than sending null.
	 */
	public org.json.JSONObject updateHospitalDetail(long hospitalId, long bed,
		long icu, long ipd, long opd, long ambulance,
		org.json.JSONObject fieldMap, long companyId,
		java.lang.String description, org.json.JSONArray tags,
		java.lang.String contactNumber, java.lang.String emergencyNumber)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("hospitalId", hospitalId);

			params.put("bed", bed);

			params.put("icu", icu);

			params.put("ipd", ipd);

			params.put("opd", opd);

			params.put("ambulance", ambulance);

			params.put("fieldMap", fieldMap);

			params.put("companyId", companyId);

			params.put("description", description);

			params.put("tags", tags);

			params.put("contactNumber", contactNumber);

			params.put("emergencyNumber", emergencyNumber);

			command.put("/Profile-portlet/hospital/update-hospital-detail",
				params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONObject)session.invoke(command);
	}

	/**
	 * Sends twenty-two fields in one request, covering name, type, address, counts, a file object,
	 * fieldMap, tags and contact numbers.
	 */
	public org.json.JSONObject updateHospitalDetailByAdmin(long hospitalId,
		java.lang.String hospitalName, java.lang.String organizationType,
		java.lang.String street1, java.lang.String street2,
		java.lang.String street3, long countryId, long stateId,
		java.lang.String city, java.lang.String pincode, long bed,
		long icu, long ipd, long opd, long ambulance,
		org.json.JSONObject file, org.json.JSONObject fieldMap,
		long companyId, java.lang.String description, org.json.JSONArray tags,
		java.lang.String contactNumber, java.lang.String emergencyNumber)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("hospitalId", hospitalId);

			// The hospital name goes under name and the organization type under type.
			params.put("name", hospitalName);

			params.put("type", organizationType);

			params.put("street1", street1);

			params.put("street2", street2);

			params.put("street3", street3);

			// countryId and stateId go under country and state here. updateHospitalDetailByAdmin_2
			// and the address methods use countryId and stateId instead.
			params.put("country", countryId);

			params.put("state", stateId);

			params.put("city", city);

			params.put("pincode", pincode);

			params.put("bed", bed);

			params.put("icu", icu);

			params.put("ipd", ipd);

			params.put("opd", opd);

			params.put("ambulance", ambulance);

			// file is a JSONObject nested as-is under the file key. A null file drops the key.
			params.put("file", file);

			params.put("fieldMap", fieldMap);

			params.put("companyId", companyId);

			params.put("description", description);

			params.put("tags", tags);

			params.put("contactNumber", contactNumber);

			params.put("emergencyNumber", emergencyNumber);

			command.put("/Profile-portlet/hospital/update-hospital-detail-by-admin",
				params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONObject)session.invoke(command);
	}
	
	/**
	 * Same keys as updateHospitalDetailByAdmin, including country and state, plus latitude and
	 * longitude, sent to the _1 path.
	 */
	public org.json.JSONObject updateHospitalDetailByAdmin_1(long hospitalId,
		java.lang.String hospitalName, java.lang.String organizationType,
		java.lang.String street1, java.lang.String street2,
		java.lang.String street3, long countryId, long stateId,
		java.lang.String city, java.lang.String pincode, long bed,
		long icu, long ipd, long opd, long ambulance,
		org.json.JSONObject file, org.json.JSONObject fieldMap,
		long companyId, java.lang.String description, org.json.JSONArray tags,
		java.lang.String contactNumber, java.lang.String emergencyNumber,
		double latitude, double longitude)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("hospitalId", hospitalId);

			params.put("name", hospitalName);

			params.put("type", organizationType);

			params.put("street1", street1);

			params.put("street2", street2);

			params.put("street3", street3);

			params.put("country", countryId);

			params.put("state", stateId);

			params.put("city", city);

			params.put("pincode", pincode);

			params.put("bed", bed);

			params.put("icu", icu);

			params.put("ipd", ipd);

			params.put("opd", opd);

			params.put("ambulance", ambulance);

			params.put("file", file);

			params.put("fieldMap", fieldMap);

			params.put("companyId", companyId);

			params.put("description", description);

			params.put("tags", tags);

			params.put("contactNumber", contactNumber);

			params.put("emergencyNumber", emergencyNumber);
			
			// The two extra doubles are subject to put's NaN and infinity check, so a non-finite
			// value throws before sending.
			params.put("latitude", latitude);
			
			params.put("longitude", longitude);

			command.put("/Profile-portlet/hospital/update-hospital-detail-by-admin_1",
				params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONObject)session.invoke(command);
	}

	/**
	 * A smaller update covering name, phone numbers, fieldMap and address. Unlike the first two
	 * ByAdmin methods, it sends countryId and stateId under those exact keys.
	 */
	public org.json.JSONObject updateHospitalDetailByAdmin_2(
		long hospitalId, java.lang.String hospitalName,
		java.lang.String contactNumber, java.lang.String emergencyNumber,
		org.json.JSONObject fieldMap, java.lang.String street1,
		java.lang.String street2, java.lang.String street3, long countryId,
		long stateId, java.lang.String city, java.lang.String pincode)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("hospitalId", hospitalId);

			params.put("name", hospitalName);

			params.put("contactNumber", contactNumber);

			params.put("emergencyNumber", emergencyNumber);

			params.put("fieldMap", fieldMap);

			params.put("street1", street1);

			params.put("street2", street2);

			params.put("street3", street3);

			params.put("countryId", countryId);

			params.put("stateId", stateId);

			params.put("city", city);

			params.put("pincode", pincode);

			command.put("/Profile-portlet/hospital/update-hospital-detail-by-admin_2",
				params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONObject)session.invoke(command);
	}

	/**
	 * Same twelve keys as updateHospitalDetailByAdmin_2 plus latitude and longitude, sent to the
	 * kx-admin path.
	 */
	public org.json.JSONObject updateHospitalDetailByKxAdmin(
		long hospitalId, java.lang.String hospitalName,
		java.lang.String contactNumber, java.lang.String emergencyNumber,
		org.json.JSONObject fieldMap, java.lang.String street1,
		java.lang.String street2, java.lang.String street3, long countryId,
		long stateId, java.lang.String city, java.lang.String pincode, double latitude,
		double longitude)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("hospitalId", hospitalId);

			params.put("name", hospitalName);

			params.put("contactNumber", contactNumber);

			params.put("emergencyNumber", emergencyNumber);

			params.put("fieldMap", fieldMap);

			params.put("street1", street1);

			params.put("street2", street2);

			params.put("street3", street3);

			params.put("countryId", countryId);

			params.put("stateId", stateId);

			params.put("city", city);

			params.put("pincode", pincode);

			params.put("latitude", latitude);
			
			params.put("longitude", longitude);

			command.put("/Profile-portlet/hospital/update-hospital-detail-by-kx-admin",
				params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONObject)session.invoke(command);
	}

	/**
	 * updateHospitalDetail_1 and updateHospitalDetail_2 have identical signatures and params; only
	 * the endpoint suffix differs. Compared with updateHospitalDetail, they send ot, cashless,
	 * multiSpeciality, emergency and the address fields instead of ipd, opd and ambulance.
	 */
	public org.json.JSONObject updateHospitalDetail_1(long hospitalId,
		long bed, long icu, long ot, boolean cashless,
		boolean multiSpeciality, boolean emergency,
		org.json.JSONObject fieldMap, long companyId,
		java.lang.String description, org.json.JSONArray tags,
		java.lang.String contactNumber, java.lang.String emergencyNumber,
		java.lang.String street1,
		java.lang.String street2, java.lang.String street3, long countryId,
		long stateId, java.lang.String city, java.lang.String pincode)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("hospitalId", hospitalId);

			params.put("bed", bed);

			params.put("icu", icu);

			params.put("ot", ot);

			params.put("cashless", cashless);

			params.put("multiSpeciality", multiSpeciality);

			params.put("emergency", emergency);

			params.put("fieldMap", fieldMap);

			params.put("companyId", companyId);

			params.put("description", description);

			params.put("tags", tags);

			params.put("contactNumber", contactNumber);

			params.put("emergencyNumber", emergencyNumber);

			params.put("street1", street1);

			params.put("street2", street2);

			params.put("street3", street3);

			params.put("countryId", countryId);

			params.put("stateId", stateId);

			params.put("city", city);

			params.put("pincode", pincode);

			// This path is what separates this method from updateHospitalDetail_2.
			command.put("/Profile-portlet/hospital/update-hospital-detail_1",
				params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONObject)session.invoke(command);
	}

	/**
	 * Twin of updateHospitalDetail_1, sending the same twenty keys to update-hospital-detail_2.
	 */
	public org.json.JSONObject updateHospitalDetail_2(long hospitalId,
		long bed, long icu, long ot, boolean cashless,
		boolean multiSpeciality, boolean emergency,
		org.json.JSONObject fieldMap, long companyId,
		java.lang.String description, org.json.JSONArray tags,
		java.lang.String contactNumber, java.lang.String emergencyNumber,
		java.lang.String street1,
		java.lang.String street2, java.lang.String street3, long countryId,
		long stateId, java.lang.String city, java.lang.String pincode)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("hospitalId", hospitalId);

			params.put("bed", bed);

			params.put("icu", icu);

			params.put("ot", ot);

			params.put("cashless", cashless);

			params.put("multiSpeciality", multiSpeciality);

			params.put("emergency", emergency);

			params.put("fieldMap", fieldMap);

			params.put("companyId", companyId);

			params.put("description", description);

			params.put("tags", tags);

			params.put("contactNumber", contactNumber);

			params.put("emergencyNumber", emergencyNumber);

			params.put("street1", street1);

			params.put("street2", street2);

			params.put("street3", street3);

			params.put("countryId", countryId);

			params.put("stateId", stateId);

			params.put("city", city);

			params.put("pincode", pincode);

			command.put("/Profile-portlet/hospital/update-hospital-detail_2",
				params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONObject)session.invoke(command);
	}

	/**
	 * Sends fieldMap with the hospital, group and company ids. Returns the reply as a JSONObject.
	 */
	public org.json.JSONObject updateHospitalServicesNew(long hospitalId,
		org.json.JSONObject fieldMap, long groupId, long companyId)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("hospitalId", hospitalId);

			params.put("fieldMap", fieldMap);

			params.put("groupId", groupId);

			params.put("companyId", companyId);

			command.put("/Profile-portlet/hospital/update-hospital-services-new",
				params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONObject)session.invoke(command);
	}

	/**
	 * The tags array is nested under tags. An empty array is sent as [], which differs from a null
	 * array, which removes the key.
	 */
	public org.json.JSONObject updateHospitalServicesOffered(long hospitalId,
		org.json.JSONArray tags)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("hospitalId", hospitalId);

			params.put("tags", tags);

			command.put("/Profile-portlet/hospital/update-hospital-services-offered",
				params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONObject)session.invoke(command);
	}

	/**
	 * Despite its name, fileName is a JSONObject and is nested whole under the file key.
	 */
	public org.json.JSONObject updateImage(org.json.JSONObject fileName,
		long hospitalId, long organizationId)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("file", fileName);

			// The hospitalId argument is sent under companyId, so the server reads it as a company
			// id.
			params.put("companyId", hospitalId);

			params.put("organizationId", organizationId);

			command.put("/Profile-portlet/hospital/update-image", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONObject)session.invoke(command);
	}

	/**
	 * Targets an address by its id rather than an organization. It returns the reply cast to
	 * String, as setLatLonOfOrganization does.
	 */
	public java.lang.String updateLatLonOfOrganization(long addressId,
		double latitude, double longitude)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("addressId", addressId);

			params.put("latitude", latitude);

			params.put("longitude", longitude);

			command.put("/Profile-portlet/hospital/update-lat-lon-of-organization",
				params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (java.lang.String)session.invoke(command);
	}

	/**
	 * Sends thirteen fields and returns a JSONObject. The last parameter, major, is sent under
	 * type.
	 */
	public org.json.JSONObject updateOrganization(long organizationId,
		java.lang.String name, java.lang.String contactNumber, long stateId,
		long countryId, java.lang.String cityName, java.lang.String street1,
		java.lang.String street2, java.lang.String street3,
		java.lang.String pincode, double latitude, double longitude,
		java.lang.String major)
		throws Exception {

		JSONObject command=new JSONObject();

		try {
			JSONObject params=new JSONObject();

			params.put("organizationId", organizationId);

			params.put("name", name);

			params.put("contactNumber", contactNumber);

			params.put("stateId", stateId);

			params.put("countryId", countryId);

			// As in addOrganization, the city goes under cityName for this endpoint.
			params.put("cityName", cityName);

			params.put("street1", street1);

			params.put("street2", street2);

			params.put("street3", street3);

			params.put("pincode", pincode);

			params.put("latitude", latitude);

			params.put("longitude", longitude);

			// major is written under the key type; this method sends no key named major.
			params.put("type", major);

			command.put("/Profile-portlet/hospital/update-organization", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (org.json.JSONObject)session.invoke(command);
	}
}
