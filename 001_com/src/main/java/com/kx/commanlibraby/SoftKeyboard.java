/*
 * Every global layout of the given view runs check, which compares the window's visible height
 * with the root view's height. Only a change between shown and hidden reaches the callback, so
 * repeated layouts with the keyboard up report nothing.
 */
package com.kx.commanlibraby;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Tells when the soft keyboard opens or closes over a screen: the screen's visible part shrinks
 * by more than a quarter of its height while the keyboard is up.
 */
public class SoftKeyboard {

    public interface SoftKeyboardChanged {
        void onSoftKeyboardHide();

        void onSoftKeyboardShow();
    }

    private final ViewGroup layout;
    private final InputMethodManager im;
    private SoftKeyboardChanged callback;
    /**
     * Starts false, so a keyboard already up at the first layout is reported as shown.
     */
    private boolean shown;

    public SoftKeyboard(ViewGroup layout, InputMethodManager im) {
        this.layout = layout;
        this.im = im;
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                check();
            }
        });
    }

    public void setSoftKeyboardCallback(SoftKeyboardChanged callback) {
        this.callback = callback;
    }

    private void check() {
        Rect visible = new Rect();
        layout.getWindowVisibleDisplayFrame(visible);
        int height = layout.getRootView().getHeight();
        // E.g. a 2000-pixel root with 1200 visible hides 800, more than 500, so the keyboard
        // counts as shown if im.isActive() is true too; a root height of 0 counts as hidden.
        boolean nowShown = height > 0 && height - visible.height() > height / 4 && im.isActive();
        if (nowShown != shown) {
            shown = nowShown;
            if (callback != null) {
                if (shown) {
                    callback.onSoftKeyboardShow();
                } else {
                    callback.onSoftKeyboardHide();
                }
            }
        }
    }
}
