// Stand-in for tourguide.tourguide.Overlay (TourGuide, not on Maven Central): the dimmed layer over
// the screen with a hole at the tour step's target.
package tourguide.tourguide;

public class Overlay {
    public enum Style {
        Circle
    }

    boolean disableClick;
    Style style = Style.Circle;

    /** true: touches outside the target stop at the overlay; false: they reach the views beneath. */
    public Overlay disableClick(boolean disableClick) {
        this.disableClick = disableClick;
        return this;
    }

    /**
     * Ignored: the hole is always round, unlike the library.
     */
    public Overlay setStyle(Style style) {
        this.style = style;
        return this;
    }
}
