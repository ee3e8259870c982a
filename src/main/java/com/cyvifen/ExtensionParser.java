package com.cyvifen;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Turns an order's JSON extension into a key/value map; text that is not a JSON object gives an
 * empty map.
 */
public class ExtensionParser {
    public static HashMap<String, String> parse(String extension) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(extension);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            ErrorLogger.log("extension->" + e.getMessage());
        }
        return map;
    }
}
