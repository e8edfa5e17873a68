/*
 * Plain data holder for one fuel record in typed form: position and battery, liters, price and
 * fuel limit, distance and miles, job and vehicle details, a remark, and two image name and data
 * pairs. It has only field accessors, with no validation, conversion or storage of its own, so
 * each value reads back exactly as it was set.
 */
package com.calnetia.model;

public class FuelNewModel {
	
	private String HHID;
	/**
	 * Lat and Lng are doubles with no range check, so a record that is never given a position
	 * reads 0.0, 0.0 rather than an empty value.
	 */
	private double Lat;
	private double Lng;
	private int Battery;
	private String ActionApp;
	private String CreateDate;
	private String ImageData;
	private String ImageName ;
	private double Liter ;
	/**
	 * Liter and Price are separate inputs; nothing in this class multiplies or totals them.
	 */
	private double Price ;

	/**
	 * Distance and Miles are independent fields, and setting one never changes the other.
	 */
	private double Distance ;
	private double Miles ;

	private String JobNo;
	/**
	 * JobTypeFuelId and LateFuelId are ints that default to 0, so an id that was never set cannot
	 * be told apart from a stored 0.
	 */
	private int JobTypeFuelId;
	
	private String VehicleType;
	private double FuelLimit;
	private String Remark;
	private int LateFuelId;
	
	
	/**
	 * The second image pair is kept apart from ImageData and ImageName, and either pair may be
	 * null on its own.
	 */
	private String ImageData2;
	private String ImageName2;
	
	
	
	public String getImageData2() {
		return ImageData2;
	}
	public void setImageData2(String imageData2) {
		ImageData2 = imageData2;
	}
	public String getImageName2() {
		return ImageName2;
	}
	public void setImageName2(String imageName2) {
		ImageName2 = imageName2;
	}
	public String getJobNo() {
		return JobNo;
	}
	public void setJobNo(String jobNo) {
		JobNo = jobNo;
	}
	public int getJobTypeFuelId() {
		return JobTypeFuelId;
	}
	public void setJobTypeFuelId(int jobTypeFuelId) {
		JobTypeFuelId = jobTypeFuelId;
	}
	public String getVehicleType() {
		return VehicleType;
	}
	public void setVehicleType(String vehicleType) {
		VehicleType = vehicleType;
	}
	public double getFuelLimit() {
		return FuelLimit;
	}
	public void setFuelLimit(double fuelLimit) {
		FuelLimit = fuelLimit;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getHHID() {
		return HHID;
	}
	public void setHHID(String hHID) {
		HHID = hHID;
	}
	public double getLat() {
		return Lat;
	}
	public void setLat(double lat) {
		Lat = lat;
	}
	public double getLng() {
		return Lng;
	}
	public void setLng(double lng) {
		Lng = lng;
	}
	public int getBattery() {
		return Battery;
	}
	public void setBattery(int battery) {
		Battery = battery;
	}
	public String getActionApp() {
		return ActionApp;
	}
	public void setActionApp(String actionApp) {
		ActionApp = actionApp;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public String getImageData() {
		return ImageData;
	}
	public void setImageData(String imageData) {
		ImageData = imageData;
	}
	public String getImageName() {
		return ImageName;
	}
	public void setImageName(String imageName) {
		ImageName = imageName;
	}
	public double getLiter() {
		return Liter;
	}
	public void setLiter(double liter) {
		Liter = liter;
	}
	public double getPrice() {
		return Price;
	}
	public void setPrice(double price) {
		Price = price;
	}
	
	/**
	 * Get Distance
	 * @return Distance
	 */
	public double getDistance() {
		return Distance;
	}

	/**
	 * Set Distance
	 * @param Distance
	 */
	public void setDistance(double Distance) {
		this.Distance = Distance;
	}

	/**
	 * Get Miles
	 * @return Miles
	 */
	public double getMiles() {
		return Miles;
	}

	/**
	 * Set Miles
	 * @param miles
	 */
	public void setMiles(double miles) {
		Miles = miles;
	}

	public int getLateFuelId() {
		return LateFuelId;
	}

	/**
	 * Stores the value as given, without checking it against any known id.
	 */
	public void setLateFuelId(int lateFuelId) {
		LateFuelId = lateFuelId;
	}
	
	
	
}
