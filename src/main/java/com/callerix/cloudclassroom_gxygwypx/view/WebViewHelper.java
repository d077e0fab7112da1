/*
 * Configures a WebView for in-app browsing and handles its navigation, loading indicator,
 * JavaScript dialogs and back key. After construction with an activity or an attached fragment,
 * build() applies the settings and installs both clients. Links then open in the same view, and
 * each finished page is recorded in a path-based URL stack. Load progress shows or hides the
 * host's waiting dialog. webviewGoBack() pops that stack to choose between going back and
 * finishing the activity. recycler() drops the view and activity references, after which
 * webviewGoBack() can no longer be used.
 */
package com.callerix.cloudclassroom_gxygwypx.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.fragment.BaseFragment;
import com.callerix.cloudclassroom_gxygwypx.ui.BaseActivity;
import com.callerix.cloudclassroom_gxygwypx.util.DeviceUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class WebViewHelper {
   private WebView webView;
   private BaseActivity activity;
   private BaseFragment fragment;
   /**
    * Holds finished page URLs in visiting order; addUrlStack trims it whenever a page whose path
    * is already present finishes again.
    */
   private ArrayList<String> urlStack=new ArrayList<String>();//用来记录加载页面时的路径
   private int type=0;//0表示activity，非0表示fragment

   /**
    * The fragment must already be attached: its activity gates the progress handler and is the one
    * that webviewGoBack finishes.
    */
   public WebViewHelper(BaseFragment fragment,WebView webView,int type){
       this.fragment=fragment;
       this.activity=(BaseActivity)fragment.getActivity();
       this.webView=webView;
       this.type=type;
   }
   /**
    * Leaves fragment null and type 0, so progress drives the activity's own waiting dialog.
    */
   public WebViewHelper(BaseActivity activity,WebView webView){
       this.activity=activity;
       this.webView=webView;
   }
    /**
     * Must run before any page is loaded, because it installs the clients that fill the URL stack
     * and drive the loading indicator.
     */
    public void build() {
        webView.requestFocus();
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);//滚动条风格
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        WebSettings settings = webView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setSupportZoom(true);          //支持屏幕缩放
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // LOAD_NO_CACHE sends every load to the network instead of the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        // The mixed content setting only exists from API 21, so older versions skip it. Secure
        // pages never load insecure scripts or resources.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation, including one to another host, loads in this same WebView;
                // returning true keeps the system from handing the URL to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Every finished page, including one reached by goBack, passes through
                // addUrlStack, which trims instead of appending when the path is already on the
                // stack.
                addUrlStack(url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On a certificate error the load is cancelled, so such pages are not displayed.
                handler.cancel();// Android默认的处理方式
                super.onReceivedSslError(view, handler, error);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress is only acted on while activity is non-null and not finishing; for a
                // fragment it is the fragment's activity.
                if (activity != null && !activity.isFinishing()) {//如果当前activity已经结束则不处理
                    if(type==0){
                        LoadingDialog mloaddialog = activity.getLoadingCustom();
                        // Progress 10 shows the waiting dialog, but only if the host's
                        // LoadingDialog exists and is not already showing. Any later report above
                        // 20, such as 45, dismisses it.
                        if (newProgress <= 20) {
                            if (mloaddialog != null && !mloaddialog.isShowing()) {
                                activity.showWaitingDialog();
                               webView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 空的延迟任务
                                    }
                                }, 7000);
                            }
                        } else {
                            activity.dismWaitingDialog();
                        }
                    }
                    else{
                        // Uses the same thresholds as the activity branch, but with the fragment's
                        // dialog and its show and dismiss methods.
                        LoadingDialog mloaddialog = fragment.getLoadingCustom();
                        if (newProgress <= 20) {
                            if (mloaddialog != null && !mloaddialog.isShowing()) {
                                fragment.showWaitingDialog();
                               webView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 空的延迟任务
                                    }
                                }, 7000);

                            }
                        } else {
                            fragment.dismWaitingDialog();
                        }
                    }
                }

            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The alert is confirmed at once, before the user taps OK, so the page's script
                // continues immediately. Returning true suppresses the WebView's own dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle(view.getContext().getResources().getString(R.string.app_name))
                        .setMessage(message)
                        .setPositiveButton(R.string.btn_confirm, null);
                builder.setCancelable(false);
                builder.create().show();
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // OK confirms the JsResult, while the neutral button or a cancel cancels it. The
                // page's confirm() call therefore returns true only for OK.
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle(view.getContext().getResources().getString(R.string.app_name))
                        .setMessage(message)
                        .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                result.confirm();
                            }

                        })
                        .setNeutralButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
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

            @Override
            public Bitmap getDefaultVideoPoster() {
                // Returns a blank 10×10 bitmap, which video elements show in place of the default
                // poster before playback.
                return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            }
        });

    }

    /**
     * 主要用来记录加载过程中加载页面的信息
     */
    private void addUrlStack(String url) {
        // The first entry with the same path as url marks a return to that page, and every entry
        // after it is removed; if none matches, url is appended. [/a, /b, /c] followed by /b gives
        // [/a, /b], and then /d gives [/a, /b, /d]. The matched entry keeps its old URL, and
        // because query strings are ignored, /list?p=1 and /list?p=2 count as the same page.
        boolean isBack = false;//是否已经后退
        for (int i = 0; i < urlStack.size(); i++) {
            if (isBack) {
                urlStack.remove(i);
                // Stepping i back after a removal keeps the loop from skipping the element that
                // shifted into slot i.
                i--;
            } else {
                if (getUrlPath(urlStack.get(i)).equals(getUrlPath(url))) {
                    isBack = true;
                }
            }
        }
        if (!isBack) {
            urlStack.add(url);
        }
    }

    /**
     * 获取url请求路径
     *
     * @param url 请求全路径
     * @return url请求路径
     */
    private String getUrlPath(String url) {
        try {
            // Only the path is compared; a malformed URL yields an empty path, so any two
            // malformed URLs count as equal.
            return new URL(url).getPath();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return "";
    }

    /*****
     * webview的返回键事件
     ********/
    public void webviewGoBack() {
        // Finishes the hosting activity when the launching intent sets isBackFinish or fewer than
        // two pages are recorded. Otherwise it pops the current page and shows the previous one.
        // [/a, /b] drops /b and returns to /a, and when /a finishes loading again, addUrlStack
        // finds it as the last entry and removes nothing.
        if (activity.getIntent().getBooleanExtra("isBackFinish", false)) {
            activity.finish();
        } else if (urlStack.size() < 2) {
            activity.finish();
        } else {
            urlStack.remove(urlStack.size() - 1);
            // Without WebView back support, the new top URL is loaded directly; that load
            // finishes, matches the top entry and leaves the stack unchanged.
            if (DeviceUtil.supportWebViewGoBack()) {
                webView.goBack();
            } else {
                String url = urlStack.get(urlStack.size() - 1);
                webView.loadUrl(url);
            }
        }
    }

    /**
     * Nulls the view and the activity. The progress handler then does nothing, and neither build()
     * nor webviewGoBack() may be called afterwards.
     */
    public void recycler(){
        webView=null;
        activity=null;
    }
}
