/*
 * Builds Android form widgets in code: text fields, labels, check boxes, spinners, divider lines,
 * and linear, relative and card containers. It also builds RelativeLayout parameters that place a
 * widget beside, below or at an edge of others. A caller gets the one shared instance through
 * getInstance, which also records the Context that every later widget is created with, then
 * requests widgets and nests them. Labels carry a caller-supplied id, so getRelaytiveLayoutParams
 * and getButtomRelaytiveLayoutParams can anchor a second view to them. All setPadding and
 * setMargins values are raw pixels, while text sizes are in sp.
 */
package com.nordario.dynamicView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nordario.doctorapp.R;

public class CreateDynamicViewComman {

    public static CreateDynamicViewComman createDynamicViewComman;
    /**
     * Static and replaced on every getInstance call, so each widget is built with whichever
     * Context was passed most recently, even for a caller that obtained the instance earlier.
     */
    private static Context context;

    private CreateDynamicViewComman() {

    }

    /**
     * The Context is stored before the null check, so a later call with another Context switches
     * the Context of the existing instance; the instance itself is created only once.
     */
    public static CreateDynamicViewComman getInstance(Context context) {
        CreateDynamicViewComman.context = context;
        if (createDynamicViewComman == null) {
            createDynamicViewComman = new CreateDynamicViewComman();
        }
        return createDynamicViewComman;
    }


    /**
     * Returns a full-width, wrap-height field with a placeholder hint, 13sp text and 20px padding
     * on every side; no id or tag is set here, so a caller that must find it later has to assign
     * one.
     */
    public EditText getEditText() {
        EditText editText = new EditText(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editText.setLayoutParams(params);
        editText.setHint("enter ...");
        editText.setBackgroundResource(R.drawable.ed_bg);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        editText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        editText.setPadding(20, 20, 20, 20);
        return editText;
    }

    /**
     * leftpading must hold a decimal integer, because Integer.parseInt throws
     * NumberFormatException otherwise; that number becomes the left padding in pixels. Long names
     * are cut to one line ending in an ellipsis. textViewId is the id that the RelativeLayout
     * parameter builders read back through getId.
     */
    public TextView getTextView(String name, String leftpading, int textViewId) {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 10, 0);
        textView.setLayoutParams(params);
        textView.setText(name);
        textView.setGravity(Gravity.LEFT);
        textView.setId(textViewId);
        textView.setSingleLine(true);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        textView.setPadding(Integer.parseInt(leftpading), 8, 10, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(Color.parseColor("#519c3f"));
        return textView;
    }

    /**
     * title must contain at least one comma, or reading index 1 throws
     * ArrayIndexOutOfBoundsException, and text after a second comma is dropped. For example,
     * "Ear,Left,Right" splits into "Ear", "Left" and "Right" and shows "Ear" in black followed by
     * ",Left" in white. Because the string goes through Html.fromHtml, markup characters inside
     * title are parsed as HTML.
     */
    public TextView getHeadingTextView(String title, String leftpading, int textViewId) {
        String firstWord = title.split(",")[0];
        String lastword = title.split(",")[1];
        String colurcode = "<font color='black'>" + firstWord + "</font><font color='#ffffff'>," + lastword + "</font>";
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 10, 0);
        textView.setLayoutParams(params);
        textView.setText(Html.fromHtml(colurcode), TextView.BufferType.SPANNABLE);
        textView.setGravity(Gravity.LEFT);
        textView.setId(textViewId);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        textView.setPadding(Integer.parseInt(leftpading), 3, 10, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.parseColor("#39393F"));
        return textView;
    }

