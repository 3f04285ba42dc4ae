/*
 * Sends profile and cover picture requests through the session, one remote command per call, each
 * built as a params object under a single path key, with the reply cast to JSONObject. The three
 * addLogo overloads all target the same add-logo path and differ only in which keys they send: a
 * lone data string, the image as a base64 string, or the image as a JSON array under file.
 * getProfileCoverPic sends the same four identifying keys that the two full upload overloads
 * write.
 */
package com.kx.wcms.ws.document.profilecoverpic;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service class that provide access to ProfilecoverpicService
 */
public class ProfilecoverpicService extends BaseService {

	public ProfilecoverpicService(Session session) {
		super(session);
	}

	/**
	 * Sends only the data key, so a caller that needs profile or organization fields must use one
	 * of the wider overloads.
	 */
	public JSONObject addLogo(String data) throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("data", data);
			obj.put("/docc-portlet/profilecoverpic/add-logo", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(obj);
	}

	public JSONObject addLogo(String base64Image, long profileId, String profileType,
			String type, long organizationId, String fileName, String mimeType, String title)
			throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			// The image travels inline as text inside the request. A null string removes the key
			// instead of sending an empty image.
			params.put("base64Image", base64Image);
			params.put("profileId", profileId);
			params.put("profileType", profileType);
			params.put("type", type);
			params.put("organizationId", organizationId);
			params.put("fileName", fileName);
			params.put("mimeType", mimeType);
			params.put("title", title);
			obj.put("/docc-portlet/profilecoverpic/add-logo", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(obj);
	}

	public JSONObject addLogo(JSONArray file, long profileId, String profileType,
			String type, long organizationId, String fileName, String mimeType, String title)
			throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			// The caller's array is placed into params without conversion, so its element layout
			// reaches the server exactly as the caller built it.
			params.put("file", file);
			params.put("profileId", profileId);
			params.put("profileType", profileType);
			params.put("type", type);
			params.put("organizationId", organizationId);
			params.put("fileName", fileName);
			params.put("mimeType", mimeType);
			params.put("title", title);
			obj.put("/docc-portlet/profilecoverpic/add-logo", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(obj);
	}

	/**
	 * Reads by profileId, profileType, type and organizationId. The two long ids are always sent,
	 * even when zero, while a null String drops its key.
	 */
	public JSONObject getProfileCoverPic(long profileId, String profileType, String type,
			long organizationId)
			throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("profileId", profileId);
			params.put("profileType", profileType);
			params.put("type", type);
			params.put("organizationId", organizationId);
			obj.put("/docc-portlet/profilecoverpic/get-profile-cover-pic", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		// A reply that is not a JSONObject raises ClassCastException here.
		return (JSONObject)session.invoke(obj);
	}

}
