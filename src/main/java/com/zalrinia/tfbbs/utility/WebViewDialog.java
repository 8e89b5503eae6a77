/*
 * Full-screen dialog that loads a login page in an SWebView and reports the resulting cookie
 * through the caller's Handler. onCreate builds the spinner and web view, exposes the owning
 * Activity to page scripts as SCOL and installs SCOLWebViewClient. That client reads the
 * package-private fields mSpinner, mWebView and loginSuccHandler directly. The result is a Message
 * whose data Bundle holds the cookie string under the key cookie.
 */
package com.zalrinia.tfbbs.utility;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.views.SWebView;

public class WebViewDialog extends Dialog {
    // 监听登录成功后的操作
    Handler loginSuccHandler;
    private String url;
    ProgressDialog mSpinner;
    SWebView mWebView;
    private final Activity activity;

    public WebViewDialog(Context context, String url, Handler loginSuccHandler) {
        super(context, R.style.dialog_fullscreen);
        this.url = url;
        this.loginSuccHandler = loginSuccHandler;
        // The context must be an Activity, because it is cast here and later registered as the
        // JavaScript interface.
        this.activity = (Activity) context;
    }

    public WebViewDialog(Context context) {
        super(context);
        // This constructor leaves url and loginSuccHandler null.
        this.activity = (Activity) context;
    }

    private final Handler getCookieHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Syncs the cookie store first, then passes the portal.example cookie to
            // loginSuccHandler in the same Bundle shape that SCOLWebViewClient uses.
            CookieSyncManager.getInstance().sync();
            CookieManager cookies = mWebView.getCookieManager();
            String sCookie = cookies.getCookie("portal.example");
            Bundle data = new Bundle();
            data.putString("cookie", sCookie);
            Message message = new Message();
            message.setData(data);
            // 回调之前Handler,将cookie信息传回给之前的handler
            loginSuccHandler.dispatchMessage(message);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
                LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_webview);
        // The spinner must exist before the client is installed, because SCOLWebViewClient shows
        // and dismisses it on every page load.
        mSpinner = new ProgressDialog(getContext());
        mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSpinner.setMessage("Loading...");
        mWebView = (SWebView) findViewById(R.id.dialog_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 添加javascript接口,这里主要是使用了其来获取webview中网页的code内容
        mWebView.addJavascriptInterface(activity, "SCOL");
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setWebViewClient(new SCOLWebViewClient(this));
        mWebView.loadUrl(url);
    }
}
