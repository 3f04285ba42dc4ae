// Stand-in for com.rotate.rotateviewlib.RotateActivity (the library can't be had): the spinning
// progress view of RotateWithoutBackground over a round white background.
package com.rotate.rotateviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class RotateActivity extends RotateWithoutBackground {
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RotateActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isStart()) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, background);
        }
        super.onDraw(canvas);
    }
}
