/*
 * Watches the login page in a WebViewDialog and turns a successful login into a cookie message.
 * Each page start shows the dialog's spinner. Each page finish hides the spinner and pushes the
 * page body HTML to the script object named SCOL. A discuz: navigation carries URL-encoded JSON.
 * If that JSON has a non-empty auth under Variables, the portal cookie goes to the dialog's
 * handler, the dialog closes and all cookies are cleared; otherwise the client loads a connect
 * page.
 */
package com.zalrinia.tfbbs.utility;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrinia.tfbbs.config.ApiUrls;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class SCOLWebViewClient extends WebViewClient {
    final WebViewDialog dialog;

    SCOLWebViewClient(WebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("discuz:")) {
            // stays "null" when the section is missing or can't be read
            Object tokenObj = "null";
            String[] ss = url.split("\\/\\/");
            // 此处获得ID和token
            if (ss.length > 3) {
                try {
                    ss[3] = URLDecoder.decode(ss[3], "utf8");
                    JSONObject json = new JSONObject(ss[3]);
                    // Without Variables, the call on null throws into the generic catch and the
                    // token stays "null". A missing auth gives an empty string, which the check
                    // below also rejects.
                    tokenObj = json.optJSONObject("Variables").optString(
                            "auth");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }
            // 当token不为空的时候，登录成功
            if (!"null".equals(tokenObj.toString()) && tokenObj.toString().length() > 0) {
                // 获取登录之后的cookie信息
                String cookieString = dialog.mWebView.getCookieManager()
                        .getCookie("http://www.portal.example");
                Bundle data = new Bundle();
                data.putString("cookie", cookieString);
                Message message = new Message();
                message.setData(data);
                // 回调之前Handler,将cookie信息传回给之前的handler
                dialog.loginSuccHandler.dispatchMessage(message);
                // 将登录的webview关掉
                dialog.dismiss();
                // dispatchMessage has already run the handler synchronously with the copied
                // cookie, so clearing the store here only affects later pages.
                dialog.mWebView.getCookieManager().removeAllCookie();
                return true;
            } else {
                // 让客户端也刷新一次页面
                dialog.mWebView.loadUrl(ApiUrls.CONNECT_MESSAGE_URL);
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.v("finish", url + " view.");
        dialog.mSpinner.dismiss();
        CookieManager cm = dialog.mWebView.getCookieManager();
        String cookieInfo = cm.getCookie(url);
        Log.v("cookieInfo", url + ":" + (cookieInfo != null ? "present" : "none"));
        // SCOL is the Activity registered as the JavaScript interface in WebViewDialog.onCreate.
        dialog.mWebView
                .loadUrl("javascript:window.SCOL.showSource(document.getElementsByTagName('body')[0].innerHTML);");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.v("start", url);
        super.onPageStarted(view, url, favicon);
        dialog.mSpinner.show();
    }

}
