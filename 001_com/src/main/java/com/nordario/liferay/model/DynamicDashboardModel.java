/*
 * Bean for one dashboard item, filled by the JSON mapper or by the setters; the nested Extra and
 * AndroidParams carry the key/value pairs for the screen the item opens. The field defaults keep
 * readers away from null when a key is absent: blocked starts false and extra starts with an empty
 * parameter list.
 */
package com.nordario.liferay.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A dashboard tile or drawer entry from get-dashboard-item. androidAction is the class name the
 * entry opens; extra.androidParams are put on that intent as string extras.
 */
public class DynamicDashboardModel {

	private String displayName;
	private String androidAction;
	private String type;
	private String imageUrl;
	private String name;
	/**
	 * Accepts either "blocked" or "isBlocked" from the server for the same flag.
	 */
	@SerializedName(value = "blocked", alternate = {"isBlocked"})
	private Boolean blocked = false;
	private Extra extra = new Extra();

	public static class Extra {
		/**
		 * Starts empty, so looping over the params of an item that has no extra needs no null
		 * check.
		 */
		private List<AndroidParams> androidParams = new ArrayList<>();

		public List<AndroidParams> getAndroidParams() {
			return androidParams;
		}

		public void setAndroidParams(List<AndroidParams> androidParams) {
			this.androidParams = androidParams;
		}
	}

	public static class AndroidParams {
		private String key;
		private String value;

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getAndroidAction() {
		return androidAction;
	}

	public void setAndroidAction(String androidAction) {
		this.androidAction = androidAction;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Boolean getBlocked() {
		return blocked;
	}

	/**
	 * Takes a primitive, so this setter can never store null, although getBlocked hands back the
	 * boxed value.
	 */
	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	public Extra getExtra() {
		return extra;
	}

	public void setExtra(Extra extra) {
		this.extra = extra;
	}
}
