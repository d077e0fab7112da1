/*
 * Forwards a message to the xUtils logger at debug level.
 */
package com.callerix.cloudclassroom_gxygwypx.util;

import org.xutils.common.util.LogUtil;

public class LogUtil2 {

    public static void print(String message) {
        LogUtil.d(message);
    }
}
