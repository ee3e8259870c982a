/*
 * Requests runtime permissions when the fragment is attached and sorts each answer as granted,
 * denied with a rationale, or denied without one. It then saves the first plain denial to
 * preferences, refreshes CommonParams.deviceId and notifies the handler's listener before removing
 * itself. The request and callback fields must be set before the fragment is attached: onAttach
 * asks only when request is non-null, and the result path reports only when callback is non-null.
 */
package com.ixlevex.sdk.utils.permission;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlevex.sdk.PermissionCallback;
import com.ixlevex.sdk.CommonParams;
import com.ixlevex.sdk.PrefsHelper;
import com.ixlevex.sdk.SdkConfig;
import com.ixlevex.sdk.PermissionRequest;
import com.ixlevex.sdk.StringArrayHolder;
import com.ixlevex.sdk.PermissionResultHandler;
import com.ixlevex.sdk.Logger;
import com.ixlevex.sdk.SdkUtil;
import com.ixlevex.sdk.open.SDKApp;

import java.util.ArrayList;
import java.util.List;

public class PermissionFragment extends Fragment {
    public PermissionCallback callback;
	/**
	 * Cast to StringArrayHolder in onAttach, so any other request type throws there.
	 */
	public PermissionRequest request;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (request != null) {
			// Request code 777 is the only code onRequestPermissionsResult acts on; a result with
			// any other code leaves the fragment attached.
			SdkUtil.permissionFragment.requestPermissions(((StringArrayHolder) request).values, 777);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Returns before sorting, because shouldShowRequestPermissionRationale needs the activity;
        // the fragment is then not removed.
        if (getActivity() == null) {
            return;
        }
        List<String> grantedPermissions = new ArrayList<String>();
        List<String> deniedPermissions = new ArrayList<String>();
        List<String> neverAskAgainPermissions = new ArrayList<String>();

        if (requestCode == 777) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permissions[i]);
                } else {
                    // A denial with no rationale to show is filed as never ask again; one that
                    // still allows a rationale counts as a plain denial.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        deniedPermissions.add(permissions[i]);
                    } else {
                        neverAskAgainPermissions.add(permissions[i]);
                    }
                }
            }

            if(callback != null) {
				// The callback must be a PermissionResultHandler, or this cast throws.
				PermissionResultHandler handler = (PermissionResultHandler) callback;
                // Remember the first denied permission
                if (deniedPermissions.size() > 0) {
                    PrefsHelper prefs = PrefsHelper.getInstance();
                    // Only the first plain denial is stored, and never-ask-again permissions are
                    // not written at all.
                    prefs.editor.putString("denied_permissions", deniedPermissions.get(0));
                    prefs.editor.commit();
                }
                Context context = SDKApp.getContext();
                String deviceId = SdkConfig.defaultDeviceId;
                // Without READ_PHONE_STATE, deviceId stays at the default.
                if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                    Logger.log("\u6ca1\u6709\u6743\u9650");
                } else {
                    // The telephony id replaces the default only when the lookup does not throw
                    // and returns a non-empty value.
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                        if (telephonyManager != null) {
                            // API 26 and later read getImei; older versions use getDeviceId.
                            deviceId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? telephonyManager.getImei() : telephonyManager.getDeviceId();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = SdkConfig.defaultDeviceId;
                    }
                }
                // Written on every handled result, so a failed lookup puts the default id back
                // into CommonParams.
                CommonParams.deviceId = deviceId;
                // The listener runs after deviceId is set, so it sees the new value.
                handler.listener.onFinish();
            }
            // The fragment is removed whether or not a callback was set, once for each result with
            // code 777.
            FragmentManager manager = getFragmentManager();
            if (null != manager) {
                manager.beginTransaction().remove(this).commit();
            }
        }
    }
}
