/*
 * Stand-in for the Liferay Mobile SDK's typed callback for JSONArray answers.
 */
package com.liferay.mobile.android.task.callback.typed;

import com.liferay.mobile.android.task.callback.AsyncTaskCallback;

import org.json.JSONArray;

public abstract class JSONArrayAsyncTaskCallback extends AsyncTaskCallback<JSONArray> {

	@Override
	protected JSONArray transform(Object result) {
		return (JSONArray)result;
	}

}
