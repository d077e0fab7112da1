/*
 * Robolectric test of BaseWebActivity. It opens the register page with a title, then checks the
 * title bar, the loaded URL, that the served page holds a form, and the mixed-content setting. It
 * then fires the WebView client's callbacks through ShadowWebView to act out taps and page loads,
 * and checks that back goes back a page while history remains and finishes the screen once the URL
 * stack has collapsed to one entry.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.TestApp;
import com.callerix.cloudclassroom_gxygwypx.bean.InterfaceJsonBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityTest {

    @Rule
    public TestApp app = new TestApp();

    private WebView web;
    private ShadowWebView shadow;

    @Test
    public void showsTheServedPageAndBackWalksTheUrlStack() throws Exception {
        // Both URLs are endpoints from the app's interface bean, with the test user's id added.
        InterfaceJsonBean.InterfacesBean api = MyApplication.getInstance().getInterfacesBean();
        String register = api.register + "?user_id=" + TestApp.USER_ID;
        String exam = api.exam_course_start + "?user_id=" + TestApp.USER_ID + "&course_id=1";
        Intent intent = new Intent(MyApplication.getAppContext(), BaseWebActivity.class)
                .putExtra("url", register).putExtra("title", "注册");
        BaseWebActivity activity = Robolectric.buildActivity(BaseWebActivity.class, intent).setup().get();
        web = activity.findViewById(R.id.webView);
        shadow = shadowOf(web);

        assertEquals("注册", ((TextView) activity.findViewById(R.id.tv_title_bar)).getText().toString());
        assertEquals(register, shadow.getLastLoadedUrl());
        // read fetches the register URL itself to confirm the server returns a form.
        assertTrue(read(register).contains("<form"));
        // 安全页面里不加载不安全的脚本和资源
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        // Marks the first load finished and lets the WebView report it can go back, so back has
        // history to use.
        shadow.performSuccessfulPageLoadClientCallbacks();
        shadow.setCanGoBack(true);
        shadow.getWebViewClient().onPageFinished(web, register);
        follow(exam);
        assertEquals(exam, shadow.getLastLoadedUrl());

        // [注册, 考试]：返回交给 WebView 后退
        activity.onBackPressed();
        // One goBack and no finish while two pages are on the stack.
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // After going back the page reports register finished, as a real WebView would.
        shadow.getWebViewClient().onPageFinished(web, register);

        // 再次到达已记录的路径时栈退回到它：[注册, 考试, 注册] 变回 [注册]，返回即关闭
        follow(exam);
        follow(register + "&realname=x");
        activity.onBackPressed();
        // The goBack count stays at 1, so this back press finished the screen instead.
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    /** A link tapped in the page: the helper loads it in place and the page finishes loading. */
    private void follow(String url) {
        // The client must handle the link itself (return true); idling the main looper then runs
        // the work it posted.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, url));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The "\\A" delimiter makes the whole stream one token; try-with-resources closes the
            // stream.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
