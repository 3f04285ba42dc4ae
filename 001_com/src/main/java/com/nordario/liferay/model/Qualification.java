/*
 * Wraps one qualification string read from the "qualification" key of a JSON object; construction
 * throws JSONException when the key is absent. compareTo returns 0 for every pair, so a stable
 * sort leaves the list in input order.
 */
package com.nordario.liferay.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Qualification implements Serializable ,Comparable<Qualification>{
  public static final String QUALIFICATION="qualification";
  
 
 private String _qualification;

  public String get_qualification() {
    return _qualification;
  }

  public void set_qualification(String _qualification) {
    this._qualification = _qualification;
  }
  
  public Qualification(JSONObject jsonObject) throws JSONException
  {
    this._qualification = jsonObject.getString(QUALIFICATION);
  }

  @Override
  public int compareTo(Qualification other) {
    return 0;
  }
  
  
  
}
