/*
 * Plain holder for the order the server created, filled through setters and read when the order is
 * paid. It does no checking, so any field never set stays null, or 0 for payWay.
 */
package com.cyvifen;

/**
 * The order as the channel server created it.
 */
public class CreatedOrderInfo {
    private String orderId;
    private String callBack;
    private String extension;
    /**
     * payWay is the only numeric field; it reads 0 until setPayWay is called.
     */
    private int payWay;
    /**
     * price and buyNum are kept as text exactly as set; nothing here parses them, so a caller that
     * needs numbers must convert and handle bad text itself.
     */
    private String price;
    private String buyNum;
    private String payNotifyUrl;
    private String webUrl;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCallBack() {
        return callBack;
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
