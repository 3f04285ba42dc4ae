// Stand-in for tourguide.tourguide.ToolTip (TourGuide, not on Maven Central): the text a tour step
// shows beside its target, above or below it.
package tourguide.tourguide;

import android.view.Gravity;

public class ToolTip {
    String description = "";
    boolean shadow;
    int gravity = Gravity.BOTTOM;

    public ToolTip setShadow(boolean shadow) {
        this.shadow = shadow;
        return this;
    }

    public ToolTip setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * Only TOP matters here; the library also honours LEFT, RIGHT.
     */
    public ToolTip setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }
}
