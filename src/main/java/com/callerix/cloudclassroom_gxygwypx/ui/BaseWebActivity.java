package com.callerix.cloudclassroom_gxygwypx.ui;

import android.text.TextUtils;
import android.webkit.WebView;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.view.WebViewHelper;

/**
 * 通用网页：extras 中的 url 与 title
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
        webView = (WebView) findViewById(R.id.webView);
        tvTitleBar.setText(getIntent().getStringExtra("title"));
        webViewHelper = new WebViewHelper(this, webView);
        webViewHelper.build();
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        webViewHelper.webviewGoBack();
    }

    @Override
    public void callDestroy() {
        webViewHelper.recycler();
    }
}
