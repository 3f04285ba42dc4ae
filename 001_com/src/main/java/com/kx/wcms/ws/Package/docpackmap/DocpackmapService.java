/*
 * Wraps each docpackmap remote operation of the Package portlet as one Java method that builds a
 * JSON command and sends it through the Session held by BaseService. Every method takes the same
 * path: it puts its arguments under their wire names in a params object, nests that object under
 * the command path in an outer object, passes the outer object to session.invoke, and casts the
 * result to the declared return type. The methods share no state besides the session, so they can
 * be called in any order, and each call is one separate request. A JSONException raised while
 * building a request is rethrown as a plain Exception, while errors from invoke and failed casts
 * propagate unchanged.
 */
package com.kx.wcms.ws.Package.docpackmap;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remote client for the Package-portlet docpackmap JSON web service calls.
 */
public class DocpackmapService extends BaseService {
	/**
	 * The session given here is kept by BaseService and is the only channel the methods below use;
	 * its server settings and credentials decide where every request goes.
	 */
	public DocpackmapService(Session session) {
		super(session);
	}

	/**
	 * Sends userId and organizationId and returns the invoke result cast to JSONObject; a null
	 * result comes back as null, and any other result type throws ClassCastException at the cast.
	 */
	public JSONObject addDefaultPack(long userId, long organizationId)
		throws Exception {
		// The command string becomes the outer key of the request, so it must match the server
		// path exactly; for userId 5 and organizationId 7 the request is
		// {"/Package-portlet/docpackmap/add-default-pack": {"userId": 5, "organizationId": 7}}.
		String cmd = "/Package-portlet/docpackmap/add-default-pack";

		JSONObject jsonObj = new JSONObject();

		// Every put here uses a fixed non-null key and a long value, so this guard catches only a
		// rejection from the JSON library; the same guard repeats in every method.
		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("organizationId", organizationId);

			// The outer object holds a single key, the command path, so each request carries
			// exactly one command.
			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			// Wrapping keeps the throws clause as plain Exception; the JSONException stays
			// available through getCause.
			throw new Exception(je);
		}

		// The call waits until the session returns; network and server errors are thrown from here
		// without being wrapped.
		Object returnObj = session.invoke(jsonObj);

