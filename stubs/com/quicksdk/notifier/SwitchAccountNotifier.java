// Stand-in for the QuickSDK host: the game's account-switch callback; Connect.login reports to it
// as it does to the login callback.
package com.quicksdk.notifier;

public interface SwitchAccountNotifier extends LoginNotifier {
}
