/*
 * Holds a region name and id. The JSON constructor reads the "name" and "regionId" keys and throws
 * if either is absent, while the String constructor sets only the name and leaves the id null.
 * compareTo returns 0 for every pair, so a stable sort keeps input order.
 */
package com.nordario.liferay.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Regins implements Serializable, Comparable<Regins> {
  public static final String REGIN="name";
  public static final String REGINID="regionId";
  
  private String _reginName;
  private String _reginId;

  public Regins(String str) 
  {
    _reginName=str;
    
  }
  
  public Regins(JSONObject jsonObject) throws JSONException 
  {

    
    this._reginName   = jsonObject.getString(REGIN);
    this._reginId   = jsonObject.getString(REGINID);
    
  }
    
  public String get_reginName() {
    return _reginName;
  }
  public void set_reginName(String _reginName) {
    this._reginName = _reginName;
  }
  
  public String get_reginId() {
    return _reginId;
  }
  public void set_reginId(String _reginId) {
    this._reginId = _reginId;
  }
 

  @Override
  public int compareTo(Regins other) {
    return 0;
  }
}
