// Stand-in for com.rotate.rotateviewlib.RotateWithoutBackground (the library can't be had): the
// spinning progress view of com.victor.loading.rotate.RotateLoading, drawn with no background;
// start() shows it, stop(view) stops it and hides the given view.
package com.rotate.rotateviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.victor.loading.rotate.RotateLoading;

public class RotateWithoutBackground extends RotateLoading {
    public RotateWithoutBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void start() {
        setVisibility(VISIBLE);
        super.start();
    }

    public void stop(View view) {
        stop();
        view.setVisibility(GONE);
    }
}