		return (JSONObject)returnObj;
	}

	/**
	 * Unlike most methods, doctorId is a JSONArray, so several doctor ids travel in one request;
	 * the array is nested as given under the doctorId key.
	 */
	public JSONObject addDoctorToHospital(JSONArray doctorId, long organizationId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/add-doctor-to-hospital";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("doctorId", doctorId);
			params.put("organizationId", organizationId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONObject)returnObj;
	}

	/**
	 * The two organization ids go under separate keys, so passing the arguments in swapped order
	 * swaps their parent and child roles in the request.
	 */
	public JSONObject addParentOrganization(long parentOrganizationId,
		long childOrganizationId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/add-parent-organization";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("parentOrganizationId", parentOrganizationId);
			params.put("childOrganizationId", childOrganizationId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONObject)returnObj;
	}

	/**
	 * getAllAddress_1 and getAllAddress_2 call different command paths; the suffix is part of the
	 * path, and each Java method maps to exactly one server command.
	 */
	public JSONArray getAllAddress_1(long organizationId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-all-address_1";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("organizationId", organizationId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		// Cast to JSONArray, so this fails with ClassCastException if invoke yields a JSONObject
		// or any other type.
		return (JSONArray)returnObj;
	}

	/**
	 * startOffset and endOffset are forwarded unchanged, with no check that either is non-negative
	 * or that startOffset is not above endOffset; for 0 and 20 the params object is
	 * {"organizationId": ..., "startOffset": 0, "endOffset": 20}.
	 */
	public JSONArray getAllAddress_2(long organizationId, int startOffset,
		int endOffset)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-all-address_2";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("organizationId", organizationId);
			params.put("startOffset", startOffset);
			params.put("endOffset", endOffset);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONArray)returnObj;
	}

	/**
	 * With org.json, putting a null value removes the key, so a null roleName yields a request
	 * without any roleName entry rather than a JSON null.
	 */
	public JSONArray getAllClinic(long userId, String roleName,
		long companyId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-all-clinic";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("roleName", roleName);
			params.put("companyId", companyId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONArray)returnObj;
	}

	/**
	 * Sends the same three keys as getAllClinic; only the command path differs.
	 */
	public JSONArray getAllHospital(long userId, String roleName,
		long companyId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-all-hospital";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("roleName", roleName);
			params.put("companyId", companyId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONArray)returnObj;
	}

	/**
	 * Returns a single JSONObject, while getDoctorPackage with the same two arguments expects a
	 * JSONArray; calling the method whose cast does not fit the server result fails at the cast.
	 */
	public JSONObject getDefaultForDoctor(long doctorId, long organizationId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-default-for-doctor";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("doctorId", doctorId);
			params.put("organizationId", organizationId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONObject)returnObj;
	}

	/**
	 * getDefaultPack, getDefaultPack_2 and getDefaultPackage all send doctorId, roleName and
	 * companyId; the first two cast the result to JSONArray and the last to JSONObject.
	 */
	public JSONArray getDefaultPack(long doctorId, String roleName,
		long companyId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-default-pack";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("doctorId", doctorId);
			params.put("roleName", roleName);
			params.put("companyId", companyId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONArray)returnObj;
	}

	public JSONArray getDefaultPack_2(long doctorId, String roleName,
		long companyId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-default-pack_2";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("doctorId", doctorId);
			params.put("roleName", roleName);
			params.put("companyId", companyId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONArray)returnObj;
	}

	public JSONObject getDefaultPackage(long doctorId, String roleName,
		long companyId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-default-package";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("doctorId", doctorId);
			params.put("roleName", roleName);
			params.put("companyId", companyId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONObject)returnObj;
	}

	/**
	 * Adds organizationId to the doctorId, roleName and companyId keys; getDocOtherDefaultPackage
	 * sends the same four keys but casts to JSONObject.
	 */
	public JSONArray getDocOtherDefault(long doctorId, String roleName,
		long companyId, long organizationId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-doc-other-default";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("doctorId", doctorId);
			params.put("roleName", roleName);
			params.put("companyId", companyId);
			params.put("organizationId", organizationId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONArray)returnObj;
	}

	public JSONObject getDocOtherDefaultPackage(long doctorId,
		String roleName, long companyId, long organizationId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-doc-other-default-package";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("doctorId", doctorId);
			params.put("roleName", roleName);
			params.put("companyId", companyId);
			params.put("organizationId", organizationId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONObject)returnObj;
	}

	/**
	 * The _3, _4 and _5 variants share a name stem but send different key sets: _3 sends
	 * packageId, organizationId and patientId, _4 sends organizationId, doctorId and type, and _5
	 * sends packageId, organizationId and doctorId.
	 */
	public JSONObject getDocOtherDefaultPackage_3(long packageId,
		long organizationId, long patientId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-doc-other-default-package_3";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("packageId", packageId);
			params.put("organizationId", organizationId);
			params.put("patientId", patientId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONObject)returnObj;
	}

	public JSONObject getDocOtherDefaultPackage_4(long organizationId,
		long doctorId, String type)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-doc-other-default-package_4";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("organizationId", organizationId);
			params.put("doctorId", doctorId);
			// type is sent verbatim as a string; a null type drops the key from the request, as
			// with roleName.
			params.put("type", type);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONObject)returnObj;
	}

	public JSONObject getDocOtherDefaultPackage_5(long packageId,
		long organizationId, long doctorId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-doc-other-default-package_5";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("packageId", packageId);
			params.put("organizationId", organizationId);
			params.put("doctorId", doctorId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONObject)returnObj;
	}

	/**
	 * Sends the same three keys as getDefaultPack and casts to JSONArray as well; only the command
	 * path tells them apart.
	 */
	public JSONArray getDocSelfDefault(long doctorId, String roleName,
		long companyId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-doc-self-default";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("doctorId", doctorId);
			params.put("roleName", roleName);
			params.put("companyId", companyId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONArray)returnObj;
	}

	/**
	 * Sends only doctorId and roleName, with no companyId, and casts to JSONObject.
	 */
	public JSONObject getDocStatus(long doctorId, String roleName)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-doc-status";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("doctorId", doctorId);
			params.put("roleName", roleName);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONObject)returnObj;
	}

	/**
	 * Same three keys and JSONArray cast as getDocSelfDefault, on its own command path.
	 */
	public JSONArray getDoctorDefaultPacks(long doctorId, String roleName,
		long companyId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-doctor-default-packs";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("doctorId", doctorId);
			params.put("roleName", roleName);
			params.put("companyId", companyId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONArray)returnObj;
	}

	/**
	 * Sends six keys, with patientId and rdId under lower camel case names matching their
	 * parameters.
	 */
	public JSONObject getDoctorFeesForRD_1(long doctorId, long patientId,
		String roleName, long companyId, long organizationId, long rdId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-doctor-fees-for-r-d_1";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("doctorId", doctorId);
			params.put("patientId", patientId);
			params.put("roleName", roleName);
			params.put("companyId", companyId);
			params.put("organizationId", organizationId);
			params.put("rdId", rdId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONObject)returnObj;
	}

	/**
	 * Identifies the request by packageId instead of doctorId; key order inside params does not
	 * matter because JSON object members are unordered.
	 */
	public JSONObject getDoctorFeesForRD_3(long packageId, String roleName,
		long organizationId, long rdId, long patientId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-doctor-fees-for-r-d_3";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("packageId", packageId);
			params.put("roleName", roleName);
			params.put("organizationId", organizationId);
			params.put("rdId", rdId);
			params.put("patientId", patientId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONObject)returnObj;
	}

	/**
	 * type and roleName are both Strings, so passing them in swapped order compiles and sends each
	 * value under the other key.
	 */
	public JSONObject getDoctorFeesForRD_4(String type, String roleName,
		long organizationId, long rdId, long doctorId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-doctor-fees-for-r-d_4";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("type", type);
			params.put("roleName", roleName);
			params.put("organizationId", organizationId);
			params.put("rdId", rdId);
			params.put("doctorId", doctorId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONObject)returnObj;
	}

	public JSONObject getDoctorFeesForRd(long doctorId, String roleName,
		long companyId, long organizationId, long rdId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-doctor-fees-for-rd";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("doctorId", doctorId);
			params.put("roleName", roleName);
			params.put("companyId", companyId);
			params.put("organizationId", organizationId);
			// The id goes out under the key "RDId", while getDoctorFeesForRD_1, _3 and _4 use
			// "rdId"; JSON keys are case-sensitive, so each spelling must stay as the matching
			// server command reads it.
			params.put("RDId", rdId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONObject)returnObj;
	}

	/**
	 * isRequestSent is stored as a JSON boolean, and communityorgId keeps its lowercase spelling
	 * as the wire key.
	 */
	public JSONArray getDoctorOwnClinic(long userId, boolean isRequestSent,
		long communityorgId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-doctor-own-clinic";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("isRequestSent", isRequestSent);
			params.put("communityorgId", communityorgId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONArray)returnObj;
	}

	/**
	 * Same two keys as getDefaultForDoctor but the result is cast to JSONArray.
	 */
	public JSONArray getDoctorPackage(long doctorId, long organizationId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-doctor-package";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("doctorId", doctorId);
			params.put("organizationId", organizationId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONArray)returnObj;
	}

	/**
	 * organizationId leads here where most lookups lead with a user or doctor id; the three values
	 * are still sent as named keys, so only their Java order differs.
	 */
	public JSONArray getOrganizationAllUser(long organizationId,
		String roleName, long companyId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-organization-all-user";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("organizationId", organizationId);
			params.put("roleName", roleName);
			params.put("companyId", companyId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONArray)returnObj;
	}

	/**
	 * The result is cast to Long, so the call succeeds only when invoke yields a Long or null; a
	 * number boxed as another type, such as Integer, throws ClassCastException, and a caller
	 * unboxing a null result into long gets a NullPointerException.
	 */
	public Long getOrganizationByName(String name)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-organization-by-name";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("name", name);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (Long)returnObj;
	}

	/**
	 * Sends only organizationId and returns the result cast to JSONObject.
	 */
	public JSONObject getOrganizationDetail(long organizationId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-organization-detail";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("organizationId", organizationId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONObject)returnObj;
	}

	/**
	 * Sends only packageId; updatePrice uses the same key when setting a new price.
	 */
	public JSONObject getPackPrice(long packageId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-pack-price";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("packageId", packageId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONObject)returnObj;
	}

	/**
	 * Same Long cast and null handling as getOrganizationByName, with doctorId, organizationId and
	 * type as keys.
	 */
	public Long getPackageId(long doctorId, long organizationId, String type)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-package-id";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("doctorId", doctorId);
			params.put("organizationId", organizationId);
			params.put("type", type);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (Long)returnObj;
	}

	/**
	 * Takes only doctorId, with no role or company, and casts the result to JSONObject.
	 */
	public JSONObject getPrimaryDefaultWithoutFeature(long doctorId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-primary-default-without-feature";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("doctorId", doctorId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONObject)returnObj;
	}

	/**
	 * Sends userId, roleName and companyId, the same trio as getUserOrganization, on a separate
	 * command path.
	 */
	public JSONArray getUserActiveOrganization(long userId, String roleName,
		long companyId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-user-active-organization";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("roleName", roleName);
			params.put("companyId", companyId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONArray)returnObj;
	}

	/**
	 * Takes only userId; nothing is filtered on the client, and the array from invoke is returned
	 * as received.
	 */
	public JSONArray getUserAllOrgExceptDeactiveAndBlock(long userId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-user-all-org-except-deactive-and-block";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONArray)returnObj;
	}

	public JSONArray getUserOrganization(long userId, String roleName,
		long companyId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-user-organization";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("roleName", roleName);
			params.put("companyId", companyId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONArray)returnObj;
	}

	/**
	 * Sends userId and companyId without roleName, unlike the neighbouring organization lookups.
	 */
	public JSONArray getUserOrganizationAddress(long userId, long companyId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-user-organization-address";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("companyId", companyId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONArray)returnObj;
	}

	public JSONArray getUserOrganizationForPatient(long userId,
		String roleName, long companyId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-user-organization-for-patient";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("roleName", roleName);
			params.put("companyId", companyId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONArray)returnObj;
	}

	/**
	 * Same keys as getUserOrganizationForPatient plus organizationId as a fourth key, sent to a
	 * separate command path.
	 */
	public JSONArray getUserOrganizationForPatientInRd(long userId,
		String roleName, long companyId, long organizationId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/get-user-organization-for-patient-in-rd";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("roleName", roleName);
			params.put("companyId", companyId);
			params.put("organizationId", organizationId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONArray)returnObj;
	}

	public JSONObject getselfsite(long userId)
		throws Exception {
		// This path has no hyphens, unlike the others, and must stay as written because it is
		// matched literally.
		String cmd = "/Package-portlet/docpackmap/getselfsite";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONObject)returnObj;
	}

	/**
	 * The message object is nested whole under the message key.
	 */
	public void receive(JSONObject message) throws Exception {
		String cmd = "/Package-portlet/docpackmap/receive";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("message", message);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		// The invoke result is discarded, so this method reports problems only by throwing.
		session.invoke(jsonObj);
	}

	/**
	 * Takes one organizationId, while addParentOrganization takes two; the request carries no
	 * parent id.
	 */
	public JSONObject removeParentOrganization(long organizationId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/remove-parent-organization";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("organizationId", organizationId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONObject)returnObj;
	}

	/**
	 * As in addDoctorToHospital, doctorId is a JSONArray, so any number of doctor ids go with one
	 * packageId and organizationId; an empty array is sent as [] with no local check.
	 */
	public JSONObject setDoctorPackMapping(JSONArray doctorId, long packageId,
		long organizationId)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/set-doctor-pack-mapping";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("doctorId", doctorId);
			params.put("packageId", packageId);
			params.put("organizationId", organizationId);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONObject)returnObj;
	}

	public JSONObject updatePrice(long packageId, double price)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/update-price";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("packageId", packageId);
			// org.json rejects NaN and infinite doubles with JSONException, so such a price
			// surfaces as the wrapped Exception before any request is sent.
			params.put("price", price);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONObject)returnObj;
	}

	public JSONObject updateStatus(long packageId, boolean status)
		throws Exception {
		String cmd = "/Package-portlet/docpackmap/update-status";

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("packageId", packageId);
			// status is sent as a JSON true or false, not as a string.
			params.put("status", status);

			jsonObj.put(cmd, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object returnObj = session.invoke(jsonObj);

		return (JSONObject)returnObj;
	}
}
