// Stand-in for io.codetail.animation.ViewAnimationUtils (CircularReveal, not on Maven Central):
// the platform's circular reveal from Android 5 on, a fade before it.
package io.codetail.animation;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

public class ViewAnimationUtils {

    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY,
                                                       float startRadius, float endRadius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new SupportAnimator(android.view.ViewAnimationUtils.createCircularReveal(
                    view, centerX, centerY, startRadius, endRadius));
        }
        boolean opening = endRadius > startRadius;
        return new SupportAnimator(ObjectAnimator.ofFloat(view, "alpha", opening ? 0f : 1f, opening ? 1f : 0f));
    }
}
