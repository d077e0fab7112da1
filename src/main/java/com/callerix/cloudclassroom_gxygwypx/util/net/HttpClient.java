/*
 * Posts every request through xUtils and turns the reply into exactly one success or error for a
 * NetCallback, tagged with the caller's request code. For CacheParams, a successful body is saved
 * under the app's files directory and replayed when no connection is active. The JSON envelope is
 * parsed only to read status and message, so callers get the raw body string and parse it
 * themselves. Network checks read the active connection from ConnectivityManager.
 */
package com.callerix.cloudclassroom_gxygwypx.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.BaseBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtil;

import org.xutils.common.Callback;
import org.xutils.common.util.IOUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 接口请求：status 为 1 视为成功，其余交给 onNetError；带缓存的请求离线时返回上次的内容
 */
public class HttpClient {

    private static final HttpClient instance = new HttpClient();

    public static HttpClient getInstance() {
        return instance;
    }

    public void request(final int requestCode, final RequestParams params, final NetCallback callback) {
        // The file name comes from the CacheParams field; plain RequestParams get null here, so
        // they never read or write a cache.
        final File cache = params instanceof RequestFactory.CacheParams
                ? new File(MyApplication.getAppContext().getFilesDir(), ((RequestFactory.CacheParams) params).cacheFile) : null;
        // When offline, no request is sent and the callback runs synchronously before request
        // returns.
        if (!isNetworkAvailable()) {
            String body = cache != null && cache.exists() ? readFile(cache) : null;
            if (body != null) {
                callback.onNetSuccess(new NetResult.SuccessResult(requestCode, body));
            } else {
                callback.onNetError(new NetResult.ErrorResult(requestCode, MyApplication.getResString(R.string.network_code_error_nonet)));
            }
            return;
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String body) {
                BaseBean bean;
                try {
                    // A body that is not valid JSON makes Gson throw, which becomes a null bean
                    // and is reported as an error whose message is the raw body.
                    bean = GsonUtil.getGson().fromJson(body, BaseBean.class);
                } catch (RuntimeException e) {
                    bean = null;
                }
                if (bean != null && bean.status == 1) {
                    // Only status-1 bodies reach this write, so offline replay returns a body that
                    // passed this check earlier; each write replaces the whole file.
                    if (cache != null) {
                        writeFile(cache, body);
                    }
                    callback.onNetSuccess(new NetResult.SuccessResult(requestCode, body));
                } else {
                    callback.onNetError(new NetResult.ErrorResult(requestCode, bean != null ? bean.message : body));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onNetError(new NetResult.ErrorResult(requestCode, ex.getMessage()));
            }

            // A cancelled request reaches neither callback method.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /**
     * 1 为 WiFi，2 为移动网络，0 为无网络
     */
    public static int getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than Wi-Fi, mobile included, maps to 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    private static String readFile(File file) {
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                return IOUtil.readStr(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any read failure returns null, which the offline branch treats like a missing cache.
            return null;
        }
    }

    private static void writeFile(File file, String body) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(body.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (Exception ignored) {
        }
    }
}
