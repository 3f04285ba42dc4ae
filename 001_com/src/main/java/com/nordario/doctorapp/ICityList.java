/*
 * Callback contract through which a list of CityListModel results is handed to whoever implements
 * it.
 */
package com.nordario.doctorapp;

import com.nordario.liferay.model.CityListModel;

import java.util.ArrayList;

public interface ICityList {
    public void cityList(ArrayList<CityListModel> response);
}
