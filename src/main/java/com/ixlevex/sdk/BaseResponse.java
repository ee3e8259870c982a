package com.ixlevex.sdk;

/**
 * The server's common answer: code 1 is success, msg the server's message.
 */
public class BaseResponse {
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
