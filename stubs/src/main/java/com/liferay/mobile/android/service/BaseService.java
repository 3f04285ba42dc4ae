/*
 * Stand-in for the Liferay Mobile SDK's service base class: holds the session the generated services send through.
 */
package com.liferay.mobile.android.service;

public class BaseService {

	protected Session session;

	public BaseService(Session session) {
		this.session = session;
	}

}
