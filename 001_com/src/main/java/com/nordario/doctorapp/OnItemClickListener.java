/*
 * Callback for a click on a list item, given the clicked view and position.
 */
package com.nordario.doctorapp;

import android.view.View;

public interface OnItemClickListener {
    public void onClick(View view, int position);
}
