/*
 * Builds xUtils request parameters as body fields: user_id from MyApplication comes first, then
 * the caller's key-value pairs in order. The cache variant also names the file that HttpClient
 * uses for offline replay, and the named builders only fix the keys for common endpoints.
 */
package com.callerix.cloudclassroom_gxygwypx.util.net;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;

import org.xutils.http.RequestParams;

import java.io.File;

/**
 * 构造接口请求，每个请求都带上登录用户的 user_id
 */
public class RequestFactory {

    /**
     * 带缓存文件名的请求：成功的返回内容保存在该文件，离线时直接读取
     */
    public static class CacheParams extends RequestParams {
        /**
         * This is a file name only; HttpClient resolves it against the app's files directory.
         */
        public final String cacheFile;

        /**
         * Package-private, so outside this package CacheParams can come only from buildCacheParams
         * or create.
         */
        CacheParams(String url, String cacheFile) {
            super(url);
            this.cacheFile = cacheFile;
        }
    }

    public static RequestParams build(String url, Object... keyValues) {
        return fill(new RequestParams(url), keyValues);
    }

    public static RequestParams buildCacheParams(String url, String cacheFile, Object... keyValues) {
        return fill(new CacheParams(url, cacheFile), keyValues);
    }

    public static RequestParams create(String url, int category, String cacheFile) {
        return buildCacheParams(url, cacheFile, "category", category);
    }

    public static RequestParams buildCourseRequest(String url, int courseId, String clazzId) {
        return build(url, "course_id", courseId, "clazz_id", clazzId);
    }

    public static RequestParams buildElectiveRequest(String url, int courseId) {
        return build(url, "course_id", courseId);
    }

    public static RequestParams buildFavoriteRequest(String url, int courseId) {
        return build(url, "course_id", courseId);
    }

    public static RequestParams createIdRequest(String url, int id) {
        return build(url, "id", id);
    }

    /**
     * Turns on multipart and adds the file at filePath as the "file" part, after user_id and the
     * other fields.
     */
    public static RequestParams createUploadRequest(String url, String filePath, Object... keyValues) {
        RequestParams params = build(url, keyValues);
        params.setMultipart(true);
        params.addBodyParameter("file", new File(filePath));
        return params;
    }

    public static RequestParams getClassCourseRequest(String url, String clazzId, String type, String state) {
        return build(url, "clazz_id", clazzId, "type", type, "state", state);
    }

    private static RequestParams fill(RequestParams params, Object... keyValues) {
        params.addBodyParameter("user_id", MyApplication.getCurrentUserId());
        // Pairs are read two at a time and an odd trailing key is dropped, so ("a", 1, "b") adds
        // user_id and a=1 only. Values pass through String.valueOf, so 5 becomes "5" and null
        // becomes "null".
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.addBodyParameter(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
        }
        return params;
    }
}
