/*
 * Shows one downloaded course item from local storage in a WebView titled with the item's
 * sco_name. A finished learning record for the course and item passed in the intent is saved as
 * soon as the screen opens.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.net.Uri;
import android.webkit.WebView;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.util.MediaPlayerUtil;

import java.io.File;

/**
 * 打开已下载的文档条目（file_path），标题为条目名称；打开即记为该课程已学完的条目
 */
public class ScormX5ReaderActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_scorm_reader;
    }

    @Override
    public void initViewData() {
        ScormBean scormBean = (ScormBean) getIntent().getSerializableExtra("scormBean");
        tvTitleBar.setText(scormBean.sco_name);
        // Recorded before the page loads, so the item counts as finished even if the file fails to
        // open.
        MediaPlayerUtil.saveFinished((CourseBean) getIntent().getSerializableExtra("courseBean"), scormBean);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setAllowFileAccess(true);
        webView.loadUrl(Uri.fromFile(new File(getIntent().getStringExtra("file_path"))).toString());
    }
}
