/*
 * Lazily created singleton over the private SharedPreferences file named config. It offers typed
 * put and get methods and two named settings with their own defaults.
 */
package com.callerix.cloudclassroom_gxygwypx.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;

/**
 * 应用唯一的偏好存储
 */
public class PrefsManager {

    private static PrefsManager instance;

    /**
     * synchronized so that two threads can't each create an instance.
     */
    public static synchronized PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager();
        }
        return instance;
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void putInt(String key, int value) {
        // apply writes to disk asynchronously, but later reads see the new value right away.
        prefs().edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    // 播放清晰度
    public int getDefinition() {
        // Defaults to 2 when no definition_play value has been saved.
        return prefs().getInt("definition_play", 2);
    }

    // 是否允许移动网络播放
    public boolean isMobileAllowed() {
        return prefs().getBoolean("mobile_play", false);
    }

    private SharedPreferences prefs() {
        // Looked up on each call from the application context, so no Activity is held.
        return MyApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }
}
