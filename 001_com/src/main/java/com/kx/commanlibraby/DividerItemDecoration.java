/*
 * A subclass adding nothing, so code and layouts can use the divider under this package's name.
 */
package com.kx.commanlibraby;

import android.content.Context;

/** The list divider of the common library: the support library's divider. */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
