/*
 * Stand-in for the Liferay Mobile SDK's typed callback for Long answers (JSON numbers of any size).
 */
package com.liferay.mobile.android.task.callback.typed;

import com.liferay.mobile.android.task.callback.AsyncTaskCallback;

public abstract class LongAsyncTaskCallback extends AsyncTaskCallback<Long> {

	@Override
	protected Long transform(Object result) {
		return (result == null) ? null : ((Number)result).longValue();
	}

}
