/*
 * Gathers a game role report as string pairs under the channel server's keys; the game calls the
 * setters it has values for, and the SDK reads them back as one map through getParams. Nothing is
 * checked or converted: each value is stored as given, null included.
 */
package com.cyvifen.sdk.open;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The role the game reports; each value is kept under the key the channel server reads.
 */
public class CyvifenRoleInfo {
    /**
     * A LinkedHashMap keeps the keys in the order they were first set, which toString shows;
     * setting a key again replaces its value without moving it.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    /**
     * Copies into a plain HashMap, so the caller gets its own map, but without the insertion
     * order.
     */
    public HashMap<String, String> getParams() {
        return new HashMap<>(params);
    }

    public void setDataType(String value) {
        params.put("data_type", value);
    }

    public void setServerID(String value) {
        params.put("server_id", value);
    }

    public void setServerName(String value) {
        params.put("server_name", value);
    }

    public void setRoleID(String value) {
        params.put("role_id", value);
    }

    public void setRoleName(String value) {
        params.put("role_name", value);
    }

    public void setBalance(String value) {
        params.put("balance", value);
    }

    public void setRoleLevel(String value) {
        params.put("role_level", value);
    }

    public void setVipLv(String value) {
        // Stored under "vip_level", not under the setter's own name.
        params.put("vip_level", value);
    }

    public void setCreateTime(String value) {
        params.put("create_time", value);
    }

    public void setUpdateTime(String value) {
        params.put("update_time", value);
    }

    public void setGender(String value) {
        params.put("gender", value);
    }

    public void setOccupationId(String value) {
        params.put("occupation_id", value);
    }

    public void setOccupationName(String value) {
        params.put("occupation_name", value);
    }

    public void setPower(String value) {
        params.put("power", value);
    }

    public void setPartyId(String value) {
        params.put("party_id", value);
    }

    public void setPartyName(String value) {
        params.put("party_name", value);
    }

    public void setPartyMasterId(String value) {
        params.put("party_master_id", value);
    }

    public void setPartyMasterName(String value) {
        params.put("party_master_name", value);
    }

    public void setExtension(String value) {
        params.put("extension", value);
    }

    @Override
    public String toString() {
        return "CyvifenRoleInfo" + params;
    }
}
