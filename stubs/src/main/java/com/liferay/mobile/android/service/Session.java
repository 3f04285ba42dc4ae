/*
 * Stand-in for the Liferay Mobile SDK (com.liferay.mobile.android), which can't be had here in the form the code
 * was written for. Only the members the app calls. A session sends JSON-WS commands to one portal.
 */
package com.liferay.mobile.android.service;

import com.liferay.mobile.android.task.callback.AsyncTaskCallback;

import org.json.JSONObject;

public interface Session {

	/**
	 * Sends one command ({"/ctx/entity/method": {params}}). Without a callback it blocks and returns the
	 * parsed answer; with a callback it returns null and the callback gets the answer on the main thread.
	 */
	Object invoke(JSONObject command) throws Exception;

	void setCallback(AsyncTaskCallback<?> callback);

}
