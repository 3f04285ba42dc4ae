/*
 * Exposes the server's user-profile operations to a mobile client as thin wrappers that turn Java
 * arguments into JSON web-service commands. Every method builds a parameter object from its
 * arguments, puts it into a command object under one endpoint path, and hands that command to the
 * Session kept by BaseService. Value-returning methods cast the session's reply to JSONObject,
 * JSONArray, Long or String, while the void methods discard it. The methods share no state beyond
 * the session, so they can be called in any order; overloads and the numbered variants differ only
 * in the keys sent or the path used.
 */
package com.kx.wcms.ws.profile.v6203.userprofile;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides the remote service utility for UserProfile.
 */
public class UserprofileService extends BaseService {
	/**
	 * The session handed in here is kept by BaseService and is the only state the methods below
	 * share; every call goes through it.
	 */
	public UserprofileService(Session session) {
		super(session);
	}

		/**
		 * @param userId long 
		 * @param groupId long 
		 * @param roleName String 
		 * @return JSONObject
		 */
		public JSONObject checkUserRole(long userId, long groupId, String roleName)
			throws Exception {
			// The command holds exactly one entry, mapping the endpoint path to its parameter
			// object; that is the shape every method here hands to invoke.
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				// The keys are sent verbatim as parameter names, so renaming one here changes what
				// the server receives.
				cmd0.put("userId", userId);

				cmd0.put("groupId", groupId);

				cmd0.put("roleName", roleName);

				command.put("/Profile-portlet/userprofile/check-user-role", cmd0);
			}
			catch (JSONException e){
				// JSONException is wrapped in a plain Exception so every method declares a single
				// checked exception type; the original stays as the cause.
				throw new Exception(e);
			}

