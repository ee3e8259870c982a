/*
 * Exposes the game-facing calls through a single holder-created instance. init must come first: it
 * stores the activity and callback on SdkController and AccountManager, installs CrashHandler as
 * the default uncaught-exception handler, and uploads any crash.log left from an earlier run. It
 * then checks appId/appKey and the network before posting InitTask. login and pay check the switch
 * config and then initialization or login state, and they hand the work to LoginRunnable or
 * PayRunnable on the main Looper. submitRoleInfo posts role data and may report role events, while
 * onPause and onResume forward to the OrderChecker listeners, with onResume also triggering an
 * order check.
 */
package com.ixlevex.sdk.open;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Request;
import com.bytedance.applog.game.GameReportHelper;
import com.ixlevex.sdk.AccountManager;
import com.ixlevex.sdk.ApiManager;
import com.ixlevex.sdk.BaseResponse;
import com.ixlevex.sdk.CrashHandler;
import com.ixlevex.sdk.CrashLogErrorListener;
import com.ixlevex.sdk.CrashLogSuccessListener;
import com.ixlevex.sdk.ExitDialog;
import com.ixlevex.sdk.EmptyPlatformImpl;
import com.ixlevex.sdk.GameSdkApi;
import com.ixlevex.sdk.HttpRequest;
import com.ixlevex.sdk.InitTask;
import com.ixlevex.sdk.Logger;
import com.ixlevex.sdk.ApiService;
import com.ixlevex.sdk.LoginRunnable;
import com.ixlevex.sdk.MetaInfo;
import com.ixlevex.sdk.PayRunnable;
import com.ixlevex.sdk.OrderChecker;
import com.ixlevex.sdk.ReportPlatform;
import com.ixlevex.sdk.RoleErrorCallback;
import com.ixlevex.sdk.RoleSubmitSuccessCallback;
import com.ixlevex.sdk.SdkConfig;
import com.ixlevex.sdk.SdkController;
import com.ixlevex.sdk.SdkUtil;
import com.ixlevex.sdk.UrlConfig;

import java.io.FileInputStream;
import java.util.HashMap;

/**
 * Entry point for the game; each call delegates to the shared SdkController, AccountManager and
 * OrderChecker singletons.
 */
public class GameSDK {

    public final GameSdkApi mGameSDK = new EmptyPlatformImpl();

    /**
     * Private, so the only instance is the one created in InstanceHolder.
     */
    private GameSDK() {
    }

