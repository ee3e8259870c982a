// Stand-in for the QuickSDK host: the channel adapter that receives the game activity's lifecycle.
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface IActivityAdapter {

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
