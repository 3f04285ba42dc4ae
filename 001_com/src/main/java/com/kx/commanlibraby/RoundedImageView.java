/*
 * Draws an opaque circle first, then the picture over it with SRC_IN, so only pixels inside the
 * circle remain.
 */
package com.kx.commanlibraby;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/** Round profile pictures. */
public class RoundedImageView {

    /** The picture scaled to a square of the given size and cut to the circle inside it. */
    public static Bitmap getRoundedCroppedBitmap(Bitmap bitmap, int radius) {
        // radius is used as width and height, i.e. the diameter; a non-square picture is squeezed,
        // not cropped, e.g. 200x100 with radius 100 becomes 100x100. Scaling is skipped when the
        // size already matches.
        Bitmap scaled = bitmap.getWidth() != radius || bitmap.getHeight() != radius
                ? Bitmap.createScaledBitmap(bitmap, radius, radius, false) : bitmap;
        Bitmap output = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // A transparent start keeps the corners outside the circle see-through.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(radius / 2f, radius / 2f, radius / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Rect rect = new Rect(0, 0, radius, radius);
        canvas.drawBitmap(scaled, rect, rect, paint);
        return output;
    }
}
