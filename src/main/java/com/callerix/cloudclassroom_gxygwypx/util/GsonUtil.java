/*
 * One shared Gson instance; Gson is thread-safe, so all callers can reuse it.
 */
package com.callerix.cloudclassroom_gxygwypx.util;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
