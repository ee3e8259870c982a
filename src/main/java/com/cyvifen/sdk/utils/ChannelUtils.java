/*
 * Static helpers for channel integration that hold no state. Common request params and signatures
 * come straight from ParamsUtil, and getSubmitRoleSign fetches a signature asynchronously through
 * ApiClient. The rest read manifest meta-data at application or activity level, one field of a
 * JSON string, or resource ids by name in the app's own package.
 */
package com.cyvifen.sdk.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.cyvifen.ApiCallBack;
import com.cyvifen.ApiClient;
import com.cyvifen.ParamsUtil;
import com.cyvifen.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelUtils {

    public static HashMap<String, String> getCommonParams() {
        return ParamsUtil.getCommonParams();
    }

    public static String getRequestSign(Map<String, String> dataParams) {
        return ParamsUtil.getSign(dataParams);
    }

    /**
     * The result reaches callBack only on success. On failure the callback is never called and a
     * toast shows the failure message, so a caller waiting on callBack gets no signal.
     */
    public static void getSubmitRoleSign(Map<String, String> dataParams, String content, final SignCallBack callBack) {
        ApiClient.getInstance().request(dataParams, content, new ApiCallBack() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onFailed(String msg) {
                ToastUtil.show("\u83b7\u53d6\u7b7e\u540d\u5931\u8d25->" + msg);
            }
        });
    }

    /**
     * Has only a success method, because getSubmitRoleSign reports failures as a toast instead of
     * through this interface.
     */
    public interface SignCallBack {
        void onSuccess(String result);
    }

    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData != null && appInfo.metaData.containsKey(name)) {
                // Concatenating with "" turns any meta-data type into a string, e.g. an integer
                // value 100 gives "100". A missing bundle, a missing key or any exception gives
                // "".
                return appInfo.metaData.get(name) + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }


    public static String getActivityMetaData(Context context, Class<?> activityClass, String name) {
        try {
            ComponentName componentName = new ComponentName(context, activityClass);
            ActivityInfo info = context.getPackageManager().getActivityInfo(componentName, PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // Bundle.getString gives null, not "", when the key is missing or holds a
                // non-string value; "" comes only when the activity isn't found or has no
                // meta-data.
                return info.metaData.getString(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        return "";
    }

    public static String getValueFromJson(String name, String data) {
        try {
            JSONObject object = new JSONObject(data);
            if (object.has(name)) {
                // A missing key gives "", while malformed JSON throws a RuntimeException wrapping
                // the JSONException.
                return object.getString(name);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return "";
    }

    public static int getStyleId(Context context, String styleName) {
        // getIdentifier returns 0 when no resource matches, e.g. for an unknown style name.
        return context.getResources().getIdentifier(styleName, "style", context.getPackageName());
    }

    public static int getIdByName(Context context, String defType, String idName) {
        // Same lookup for any resource type, e.g. getIdByName(context, "layout", "main") finds
        // R.layout.main in the app package, or 0 if it is absent.
        return context.getResources().getIdentifier(idName, defType, context.getPackageName());
    }
}
