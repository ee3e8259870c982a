package com.ixlevex.sdk;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Gson type of a JSON object of strings.
 */
public class MapTypeToken extends TypeToken<Map<String, String>> {
}
