// Stand-in for tourguide.tourguide.Pointer (TourGuide, not on Maven Central): the dot a tour step
// draws on its target.
package tourguide.tourguide;

import android.view.Gravity;

public class Pointer {
    int color = 0xFFFFFFFF;
    int gravity = Gravity.CENTER;

    public Pointer setColor(int color) {
        this.color = color;
        return this;
    }

    /** The dot is drawn at the target's centre; other gravities are kept but not drawn apart. */
    public Pointer setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }
}
