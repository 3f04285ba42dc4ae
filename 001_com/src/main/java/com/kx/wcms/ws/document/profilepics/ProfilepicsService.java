/*
 * Uploads and reads profile pictures through the session, building one params object per call
 * under the single key that names the server path. The two addPic overloads share the add-pic path
 * and differ only in whether the image arrives as a base64 string or as a JSON array under file.
 * addPic_1 sends the same keys as the array overload but to the separate add-pic_1 path.
 * getProfilePic sends the four identifying keys the uploads also carry, and every reply is cast to
 * JSONObject.
 */
package com.kx.wcms.ws.document.profilepics;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service class that provide access to ProfilepicsService
 */
public class ProfilepicsService extends BaseService {

	public ProfilepicsService(Session session) {
		super(session);
	}

	/**
	 * The image is sent inline as a base64 string under base64Image. If it is null, org.json's put
	 * drops the key and the request carries no image at all.
	 */
	public JSONObject addPic(String base64Image, long profileId, String profileType,
			String type, long organizationId, String fileName, String mimeType, String title)
			throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("base64Image", base64Image);
			params.put("profileId", profileId);
			params.put("profileType", profileType);
			params.put("type", type);
			params.put("organizationId", organizationId);
			params.put("fileName", fileName);
			params.put("mimeType", mimeType);
			params.put("title", title);
			// Both addPic overloads use this path, so the server tells them apart only by whether
			// base64Image or file is present.
			obj.put("/docc-portlet/profilepics/add-pic", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(obj);
	}

	/**
	 * Takes the image as a JSONArray, placed under file without conversion.
	 */
	public JSONObject addPic(JSONArray file, long profileId, String profileType, String type,
			long organizationId, String fileName, String mimeType, String title)
			throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("file", file);
			params.put("profileId", profileId);
			params.put("profileType", profileType);
			params.put("type", type);
			params.put("organizationId", organizationId);
			params.put("fileName", fileName);
			params.put("mimeType", mimeType);
			params.put("title", title);
			obj.put("/docc-portlet/profilepics/add-pic", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(obj);
	}

	/**
	 * Builds params identical to the JSONArray addPic. The only difference is the add-pic_1 path,
	 * so swapping the two methods changes which server command runs, not what is sent.
	 */
	public JSONObject addPic_1(JSONArray file, long profileId, String profileType, String type,
			long organizationId, String fileName, String mimeType, String title)
			throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("file", file);
			params.put("profileId", profileId);
			params.put("profileType", profileType);
			params.put("type", type);
			params.put("organizationId", organizationId);
			params.put("fileName", fileName);
			params.put("mimeType", mimeType);
			params.put("title", title);
			obj.put("/docc-portlet/profilepics/add-pic_1", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(obj);
	}

	/**
	 * The long ids are always present, with zero sent as 0, whereas a null profileType or type
	 * removes its key.
	 */
	public JSONObject getProfilePic(long profileId, String profileType, String type,
			long organizationId)
			throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("profileId", profileId);
			params.put("profileType", profileType);
			params.put("type", type);
			params.put("organizationId", organizationId);
			obj.put("/docc-portlet/profilepics/get-profile-pic", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		// Throws ClassCastException if the server replies with anything other than a JSONObject.
		return (JSONObject)session.invoke(obj);
	}

}
