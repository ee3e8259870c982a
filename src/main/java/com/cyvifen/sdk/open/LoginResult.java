/*
 * Mutable holder for one login's outcome, filled through setters; until they are called, suc is
 * false and the strings are null. CyvifenSDK keeps it as the session only when isSuc is true, and
 * isLogin reads that same flag.
 */
package com.cyvifen.sdk.open;

/**
 * The verified login: the game and channel user ids, the session token and the server's extension.
 */
public class LoginResult {
    /**
     * Decides whether CyvifenSDK.onAuthResult stores this result as the session.
     */
    private boolean suc;
    private String game_uid;
    private String client_uid;
    private String token;
    private String extension;

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public String getGame_uid() {
        return game_uid;
    }

    public void setGame_uid(String game_uid) {
        this.game_uid = game_uid;
    }

    public String getClient_uid() {
        return client_uid;
    }

    public void setClient_uid(String client_uid) {
        this.client_uid = client_uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
