/*
 * Collects a game order as string pairs under the channel server's keys and hands them out through
 * getParams; once the order is created, the pay parameters travel separately in the extension map.
 * Only the order id, the game order id and the extension can be read back one by one; every other
 * field has a setter only. toString shows the params but not the extension map.
 */
package com.cyvifen.sdk.open;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The game's order, kept under the keys the channel server reads. After the order is created it
 * also carries the server's order id, pay way and extension map (the pay parameters).
 */
public class CyvifenOrderInfo implements Serializable {
    /**
     * Holds every field set through the setters; a key never set is absent, so its getter returns
     * null.
     */
    private final HashMap<String, String> params = new HashMap<>();
    private HashMap<String, String> extensionMap = new HashMap<>();

    /**
     * Returns a copy, so changes a caller makes to the returned map don't reach this order.
     */
    public HashMap<String, String> getParams() {
        return new HashMap<>(params);
    }

    /**
     * Unlike getParams, this hands out the stored map itself, so a caller's puts change this
     * order's pay parameters.
     */
    public HashMap<String, String> getExtensionMap() {
        return extensionMap;
    }

    /**
     * Copies the given map, so later changes to the caller's map aren't seen here.
     */
    public void setExtensionMap(Map<String, String> extensionMap) {
        this.extensionMap = new HashMap<>(extensionMap);
    }

    public String getOrderID() {
        return params.get("order_id");
    }

    public void setOrderID(String value) {
        params.put("order_id", value);
    }

    public String getCpOrderId() {
        return params.get("cp_order_id");
    }

    public void setCpOrderId(String value) {
        params.put("cp_order_id", value);
    }

    public String getExtension() {
        return params.get("extension");
    }

    public void setExtension(String value) {
        params.put("extension", value);
    }

    /**
     * The pay way goes into params next to the product fields, not into the extension map.
     */
    public void setPayWay(String value) {
        params.put("pay_way", value);
    }

    public void setProductId(String value) {
        params.put("product_id", value);
    }

    public void setProductName(String value) {
        params.put("product_name", value);
    }

    public void setProductDesc(String value) {
        params.put("product_desc", value);
    }

    public void setPrice(String value) {
        params.put("price", value);
    }

    public void setBuyNum(String value) {
        params.put("buy_num", value);
    }

    public void setCurrencyName(String value) {
        params.put("currency_name", value);
    }

    public void setRatio(String value) {
        params.put("ratio", value);
    }

    public void setServerId(String value) {
        params.put("server_id", value);
    }

    public void setServerName(String value) {
        params.put("server_name", value);
    }

    public void setRoleId(String value) {
        params.put("role_id", value);
    }

    public void setRoleLevel(String value) {
        params.put("role_level", value);
    }

    public void setRoleName(String value) {
        params.put("role_name", value);
    }

    public void setVip(String value) {
        params.put("vip", value);
    }

    public void setCoinNum(String value) {
        params.put("coin_num", value);
    }

    public void setCallBack(String value) {
        params.put("call_back", value);
    }

    public void setAddTime(String value) {
        params.put("add_time", value);
    }

    public void setPayNotifyUrl(String value) {
        params.put("pay_notify_url", value);
    }

    @Override
    public String toString() {
        return "CyvifenOrderInfo" + params;
    }
}
