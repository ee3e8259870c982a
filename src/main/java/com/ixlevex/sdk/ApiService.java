/*
 * Adds nothing to Result; the logout listeners accept one but ignore it.
 */
package com.ixlevex.sdk;

public class ApiService extends Result {
}
