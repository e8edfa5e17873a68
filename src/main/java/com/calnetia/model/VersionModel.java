/*
 * Holds a version name and an application name, written through setters and read back through
 * getters. Both stay null until set.
 */
package com.calnetia.model;

public class VersionModel {

	private String VersionName;
	private String ApplicationName;
	
	public void setVersionName(String versionname){
		this.VersionName = versionname;
	}
	
	public void setApplicationName(String applicationname){
		this.ApplicationName = applicationname;
	}
	
	public String getVersionName(){
		return this.VersionName;
	}
	
	public String getApplicationName(){
		return this.ApplicationName;
	}
}
