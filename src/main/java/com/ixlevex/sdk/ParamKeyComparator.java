package com.ixlevex.sdk;

import java.util.Comparator;

/**
 * Orders parameter names alphabetically for the request sign.
 */
public class ParamKeyComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        return a.compareTo(b);
    }
}
