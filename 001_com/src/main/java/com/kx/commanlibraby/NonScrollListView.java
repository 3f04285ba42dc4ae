/*
 * Overrides only onMeasure, ignoring the height limit the parent passes in.
 */
package com.kx.commanlibraby;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

/** A ListView that is as tall as all its rows, for lists inside a scrolling screen. */
public class NonScrollListView extends ListView {

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2, the largest size a MeasureSpec holds, lets every
        // row be measured at full height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
        ViewGroup.LayoutParams params = getLayoutParams();
        // The view must already have layout params to receive this height.
        params.height = getMeasuredHeight();
    }
}
