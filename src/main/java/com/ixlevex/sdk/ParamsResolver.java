/*
 * Maps an element type to the ParamsProvider for its parameters.
 */
package com.ixlevex.sdk;

public interface ParamsResolver {
    ParamsProvider resolve(Class<?> elementType);
}
