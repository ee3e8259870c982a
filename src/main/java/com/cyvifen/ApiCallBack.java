package com.cyvifen;

/**
 * Callback of ApiClient: the data of a successful reply, or the failure message.
 */
public interface ApiCallBack extends StringCallback {
}
