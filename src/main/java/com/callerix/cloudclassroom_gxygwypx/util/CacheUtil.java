/*
 * Eagerly created single instance that holds one string; each save overwrites the previous
 * content.
 */
package com.callerix.cloudclassroom_gxygwypx.util;

/**
 * 在页面之间传递较大的内容（如分类数据）
 */
public class CacheUtil {

    private static final CacheUtil instance = new CacheUtil();
    private String content;

    public static CacheUtil getInstance() {
        return instance;
    }

    public void save(String content) {
        this.content = content;
    }
}
