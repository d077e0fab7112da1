/*
 * Shows a downloaded local file in a WebView titled from the title extra, turning the file_path
 * extra into a file URI. Unlike ScormX5ReaderActivity, it records no learning progress.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.net.Uri;
import android.webkit.WebView;

import com.callerix.cloudclassroom_gxygwypx.R;

import java.io.File;

/**
 * 打开已下载的文件（file_path），标题为 title
 */
public class X5ReadActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_scorm_reader;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setAllowFileAccess(true);
        webView.loadUrl(Uri.fromFile(new File(getIntent().getStringExtra("file_path"))).toString());
    }
}
