/*
 * Plain holder for the uid, username and token of the logged-in account, with one getter and
 * setter per field.
 */
package com.ixlevex.sdk.open;

/**
 * The logged-in account handed to the game, parsed from the login page's loginSuccess JSON.
 */
public class LoginInfo {
    public String uid;
    public String username;
    public String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Prints all three fields, token included; unset fields print as 'null' inside the quotes.
        return "LoginInfo{uid='" + uid + "', username='" + username + "', token='" + token + "'}";
    }
}
