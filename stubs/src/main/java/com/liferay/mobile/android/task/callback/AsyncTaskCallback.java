/*
 * Stand-in for the Liferay Mobile SDK's asynchronous callback: the session hands it the raw answer or the failure on
 * the main thread; a typed subclass turns the answer into its type.
 */
package com.liferay.mobile.android.task.callback;

public abstract class AsyncTaskCallback<T> {

	public abstract void onSuccess(T result);

	public abstract void onFailure(Exception exception);

	protected abstract T transform(Object result) throws Exception;

	public void deliver(Object result, Exception failure) {
		T value = null;

		if (failure == null) {
			try {
				value = transform(result);
			}
			catch (Exception e) {
				failure = e;
			}
		}

		if (failure != null) {
			onFailure(failure);
		}
		else {
			onSuccess(value);
		}
	}

}
