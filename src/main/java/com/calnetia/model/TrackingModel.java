/*
 * Holds tracking and job-status values as strings, with one setter and one getter per field.
 * Setters store whatever they get, including null. Each getter turns a null field into an empty
 * string and writes that back, so a getter never returns null and the field stays non-null until a
 * setter passes null again.
 */
package com.calnetia.model;

public class TrackingModel {
	/**
	 * Every field starts null and changes only through its setter or through the null-to-empty
	 * step in its getter.
	 */
	private String U_compID;
	private String U_HHID;
	private String U_success;
	private String U_message;
	private String U_lat;
	private String U_lng;
	private String U_dlat;
	private String U_dlng;
	private String U_radius;
	private String U_battery;
	private String U_distance;
	private String U_poiID;
	private String U_jobID;
	private String U_checkInStatus;
	private String U_StatusID;
	private String U_StatusName;
	private String U_NaviOpen;
	private String U_NaviIsOpen;
	private String U_DestinationName;
	private String U_clat;
	private String U_clng;
	private String U_cjobID;
	private String U_cjobStatus;
	private String U_ajobStatus;

	/**
	 * Stores the value with no check or trimming. Passing null resets the field, so the next
	 * getter returns an empty string.
	 */
	public void setU_compID(String U_compID) {
		this.U_compID = U_compID;
	}

	public void setU_HHID(String U_HHID) {
		this.U_HHID = U_HHID;
	}

	public void setU_success(String U_success) {
		this.U_success = U_success;
	}

	public void setU_message(String U_message) {
		this.U_message = U_message;
	}

	public void setU_lat(String U_lat) {
		this.U_lat = U_lat;
	}

	public void setU_lng(String U_lng) {
		this.U_lng = U_lng;
	}

	public void setU_dlat(String U_dlat) {
		this.U_dlat = U_dlat;
	}

	public void setU_dlng(String U_dlng) {
		this.U_dlng = U_dlng;
	}

	public void setU_radius(String U_radius) {
		this.U_radius = U_radius;
	}

	public void setU_battery(String U_battery) {
		this.U_battery = U_battery;
	}

	public void setU_distance(String U_distance) {
		this.U_distance = U_distance;
	}

	public void setU_poiID(String U_poiID) {
		this.U_poiID = U_poiID;
	}

	public void setU_jobID(String U_jobID) {
		this.U_jobID = U_jobID;
	}

	public void setU_checkInStatus(String U_checkInStatus) {
		this.U_checkInStatus = U_checkInStatus;
	}

	public void setU_StatusID(String U_StatusID) {
		this.U_StatusID = U_StatusID;
	}

	public void setU_StatusName(String U_StatusName) {
		this.U_StatusName = U_StatusName;
	}

	public void setU_NaviOpen(String U_NaviOpen) {
		this.U_NaviOpen = U_NaviOpen;
	}

	public void setU_NaviIsOpen(String U_NaviIsOpen) {
		this.U_NaviIsOpen = U_NaviIsOpen;
	}

	public void setU_DestinationName(String U_DestinationName) {
		this.U_DestinationName = U_DestinationName;
	}

	public void setU_clat(String U_clat) {
		this.U_clat = U_clat;
	}

	public void setU_clng(String U_clng) {
		this.U_clng = U_clng;
	}

	public void setU_cjobID(String U_cjobID) {
		this.U_cjobID = U_cjobID;
	}

	public void setU_cjobStatus(String U_cjobStatus) {
		this.U_cjobStatus = U_cjobStatus;
	}

	public void setU_ajobStatus(String U_ajobStatus) {
		this.U_ajobStatus = U_ajobStatus;
	}

	/**
	 * Replaces null with an empty string and keeps it in the field, so even a getter writes to the
	 * object.
	 */
	public String getU_compID() {
		if (U_compID == null) {
			U_compID = "";
		}
		return U_compID;
	}

	/**
	 * TrafficModel passes this value to Long.parseLong when it builds a vehicle history ID. An
	 * unset HHID therefore comes back empty, that parse throws, and the thread's outer catch skips
	 * the insert.
	 */
	public String getU_HHID() {
		if (U_HHID == null) {
			U_HHID = "";
		}
		return U_HHID;
	}

	public String getU_success() {
		if (U_success == null) {
			U_success = "";
		}
		return U_success;
	}

	public String getU_message() {
		if (U_message == null) {
			U_message = "";
		}
		return U_message;
	}

	/**
	 * TrafficModel uses this and getU_lng as fallback coordinates when GPS gives no location. An
	 * empty value then fails Double.parseDouble inside the geocoder try, the default address text
	 * stays, and the empty string is still stored as the latitude.
	 */
	public String getU_lat() {
		if (U_lat == null) {
			U_lat = "";
		}
		return U_lat;
	}

	public String getU_lng() {
		if (U_lng == null) {
			U_lng = "";
		}
		return U_lng;
	}

	public String getU_dlat() {
		if (U_dlat == null) {
			U_dlat = "";
		}
		return U_dlat;
	}

	public String getU_dlng() {
		if (U_dlng == null) {
			U_dlng = "";
		}
		return U_dlng;
	}

	public String getU_radius() {
		if (U_radius == null) {
			U_radius = "";
		}
		return U_radius;
	}

	public String getU_battery() {
		if (U_battery == null) {
			U_battery = "";
		}
		return U_battery;
	}

	public String getU_distance() {
		if (U_distance == null) {
			U_distance = "";
		}
		return U_distance;
	}

	public String getU_poiID() {
		if (U_poiID == null) {
			U_poiID = "";
		}
		return U_poiID;
	}

	/**
	 * Like every getter here, this returns the string exactly as set, with no numeric parsing or
	 * format check.
	 */
	public String getU_jobID() {
		if (U_jobID == null) {
			U_jobID = "";
		}
		return U_jobID;
	}

	public String getU_checkInStatus() {
		if (U_checkInStatus == null) {
			U_checkInStatus = "";
		}
		return U_checkInStatus;
	}

	public String getU_StatusID() {
		if (U_StatusID == null) {
			U_StatusID = "";
		}
		return U_StatusID;
	}

	public String getU_StatusName() {
		if (U_StatusName == null) {
			U_StatusName = "";
		}
		return U_StatusName;
	}

	public String getU_NaviOpen() {
		if (U_NaviOpen == null) {
			U_NaviOpen = "";
		}
		return U_NaviOpen;
	}

	public String getU_NaviIsOpen() {
		if (U_NaviIsOpen == null) {
			U_NaviIsOpen = "";
		}
		return U_NaviIsOpen;
	}

	public String getU_DestinationName() {
		if (U_DestinationName == null) {
			U_DestinationName = "";
		}
		return U_DestinationName;
	}

	public String getU_clat() {
		if (U_clat == null) {
			U_clat = "";
		}
		return U_clat;
	}

	public String getU_clng() {
		if (U_clng == null) {
			U_clng = "";
		}
		return U_clng;
	}

	public String getU_cjobID() {
		if (U_cjobID == null) {
			U_cjobID = "";
		}
		return U_cjobID;
	}

	public String getU_cjobStatus() {
		if (U_cjobStatus == null) {
			U_cjobStatus = "";
		}
		return U_cjobStatus;
	}

	/**
	 * The last getter follows the same pattern: a null becomes an empty string stored in the
	 * field.
	 */
	public String getU_ajobStatus() {
		if (U_ajobStatus == null) {
			U_ajobStatus = "";
		}
		return U_ajobStatus;
	}
}
