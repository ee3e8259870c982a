package com.ixlevex.sdk;

/**
 * The page's request for the full-screen keyboard: the input type ("number", "password" or text)
 * and the name of the JS function that receives the text.
 */
public class InputBean {
    private String type;
    private String callback;

    public String getType() {
        return type;
    }

    public String getCallback() {
        return callback;
    }
}
