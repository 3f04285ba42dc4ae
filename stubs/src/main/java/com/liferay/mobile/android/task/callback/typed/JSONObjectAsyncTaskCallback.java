/*
 * Stand-in for the Liferay Mobile SDK's typed callback for JSONObject answers.
 */
package com.liferay.mobile.android.task.callback.typed;

import com.liferay.mobile.android.task.callback.AsyncTaskCallback;

import org.json.JSONObject;

public abstract class JSONObjectAsyncTaskCallback extends AsyncTaskCallback<JSONObject> {

	@Override
	protected JSONObject transform(Object result) {
		return (JSONObject)result;
	}

}
