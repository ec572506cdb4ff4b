/*
 * Bridges page JavaScript to the hosting activity: scripts in the WebView can close the activity
 * or ask for the stored voice size, which comes back through the page's OnVoiceChange function.
 * Each call moves its work onto the UI thread with runOnUiThread, since bridge methods run on a
 * background thread.
 */
package com.alralor.atm.phonics.student.presenter;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class JsInterface {
    private static final String TAG = "JsInterface";
    private WebView mwebView;
    private Activity mactivity;
    private double mvoiceSize;
    public JsInterface(Activity context, WebView webView, double size) {
        this.mactivity = context;
        this.mwebView = webView;
        this.mvoiceSize = size;
    }

    /**
     * 关闭当前页面
     * @param msg 页面传入的信息，未使用
     */
    @JavascriptInterface
    public void PopView(final String msg)
    {
        mactivity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
               mactivity.finish();
            }
        });
    }
    @JavascriptInterface
    public void VoiceNow()
    {
        mactivity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                // The double uses Java's default formatting, so 0.5 becomes OnVoiceChange(0.5) and
                // 1 becomes OnVoiceChange(1.0).
                String call = "javascript:OnVoiceChange(" + mvoiceSize + ")";
                mwebView.loadUrl(call);
            }
        });
    }
}
