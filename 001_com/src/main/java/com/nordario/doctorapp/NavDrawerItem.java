/*
 * Holds a drawer entry's title or icon resource id; a field that is never set stays null or 0.
 */
package com.nordario.doctorapp;

/**
 * One navigation drawer entry: a title, or an icon resource for the icon list.
 */
public class NavDrawerItem {
    private String title;
    private int icon;

    public NavDrawerItem() {
    }

    public NavDrawerItem(int icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