			// The cast trusts the reply's type: a reply of another type throws ClassCastException
			// here, while a null reply passes through as null.
			return (JSONObject)session.invoke(command);
		}
		/**
		 * @param fullAddress String 
		 * @return JSONObject
		 */
		public JSONObject convertAddressToLatLng(String fullAddress)
			throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				// The address is forwarded as one string; no splitting or validation happens on
				// this side.
				cmd0.put("fullAddress", fullAddress);

				command.put("/Profile-portlet/userprofile/convert-address-to-lat-lng", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONObject)session.invoke(command);
		}
		/**
		 * @param search JSONObject 
		 * @param start int 
		 * @param rows int 
		 * @param organizationRole String 
		 * @return JSONArray
		 */
		public JSONArray getAllAdminsOrrpdAgents(JSONObject search, int start,
			int rows, String organizationRole)
			throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				// The search object is nested unchanged, so its own keys travel inside the
				// parameter object under the key search.
				cmd0.put("search", search);

				// start and rows are passed as given with no range check, so a negative or zero
				// value reaches the server unchanged.
				cmd0.put("start", start);

				cmd0.put("rows", rows);

				cmd0.put("organizationRole", organizationRole);

				command.put("/Profile-portlet/userprofile/get-all-admins-orrpd-agents", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONArray)session.invoke(command);
		}
		/**
		 * @param search JSONObject 
		 * @param start int 
		 * @param rows int 
		 * @param organizationRole String 
		 * @return JSONArray
		 */
		public JSONArray getAllAdminsOrrpdAgents_1(JSONObject search, int start,
			int rows, String organizationRole)
			throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				cmd0.put("search", search);

				cmd0.put("start", start);

				cmd0.put("rows", rows);

				cmd0.put("organizationRole", organizationRole);

				// This variant takes the same four arguments as the one above but targets a
				// separate path ending in _1, so the two can answer differently.
				command.put("/Profile-portlet/userprofile/get-all-admins-orrpd-agents_1", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONArray)session.invoke(command);
		}
		/**
		 * @return Long
		 */
		public Long getAllDoctorCount() throws Exception {
			JSONObject command = new JSONObject();

			try {
				// No arguments are sent, but an empty parameter object is still attached so the
				// command keeps its path-to-parameters shape.
				JSONObject cmd0 = new JSONObject();

				command.put("/Profile-portlet/userprofile/get-all-doctor-count", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			// The count comes back boxed; a null reply passes the cast, and unboxing it into a
			// primitive long at the caller would throw NullPointerException.
			return (Long)session.invoke(command);
		}
		/**
		 * @return JSONArray
		 */
		public JSONArray getAllHospitalAdmins() throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				command.put("/Profile-portlet/userprofile/get-all-hospital-admins", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			// The reply is cast to JSONArray, whereas the counts fetched by the neighbouring
			// methods come back as Long.
			return (JSONArray)session.invoke(command);
		}
		/**
		 * @return JSONArray
		 */
		public JSONArray getAllOrganizationAdmins() throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				command.put("/Profile-portlet/userprofile/get-all-organization-admins", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONArray)session.invoke(command);
		}
		/**
		 * @return Long
		 */
		public Long getAllPatientCount() throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				command.put("/Profile-portlet/userprofile/get-all-patient-count", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (Long)session.invoke(command);
		}
		/**
		 * @return Long
		 */
		public Long getAllUserCount() throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				command.put("/Profile-portlet/userprofile/get-all-user-count", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (Long)session.invoke(command);
		}
		/**
		 * @param domainName String 
		 * @return JSONObject
		 */
		public JSONObject getCompanyDetailsByDomainName(String domainName)
			throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				// The domain name is the only lookup key sent; the reply is returned as a single
				// JSONObject.
				cmd0.put("domainName", domainName);

				command.put("/Profile-portlet/userprofile/get-company-details-by-domain-name", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONObject)session.invoke(command);
		}
		/**
		 * @param className String 
		 * @param tableName String 
		 * @param columnName String 
		 * @param classPK long 
		 * @return JSONObject
		 */
		public JSONObject getDoctorDetails_1(String className, String tableName,
			String columnName, long classPK)
			throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				// className, tableName and columnName are plain strings forwarded verbatim,
				// together with classPK as a long.
				cmd0.put("className", className);

				cmd0.put("tableName", tableName);

				cmd0.put("columnName", columnName);

				cmd0.put("classPK", classPK);

				// The _1 and _2 variants send identical parameters; they differ only in path and
				// in the reply type, JSONObject here and JSONArray below.
				command.put("/Profile-portlet/userprofile/get-doctor-details_1", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONObject)session.invoke(command);
		}
		/**
		 * @param className String 
		 * @param tableName String 
		 * @param columnName String 
		 * @param classPK long 
		 * @return JSONArray
		 */
		public JSONArray getDoctorDetails_2(String className, String tableName,
			String columnName, long classPK)
			throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				cmd0.put("className", className);

				cmd0.put("tableName", tableName);

				cmd0.put("columnName", columnName);

				cmd0.put("classPK", classPK);

				command.put("/Profile-portlet/userprofile/get-doctor-details_2", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONArray)session.invoke(command);
		}
		/**
		 * @param organizationId long 
		 * @param start int 
		 * @param name String 
		 * @param cursorMark String 
		 * @return JSONArray
		 */
		public JSONArray getDoctorsOfAnOrganization(long organizationId, int start,
			String name, String cursorMark)
			throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				// organizationId selects the organization; start, name and cursorMark go along
				// unchanged for the server to use.
				cmd0.put("organizationId", organizationId);

				cmd0.put("start", start);

				cmd0.put("name", name);

				// With the org.json implementation on Android, putting a null value removes the
				// key, so a null cursorMark or name is simply absent from the request.
				cmd0.put("cursorMark", cursorMark);

				command.put("/Profile-portlet/userprofile/get-doctors-of-an-organization", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONArray)session.invoke(command);
		}
		/**
		 * @param userId long 
		 * @return JSONObject
		 */
		public JSONObject getGender(long userId) throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				cmd0.put("userId", userId);

				command.put("/Profile-portlet/userprofile/get-gender", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONObject)session.invoke(command);
		}
		/**
		 * @return JSONArray
		 */
		public JSONArray getLastFiveHourUserCount() throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				command.put("/Profile-portlet/userprofile/get-last-five-hour-user-count", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			// The five-hour figure is returned as a JSONArray while the one-hour count below is a
			// Long, so callers must handle the two differently.
			return (JSONArray)session.invoke(command);
		}
		/**
		 * @return Long
		 */
		public Long getLastOneHourUserCount() throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				command.put("/Profile-portlet/userprofile/get-last-one-hour-user-count", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (Long)session.invoke(command);
		}
		/**
		 * @param userId long 
		 * @return JSONObject
		 */
		public JSONObject getProfilePercent(long userId) throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				cmd0.put("userId", userId);

				command.put("/Profile-portlet/userprofile/get-profile-percent", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONObject)session.invoke(command);
		}
		/**
		 * @param organizationId long 
		 * @return JSONArray
		 */
		public JSONArray getRegistrationDeskBasedOnOrg(long organizationId)
			throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				cmd0.put("organizationId", organizationId);

				// This overload and the five-argument one post to the same path; only the set of
				// parameter keys sent tells them apart.
				command.put("/Profile-portlet/userprofile/get-registration-desk-based-on-org", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONArray)session.invoke(command);
		}
		/**
		 * @param organizationId long 
		 * @param name String 
		 * @param number String 
		 * @param start int 
		 * @param rows int 
		 * @return JSONArray
		 */
		public JSONArray getRegistrationDeskBasedOnOrg(long organizationId,
			String name, String number, int start, int rows)
			throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				// Five keys go into one parameter object; for example organizationId 7, start 0
				// and rows 10 are sent as numbers, name and number as strings.
				cmd0.put("organizationId", organizationId);

				cmd0.put("name", name);

				cmd0.put("number", number);

				cmd0.put("start", start);

				cmd0.put("rows", rows);

				command.put("/Profile-portlet/userprofile/get-registration-desk-based-on-org", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONArray)session.invoke(command);
		}
		/**
		 * @param companyId long 
		 * @return JSONArray
		 */
		public JSONArray getRegularRoles(long companyId) throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				cmd0.put("companyId", companyId);

				// Same path as the three-argument overload below; the extra phoneNumber and
				// firstName keys are what distinguish that call.
				command.put("/Profile-portlet/userprofile/get-regular-roles", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONArray)session.invoke(command);
		}
		/**
		 * @param companyId long 
		 * @param phoneNumber String 
		 * @param firstName String 
		 * @return JSONArray
		 */
		public JSONArray getRegularRoles(long companyId, String phoneNumber,
			String firstName)
			throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				cmd0.put("companyId", companyId);

				cmd0.put("phoneNumber", phoneNumber);

				cmd0.put("firstName", firstName);

				command.put("/Profile-portlet/userprofile/get-regular-roles", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONArray)session.invoke(command);
		}
		/**
		 * @param organizationId long 
		 * @param start int 
		 * @param rows int 
		 * @return JSONArray
		 */
		public JSONArray getRpdAgentsOfAnOrganization(long organizationId,
			int start, int rows)
			throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				cmd0.put("organizationId", organizationId);

				cmd0.put("start", start);

				cmd0.put("rows", rows);

				// The three getRpdAgentsOfAnOrganization variants send identical keys and values
				// and differ only in the path suffix: none, _1 or _2.
				command.put("/Profile-portlet/userprofile/get-rpd-agents-of-an-organization", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONArray)session.invoke(command);
		}
		/**
		 * @param organizationId long 
		 * @param start int 
		 * @param rows int 
		 * @return JSONArray
		 */
		public JSONArray getRpdAgentsOfAnOrganization_1(long organizationId,
			int start, int rows)
			throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				cmd0.put("organizationId", organizationId);

				cmd0.put("start", start);

				cmd0.put("rows", rows);

				command.put("/Profile-portlet/userprofile/get-rpd-agents-of-an-organization_1", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONArray)session.invoke(command);
		}
		/**
		 * @param organizationId long 
		 * @param start int 
		 * @param rows int 
		 * @return JSONArray
		 */
		public JSONArray getRpdAgentsOfAnOrganization_2(long organizationId,
			int start, int rows)
			throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				cmd0.put("organizationId", organizationId);

				cmd0.put("start", start);

				cmd0.put("rows", rows);

				command.put("/Profile-portlet/userprofile/get-rpd-agents-of-an-organization_2", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONArray)session.invoke(command);
		}
		/**
		 * @param userId long 
		 * @return JSONObject
		 */
		public JSONObject getUser(long userId) throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				cmd0.put("userId", userId);

				command.put("/Profile-portlet/userprofile/get-user", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONObject)session.invoke(command);
		}
		/**
		 * @param jwtToken String 
		 * @return JSONObject
		 */
		public JSONObject getUserDetailsByToken(String jwtToken) throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				// The token is placed in the request parameters as an ordinary string value, just
				// like any other argument.
				cmd0.put("jwtToken", jwtToken);

				command.put("/Profile-portlet/userprofile/get-user-details-by-token", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONObject)session.invoke(command);
		}
		/**
		 * @param userId long 
		 * @return JSONObject
		 */
		public JSONObject isProfileComplete(long userId) throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				cmd0.put("userId", userId);

				command.put("/Profile-portlet/userprofile/is-profile-complete", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONObject)session.invoke(command);
		}
		/**
		 * @param userId long 
		 */
		public void reindexAUser(long userId) throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				cmd0.put("userId", userId);

				command.put("/Profile-portlet/userprofile/reindex-a-user", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			// The reply is discarded; the caller learns of a failure only through an exception
			// thrown by invoke.
			session.invoke(command);
		}

		public void reindexAllDoctors() throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				// Like reindexAllPatients, this sends only the path with an empty parameter object
				// and ignores the reply.
				command.put("/Profile-portlet/userprofile/reindex-all-doctors", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			session.invoke(command);
		}

		public void reindexAllOrganizations() throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				// The no-argument overload shares its path with the companyId and type overload
				// below; whether those keys are present is the only difference.
				command.put("/Profile-portlet/userprofile/reindex-all-organizations", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			session.invoke(command);
		}
		/**
		 * @param companyId long 
		 * @param type String 
		 */
		public void reindexAllOrganizations(long companyId, String type)
			throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				cmd0.put("companyId", companyId);

				cmd0.put("type", type);

				command.put("/Profile-portlet/userprofile/reindex-all-organizations", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			session.invoke(command);
		}
		/**
		 * @param companyId long 
		 * @param type String 
		 * @param registrationStatus long 
		 */
		public void reindexAllOrganizationsWithRegistrationStatus(long companyId,
			String type, long registrationStatus)
			throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				// registrationStatus is sent as a long alongside companyId and type, under a path
				// of its own.
				cmd0.put("companyId", companyId);

				cmd0.put("type", type);

				cmd0.put("registrationStatus", registrationStatus);

				command.put("/Profile-portlet/userprofile/reindex-all-organizations-with-registration-status",
					cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			session.invoke(command);
		}

		public void reindexAllPatients() throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				command.put("/Profile-portlet/userprofile/reindex-all-patients", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			session.invoke(command);
		}
		/**
		 * @param organizationId long 
		 */
		public void reindexAnOrganization(long organizationId) throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				cmd0.put("organizationId", organizationId);

				command.put("/Profile-portlet/userprofile/reindex-an-organization", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			session.invoke(command);
		}

		/**
		 * Takes no input and returns nothing, so nothing on this side confirms what the server
		 * changed.
		 */
		public void setDoctorStatusAsVisible() throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				command.put("/Profile-portlet/userprofile/set-doctor-status-as-visible", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			session.invoke(command);
		}
		/**
		 * @param userId long 
		 * @param gender String 
		 * @return JSONObject
		 */
		public JSONObject setGender(long userId, String gender)
			throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				cmd0.put("userId", userId);

				cmd0.put("gender", gender);

				command.put("/Profile-portlet/userprofile/set-gender", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONObject)session.invoke(command);
		}
		/**
		 * @param titleRequired boolean 
		 */
		public void updateDisplayNameOfPatients(boolean titleRequired)
			throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				// The boolean is sent as a JSON true or false, not as a string.
				cmd0.put("titleRequired", titleRequired);

				command.put("/Profile-portlet/userprofile/update-display-name-of-patients", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			session.invoke(command);
		}
		/**
		 * @param doctorId long 
		 * @param visible boolean 
		 */
		public void updateDoctorVisibleStatus(long doctorId, boolean visible)
			throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				cmd0.put("doctorId", doctorId);

				// doctorId and visible are sent together; the reply is dropped, so success is
				// known only by the absence of an exception.
				cmd0.put("visible", visible);

				command.put("/Profile-portlet/userprofile/update-doctor-visible-status", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			session.invoke(command);
		}
		/**
		 * @param userId long 
		 * @param emailAddress String 
		 * @return JSONObject
		 */
		public JSONObject updateEmailAddress(long userId, String emailAddress)
			throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				cmd0.put("userId", userId);

				// The new address is sent without any format checking on this side.
				cmd0.put("emailAddress", emailAddress);

				command.put("/Profile-portlet/userprofile/update-email-address", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONObject)session.invoke(command);
		}
		/**
		 * @param userId long 
		 * @param title String 
		 * @param firstName String 
		 * @param number String 
		 * @param lastName String 
		 * @return JSONObject
		 */
		public JSONObject updatePatientUniqueDetails(long userId, String title,
			String firstName, String number, String lastName)
			throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				// All five values go in one request; a null title, first name, last name or number
				// is left out of the parameters rather than sent as null.
				cmd0.put("userId", userId);

				cmd0.put("title", title);

				cmd0.put("firstName", firstName);

				cmd0.put("number", number);

				cmd0.put("lastName", lastName);

				command.put("/Profile-portlet/userprofile/update-patient-unique-details", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONObject)session.invoke(command);
		}
		/**
		 * @param userId long 
		 * @param number String 
		 * @return JSONObject
		 */
		public JSONObject updatePhoneNumber(long userId, String number)
			throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				cmd0.put("userId", userId);

				cmd0.put("number", number);

				command.put("/Profile-portlet/userprofile/update-phone-number", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONObject)session.invoke(command);
		}
		/**
		 * @param userId long 
		 * @param map JSONObject 
		 * @return String
		 */
		public String updateUserBasicDetail(long userId, JSONObject map)
			throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				cmd0.put("userId", userId);

				// The map object is nested as-is, so its entries reach the server under the key
				// map rather than as top-level parameters.
				cmd0.put("map", map);

				command.put("/Profile-portlet/userprofile/update-user-basic-detail", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			// Unlike its neighbours, this method casts the reply to String; a non-string reply
			// fails the cast with ClassCastException.
			return (String)session.invoke(command);
		}
}
