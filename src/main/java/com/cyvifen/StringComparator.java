/*
 * Orders strings by their natural lexicographic order; a null argument throws.
 */
package com.cyvifen;

import java.util.Comparator;

public final class StringComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        return a.compareTo(b);
    }
}
