/*
 * Stand-in for the Liferay Mobile SDK's session: POSTs a command to {server}/api/jsonws/invoke with HTTP Basic
 * credentials and returns the parsed JSON answer. An {"exception": "..."} answer becomes an Exception with exactly
 * that message. With a callback set, the call runs on its own thread and the result reaches the callback on the
 * main thread.
 */
package com.liferay.mobile.android.service;

import android.os.Handler;
import android.os.Looper;

import com.liferay.mobile.android.task.callback.AsyncTaskCallback;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class SessionImpl implements Session {

	private final String server;
	private final String username;
	private final String password;
	private int connectionTimeout;
	private AsyncTaskCallback<?> callback;

	public SessionImpl(String server, String username, String password) {
		this.server = server;
		this.username = username;
		this.password = password;
	}

	public void setConnectionTimeout(int connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
	}

	@Override
	public void setCallback(AsyncTaskCallback<?> callback) {
		this.callback = callback;
	}

	@Override
	public Object invoke(final JSONObject command) throws Exception {
		final AsyncTaskCallback<?> cb = callback;

		if (cb == null) {
			return post(command);
		}

		final Handler main = new Handler(Looper.getMainLooper());

		Thread thread = new Thread(() -> {
			Object result = null;
			Exception failure = null;

			try {
				result = post(command);
			}
			catch (Exception e) {
				failure = e;
			}

			final Object r = result;
			final Exception f = failure;

			main.post(() -> cb.deliver(r, f));
		}, "liferay-session");

		thread.setDaemon(true);
		thread.start();

		return null;
	}

	private Object post(JSONObject command) throws Exception {
		HttpURLConnection connection = (HttpURLConnection)new URL(server + "/api/jsonws/invoke").openConnection();

		try {
			connection.setConnectTimeout(connectionTimeout);
			connection.setReadTimeout(connectionTimeout);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

			String credentials = username + ":" + password;

			connection.setRequestProperty(
				"Authorization",
				"Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));

			try (OutputStream out = connection.getOutputStream()) {
				out.write(command.toString().getBytes(StandardCharsets.UTF_8));
			}

			int status = connection.getResponseCode();

			if (status != HttpURLConnection.HTTP_OK) {
				throw new Exception("Status " + status + " " + connection.getResponseMessage());
			}

			String body = read(connection.getInputStream()).trim();

			if (body.isEmpty()) {
				return null;
			}

			Object value = new JSONTokener(body).nextValue();

			if ((value instanceof JSONObject) && ((JSONObject)value).has("exception")) {
				// A plain Exception in this stub, where the real SDK throws its ServerException.
				throw new Exception(((JSONObject)value).getString("exception"));
			}

			return (value == JSONObject.NULL) ? null : value;
		}
		finally {
			connection.disconnect();
		}
	}

	private static String read(InputStream in) throws Exception {
		try (InputStream stream = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];

			for (int n; (n = stream.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}

			return out.toString("UTF-8");
		}
	}

}
