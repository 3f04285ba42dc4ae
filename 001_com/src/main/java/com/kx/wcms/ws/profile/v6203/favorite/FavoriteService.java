/*
 * Lists, adds and removes a user's favorites on the remote profile service. Each method puts
 * userId, and where needed favId or type_OR_role, into a JSON object nested under its command
 * path, sends it with session.invoke and casts the reply. The get methods differ only in the path
 * they call, and each returns a JSONArray. No state is shared beyond the session given to the
 * constructor.
 */
package com.kx.wcms.ws.profile.v6203.favorite;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteService extends BaseService {

	public FavoriteService(Session session) {
		super(session);
	}

	/**
	 * Sends userId and favId and returns the reply as a JSONArray, unlike deleteFavoritesOfAUser,
	 * which discards its reply.
	 */
	public JSONArray deleteFavorite(long userId, long favId)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("userId", userId);
			_params_.put("favId", favId);

			params.put("/Profile-portlet/favorite/delete-favorite", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray) session.invoke(params);
	}

	/**
	 * Sends only userId to the delete-favorites-of-a-user path. Because the reply is dropped,
	 * failure surfaces only as an exception from invoke.
	 */
	public void deleteFavoritesOfAUser(long userId)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("userId", userId);

			params.put("/Profile-portlet/favorite/delete-favorites-of-a-user", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		session.invoke(params);
	}

	/**
	 * This getter and the next six share one shape with getFavorites and getFavoritesIds. Each
	 * sends a single userId key to a path of its own and casts the reply to JSONArray, which
	 * throws ClassCastException if the reply has another type.
	 */
	public JSONArray getFavoriteAmbulance(long userId)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("userId", userId);

			params.put("/Profile-portlet/favorite/get-favorite-ambulance", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray) session.invoke(params);
	}

	public JSONArray getFavoriteBloodBank(long userId)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("userId", userId);

			params.put("/Profile-portlet/favorite/get-favorite-blood-bank", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray) session.invoke(params);
	}

	public JSONArray getFavoriteDoctor(long userId)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("userId", userId);

			params.put("/Profile-portlet/favorite/get-favorite-doctor", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray) session.invoke(params);
	}

	public JSONArray getFavoriteHospital(long userId)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("userId", userId);

			params.put("/Profile-portlet/favorite/get-favorite-hospital", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray) session.invoke(params);
	}

	public JSONArray getFavoriteImaging(long userId)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("userId", userId);

			params.put("/Profile-portlet/favorite/get-favorite-imaging", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray) session.invoke(params);
	}

	public JSONArray getFavoritePathologyLab(long userId)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("userId", userId);

			params.put("/Profile-portlet/favorite/get-favorite-pathology-lab", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray) session.invoke(params);
	}

	public JSONArray getFavoritePharmacy(long userId)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("userId", userId);

			params.put("/Profile-portlet/favorite/get-favorite-pharmacy", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray) session.invoke(params);
	}

	/**
	 * Sends the same userId-only request as the category getters, and only the get-favorites path
	 * sets it apart.
	 */
	public JSONArray getFavorites(long userId)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("userId", userId);

			params.put("/Profile-portlet/favorite/get-favorites", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray) session.invoke(params);
	}

	/**
	 * Calls get-favorites-ids. A null reply is returned as null rather than as an empty array.
	 */
	public JSONArray getFavoritesIds(long userId)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("userId", userId);

			params.put("/Profile-portlet/favorite/get-favorites-ids", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray) session.invoke(params);
	}

	/**
	 * Sends userId, favId and type_OR_role together. A null type_OR_role drops that key, because
	 * org.json's put removes keys set to null.
	 */
	public JSONArray setFavorite(
			long userId, long favId, String type_OR_role)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("userId", userId);
			_params_.put("favId", favId);
			_params_.put("type_OR_role", type_OR_role);

			params.put("/Profile-portlet/favorite/set-favorite", _params_);
		}
		catch (JSONException e) {
			// put declares the checked JSONException. Wrapping it keeps each method's signature to
			// throws Exception and keeps the original as the cause.
			throw new Exception(e);
		}

		return (JSONArray) session.invoke(params);
	}

}
