/*
 * Holds one document's metadata as strings, filled from a JSON object whose keys are the public
 * constants, and orders and prints documents by title. The constructor reads all eight keys with
 * getString, so any missing key stops construction with an exception. The setters let callers
 * change fields afterwards.
 */
package com.nordario.liferay.model;

import java.io.Serializable;

import org.json.JSONObject;

public class MyDocumentInfo implements Serializable, Comparable<MyDocumentInfo> {
	/**
	 * Key names looked up in the JSON passed to the constructor; DATE reads "modifiedDate" into
	 * the field named _modifierdate.
	 */
	public static final String TITLE="title";
	public static final String  DESCRIPTION="description";
	public static final String  EXTENSION="extension";
	public static final String  DATE="modifiedDate";
	public static final String  SIZE="size";

	public static final String  GROUPID="groupId";
	public static final String  FOLDERID="folderId";
	public static final String  UUID="uuid";


	private String _title;
	private String _description;
	private String _extension;
	private String _modifierdate;

	private String _size;

	private String _groupId;
	private String _folderId;
	private String _uuId;

	
	public String gettitle() {
		return _title;
	}
	public void settitle(String title) {
		_title = title;
	}

	public String getdescription() {
		return _description;
	}
	public void setdescription(String description) {
		_description = description;
	}

	public String getextension() {
		return _extension;
	}
	public void setextension(String extension) {
		_extension = extension;
	}

	public String getmodifierdate() {
		return _modifierdate;
	}
	public void setmodifierdate(String modifierdate) {
		_modifierdate = modifierdate;
	}
	
	
	public String getsize() {
		return _size;
	}
	public void setsize(String size) {
		_size = size;
	}

	public String getgroupId() {
		return _groupId;
	}
	public void setgroupId(String groupid) {
		_groupId = groupid;
	}
	
	public String getfolderId() {
		return _folderId;
	}
	public void setfolderId(String folderId) {
		_folderId = folderId;
	}
	


	public String getuuId() {
		return _uuId;
	}
	public void setuuId(String uuid) {
		_uuId = uuid;
	}
	
	

	
	/**
	 * Reads all eight keys in turn; the first missing key throws JSONException, so the caller gets
	 * an exception rather than a partly filled object.
	 */
	public MyDocumentInfo(JSONObject jsonObject) throws Exception {
	
	
		this._title        = jsonObject.getString(TITLE);
		this._description  = jsonObject.getString(DESCRIPTION);
		this._extension    = jsonObject.getString(EXTENSION);
		this._modifierdate = jsonObject.getString(DATE);
		this._size         = jsonObject.getString(SIZE);
		this._groupId      = jsonObject.getString(GROUPID);
		this._folderId     = jsonObject.getString(FOLDERID);
		this._uuId         = jsonObject.getString(UUID);
		
	}
	@Override
	public int compareTo(MyDocumentInfo other) {
		
		
		// Compares lower-cased titles, so "apple" sorts before "Banana" even though plain String
		// order puts "B" first; both titles must be non-null.
		return this._title.toLowerCase().compareTo(other.gettitle().toLowerCase());
		
	}


	public String toString() 
	{

	// Returns only the title, so string concatenation or any view that calls toString shows just
	// that.
	return this._title;

	}
}
