/*
 * Mutable holder of one city name, which stays null until setCityName is called.
 */
package com.nordario.liferay.model;

/**
 * A city name from the city look-up.
 */
public class CityListModel {

	private String cityName;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
