/*
 * Reports whether the screen has a notch or display cutout. On Android P and later it uses
 * WindowInsets; for two device makers it uses vendor classes found by reflection. Each check
 * returns false instead of throwing when the API is absent or fails.
 */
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
        // DisplayCutout exists only from API 28, so earlier versions report no cutout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        if (insets != null) {
            try {
                DisplayCutout displayCutout = insets.getDisplayCutout();
                if (displayCutout != null) {
                    List<Rect> boundingRects = displayCutout.getBoundingRects();
                    // True only when there is at least one bounding rect; null insets, no cutout
                    // or an exception give false.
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
    public static boolean hasNotchAtHuawei(Context context) {

        boolean hasNotch = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            // Loaded by name, so on devices without this class the lookup throws and the result
            // stays false.
            Class hwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method hasNotchInScreen = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            // For a static method, invoke ignores the receiver, so passing the Class has no
            // effect. A null result fails unboxing and is caught, leaving false.
            hasNotch = (boolean) hasNotchInScreen.invoke(hwNotchSizeUtil);
        } catch (Exception e) {
            Logger.log("hasNotchInScreenAtHuawei()-> Exception: ", e.getMessage());
        } finally {
            // Returning from finally also discards any Throwable, not only the caught Exception.
            return hasNotch;
        }
    }
    /**
     * VIVO刘海屏判断
     */
    public static boolean hasNotchAtVivo(Context context) {
        boolean hasNotch = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class ftFeature = classLoader.loadClass("android.util.FtFeature");
            Method isFeatureSupport = ftFeature.getMethod("isFeatureSupport", int.class);
            // Same pattern: a static call with one int argument, giving false on any failure.
            hasNotch = (boolean) isFeatureSupport.invoke(ftFeature, 0x20);
        } catch (Exception e) {
            Logger.log("hasNotchInScreenAtVivo()-> Exception:", e.getMessage());
        } finally {
            return hasNotch;
        }
    }

}
