/*
 * Gson model of a user account in which every field is bound by SerializedName to the JSON key of
 * the same name, with getters, setters and a toString. Amounts such as balance, cash and
 * red_packet_balance are kept as strings exactly as received, so any arithmetic on them needs
 * parsing first.
 */
package com.ixlevex.sdk;

import com.google.gson.annotations.SerializedName;

public class User {

    /**
     * String fields stay null when the JSON lacks the key; a number sent for one of them is read
     * as its text by Gson.
     */
    @SerializedName("uid")public String uid;
    @SerializedName("username")public String username;
    @SerializedName("token")public String token;
    @SerializedName("avatar")public String avatar;
    @SerializedName("balance")public String balance;
    @SerializedName("cash")public String cash;
    @SerializedName("phone")public String phone;
    @SerializedName("realname")public String realname;
    @SerializedName("idcard")public String idcard;
    /**
     * These two are ints, so Gson leaves them at 0 when the key is absent, which cannot be told
     * apart from an explicit 0.
     */
    @SerializedName("idcard_style")public int idcard_style;
    @SerializedName("proving_state")public int proving_state;
    @SerializedName("nick")public String nick;
    @SerializedName("password")public String password;
    @SerializedName("red_packet_balance")public String red_packet_balance;
    @SerializedName("logout")public String logout;

    /**
     * originalJson is also bound to a JSON key, so it is filled only when the payload carries that
     * key or a caller sets it.
     */
    @SerializedName("originalJson")
    public String originalJson;


    /**
     * The getters and setters only read and write the fields, with no checks or conversion.
     */
    public String getAvatar() {
        return avatar;
    }

    public String getBalance() {
        return balance;
    }

    public String getCash() {
        return cash;
    }

    public String getIdcard() {
        return idcard;
    }

    public int getIdcard_style() {
        return idcard_style;
    }

    public String getLogout() {
        return logout;
    }

    public String getNick() {
        return nick;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public int getProving_state() {
        return proving_state;
    }

    public String getRealname() {
        return realname;
    }

    public String getRed_packet_balance() {
        return red_packet_balance;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setIdcard_style(int idcard_style) {
        this.idcard_style = idcard_style;
    }

    public void setLogout(String logout) {
        this.logout = logout;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProving_state(int proving_state) {
        this.proving_state = proving_state;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setRed_packet_balance(String red_packet_balance) {
        this.red_packet_balance = red_packet_balance;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Lists all sixteen fields in declaration order, string values in single quotes and the
        // two int fields unquoted, so a null string prints as 'null'.
        return "User{uid=\'" + this.uid + '\'' + ", username=\'" + this.username + '\'' + ", token=\'" + this.token + '\'' + ", avatar=\'" + this.avatar + '\'' + ", balance=\'" + this.balance + '\'' + ", cash=\'" + this.cash + '\'' + ", phone=\'" + this.phone + '\'' + ", realname=\'" + this.realname + '\'' + ", idcard=\'" + this.idcard + '\'' + ", idcard_style=" + this.idcard_style + ", proving_state=" + this.proving_state + ", nick=\'" + this.nick + '\'' + ", password=\'" + this.password + '\'' + ", red_packet_balance=\'" + this.red_packet_balance + '\'' + ", logout=\'" + this.logout + '\'' + ", originalJson=\'" + this.originalJson + '\'' + '}';
    }
}
