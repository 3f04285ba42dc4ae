/*
 * Its only constructor takes a JSON object and stores no state.
 */
package com.nordario.liferay.model;

import org.json.JSONObject;

public class Patient_Profile {
  
public Patient_Profile(JSONObject jsonObject) {
  }

    
}
