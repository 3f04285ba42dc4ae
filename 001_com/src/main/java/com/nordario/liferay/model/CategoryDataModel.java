/*
 * Plain holder for a category's name, id, active-parameters string, selection flag and child list,
 * filled only through setters. Nothing is parsed from JSON here.
 */
package com.nordario.liferay.model;

import java.util.ArrayList;

public class CategoryDataModel {

    /**
     * Stays null until setChildItem is called; the getter returns the same list object that was
     * passed in, not a copy.
     */
    private ArrayList<CategoryChild> childItem;
    private String categoryName, activeParameters, categoryId;
    /**
     * Defaults to false and changes only through setSelected.
     */
    boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<CategoryChild> getChildItem() {
        return childItem;
    }

    public void setChildItem(ArrayList<CategoryChild> childItem) {
        this.childItem = childItem;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getActiveParameters() {
        return activeParameters;
    }

    public void setActiveParameters(String activeParameters) {
        this.activeParameters = activeParameters;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
