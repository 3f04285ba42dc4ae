/*
 * Stand-in for the Liferay Mobile SDK's typed callback for Boolean answers.
 */
package com.liferay.mobile.android.task.callback.typed;

import com.liferay.mobile.android.task.callback.AsyncTaskCallback;

public abstract class BooleanAsyncTaskCallback extends AsyncTaskCallback<Boolean> {

	@Override
	protected Boolean transform(Object result) {
		return (Boolean)result;
	}

}
