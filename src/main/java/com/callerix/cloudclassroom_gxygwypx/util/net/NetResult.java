/*
 * Two plain holders for request outcomes. The request code lets one callback tell concurrent
 * requests apart; body holds the raw response text, and message holds the server's message, the
 * raw body or the exception text.
 */
package com.callerix.cloudclassroom_gxygwypx.util.net;

/**
 * 网络请求结果
 */
public class NetResult {

    public static class SuccessResult {
        public int requestCode;
        public String body;

        public SuccessResult(int requestCode, String body) {
            this.requestCode = requestCode;
            this.body = body;
        }
    }

    public static class ErrorResult {
        public int requestCode;
        public String message;

        public ErrorResult(int requestCode, String message) {
            this.requestCode = requestCode;
            this.message = message;
        }
    }
}
