/*
 * One shared holder for a View: each setFooter call replaces the view, and getFooter gives null
 * until one is set.
 */
package com.kx.commanlibraby;

import android.view.View;

/** Holds the "no network" footer of the screen in front, which the connectivity receiver shows and hides. */
public class MyFooter {

    private static final MyFooter instance = new MyFooter();
    private View footer;

    public static MyFooter getInstance() {
        return instance;
    }

    public void setFooter(View footer) {
        this.footer = footer;
    }

    public View getFooter() {
        return footer;
    }
}
