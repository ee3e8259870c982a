package com.cyvifen;

import java.util.HashMap;
import java.util.Map;

/**
 * Common request parameters and request signs, as GlobalParams builds them.
 */
public class ParamsUtil {
    public static HashMap<String, String> getCommonParams() {
        return GlobalParams.buildHttpParams();
    }

    public static String getSign(Map<String, String> dataParams) {
        return GlobalParams.buildSignedParams(dataParams);
    }
}
