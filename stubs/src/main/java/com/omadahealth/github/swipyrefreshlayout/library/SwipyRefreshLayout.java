// Stand-in for com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout (not on Maven
// Central under this package): the support SwipeRefreshLayout, refreshed by a pull down at the top
// or a pull up at the bottom of its content, telling the listener which end was pulled.
package com.omadahealth.github.swipyrefreshlayout.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SwipyRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    private OnRefreshListener listener;
    private final float pullDistance;
    private float downY;
    private boolean atBottom;

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        this.listener = listener;
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SwipyRefreshLayoutDirection.TOP);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getChildAt(getChildCount() - 1);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            atBottom = content != null && !content.canScrollVertically(1);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && atBottom && listener != null
                && isEnabled() && !isRefreshing() && downY - ev.getY() > pullDistance) {
            // A bottom refresh in this stub starts only when the finger lifts after an upward pull
            // longer than 64 dp, and the spinner shows at the top, whereas the real library
            // follows the pull and draws its indicator at the bottom.
            setRefreshing(true);
            listener.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        }
        return super.dispatchTouchEvent(ev);
    }
}
