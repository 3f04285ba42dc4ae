/*
 * Sends one request to the screensaver update path, carrying kiosk, screensaver and time-window
 * values, and returns the reply cast to String; JSON errors are rewrapped as Exception.
 */
package com.kx.wcms.ws.panel.screensaver;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreensaverService extends BaseService {

	public ScreensaverService(Session session) {
		super(session);
	}

	public String updateScreenSaverForKiosk(long kioskId, long screenSaverId,
			long startTime, long endTime)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("kioskId", kioskId);

			_params.put("screenSaverId", screenSaverId);

			_params.put("startTime", startTime);

			_params.put("endTime", endTime);

			_command.put(
				"/MyPanel-portlet/screensaver/update-screen-saver-for-kiosk",
				_params);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		// A reply of any other type fails the cast with ClassCastException.
		return (String)session.invoke(_command);
	}
}
