/*
 * Callback pair: one method receives a JSONArray result and the other asks for an error popup.
 */
package com.nordario.common.androidapp;

import org.json.JSONArray;

public interface IConfiguration {
	public void getSites(JSONArray json);
	public void errorPopup();
}
