/*
 * Shows a web page in a ProgressWebView, taking its address from the launching intent's "url"
 * extra, and copies the page titles it reports into the title bar.
 */
package com.zennelor.activity;

import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zennelor.R;
import com.zennelor.base.BaseActivity;
import com.zennelor.view.ProgressWebView;
import com.zennelor.view.titleInterface;

public class AdvJumpHtmlActivity extends BaseActivity implements titleInterface {
    private ProgressWebView webView;
    private TextView titles;

    @Override
    public int setLayout() {
        return R.layout.adv_html;
    }

    @Override
    public void InitUI() {
        super.InitUI();
        // Stays empty when there is no intent, so loadUrl then gets an empty address.
        String url = "";
        if (getIntent() != null) {
            url = getIntent().getExtras().getString("url");
        }
        titles = (TextView) findViewById(R.id.title);
        webView = (ProgressWebView) findViewById(R.id.webview);
        WebSettings set = webView.getSettings();
        set.setDisplayZoomControls(false);//去掉缩放按钮
        webView.loadUrl(url);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
        // Passes this activity, as a titleInterface, to ProgressWebView so titles can reach Title
        // below.
        ProgressWebView.SetTitle(this);

    }

    @Override
    public void Title(String title) {
        titles.setText(title);

    }
}
