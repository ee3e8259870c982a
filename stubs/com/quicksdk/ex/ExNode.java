// Stand-in for the QuickSDK host: the step at which an adapter error happened.
package com.quicksdk.ex;

public enum ExNode {
    INIT, LOGIN, LOGOUT, PAY, EXIT
}
