package com.ixlevex.sdk;

import java.util.Comparator;

/**
 * Orders parameter names alphabetically for the request sign.
 */
public class ParamKeyComparator implements Comparator<String> {
    @Override
    public int compare(String key1, String key2) {
        return key1.compareTo(key2);
    }
}
