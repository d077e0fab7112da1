/*
 * Shows a page from the url extra in a WebView, titled from the title extra. For a course entry
 * (type 9), the bar shows the entry's sco_name instead, and the entry is recorded as finished as
 * soon as the screen opens. Back presses and teardown both go through WebViewHelper.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.text.TextUtils;
import android.webkit.WebView;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.util.MediaPlayerUtil;
import com.callerix.cloudclassroom_gxygwypx.view.WebViewHelper;

/**
 * 通用网页：extras 中的 url 与 title；type 9 为课程的网页条目（courseBean、scormBean）
 */
public class BaseWebActivity extends BaseActivity {

    private WebView webView;
    private WebViewHelper webViewHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_web;
    }

    @Override
    public void initViewData() {
        webView = findViewById(R.id.webView);
        tvTitleBar.setText(getIntent().getStringExtra("title"));
        // 网页条目：标题为条目名称，打开即记为该课程已学完的条目
        if (getIntent().getIntExtra("type", 0) == 9) {
            ScormBean scormBean = (ScormBean) getIntent().getSerializableExtra("scormBean");
            // Overrides the title set just above, so for type 9 the title extra is never seen.
            tvTitleBar.setText(scormBean.sco_name);
            MediaPlayerUtil.saveFinished((CourseBean) getIntent().getSerializableExtra("courseBean"), scormBean);
        }
        webViewHelper = new WebViewHelper(this, webView);
        webViewHelper.build();
        String url = getIntent().getStringExtra("url");
        // A missing or empty url leaves the WebView without a page.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour is not called here; the helper decides what back does.
        webViewHelper.webviewGoBack();
    }

    @Override
    public void callDestroy() {
        webViewHelper.recycler();
    }
}
