/*
 * Loads the ENT form template from a stub portal, lets the screen build its rows, then works them
 * as a user would and reads the saved values from keyVAlueHasMap. A field entry's dep names the
 * _id of the entry whose checkbox controls it, and view hide makes that field start hidden. Rows
 * are reached by position: the form's first child holds one view per row, and each RelativeLayout
 * row keeps its input at child 1.
 */
package com.nordario.dynamicView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordario.doctorapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.portal.PortalServer;

/** The ENT form built from the portal's template, a checkbox showing its dependent field, and the values read back. */
@RunWith(RobolectricTestRunner.class)
public class DynamicViewTest {

    private static final String TEMPLATE = "/emr-api/get/TemplateData";
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        portal = PortalServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", portal.base()).commit();
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    /**
     * Builds a field entry with a single field detail; dep and view are left out of the JSON when
     * null, and fieldValues repeats the name.
     */
    private static String field(String id, String name, String parent, String dep, String detail, String type, String view) {
        return "{\"_id\":\"" + id + "\",\"id\":\"" + name + "\",\"parent\":\"" + parent + "\"," + (dep == null ? "" : "\"dep\":\"" + dep + "\",")
                + "\"type\":\"field\",\"fieldDetails\":[{\"_id\":\"" + detail + "\",\"fieldName\":\"" + name + "\",\"fieldTypes\":\"" + type
                + "\",\"fieldValues\":\"" + name + "\"" + (view == null ? "" : ",\"view\":\"" + view + "\"") + "}]}";
    }

    @Test
    public void theEntTemplateBecomesAFormWhoseCheckboxShowsItsDependentField() throws Exception {
        // Root group ent, then group Ear under it with three fields; Pain score depends on c1, the
        // Pain checkbox entry, and starts hidden.
        portal.answer(TEMPLATE, "{\"dataEnts\":[{\"_id\":\"r0\",\"id\":\"ent\",\"type\":\"group\",\"fieldDetails\":[]},"
                + "{\"_id\":\"g1\",\"id\":\"Ear\",\"parent\":\"ent\",\"type\":\"group\",\"fieldDetails\":[]},"
                + field("f1", "Discharge", "Ear", null, "d1", "Textbox", null) + ","
                + field("c1", "Pain", "Ear", null, "d2", "Checkbox", null) + ","
                + field("s1", "Pain score", "Ear", "c1", "d3", "Textbox", "hide") + "]}");
        DynamicView form = Robolectric.buildActivity(DynamicView.class).setup().get();
        LinearLayout rl = form.findViewById(R.id.rl);
        // Polls until the form has a child: each pass advances the main looper by 20 ms and really
        // sleeps 20 ms so the network thread can answer, giving up after 1000 passes, about 20 s
        // of real time.
        for (int i = 0; i < 1000 && rl.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals("ENT", portal.sent(TEMPLATE).get(0).getString("template"));

        LinearLayout rows = (LinearLayout) rl.getChildAt(0);
        // Four rows: the Ear group header as a plain TextView, then one row per field in template
        // order.
        assertEquals(4, rows.getChildCount());
        assertEquals("Ear", ((TextView) rows.getChildAt(0)).getText().toString());
        EditText discharge = (EditText) ((RelativeLayout) rows.getChildAt(1)).getChildAt(1);
        CheckBox pain = (CheckBox) ((RelativeLayout) rows.getChildAt(2)).getChildAt(1);
        EditText score = (EditText) ((RelativeLayout) rows.getChildAt(3)).getChildAt(1);
        assertEquals(View.GONE, score.getVisibility());

        pain.performClick();
        assertEquals(View.VISIBLE, score.getVisibility());
        discharge.setText("none");
        score.setText("7");
        form.findViewById(R.id.button).performClick();
        // Each saved value is "fieldName,detail _id,value", keyed by the row's position in rows; a
        // checked checkbox saves true.
        assertEquals("Discharge,d1,none", form.keyVAlueHasMap.get(1));
        assertEquals("Pain,d2,true", form.keyVAlueHasMap.get(2));
        assertEquals("Pain score,d3,7", form.keyVAlueHasMap.get(3));

        // Unchecking hides the dependent field again, so the toggle works both ways.
        pain.performClick();
        assertEquals(View.GONE, score.getVisibility());
    }

    @Test
    public void anEntryOfTwoRowsLeavesTheRowsOfTheLaterEntriesInStep() throws Exception {
        // Here c1 is one field entry with two details, Discharge and Pain, so it yields two rows
        // and no group header; Pain score still depends on c1.
        portal.answer(TEMPLATE, "{\"dataEnts\":[{\"_id\":\"r0\",\"id\":\"ent\",\"type\":\"group\",\"fieldDetails\":[]},"
                + "{\"_id\":\"c1\",\"id\":\"Ear\",\"parent\":\"ent\",\"type\":\"field\",\"fieldDetails\":["
                + "{\"_id\":\"d1\",\"fieldName\":\"Discharge\",\"fieldTypes\":\"Textbox\"},"
                + "{\"_id\":\"d2\",\"fieldName\":\"Pain\",\"fieldTypes\":\"Checkbox\"}]},"
                + field("s1", "Pain score", "ent", "c1", "d3", "Textbox", "hide") + "]}");
        DynamicView form = Robolectric.buildActivity(DynamicView.class).setup().get();
        LinearLayout rl = form.findViewById(R.id.rl);
        for (int i = 0; i < 1000 && rl.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }

        LinearLayout rows = (LinearLayout) rl.getChildAt(0);
        // Two rows from c1 plus one for Pain score make 3.
        assertEquals(3, rows.getChildCount());
        CheckBox pain = (CheckBox) ((RelativeLayout) rows.getChildAt(1)).getChildAt(1);
        EditText score = (EditText) ((RelativeLayout) rows.getChildAt(2)).getChildAt(1);
        pain.performClick();
        assertEquals(View.VISIBLE, score.getVisibility());
        score.setText("7");
        form.findViewById(R.id.button).performClick();
        // Pain is at row 1 and Pain score at row 2, so the keys count both rows of the earlier
        // entry rather than one per entry.
        assertEquals("Pain,d2,true", form.keyVAlueHasMap.get(1));
        assertEquals("Pain score,d3,7", form.keyVAlueHasMap.get(2));
    }
}
