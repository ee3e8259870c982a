/*
 * Mutable bean of seven string fields for one purchase, with one getter and setter per field and a
 * toString that lists them all. The game sets the five product and currency fields, while pay_mode
 * and server_order_id stay null until something sets them. Every value, price and count included,
 * is text, so nothing here parses or validates a number.
 */
package com.ixlevex.sdk.open;

/**
 * The game's order; the pay page receives it as JSON (publicString viewInfo). pay_mode and
 * server_order_id are filled in by the page.
 */
public class OrderInfo {
    public String product_id;
    public String product_name;
    /**
     * Price kept as text, e.g. "6" in GameActivity's sample order; its format is up to the caller.
     */
    public String product_price;
    public String product_count;
    public String currency_name;
    /**
     * Null until filled; GameActivity's sample order never sets it.
     */
    public String pay_mode;
    public String server_order_id;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public String getProduct_count() {
        return product_count;
    }

    public void setProduct_count(String product_count) {
        this.product_count = product_count;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }

    public String getPay_mode() {
        return pay_mode;
    }

    public void setPay_mode(String pay_mode) {
        this.pay_mode = pay_mode;
    }

    public String getServer_order_id() {
        return server_order_id;
    }

    public void setServer_order_id(String server_order_id) {
        this.server_order_id = server_order_id;
    }

    @Override
    public String toString() {
        // Lists all seven fields in declaration order, so null ones show as 'null'.
        return "OrderInfo{product_id='" + product_id + "', product_name='" + product_name + "', product_price='"
                + product_price + "', product_count='" + product_count + "', currency_name='" + currency_name
                + "', pay_mode='" + pay_mode + "', server_order_id='" + server_order_id + "'}";
    }
}
