/*
 * Keeps a static reference to the running Application so any code can reach the app context,
 * string and color resources, and the logged-in user without being passed a Context. onCreate must
 * run before any static accessor, since each of them dereferences instance. onCreate also
 * initialises the xUtils HTTP layer and the LitePal database that the download code relies on. The
 * user is parsed again from preferences on every call, while the interfaces bean lives only in
 * memory on the single instance.
 */
package com.callerix.cloudclassroom_gxygwypx;

import android.app.Application;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.callerix.cloudclassroom_gxygwypx.bean.InterfaceJsonBean;
import com.callerix.cloudclassroom_gxygwypx.bean.UserBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtil;
import com.callerix.cloudclassroom_gxygwypx.util.PrefsManager;

import org.litepal.LitePal;
import org.xutils.x;

/**
 * 应用入口：初始化 xUtils、数据库，保存全局上下文、登录用户和接口地址
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private InterfaceJsonBean.InterfacesBean interfacesBean;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // x.Ext.init must run before any x.http() request, such as those DownloadTask makes.
        x.Ext.init(this);
        LitePal.initialize(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static String getResString(int resId) {
        return instance.getString(resId);
    }

    public static int getResColor(int resId) {
        return ContextCompat.getColor(instance, resId);
    }

    /**
     * 登录后保存在偏好 userbean 里的用户
     */
    public static UserBean getUserBean() {
        String json = PrefsManager.getInstance().getString("userbean", "");
        // A missing or empty preference gives null rather than parsing an empty string, so callers
        // must handle a null user.
        return TextUtils.isEmpty(json) ? null : GsonUtil.getGson().fromJson(json, UserBean.class);
    }

    /**
     * 用户 id；不能叫 getUserId：ContextWrapper 在宿主的 android-all 里有同名的实例方法
     */
    public static String getCurrentUserId() {
        UserBean user = getUserBean();
        // With no logged-in user the id is the string "0", so local queries filtered by user then
        // look for records saved under "0".
        return user == null ? "0" : String.valueOf(user.user_id);
    }

    public InterfaceJsonBean.InterfacesBean getInterfacesBean() {
        return interfacesBean;
    }

    public void setInterfacesBean(InterfaceJsonBean.InterfacesBean interfacesBean) {
        this.interfacesBean = interfacesBean;
    }
}
