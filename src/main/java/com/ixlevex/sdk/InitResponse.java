package com.ixlevex.sdk;

import java.util.List;

/**
 * api/AppInit's answer: the feature switches, the session config and the server messages that
 * mean the login is no longer valid.
 */
public class InitResponse extends BaseResponse {
    public InitData data;

    public static class InitData {
        public SwitchConfig switchConfig;
        public UserSession userSession;
        public List<String> loginErrorMessages;
    }

    /** "Y" or "N" for login and pay, with the toast shown when switched off. */
    public static class SwitchConfig {
        public String isLogin = "";
        public String noLoginMsg = "";
        public String isPay = "";
        public String noPayMsg = "";

        public String getIsLogin() {
            return isLogin;
        }

        public String getNoLoginMsg() {
            return noLoginMsg;
        }

        public String getIsPay() {
            return isPay;
        }

        public String getNoPayMsg() {
            return noPayMsg;
        }
    }

    /** isPermissAuth "Y" asks for READ_PHONE_STATE; isManKf "Y" polls the service messages. */
    public static class UserSession {
        public String isPermissAuth = "";
        public String isManKf = "";

        public String getIsPermissAuth() {
            return isPermissAuth;
        }

        public String getIsManKf() {
            return isManKf;
        }
    }
}
