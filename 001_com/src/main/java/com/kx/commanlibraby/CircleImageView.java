/*
 * Only the constructor used when inflating from XML is offered, so the view is placed through
 * layouts.
 */
package com.kx.commanlibraby;

import android.content.Context;
import android.util.AttributeSet;

/** The round picture view of the common library: the hdodenhof CircleImageView. */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
