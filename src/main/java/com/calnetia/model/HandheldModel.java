/*
 * Holds a username and password as plain strings, set and read through accessors with no checks or
 * transformation.
 */
package com.calnetia.model;

public class HandheldModel {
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
