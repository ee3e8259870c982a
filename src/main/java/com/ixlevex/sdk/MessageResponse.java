package com.ixlevex.sdk;

/**
 * api/kf/CheckReal's answer: the waiting service message, if any.
 */
public class MessageResponse extends BaseResponse {
    public MessageItem data;

    /** type 1 marks the float ball; type 2 opens url in a dialog of width x height (px or %). */
    public static class MessageItem {
        public String type;
        public String url;
        public String width;
        public String height;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }
    }
}
