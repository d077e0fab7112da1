/*
 * Shows a web page in a WebView, loading the intent's "url" under the intent's "title". A custom
 * WebChromeClient shows a waiting dialog while progress is 20 or less and turns JavaScript alert
 * and confirm calls into native dialogs. It answers page file-chooser requests by opening the
 * image gallery with request code 10000, and onActivityResult passes the pick back through
 * whichever callback is pending. Downloads open in an external browser, and the page can close the
 * screen by calling android_callback.call().
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.util.TextHelper;
import com.callerix.cloudclassroom_gxygwypx.view.WebViewHelper;
import com.callerix.cloudclassroom_gxygwypx.view.ListPopupHelper;
import com.callerix.cloudclassroom_gxygwypx.view.LoadingDialog;

import java.util.List;

/**
 * 注册web页
 */
public class RegisterWebActivity extends BaseActivity {


    @BindView(R.id.webView)
    WebView webView;
    /**
     * Created in initViewData and recycled in callDestroy, after which it is null.
     */
    private WebViewHelper webViewHelper;
    /**
     * Single-file callback from the legacy openFileChooser overloads; cleared once it has been
     * answered.
     */
    private ValueCallback<Uri> filePathCallback;
    /**
     * Multi-file callback from onShowFileChooser; cleared once answered, and checked before
     * filePathCallback when a result arrives.
     */
    private ValueCallback<Uri[]> filePathCallbacks;
    /**item弹窗*/
    private ListPopupHelper bottomMenu;
    /**选择图片路径集合*/
    List<String> selectedPaths;
    /**选择图片位置*/
    private int selectedIndex = 0;
    private RegisterWebActivity activity = this;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_web;
    }

    @SuppressLint({"JavascriptInterface, SetJavaScriptEnabled", "SetTextI18n"})
    @Override
    public void initViewData() {
        //webview的初始化
        webViewHelper = new WebViewHelper(this,webView);
        webViewHelper.build();
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        tvTitleBar.setText(title);

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress events that arrive while the activity is finishing are ignored, so no
                // dialog opens on a closing screen.
                if (activity==null||activity.isFinishing())
                    return;
                LoadingDialog loading = getLoadingCustom();
                // Progress up to 20 shows the dialog only if the loading dialog exists and is not
                // already showing; anything above 20 dismisses it. Example: progress 10 shows it,
                // 21 hides it.
                if (newProgress <= 20) {
                    if (loading != null && !loading.isShowing()) {
                        showWaitingDialog();
                        webView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 7000);
                    }

                } else {
                    dismWaitingDialog();
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle(((activity.getResources().getString(R.string.app_name))))
                    .setMessage(message)
                    .setPositiveButton(R.string.btn_confirm, null);
                builder.setCancelable(false);
                builder.create().show();
                // The alert result is confirmed right away, so the page's alert() returns while
                // the native dialog is still on screen.
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle((activity.getResources().getString(R.string.app_name)))
                        .setMessage(message)
                        .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The JsResult is resolved exactly once per path: confirm on OK,
                                // and cancel on Cancel or when the dialog is cancelled. Returning
                                // true tells the WebView that the page's confirm() waits for this
                                // answer.
                                result.confirm();
                            }
                        }).setNeutralButton(R.string.btn_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                });
                builder.create().show();
                builder.setCancelable(false);
                return true;
            }

            // Not part of the public WebChromeClient API, so no @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // All three overloads store the single-Uri callback and open the same gallery
                // chooser; acceptType and capture are ignored.
                filePathCallback=uploadMsg;
                launchFileChooser();
            }
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                filePathCallback=uploadMsg;
                launchFileChooser();
            }
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                filePathCallback=uploadMsg;
                launchFileChooser();
            }
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView the chooser is handled and the callback will be
                // answered later in onActivityResult.
                filePathCallbacks=filePathCallback;
                launchFileChooser();
                return true;

            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to an external browser instead of being fetched in the app.
                openInBrowser(url);
            }
        });
        // Exposed to page scripts as window.android_callback; only methods annotated
        // @JavascriptInterface can be called from the page.
        webView.addJavascriptInterface(
                new JsCallback(), "android_callback"
        );

        // With no url the WebView is left empty.
        if (!TextHelper.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void initRetrievingData() {

    }
    @OnClick({R.id.iv_back,R.id.iv_right,R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right://弹出下拉框
                // The menu opens only when it exists and selectedPaths is non-empty, and it is
                // scrolled to selectedIndex first.
                if (bottomMenu==null)
                    return;
                if(selectedPaths==null){
                }else if(selectedPaths.size()>0){
                    bottomMenu.scrollToItem(selectedIndex);
                    bottomMenu.show();
                }

        }
    }

    /**
     * Bridge object whose call() lets the page close this screen.
     */
    public class JsCallback {
        @JavascriptInterface
        public void call() {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes the screen directly instead of stepping back through the WebView history.
        finish();
    }

    @Override
    public void callDestroy() {
        super.callDestroy();
        // The helper is recycled after the base teardown and then nulled.
        webViewHelper.recycler();
        webViewHelper = null;
    }

    private void launchFileChooser() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 10000 must match the checks in onActivityResult and handleLollipopResult.
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), 10000);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 10000) {
            // With no pending callback the result does not belong to a page chooser and is
            // dropped.
            if (null == filePathCallback && null == filePathCallbacks) {
                return;
            }
            // A cancelled pick or a missing intent yields null. Null still answers the callback,
            // which releases the page's chooser.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();


            // The multi-file callback takes precedence when both are set.
            if (filePathCallbacks!=null) {
                handleLollipopResult(requestCode, resultCode, intent);
            }else if (filePathCallback!=null) {
                //回调接收后置空
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleLollipopResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 10000 || null == filePathCallbacks) {
            return;
        }
        Uri[] results = null;
            // Only a successful pick that returns an intent produces URIs; otherwise null is
            // passed on.
            if (resultCode == RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = null;
                clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            // When a data string is present it replaces any ClipData list with a single Uri, so
            // one picked image gives a one-element array.
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        filePathCallbacks.onReceiveValue(results);
        // Cleared so a later result cannot answer the same callback twice.
        filePathCallbacks = null;
    }

    private void openInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // The URL is opened as given; startActivity throws ActivityNotFoundException if no app can
        // view it.
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }


}
