package com.ixlevex.sdk;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.lang.reflect.Method;
import java.util.List;

public class NotchUtils {

    public static Method notchMethod;

    /**
     * 是否有刘海屏
     */
    public static boolean hasDisplayCutout(WindowInsets insets) {
        // DisplayCutout exists only from API 28 (P). Earlier releases always report no cutout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // Null insets, a null cutout, an empty rect list or any exception all count as no cutout.
        if (insets != null) {
            try {
                DisplayCutout displayCutout = insets.getDisplayCutout();
                if (displayCutout != null) {
                    List<Rect> boundingRects = displayCutout.getBoundingRects();
                    if (boundingRects != null && boundingRects.size() > 0) {
                        return true;
                    }
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * 华为刘海屏判断
     */
    public static boolean hasNotchAtHuawei(Context con) {

        // Probes a vendor class by reflection. A missing class or method, or any failure, is
        // logged and yields false.
        boolean ret = false;
        try {
            ClassLoader cl = con.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            Logger.log("hasNotchInScreenAtHuawei()-> Exception: ", e.getMessage());
        } finally {
            // Returning from finally discards anything thrown in the try, so this method never
            // throws.
            return ret;
        }
    }
    /**
     * VIVO刘海屏判断
     */
    public static boolean hasNotchAtVivo(Context con) {
        boolean ret = false;
        try {
            ClassLoader cl = con.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // For a static method the receiver passed to invoke is ignored.
            ret = (boolean) get.invoke(FtFeature, 0x20);
        } catch (Exception e) {
            Logger.log("hasNotchInScreenAtVivo()-> Exception:", e.getMessage());
        } finally {
            return ret;
        }
    }

}
