package com.ixlevex.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.ixlevex.sdk.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameSDKInitTest {

    @Test
    public void initWithEmptyAppIdReportsFailure() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData.putString("STAppId", "");
        SdkConfig.load(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();

        GameSDK.getInstance().init(activity, new ISDKCallBack() {
            @Override
            public void onInitFinish(int code, String msg) {
                results.add(code + ":" + msg);
            }

            @Override
            public void onLoginFinish(int code, LoginInfo loginInfo) {
            }

            @Override
            public void onLogout() {
            }

            @Override
            public void onSubmitRoleFinish(int code, String msg) {
            }

            @Override
            public void onExit() {
            }
        });

        assertEquals(List.of("0:appId\u6216appKey\u4e0d\u80fd\u4e3a\u7a7a"), results);
    }
}
