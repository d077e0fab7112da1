/*
 * Holds the fixed channel code and picks the server address.
 */
package com.callerix.cloudclassroom_gxygwypx.util;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;

/**
 * 渠道与服务器配置
 */
public class AppConfig {

    // 渠道代码
    private static final String APP_CODE = "ccr";

    public static String getAppCode() {
        return APP_CODE;
    }

    /**
     * 服务器地址：系统属性 server.url，否则取字符串资源 server_url
     */
    public static String getServerUrl() {
        // System.getProperty returns null when server.url is unset, which selects the resource
        // value instead.
        String url = System.getProperty("server.url");
        return url != null ? url : MyApplication.getResString(R.string.server_url);
    }
}
