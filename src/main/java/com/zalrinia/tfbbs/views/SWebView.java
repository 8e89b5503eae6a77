/*
 * WebView whose getCookieManager returns the process-wide CookieManager singleton, so cookies read
 * or cleared through it are shared by every WebView in the app.
 */
package com.zalrinia.tfbbs.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;

public class SWebView extends WebView {


    public SWebView(Context context) {
        super(context);
    }

    public SWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CookieManager getCookieManager() {
        return CookieManager.getInstance();
    }

}
