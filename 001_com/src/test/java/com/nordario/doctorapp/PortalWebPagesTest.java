/*
 * Tests the screens that show portal web pages in a WebView, using a stub server seeded with page
 * content. Terms and privacy are fetched by the app and loaded as data with their configured URL
 * as base, without the site's header and footer. Invoice, support, lab report and FAQ pages are
 * loaded straight from the server by URL. The invoice and support pages send Basic credentials
 * only until the session flag is set. With no network, each screen shows a toast, starts the home
 * screen and finishes.
 */
package com.nordario.doctorapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.nordario.common.androidapp.FaqActivity;
import com.nordario.doctorapp.SignUp.Privacy;
import com.nordario.doctorapp.SignUp.TermConditionWeb;
import com.nordario.feedback.Support;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.nio.file.Paths;
import java.util.Base64;

import stubs.portal.PortalServer;

/** Terms and privacy fetched from the portal, and the portal's own web pages (FAQ, invoices, support, lab report). */
@RunWith(RobolectricTestRunner.class)
public class PortalWebPagesTest {

    /**
     * The value expected in the Authorization header: Base64 of "username:password", matching the
     * preferences written in setUp.
     */
    private static final String CREDENTIALS = Base64.getEncoder().encodeToString(
            "d9000000001_asha@doctors.example:asha-pass-1".getBytes());
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        // The seed file supplies the pages the stub serves, such as /terms and /privacy. The path
        // is relative, so it depends on the working directory the tests run from.
        portal = PortalServer.start().seed(Paths.get("../stubs/seed/portal.json"));
        // Each screen reads its page URL from these keys, all pointing at the stub.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", portal.base()).putString("DEFAULTSERVER", portal.base())
                .putString("URLToken", portal.base() + "/").putString("userId", "30501")
                .putString("username", "d9000000001_asha@doctors.example").putString("password", "asha-pass-1")
                .putString("TERMCONDITION", portal.base() + "/terms").putString("PRIVACY", portal.base() + "/privacy")
                .putString("supportUrl", portal.base() + "/support").commit();
    }

    @After
    public void tearDown() { portal.stop(); }

    private static ShadowWebView web(Activity screen, int id) {
        return shadowOf((WebView) screen.findViewById(id));
    }

    /**
     * Builds the screen and polls its WebView until something has been loaded as data. It idles
     * the main looper and sleeps 20 ms up to 1000 times, about 20 seconds in all. It returns null
     * if nothing arrives in that time.
     */
    private static ShadowWebView.LoadDataWithBaseURL fetched(Class<? extends AppCompatActivity> cls) throws Exception {
        ShadowWebView wb = web(Robolectric.buildActivity(cls).setup().get(), R.id.wb_term_condition);
        for (int i = 0; i < 1000 && wb.getLastLoadDataWithBaseURL() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return wb.getLastLoadDataWithBaseURL();
    }

    @Test
    public void termsAndPrivacyComeFromTheirConfiguredPagesWithoutTheSiteHeaderAndFooter() throws Exception {
        ShadowWebView.LoadDataWithBaseURL terms = fetched(TermConditionWeb.class);
        // The base URL is the configured page, so relative links in the fetched HTML resolve
        // against it. "sticky" and "footer" are fragments that must be gone from the loaded data.
        assertEquals(portal.base() + "/terms", terms.baseUrl);
        assertTrue(terms.data.contains("Use of the app is subject to these terms."));
        assertFalse(terms.data.contains("sticky"));
        assertFalse(terms.data.contains("footer"));

        ShadowWebView.LoadDataWithBaseURL privacy = fetched(Privacy.class);
        assertEquals(portal.base() + "/privacy", privacy.baseUrl);
        assertTrue(privacy.data.contains("Your data stays with your care providers."));
        assertFalse(privacy.data.contains("sticky"));
    }

    @Test
    public void portalPagesOpenAtTheServerWithTheSignedInUsersCredentials() throws Exception {
        ShadowWebView invoice = web(Robolectric.buildActivity(InvoiceBilling.class).setup().get(), R.id.webview);
        // The invoice URL gets hed=no appended. Credentials travel in the load's extra headers,
        // not in the URL.
        assertEquals(portal.base() + "/invoice?hed=no", invoice.getLastLoadedUrl());
        assertEquals("Basic " + CREDENTIALS, invoice.getLastAdditionalHttpHeaders().get("Authorization"));

        ShadowWebView support = web(Robolectric.buildActivity(Support.class).setup().get(), R.id.webview);
        assertEquals(portal.base() + "/support", support.getLastLoadedUrl());
        assertEquals("Basic " + CREDENTIALS, support.getLastAdditionalHttpHeaders().get("Authorization"));

        // For the lab report, both the page and the toolbar title come from the intent extras.
        LabReportsWeb lab = Robolectric.buildActivity(LabReportsWeb.class, new Intent()
                .putExtra("webUrl", portal.base() + "/report/77").putExtra("toolbarText", "CBC report")).setup().get();
        assertEquals(portal.base() + "/report/77", web(lab, R.id.webview).getLastLoadedUrl());
        assertEquals("CBC report", lab.getSupportActionBar().getTitle());

        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class).setup().get();
        // The FAQ URL is only loaded after later main-thread work, so the test polls the same way
        // as `fetched`. It expects hed, dow and fot set to no and type=doctor.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 1000 && web(faq, R.id.wv_faq).getLastLoadedUrl() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(portal.base() + "/faq?hed=no&dow=no&fot=no&type=doctor", web(faq, R.id.wv_faq).getLastLoadedUrl());
    }

    @Test
    public void aPageOpenedOnceInTheSessionIsLoadedWithoutCredentialsAndOfflineTheScreensReturnHome() throws Exception {
        // With WebViewSessionStatus set, the same invoice URL loads with no extra headers at all.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("WebViewSessionStatus", true).commit();
        ShadowWebView invoice = web(Robolectric.buildActivity(InvoiceBilling.class).setup().get(), R.id.webview);
        assertEquals(portal.base() + "/invoice?hed=no", invoice.getLastLoadedUrl());
        assertNull(invoice.getLastAdditionalHttpHeaders());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline. Each of the three screens then shows the toast,
        // starts HomeActivity and finishes itself.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (Class<? extends Activity> cls : new Class[]{FaqActivity.class, InvoiceBilling.class, Support.class}) {
            Activity screen = Robolectric.buildActivity(cls).setup().get();
            assertEquals("Please Check Your Internet Connection !", ShadowToast.getTextOfLatestToast());
            assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }
}
