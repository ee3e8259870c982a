/*
 * Mutable bean of twelve string fields describing a game role, with one getter and setter per
 * field and a toString that lists them all. data_type selects which role event is reported. Every
 * value, including levels, balance, power and times, is held as text, so the caller does the
 * formatting, as GameActivity does for the create time in seconds.
 */
package com.ixlevex.sdk.open;

/**
 * The game's role, sent to api/RoleLogUp by submitRoleInfo. data_type: 1 enter game, 2 create role,
 * 3 level up.
 */
public class RoleInfo {
    /**
     * A text code such as "1", "2" or "3", not a number; nothing here rejects other values.
     */
    public String data_type;
    public String server_id;
    public String server_name;
    public String role_id;
    public String role_name;
    /**
     * GameActivity's sample role never sets it, so it stays null and toString shows 'null'.
     */
    public String party_name;
    public String role_level;
    public String role_vip;
    public String role_balance;
    public String role_power;
    /**
     * GameActivity fills this with System.currentTimeMillis() / 1000 as text, so it holds whole
     * seconds: 123456 ms gives "123".
     */
    public String create_time;
    /**
     * In the sample this is copied from create_time, so a newly created role carries equal times.
     */
    public String update_time;

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getParty_name() {
        return party_name;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public String getRole_level() {
        return role_level;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public String getRole_vip() {
        return role_vip;
    }

    public void setRole_vip(String role_vip) {
        this.role_vip = role_vip;
    }

    public String getRole_balance() {
        return role_balance;
    }

    public void setRole_balance(String role_balance) {
        this.role_balance = role_balance;
    }

    public String getRole_power() {
        return role_power;
    }

    public void setRole_power(String role_power) {
        this.role_power = role_power;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    @Override
    public String toString() {
        // Each field appears quoted, in declaration order, so an empty value shows as '' and an
        // unset one as 'null'.
        return "RoleInfo{data_type='" + data_type + "'"
                + ", server_id='" + server_id + "'"
                + ", server_name='" + server_name + "'"
                + ", role_id='" + role_id + "'"
                + ", role_name='" + role_name + "'"
                + ", party_name='" + party_name + "'"
                + ", role_level='" + role_level + "'"
                + ", role_vip='" + role_vip + "'"
                + ", role_balance='" + role_balance + "'"
                + ", role_power='" + role_power + "'"
                + ", create_time='" + create_time + "'"
                + ", update_time='" + update_time + "'" + "}";
    }
}
