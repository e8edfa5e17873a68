/*
 * Holds a username and password as a plain bean with getters and setters. Both fields stay null
 * until set.
 */
package com.calnetia.model;

public class VerifyUser {
	
	private String Username;
	private String Password;

	public String getUsername() {
		return Username;
	}
	public void setUsername(String username) {
		Username = username;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
	
	
}
