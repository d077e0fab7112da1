/*
 * Receives HttpClient outcomes, each tagged with the caller's request code.
 */
package com.callerix.cloudclassroom_gxygwypx.util.net;

public interface NetCallback {

    void onNetSuccess(NetResult.SuccessResult result);

    void onNetError(NetResult.ErrorResult result);
}
