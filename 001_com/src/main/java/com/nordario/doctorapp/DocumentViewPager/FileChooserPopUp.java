/*
 * Opens a small popup window next to a button when that button is pressed. onWindowFocusChanged
 * records the button's on-screen position in buttonLocation. The click handler uses that position
 * to place the popup and does nothing while no position has been recorded. showPopup builds the
 * PopupWindow from popup_layout and wires its close button to dismiss it.
 */
package com.nordario.doctorapp.DocumentViewPager;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nordario.doctorapp.R;

public class FileChooserPopUp extends Activity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_chooser_pop_up);

        Button button = (Button) findViewById(R.id.show_popup);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // buttonLocation stays null until the first focus change, because screen positions
                // are not settled before the window is laid out.
                if (buttonLocation != null) {
                    showPopup(FileChooserPopUp.this, buttonLocation);
                }
            }
        });

    }


    /**
     * Re-reads the position on every focus change, so the popup follows the button if the window
     * has moved.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        int[] location = new int[2];
        Button button = (Button) findViewById(R.id.show_popup);
        button.getLocationOnScreen(location);

        buttonLocation = new Point();
        buttonLocation.x = location[0];
        buttonLocation.y = location[1];

    }

    Point buttonLocation;


    private void showPopup(final Activity context, Point p) {
        // Sizes here and the offsets below are raw pixels, not density-independent units.
        int popupWidth = 200;
        int popupHeight = 150;

        // Inflate the popup_layout.xml
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches popup_layout to that view and returns the root;
        // if the activity has no R.id.popup view, the root is null and the new layout itself is
        // returned.
        View layout = layoutInflater.inflate(R.layout.popup_layout, viewGroup);

        // Creating the PopupWindow
        final PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setWidth(popupWidth);
        popup.setHeight(popupHeight);
        // Focusable so the popup receives key input, letting the back key dismiss it.
        popup.setFocusable(true);

        // Some offset to align the popup a bit to the right, and a bit down, relative to button's position.
        int OFFSET_X = 30;
        int OFFSET_Y = 30;

        // Clear the default translucent background
        popup.setBackgroundDrawable(new BitmapDrawable());

        // Displaying the popup at the specified location, + offsets.
        popup.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + OFFSET_X, p.y + OFFSET_Y);

        // Getting a reference to Close button, and close the popup when clicked.
        Button close = (Button) layout.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
    }


}
