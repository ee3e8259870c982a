/*
 * Gives a target type, its parameter filters and a parent provider, so providers form a chain.
 */
package com.ixlevex.sdk;

public interface ParamsProvider {
    Class<?> getTargetType();

    ParamsFilter[] getFilters();

    ParamsProvider getParent();
}
