/*
 * Holds three GPS readings, Gststus, speed and direction, as unparsed strings with plain
 * accessors, and each reads null until it is set.
 */
package com.calnetia.model;

public class GPSModel {
	
	private String Gststus;
	
	private String Speed;
	
	private String Direction;
	

	public String getGststus() {
		return Gststus;
	}

	public void setGststus(String gststus) {
		Gststus = gststus;
	}

	public String getSpeed() {
		return Speed;
	}

	public void setSpeed(String speed) {
		Speed = speed;
	}

	public String getDirection() {
		return Direction;
	}

	public void setDirection(String direction) {
		Direction = direction;
	}
	
	

}
