/*
 * Opens RegisterWebActivity with url and title extras, then downloads that url itself to find the
 * question the page passes to confirm(). The question goes through the screen's WebChromeClient
 * twice, answered once by the positive button and once by the neutral one, and each JsResult is
 * checked. Last, it calls the android_callback object as page script would and expects the
 * activity to finish.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.TestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowJsResult;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterWebActivityTest {

    @Rule
    public TestApp app = new TestApp();

    /** The answer the page's script gets back. */
    static class Answer implements JsResult.ResultReceiver {
        /**
         * Stays null until the JsResult is confirmed or cancelled.
         */
        Boolean confirmed;

        @Override
        public void onJsResultComplete(JsResult result) {
            confirmed = result.getResult();
        }
    }

    @Test
    public void theConfirmAnswersTheScriptAndTheCallbackClosesTheScreen() throws Exception {
        String url = MyApplication.getInstance().getInterfacesBean().register + "?user_id=" + TestApp.USER_ID;
        RegisterWebActivity activity = Robolectric.buildActivity(RegisterWebActivity.class,
                new Intent(MyApplication.getAppContext(), RegisterWebActivity.class)
                        .putExtra("url", url).putExtra("title", "学员注册")).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertEquals("学员注册", ((TextView) activity.findViewById(R.id.tv_title_bar)).getText().toString());

        // 页面提交前 confirm() 的问题
        Matcher m = Pattern.compile("confirm\\('([^']*)'\\)").matcher(read(url));
        assertTrue(m.find());
        String question = m.group(1);

        Answer yes = new Answer();
        // Returning true from onJsConfirm tells the WebView that the client shows its own dialog
        // and will settle the JsResult later.
        assertTrue(shadow.getWebChromeClient().onJsConfirm(web, url, question, new JsResult(yes)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(question, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog hands button clicks to its listener through a handler message, so the main
        // looper must run before the answer is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, yes.confirmed);

        // 取消：Robolectric 的 JsResult 记下 cancel()
        JsResult no = new JsResult(new Answer());
        shadow.getWebChromeClient().onJsConfirm(web, url, question, no);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ShadowJsResult) Shadow.extract(no)).wasCancelled());
        // Cancelling must not close the screen; only the page's callback does that.
        assertFalse(activity.isFinishing());

        // 注册成功页调用 android_callback.call()
        Object callback = shadow.getJavascriptInterface("android_callback");
        Method call = callback.getClass().getMethod("call");
        // On current Android versions, page script can reach only methods that carry
        // @JavascriptInterface, so the annotation is checked before the call.
        assertTrue(call.isAnnotationPresent(android.webkit.JavascriptInterface.class));
        call.invoke(callback);
        assertTrue(activity.isFinishing());
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes the whole body a single token, so an empty body would make
            // next() throw.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
