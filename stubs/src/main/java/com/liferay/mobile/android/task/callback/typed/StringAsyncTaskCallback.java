/*
 * Stand-in for the Liferay Mobile SDK's typed callback for String answers.
 */
package com.liferay.mobile.android.task.callback.typed;

import com.liferay.mobile.android.task.callback.AsyncTaskCallback;

public abstract class StringAsyncTaskCallback extends AsyncTaskCallback<String> {

	@Override
	protected String transform(Object result) {
		return (String)result;
	}

}
