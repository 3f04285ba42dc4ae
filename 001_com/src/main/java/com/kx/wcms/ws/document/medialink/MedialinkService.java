/*
 * Turns each Java call into one remote command: the arguments go into a params object, that object
 * is stored under the single key naming the server path, and the result goes to invoke on the
 * session given to the constructor. Both methods follow that pattern and keep no state between
 * calls.
 */
package com.kx.wcms.ws.document.medialink;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service class that provide access to MedialinkService
 */
public class MedialinkService extends BaseService {

	public MedialinkService(Session session) {
		super(session);
	}

	/**
	 * Sends eight values to the add-organization-media path. A null String argument drops its key,
	 * because org.json's put removes a mapping when given null, so the server sees that field as
	 * absent rather than empty.
	 */
	public JSONObject addOrganizationMedia(long organizationId, long folderId, String mediaURL,
			String mediaThumbnailURL, String mediaName, String mediaTitle, String mediaDescription, String mediaSource)
			throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("organizationId", organizationId);
			params.put("folderId", folderId);
			params.put("mediaURL", mediaURL);
			params.put("mediaThumbnailURL", mediaThumbnailURL);
			params.put("mediaName", mediaName);
			params.put("mediaTitle", mediaTitle);
			params.put("mediaDescription", mediaDescription);
			params.put("mediaSource", mediaSource);
			// The path is the only key of the command object, and the params object is its value.
			obj.put("/docc-portlet/medialink/add-organization-media", params);
		}
		catch (JSONException e) {
			// A JSONException is wrapped so that callers deal with one checked Exception type.
			throw new Exception(e);
		}

		// Throws ClassCastException if the reply is not a JSONObject; a null reply is returned as
		// null.
		return (JSONObject)session.invoke(obj);
	}

	/**
	 * Builds the same command as addOrganizationMedia but sends userId in place of organizationId,
	 * to the add-user-media path.
	 */
	public JSONObject addUserMedia(long userId, long folderId, String mediaURL, String mediaThumbnailURL,
			String mediaName, String mediaTitle, String mediaDescription, String mediaSource)
			throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("userId", userId);
			params.put("folderId", folderId);
			params.put("mediaURL", mediaURL);
			params.put("mediaThumbnailURL", mediaThumbnailURL);
			params.put("mediaName", mediaName);
			params.put("mediaTitle", mediaTitle);
			params.put("mediaDescription", mediaDescription);
			params.put("mediaSource", mediaSource);
			obj.put("/docc-portlet/medialink/add-user-media", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(obj);
	}

}
