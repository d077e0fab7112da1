/*
 * Style switches derived from the channel code and the Android version.
 */
package com.callerix.cloudclassroom_gxygwypx.util;

import android.os.Build;

/**
 * 按渠道和系统区分的界面风格
 */
public class DeviceUtil {

    public static boolean isHtStyle() {
        // Exact, case-sensitive match on AppConfig's channel code; the two methods below follow
        // this result.
        return AppConfig.getAppCode().equals("ccr_htdx");
    }

    public static boolean isLightTextStyle() {
        return isHtStyle();
    }

    public static boolean shouldHideSearch() {
        return isHtStyle();
    }

    public static boolean supportWebViewGoBack() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
