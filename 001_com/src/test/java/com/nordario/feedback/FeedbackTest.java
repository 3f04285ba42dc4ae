/*
 * Opens the feedback screen against a stub portal that answers the organisation lookup, its survey
 * list and the chosen survey's asks, then clicks answers and checks the list sent to the
 * add-person-answers method. The organisation is found by the name Feedback (50001), and asks are
 * answered only for survey 7, the Doctor Feedback one, so controls appear only if the screen picks
 * that survey. Controls are reached by view id: radio and boolean options carry their option id,
 * while the rating bar, the text box and the first checkbox carry their ask id.
 */
package com.nordario.feedback;

import static com.nordario.Await.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.nordario.doctorapp.HomeActivity;
import com.nordario.doctorapp.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import stubs.portal.PortalServer;

/** The feedback survey, loaded from the portal by the organisation's name and sent back as one answer list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class FeedbackTest {

    private static final String SEND = "r_r_system-portlet.survey_user_answer/add-person-answers";
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        portal = PortalServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", portal.base()).putString("DEFAULTSERVER", portal.base())
                .putString("URLToken", portal.base() + "/").putString("userId", "30501")
                .putString("username", "d9000000001_asha@doctors.example").putString("password", "asha-pass-1").commit();
        portal.answer("package-portlet.docpackmap/get-organization-by-name", "50001", "name", "Feedback");
        portal.answer("r_r_system-portlet.organizationsurvey/get-organization-surveys",
                "[{\"surveyId\":8,\"name\":\"PATIENT FEEDBACK\"},{\"surveyId\":7,\"name\":\"Doctor Feedback\"}]",
                "organizationId", "50001");
        portal.answer("r_r_system-portlet.ask/get-survey-asks-with-options", "["
                + ask(11, "QUESTION", "RADIO", "How is the app?", opt(101, "Good", "QUESTION"), opt(102, "Poor", "QUESTION"))
                + "," + ask(12, "RATING", "", "Rate us", opt(121, "4.0", "rating"), opt(122, "5.0", "rating"))
                + "," + ask(13, "FEEDBACK", "", "Anything else?", opt(131, "text", "feedback"))
                + "," + ask(14, "QUESTION", "CHECKBOX", "What do you use?", opt(141, "Chat", "QUESTION"), opt(142, "Video", "QUESTION"))
                + "," + ask(15, "BOOLEAN", "", "Would you recommend it?", opt(151, "Yes", "BOOLEAN"), opt(152, "No", "BOOLEAN"))
                + "]", "surveyId", "7");
    }

    @After
    public void tearDown() { portal.stop(); }

    /**
     * Builds one survey ask with its options; subType marks a QUESTION as RADIO or CHECKBOX and is
     * empty for the other types.
     */
    private static String ask(int id, String type, String subType, String name, String... options) {
        return "{\"ask\":{\"askId\":" + id + ",\"type\":\"" + type + "\",\"subType\":\"" + subType + "\",\"name\":\""
                + name + "\"},\"options\":[" + String.join(",", options) + "]}";
    }

    private static String opt(int id, String name, String type) {
        return "{\"optionId\":" + id + ",\"name\":\"" + name + "\",\"optionType\":\"" + type + "\"}";
    }

    private Feedback openSurvey() throws InterruptedException {
        Feedback screen = Robolectric.buildActivity(Feedback.class).setup().get();
        // Waits for both the first radio option and the last boolean option, so the first and last
        // asks exist before any click.
        idleUntil(() -> screen.findViewById(101) != null && screen.findViewById(151) != null);
        return screen;
    }

    /**
     * Parses the answers parameter of the given send call, a JSON array sent as a string; every
     * entry must carry survey 7 and user 30501 and becomes askId:optionId:value. Comparing the
     * set's size with the array's length fails the test if any answer was sent twice.
     */
    private Set<String> answersSent(int call) throws Exception {
        JSONArray answers = new JSONArray(portal.sent(SEND).get(call).getString("answers"));
        Set<String> set = new HashSet<>();
        for (int i = 0; i < answers.length(); i++) {
            JSONObject a = answers.getJSONObject(i);
            assertEquals(7, a.getLong("surveyId"));
            assertEquals(30501, a.getLong("userId"));
            set.add(a.getLong("askId") + ":" + a.getLong("optionId") + ":" + a.getString("value"));
        }
        assertEquals(answers.length(), set.size());
        return set;
    }

    @Test
    public void theLatestChosenAnswersOfTheDoctorSurveyAreSentAndTheDoctorReturnsHome() throws Exception {
        Feedback screen = openSurvey();
        // Registers the send answer, then clicks Good then Poor and No then Yes, so only the
        // latest choice per question should go out; a rating of 4 maps to option 121, named 4.0.
        portal.answer(SEND, "{}");

        ((RadioButton) screen.findViewById(101)).performClick();
        ((RadioButton) screen.findViewById(102)).performClick();
        ((RadioButton) screen.findViewById(152)).performClick();
        ((RadioButton) screen.findViewById(151)).performClick();
        ((RatingBar) screen.findViewById(12)).setRating(4f);
        ((EditText) screen.findViewById(13)).setText("Faster uploads please");
        CheckBox chat = screen.findViewById(14);
        ViewGroup boxes = (ViewGroup) chat.getParent();
        // Video is reached as the sibling right after Chat, which holds ask id 14, and its label
        // is checked to be sure of the match.
        CheckBox video = (CheckBox) boxes.getChildAt(boxes.indexOfChild(chat) + 1);
        assertEquals("Video", video.getText().toString());
        video.performClick();
        screen.findViewById(R.id.feedbackbutton).performClick();
        idleUntil(screen::isFinishing);

        Set<String> expected = new HashSet<>();
        // Choices send an empty value; only the text box sends its text, under its single option
        // 131.
        expected.add("11:102:");
        expected.add("12:121:");
        expected.add("13:131:Faster uploads please");
        expected.add("14:142:");
        expected.add("15:151:");
        assertEquals(expected, answersSent(0));
        assertEquals("Thank you for your valuable feedback!", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRadioOptionWithTheIdOfAnEarlierTextBoxCanBeChosenAndIsSent() throws Exception {
        // Option 13 of the radio ask has the same number as the earlier text box's view id, so
        // findViewById(13) would reach the text box; the option is clicked as the first child of
        // Poor's parent instead.
        portal.answer("r_r_system-portlet.ask/get-survey-asks-with-options", "["
                + ask(13, "FEEDBACK", "", "Anything else?", opt(131, "text", "feedback"))
                + "," + ask(11, "QUESTION", "RADIO", "How is the app?", opt(13, "Good", "QUESTION"), opt(102, "Poor", "QUESTION"))
                + "]", "surveyId", "7");
        Feedback screen = Robolectric.buildActivity(Feedback.class).setup().get();
        idleUntil(() -> screen.findViewById(102) != null);
        portal.answer(SEND, "{}");

        ((RadioButton) ((ViewGroup) screen.findViewById(102).getParent()).getChildAt(0)).performClick();
        screen.findViewById(R.id.feedbackbutton).performClick();
        idleUntil(screen::isFinishing);
        Set<String> expected = new HashSet<>();
        // Only 11:13: is sent: the chosen radio keeps its option id despite the clash, and the
        // untouched text box adds nothing.
        expected.add("11:13:");
        assertEquals(expected, answersSent(0));
    }

    @Test
    public void withoutAnAnswerNothingIsSentAndAFailedSendCanBeRetriedOnce() throws Exception {
        Feedback screen = openSurvey();
        screen.findViewById(R.id.feedbackbutton).performClick();
        assertEquals("Please select any feedback", ShadowToast.getTextOfLatestToast());
        assertTrue(portal.sent(SEND).isEmpty());

        portal.fail(SEND, "java.lang.Exception: survey closed");
        ((RadioButton) screen.findViewById(101)).performClick();
        screen.findViewById(R.id.feedbackbutton).performClick();
        // After a failed send the progress dialog is dismissed, and the screen neither finishes
        // nor starts another one.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        portal.answer(SEND, "{}");
        // The second submit succeeds; answersSent(1) reads that call, which must hold only 11:101,
        // so the choice kept from the failed try is not sent twice.
        screen.findViewById(R.id.feedbackbutton).performClick();
        idleUntil(screen::isFinishing);
        Set<String> once = new HashSet<>();
        once.add("11:101:");
        assertEquals(once, answersSent(1));
    }
}
