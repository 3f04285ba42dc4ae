/*
 * Holds a document folder's name and id from a JSON object, with both keys required. Instances
 * order by name ignoring case, and toString returns the name.
 */
package com.nordario.liferay.model;

import android.annotation.SuppressLint;

import java.io.Serializable;

import org.json.JSONObject;

public class DocumentFolderInfo implements Serializable,
		Comparable<DocumentFolderInfo> {

	public final static String NAME = "name";
	public final static String FOLDERID = "folderId";
	private String _name;
	private String _folderId;

	public DocumentFolderInfo(JSONObject obj) throws Exception {

		this._name = obj.getString(NAME);
		this._folderId = obj.getString(FOLDERID);

	}

	/**
	 * Lowercases both names with the default locale before comparing. "apple" therefore sorts
	 * before "Banana", where a plain comparison would put "Banana" first. A null name on either
	 * side throws NullPointerException.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public int compareTo(DocumentFolderInfo another) {
		return this._name.toLowerCase().compareTo(
				another.getname().toLowerCase());
	}

	public String getname() {
		return _name;
	}

	public void setname(String name) {
		this._name = name;
	}

	public String toString() {

		return _name;

	}

	public String getfolderId() {
		return _folderId;
	}

	public void setfolderId(String name) {
		this._folderId = name;
	}

}