    /**
     * checkboxId is stored as the view's tag, not as its numeric id, so the box is found later
     * with findViewWithTag rather than findViewById.
     */
    public CheckBox getCheckBox(String title, String checkboxId) {
        CheckBox checkBox = new CheckBox(context);
        checkBox.setPadding(0, 0, 10, 0);
        LinearLayout.LayoutParams checkboxparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        checkboxparams.setMargins(0, 0, 0, 10);
        checkBox.setLayoutParams(checkboxparams);
        checkBox.setTag(checkboxId);
        Log.e("checkboxId...", "" + checkboxId);
        checkBox.setGravity(Gravity.CENTER);
        checkBox.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        return checkBox;
    }


    /**
     * The spinner is full width with no adapter, so it shows no entries until the caller sets one.
     */
    public Spinner getSpiner() {
        Spinner spinner = new Spinner(context);
        LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        spinnerParams.setMargins(0, 0, 0, 5);
        spinner.setLayoutParams(spinnerParams);
        spinner.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        spinner.setBackgroundResource(R.drawable.spiner_bg);
        return spinner;
    }

    public View setView() {
        View view = new View(context);
        // The view is 2px tall and full width, which draws a thin grey separator line between
        // rows.
        LinearLayout.LayoutParams viewparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        view.setLayoutParams(viewparams);
        view.setPadding(0, 0, 0, 0);
        view.setBackgroundColor(Color.parseColor("#FFC0BFBF"));
        return view;
    }

    /**
     * orientation goes straight to setOrientation, so it should be LinearLayout.HORIZONTAL or
     * LinearLayout.VERTICAL; the container gets a 5px margin on each side.
     */
    public LinearLayout getGetLinearLayout(int orientation) {
        LinearLayout ll = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 5, 5, 5);
        ll.setLayoutParams(params);
        ll.setOrientation(orientation);
        ll.setPadding(0, 0, 0, 0);
        ll.setBackgroundColor(Color.parseColor("#ffffff"));
        ll.setBackgroundResource(R.drawable.ed_bg);
        return ll;
    }

    /**
     * RIGHT_OF resolves by id, so the anchor must already carry an id (for example, one set
     * through getTextView) and sit in the same RelativeLayout. Example: with a label of id 7, the
     * new view starts 175px past label 7's right edge and is centred vertically.
     */
    public RelativeLayout.LayoutParams getRelaytiveLayoutParams(View view) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, view.getId());
        layoutParams.setMargins(175, 0, 10, 10);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        return layoutParams;
    }

    /**
     * The view spans the full width directly below the anchor, which needs an id, with a 50px gap
     * above it.
     */
    public RelativeLayout.LayoutParams getButtomRelaytiveLayoutParams(View view) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, view.getId());
        layoutParams.setMargins(10, 50, 10, 10);
        return layoutParams;
    }

    /**
     * Pins the view to the parent's left edge with 10px above and 5px below;
     * getRightRelaytiveLayoutParams mirrors this on the right edge.
     */
    public RelativeLayout.LayoutParams getLeftRelaytiveLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.setMargins(0, 10, 0, 5);

        return layoutParams;
    }

    /**
     * The view is centred horizontally and has no margins.
     */
    public RelativeLayout.LayoutParams getCentareRelaytiveLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return layoutParams;
    }

    public RelativeLayout.LayoutParams getRightRelaytiveLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(0, 10, 0, 5);
        return layoutParams;
    }


    /**
     * The 15px left and 10px right padding keeps children that are placed by the edge rules above
     * off the container's border.
     */
    public RelativeLayout getRelativeLayout() {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        relativeLayout.setPadding(15, 0, 10, 0);
        return relativeLayout;
    }

    /**
     * The card has 5px rounded corners and a magenta background. setUseCompatPadding reserves room
     * for the shadow inside the card's bounds.
     */
    public CardView getCardView() {
        CardView cardView = new CardView(context);
        cardView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cardView.getCardElevation();
        cardView.setRadius(5);
        cardView.setMaxCardElevation(6);
        cardView.setPadding(0, 5, 0, 0);
        cardView.setUseCompatPadding(true);
        cardView.setCardBackgroundColor(Color.MAGENTA);
        return cardView;
    }
}
