/*
 * Each test seeds a PortalServer and writes its address and the USER and PASSWORD credentials into
 * prefs under SettingsUtil's keys. It then calls a client as the app does. Async calls report
 * through the session callback into delivered, while calls on a session without a callback return
 * their result directly. Assertions read portal.sent for request bodies by path and portal.journal
 * for each exchange's key and Authorization header.
 */
package com.kx.wcms.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.kx.wcms.ws.kxConfiguration.kxconfiguration.KxconfigurationService;
import com.kx.wcms.ws.profile.v6203.userregistration.UserregistrationService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;
import com.nordario.liferay.model.VersionModel;
import com.nordario.liferay.util.SettingsUtil;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.Base64;

import retrofit2.Response;
import stubs.portal.PortalServer;

/** Portal clients against the portal stand-in, as the login, reset-password and start paths call them. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRoundTripTest {

    private static final String USER = "d9000000001_asha@doctors.example";
    private static final String PASSWORD = "asha-pass-1";

    private PortalServer portal;
    /**
     * Slot the callback writes and awaitCallback reads: a JSONObject on success, an Exception on
     * failure, null until either runs.
     */
    private final Object[] delivered = new Object[1];

    @Before
    public void startPortal() throws Exception {
        portal = PortalServer.start().seed(Paths.get("../stubs/seed/portal.json"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(SettingsUtil.SERVER, portal.base())
                .putString(SettingsUtil.LOGIN, USER)
                .putString(SettingsUtil.PASSWORD, PASSWORD)
                .commit();
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    private Session asyncSession() {
        // Built from the server, login and password prefs written in startPortal.
        Session session = SettingsUtil.getSession();
        // With a callback set, the service call returns at once and the answer comes through these
        // methods.
        session.setCallback(new JSONObjectAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                delivered[0] = result;
            }

            @Override
            public void onFailure(Exception exception) {
                delivered[0] = exception;
            }
        });
        return session;
    }

    private Object awaitCallback() throws InterruptedException {
        // About 5 s at most (500 × 10 ms); on timeout it returns whatever is there, possibly null.
        for (int i = 0; i < 500 && delivered[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return delivered[0];
    }

    @Test
    public void loginAnswerReachesOnSuccessAndThePortalGetsTheCredentials() throws Exception {
        // The third argument becomes the role field of the request body, checked below.
        new UserregistrationService(asyncSession()).authenticateUser_2(USER, PASSWORD, "Doctor");

        JSONObject answer = (JSONObject) awaitCallback();
        assertEquals("true", answer.getString("validate"));
        assertEquals("30501", answer.getString("userId"));

        JSONObject sent = portal.sent("/Profile-portlet/userregistration/authenticate-user_2").get(0);
        assertEquals(USER, sent.getString("emailAddress"));
        assertEquals("Doctor", sent.getString("role"));
        // The expected header is Base64 of "USER:PASSWORD" in UTF-8, the same credentials written
        // to prefs.
        String basic = Base64.getEncoder().encodeToString((USER + ":" + PASSWORD).getBytes("UTF-8"));
        // Index 0 is this login call, the only exchange in the test.
        assertEquals("Basic " + basic, portal.journal().get(0).auth);
    }

    @Test
    public void portalExceptionReachesOnFailureWithItsName() throws Exception {
        // Makes the change-password path answer with the named exception for this request.
        portal.fail("/api/jsonws/Profile-portlet.userregistration/change-password",
                "com.liferay.portal.UserPasswordException", "key", "k-77");

        new UserregistrationService(asyncSession()).changePassword("k-77", "same-pass", "same-pass");

        Exception failure = (Exception) awaitCallback();
        // The failure's message is the exception class name the portal sent.
        assertEquals("com.liferay.portal.UserPasswordException", failure.getMessage());
        assertEquals("same-pass", portal.sent("profile-portlet.userregistration/change-password").get(0)
                .getString("newPassword"));
    }

    @Test
    public void configurationIsAnsweredInlineWithThePortalsOwnAddress() throws Exception {
        JSONArray properties = new JSONArray().put(new JSONObject().put("property", "com.kx.cms1"));

        // The session has no callback, so the call runs synchronously and returns the array
        // inline.
        JSONArray config = new KxconfigurationService(SettingsUtil.getSession())
                .getConfigurations(properties);

        assertEquals("com.kx.cms1", config.getJSONObject(0).getString("property"));
        // ngnixValue equals the server's own base address, the value the splash copies into
        // LIFERAYSERVER.
        assertEquals(portal.base(), config.getJSONObject(0).getString("ngnixValue"));
        assertTrue(portal.sent("/KXConfiguration-portlet/kxconfiguration/get-configurations").get(0)
                .getJSONArray("properties").toString().contains("com.kx.cms1"));
    }

    @Test
    public void versionsComeThroughRetrofitFromThePrefServer() throws Exception {
        // execute runs the call synchronously on the test thread, using the SERVER pref as base.
        Response<VersionModel> response = ApiClient.getClientAuthentication().create(ApiInterface.class)
                .getVersions().execute();

        assertEquals("1", response.body().getKXConfiguration());
        // The journal keys this Retrofit call in the lowercase dotted form.
        assertEquals("kxconfiguration-portlet.version/get-versions", portal.journal().get(0).key);
        assertTrue(portal.journal().get(0).auth.startsWith("Basic "));
    }
}
