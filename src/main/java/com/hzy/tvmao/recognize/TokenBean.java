/*
 * Holds one token string behind a getter and setter.
 */
package com.hzy.tvmao.recognize;

public class TokenBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
