/*
 * Plain mutable holder for a category child's id, name and parent category, filled through
 * setters; every field stays null until its setter runs.
 */
package com.nordario.liferay.model;

/**
 * A parameter (child) of a clinical-profile category.
 */
public class CategoryChild {

	private String childId, childName, parentCategory;

	public String getChildId() {
		return childId;
	}

	public void setChildId(String childId) {
		this.childId = childId;
	}

	public String getChildName() {
		return childName;
	}

	public void setChildName(String childName) {
		this.childName = childName;
	}

	public String getParentCategory() {
		return parentCategory;
	}

	public void setParentCategory(String parentCategory) {
		this.parentCategory = parentCategory;
	}
}
