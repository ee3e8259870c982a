/*
 * Runs the first screen. initViews fades the splash image out, and when the fade ends,
 * checkPermissionAndProceed either opens PermissionStatementActivity for a result or goes straight
 * to the game. startGameActivity runs an activation check, reads the game activity's class name
 * from this activity's manifest meta-data, starts that class through reflection, and then finishes
 * the splash. A RESULT_OK for request 1001 leads into the same startGameActivity path.
 */
package com.ixlevex.sdk.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.ixlevex.sdk.PrefsHelper;
import com.ixlevex.sdk.SdkController;
import com.ixlevex.sdk.SdkUtil;
import com.ixlevex.sdk.base.BaseActivity;

public class SplashActivity extends BaseActivity {

    @Override
    public String getLayoutName() {
        return "ixlevex_activity_splash";
    }

    @Override
    public void initViews() {
        ImageView imageView = findViewById(SdkUtil.getResourceId(mContext,"id","iv_health_game"));
        //透明度渐变，动画时长3s
        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
        // setFillAfter keeps the image at alpha 0 once the 3000 ms fade ends, instead of letting
        // it snap back to visible.
        alphaAnimation.setDuration(3000);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The next screen appears only after the full fade has finished.
                checkPermissionAndProceed(SplashActivity.this);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView.startAnimation(alphaAnimation);
    }

    @Override
    public void loadData(){
    }

    public static void checkPermissionAndProceed(SplashActivity activity) {
        // This is the flag that the agree button in PermissionStatementActivity commits, and a
        // missing key counts as not agreed.
        boolean isAgree = PrefsHelper.getInstance().prefs.getBoolean("agree_permission", false);
        // Below API 23 the statement screen is skipped even without agreement. For example, SDK 22
        // with isAgree false goes directly to startGameActivity.
        if (!isAgree && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 用户未同意权限,启动同意权限Activity
            Intent intent = new Intent(activity.mContext, PermissionStatementActivity.class);
            // 1001 is the request code that onActivityResult matches.
            activity.startActivityForResult(intent, 1001);
        } else {
            // 用户已同意权限,启动主Activity
            activity.startGameActivity();
        }
    }


    public void startGameActivity(){
        // The activation check runs first, whether or not the game activity can be resolved
        // afterwards.
        SdkController.SingletonHolder.instance.checkActivation(this.mContext,false);
        Context context = this.mContext;
        // With no meta-data or no GAME_ACTIVITY entry the name stays "", and Class.forName("") throws
        // ClassNotFoundException, which is only logged.
        String gameActivityName = "";
        try {
            // The meta-data comes from SplashActivity's own manifest entry, so GAME_ACTIVITY must
            // be declared on that activity element.
            ActivityInfo activityInfo = context.getPackageManager()
                    .getActivityInfo(new ComponentName(context, SplashActivity.class), PackageManager.GET_META_DATA);
            Bundle bundle = activityInfo.metaData;
            if (bundle != null) {
                gameActivityName = bundle.getString("GAME_ACTIVITY", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            Class gameActivity = Class.forName(gameActivityName);
            Intent intent = new Intent(this.mContext, gameActivity);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // finish runs even when the game class is not found, so the splash closes either way.
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK continues. A cancelled result leaves the faded splash open, and the
        // refuse button ends the process before any result arrives.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            startGameActivity();
        }
    }
}
