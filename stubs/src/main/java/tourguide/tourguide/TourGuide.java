// Stand-in for tourguide.tourguide.TourGuide (not on Maven Central): lays a dimmed overlay over the
// activity with a round hole and a pointer at the target view and a tool tip beside it; a click on
// the target removes the overlay and clicks the target.
package tourguide.tourguide;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TourGuide {
    public enum Technique {
        Click
    }

    private final Activity activity;
    private Technique technique;
    private Pointer pointer = new Pointer();
    private ToolTip toolTip = new ToolTip();
    private Overlay overlay = new Overlay();
    private View target;
    private FrameLayout layer;

    private TourGuide(Activity activity) {
        this.activity = activity;
    }

    public static TourGuide init(Activity activity) {
        return new TourGuide(activity);
    }

    public TourGuide with(Technique technique) {
        this.technique = technique;
        return this;
    }

    public TourGuide setPointer(Pointer pointer) {
        this.pointer = pointer;
        return this;
    }

    public TourGuide setToolTip(ToolTip toolTip) {
        this.toolTip = toolTip;
        return this;
    }

    public TourGuide setOverlay(Overlay overlay) {
        this.overlay = overlay;
        return this;
    }

    public TourGuide playOn(View target) {
        this.target = target;
        target.post(new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
        return this;
    }

    public void cleanUp() {
        if (layer != null && layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        layer = null;
    }

    private void show() {
        cleanUp();
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        int[] at = new int[2];
        target.getLocationInWindow(at);
        final float cx = at[0] + target.getWidth() / 2f;
        final float cy = at[1] + target.getHeight() / 2f;
        final float radius = Math.max(target.getWidth(), target.getHeight()) * 0.75f;
        final float density = activity.getResources().getDisplayMetrics().density;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Path dim = new Path();
        dim.setFillType(Path.FillType.EVEN_ODD);

        layer = new FrameLayout(activity) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                dim.reset();
                dim.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
                dim.addCircle(cx, cy, radius, Path.Direction.CW);
                // The dim colour is fixed here, while the library's Overlay lets the caller set
                // it.
                paint.setColor(0x99000000);
                canvas.drawPath(dim, paint);
                paint.setColor(pointer.color);
                canvas.drawCircle(cx, cy, 8 * density, paint);
                super.dispatchDraw(canvas);
            }
        };
        layer.setWillNotDraw(false);
        layer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean onTarget = Math.hypot(event.getX() - cx, event.getY() - cy) <= radius;
                if (onTarget && technique == Technique.Click) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        cleanUp();
                        target.performClick();
                    }
                    return true;
                }
                return overlay.disableClick;
            }
        });

        TextView tip = new TextView(activity);
        tip.setText(toolTip.description);
        // Tool tip colours are fixed here, while the library's ToolTip lets the caller set its
        // text and background colours.
        tip.setTextColor(0xFF212121);
        tip.setBackgroundColor(0xFFFFFFFF);
        int pad = (int) (12 * density);
        tip.setPadding(pad, pad, pad, pad);
        ViewCompat.setElevation(tip, toolTip.shadow ? 6 * density : 0);
        FrameLayout.LayoutParams params;
        if (toolTip.gravity == Gravity.TOP) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            params.bottomMargin = (int) (root.getHeight() - cy + radius);
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            params.topMargin = (int) (cy + radius);
        }
        layer.addView(tip, params);
        root.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
