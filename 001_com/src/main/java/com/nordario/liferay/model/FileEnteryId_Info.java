/*
 * Wraps a single file entry id read from the "fileEntryId" key of a JSON object. The constructor
 * throws when that key is absent.
 */
package com.nordario.liferay.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class FileEnteryId_Info implements Serializable,
		Comparable<FileEnteryId_Info> {

	public final static String FileEntryId = "fileEntryId";
	private String _fileEntryId;

	public FileEnteryId_Info(JSONObject obj) throws Exception {

	
		this._fileEntryId = obj.getString(FileEntryId);
		Log.e("FileEntery......", _fileEntryId);

	}

	@Override
	public int compareTo(FileEnteryId_Info another) {
		return 0;
	}

	/**
	 * Returns the raw id, so printing or concatenating the object yields just the id.
	 */
	public String toString() {

		return _fileEntryId;

	}

	public String getfileEntryId() {
		return _fileEntryId;
	}

	public void setfileEntryId(String name) {
		this._fileEntryId = name;
	}
	
}
