/*
 * Holds a single token string behind a getter and setter.
 */
package com.calnetia.model.token;

public class Token {

    private String Token;

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }
}