    public static GameSDK getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 初始化
     * @param activity 调用接口的 Context
     * @param callback 回调
     */
    public void init(Activity activity, ISDKCallBack callback) {
        Logger.log("init");
        // Both arguments are required, and null for either throws before any singleton is touched.
        if (activity == null || callback == null) {
            throw new NullPointerException("Activity\u548cISDKCallBack\u4e0d\u80fd\u4e3a\u7a7a");
        }
        SdkController controller = SdkController.SingletonHolder.instance;
        // While controller.initialized is true, a repeated init only shows a toast and leaves the
        // stored activity, callback and crash handler unchanged.
        if (controller.initialized) {
            SdkUtil.showToast("\u8bf7\u52ff\u91cd\u590d\u521d\u59cb\u5316");
        } else {
            controller.activity = activity;
            controller.callback = callback;
            AccountManager accountManager = AccountManager.InstanceHolder.INSTANCE;
            accountManager.callBack = callback;
            accountManager.activity = SdkController.SingletonHolder.instance.activity;
            Logger.log("initLocalConfig");
            Logger.log("initCrash");
            CrashHandler crashHandler = CrashHandler.INSTANCE;
            crashHandler.context = activity;
            // The previous default handler is saved on CrashHandler before it replaces that
            // handler.
            crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
            // 上传上次运行留下的崩溃日志
            if (!SdkConfig.metaInfo.appId.equals("1")) {
                // Upload is skipped when appId is "1". Any read error, including a missing
                // crash.log, leaves crashLog empty, so nothing is sent.
                String crashLog = "";
                try {
                    FileInputStream stream = crashHandler.context.openFileInput("crash.log");
                    // The buffer is sized from available(), and the String is built only from the
                    // count actually read.
                    byte[] buffer = new byte[stream.available()];
                    int read = stream.read(buffer);
                    crashLog = new String(buffer, 0, read);
                    stream.close();
                } catch (Exception e) {
                    // 没有崩溃日志
                }
                if (!TextUtils.isEmpty(crashLog)) {
                    ApiService apiService = ApiManager.getInstance().apiService;
                    HashMap map = new HashMap<>();
                    map.put("msg", crashLog);
                    // The log is sent under the msg key in a POST to api/BugLy on
                    // UrlConfig.apiHost, with the CrashLog listeners handling success and error.
                    apiService.request = new HttpRequest<>(Request.Method.POST, UrlConfig.apiHost + "api/BugLy", map, BaseResponse.class,
                            new CrashLogSuccessListener(apiService), new CrashLogErrorListener(apiService));
                    apiService.execute();
                    // The log is deleted right after execute() hands the request to the queue, without waiting for
                    // CrashLogSuccessListener.
                    crashHandler.context.deleteFile("crash.log");
                }
            }
            MetaInfo metaInfo = SdkConfig.metaInfo;
            // appKey and appId must both be non-empty. For example, an empty appKey reports code 0
            // through onInitFinish without checking the network.
            if (!TextUtils.isEmpty(metaInfo.appKey) && !TextUtils.isEmpty(metaInfo.appId)) {
                if (!SdkUtil.isNetworkAvailable(activity)) {
                    // Both failure branches report code 0 synchronously through onInitFinish, and
                    // InitTask is never posted.
                    callback.onInitFinish(0, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
                } else {
                    // new Handler() binds to the calling thread's Looper and throws if that thread
                    // has none. InitTask runs 500 ms later with the controller.
                    new Handler().postDelayed(new InitTask(controller), 500L);
                }
            } else {
                callback.onInitFinish(0, "appId\u6216appKey\u4e0d\u80fd\u4e3a\u7a7a");
            }
        }
    }

    /**
     * 登录(拉起登录窗口)
     */
    public void login() {
        Logger.log("login");
        // An isLogin of "N" returns early, before even the logout below.
        if (SdkConfig.switchConfig.getIsLogin().equals("N")) {
            SdkUtil.showToast(SdkConfig.switchConfig.getNoLoginMsg());
        } else {
            SdkController controller = SdkController.SingletonHolder.instance;
            // 已登录时先登出
            if (AccountManager.InstanceHolder.INSTANCE.isLoggedIn()) {
                // The existing session is ended before the rapid-click and init checks, so a call
                // rejected by those checks has still logged the user out.
                AccountManager.InstanceHolder.INSTANCE.logout();
            }
            if (SdkUtil.isRapidClick()) {
                SdkUtil.showToast("\u8bf7\u52ff\u9891\u7e41\u8c03\u7528");
            } else if (!controller.initialized) {
                SdkUtil.showToast(SdkUtil.getStringResource(SDKApp.getContext(), "string", "ixlevex_not_init"));
            } else if (!SdkConfig.switchConfig.getIsLogin().equals("Y")) {
                // Any isLogin other than "Y", such as an empty string, is rejected here with the
                // same message as "N".
                SdkUtil.showToast(SdkConfig.switchConfig.getNoLoginMsg());
            } else {
                Logger.log("start login");
                // LoginRunnable runs on the main thread's Looper, regardless of which thread
                // called login.
                new Handler(Looper.getMainLooper()).post(new LoginRunnable(controller));
            }
        }
    }

    /**
     * 支付(拉起支付窗口)
     * @param orderInfo 订单信息
     */
    public void pay(OrderInfo orderInfo) {
        // A null order throws before the pay switch is checked.
        if (orderInfo == null) {
            throw new NullPointerException("OrderInfo\u4e0d\u80fd\u4e3a\u7a7a");
        }
        if (SdkConfig.switchConfig.getIsPay().equals("N")) {
            SdkUtil.showToast(SdkConfig.switchConfig.getNoPayMsg());
        } else {
            Logger.log("pay");
            SdkController controller = SdkController.SingletonHolder.instance;
            Logger.log("pay:" + orderInfo.toString());
            // pay does not check controller.initialized and only requires a logged-in
            // AccountManager.
            if (!AccountManager.InstanceHolder.INSTANCE.isLoggedIn()) {
                SdkUtil.showToast(SdkUtil.getStringResource(SDKApp.getContext(), "string", "ixlevex_not_login"));
            } else {
                // PayRunnable receives both the controller and the order and runs on the main
                // Looper.
                new Handler(Looper.getMainLooper()).post(new PayRunnable(controller, orderInfo));
            }
        }
    }

    /**
     * 登出
     */
    public void logout() {
        Logger.log("logout");
        // This goes through SdkController's logout, not the AccountManager logout that login
        // calls.
        SdkController.SingletonHolder.instance.logout();
    }

    /**
     * 退出(拉起退出窗口)
     */
    public void exit() {
        Logger.log("exit");
        SdkController controller = SdkController.SingletonHolder.instance;
        Logger.log("exit");
        // The dialog uses the activity and callback that init stored on the controller, so exit
        // depends on init having run.
        new ExitDialog(controller.activity, controller.callback).show();
    }

    /**
     * @param roleInfo 角色信息
     */
    public void submitRoleInfo(RoleInfo roleInfo) {
        if (roleInfo == null) {
            throw new NullPointerException("RoleInfo\u4e0d\u80fd\u4e3a\u7a7a");
        }
        Logger.log("submitRoleInfo");
        SdkController controller = SdkController.SingletonHolder.instance;
        Logger.log("submitRoleInfo:" + roleInfo.toString());
        // When logged out, the call only shows a toast, and neither a request nor a report is
        // sent.
        if (!AccountManager.InstanceHolder.INSTANCE.isLoggedIn()) {
            SdkUtil.showToast(SdkUtil.getStringResource(SDKApp.getContext(), "string", "ixlevex_not_login"));
        } else {
            ISDKCallBack callback = controller.callback;
            ApiService apiService = ApiManager.getInstance().apiService;
            HashMap map = new HashMap<>();
            // Fields are copied from RoleInfo under the server's key names, and both
            // rolelevel_mtime and update_time take getUpdate_time().
            map.put("data_type", roleInfo.getData_type());
            map.put("server_id", roleInfo.getServer_id());
            map.put("server_name", roleInfo.getServer_name());
            map.put("role_id", roleInfo.getRole_id());
            map.put("role_name", roleInfo.getRole_name());
            map.put("party_name", roleInfo.getParty_name());
            map.put("role_level", roleInfo.getRole_level());
            map.put("role_vip", roleInfo.getRole_vip());
            map.put("role_balance", roleInfo.getRole_balance());
            map.put("rolelevel_mtime", roleInfo.getUpdate_time());
            // Occupation, party_id and party-master fields are always sent as the fixed string
            // "0".
            map.put("role_occupation_id", "0");
            map.put("role_occupation_name", "0");
            map.put("party_id", "0");
            // HashMap.putIfAbsent also replaces a key mapped to null, so a null getParty_name() is
            // sent as "0" while a non-null name is kept.
            map.putIfAbsent("party_name", "0");
            map.put("party_master_id", "0");
            map.put("party_master_name", "0");
            map.put("create_time", roleInfo.getCreate_time());
            map.put("update_time", roleInfo.getUpdate_time());
            map.put("role_power", roleInfo.getRole_power());
            // extension is always an empty JSON object string.
            map.put("extension", "{}");
            // The POST to api/RoleLogUp reports back to the game callback through
            // RoleSubmitSuccessCallback or RoleErrorCallback.
            apiService.request = new HttpRequest<>(Request.Method.POST, UrlConfig.apiHost + "api/RoleLogUp", map, BaseResponse.class,
                    new RoleSubmitSuccessCallback(apiService, callback), new RoleErrorCallback(apiService, callback));
            apiService.execute();
            // 上报创建角色和升级事件
            if (!TextUtils.isEmpty(SdkConfig.metaInfo.reportAppId)) {
                // Events are sent only when reportAppId is set, and only data types "2" and "3"
                // produce one. For example, type "3" with role_level "12" reports level 12 through
                // onEventUpdateLevel. A null data type throws in this String switch.
                switch (roleInfo.getData_type()) {
                    case "2":
                        GameReportHelper.onEventCreateGameRole(roleInfo.getRole_id());
                        break;
                    case "3":
                        // A non-numeric role_level makes parseInt throw NumberFormatException,
                        // after the RoleLogUp request has already been executed.
                        GameReportHelper.onEventUpdateLevel(Integer.parseInt(roleInfo.getRole_level()));
                        break;
                }
            }
        }
    }

    public void onPause(Activity activity){
        // Each listener gets its own try, so one failing platform does not stop the rest.
        for (ReportPlatform platform : OrderChecker.Holder.INSTANCE.listeners) {
            try {
                platform.onPause(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onResume(final Activity activity){
        OrderChecker orderChecker = OrderChecker.Holder.INSTANCE;
        for (ReportPlatform platform : orderChecker.listeners) {
            try {
                platform.onResume(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The order check runs after every listener's onResume, even if some of them threw.
        orderChecker.checkOrder();
    }

    /**
     * INSTANCE is created when InstanceHolder is first initialized, which normally happens on the
     * first getInstance call.
     */
    public static final class InstanceHolder {
        public static final GameSDK INSTANCE = new GameSDK();
    }
}
