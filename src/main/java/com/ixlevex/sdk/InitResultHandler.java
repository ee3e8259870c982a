/*
 * Reacts to the result of SDK initialization. On success it marks the controller initialized,
 * reports code 1 to the app callback, and then, possibly after a runtime phone-state permission
 * request, sets the config ready flag and registers and initializes a reporting platform for each
 * ID present in the meta info. On failure it shows an error dialog over the controller's activity
 * and reports code 0 with the message.
 */
package com.ixlevex.sdk;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.ixlevex.sdk.utils.permission.PermissionFragment;

public class InitResultHandler implements InitListener {
    public final SdkController initializer;

    public InitResultHandler(SdkController initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onSuccess() {
        SdkController controller = this.initializer;
        SdkController.setInitialized(controller, true);
        controller.callback.onInitFinish(1, "SDK初始化成功");
        ConfigLoader configLoader = ConfigLoader.Instance.INSTANCE;
        Activity activity = this.initializer.activity;
        PermissionFinishListener afterPermission = new PermissionFinishListener() {
            @Override
            public void onFinish() {
                SdkConfig.initReady = true;
                Activity currentActivity = InitResultHandler.this.initializer.activity;
                OrderChecker orderChecker = OrderChecker.Holder.INSTANCE;
                if (!TextUtils.isEmpty(SdkConfig.metaInfo.appLogId)) {
                    orderChecker.listeners.add(new AppLogReporter());
                }
                if (!TextUtils.isEmpty(SdkConfig.metaInfo.turboId)) {
                    orderChecker.listeners.add(new TurboReporter());
                }
                if (!TextUtils.isEmpty(SdkConfig.metaInfo.gdtId)) {
                    orderChecker.listeners.add(new GdtReporter());
                }
                // Each platform's onInit runs in its own try, so one throwing platform does not
                // stop the rest; the list belongs to the shared OrderChecker singleton.
                for (ReportPlatform platform : orderChecker.listeners) {
                    try {
                        platform.onInit(currentActivity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        Logger.log("初始化权限");
        // Runtime phone-state permission is only requested on API 23 to 29
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            afterPermission.onFinish();
            return;
        }
        // The request is skipped, and setup continues at once, when the session flag is not "Y" or
        // when a denied-permissions record is already stored.
        if (!SdkConfig.userSession.getIsPermissAuth().equals("Y")) {
            afterPermission.onFinish();
            return;
        }
        String deniedPermission = PrefsHelper.getInstance().prefs.getString("denied_permissions", "");
        if (!TextUtils.isEmpty(deniedPermission)) {
            afterPermission.onFinish();
            return;
        }
        String[] permissions = {"android.permission.READ_PHONE_STATE"};
        PermissionResultHandler resultHandler = new PermissionResultHandler(configLoader, afterPermission);
        // The fragment is created once and reused; its request and callback are replaced on every
        // call before it is added to the activity's fragment manager, and the permission result
        // goes to PermissionResultHandler, which holds afterPermission.
        if (SdkUtil.permissionFragment == null) {
            SdkUtil.permissionFragment = new PermissionFragment();
        }
        SdkUtil.permissionFragment.request = new StringArrayHolder(permissions);
        SdkUtil.permissionFragment.callback = resultHandler;
        activity.getFragmentManager().beginTransaction().add(SdkUtil.permissionFragment, "permissionFragment@777").commitAllowingStateLoss();
    }

    @Override
    public void onFailure(String message) {
        SdkController controller = this.initializer;
        new ErrorDialog(controller.activity, message).show();
        controller.callback.onInitFinish(0, "SDK初始化失败：" + message);
    }
}
