/*
 * An empty class with no fields or methods of its own.
 */
package com.ixlevex.sdk;

public class EmptyHolder {
}
