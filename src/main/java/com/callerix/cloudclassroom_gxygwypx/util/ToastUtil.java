/*
 * Shows short or long toasts through the application context, so callers need no Activity. Both
 * public methods pass through one private overload, which shows nothing for a null or empty
 * message.
 */
package com.callerix.cloudclassroom_gxygwypx.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;

public class ToastUtil {

    public static void show(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showLong(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static void show(String message, int duration) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(MyApplication.getAppContext(), message, duration).show();
        }
    }
}
