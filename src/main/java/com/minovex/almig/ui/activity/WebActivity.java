/*
 * Loads a page in a WebView with JavaScript and DOM storage on, and copies each page title the
 * page reports into the bound title text view. Back steps through the pages visited in the view
 * before leaving the activity.
 */
package com.minovex.almig.ui.activity;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.minovex.almig.base.BaseActivity;
import com.minovex.almig.component.ActivityModule;
import com.minovex.almig.component.MainComponentImpl;
import com.runnovel.reader.R;

/**
 * Shows the web page of the "typeurl" extra, with the page's title in the toolbar. Back goes back
 * in the page's history first.
 */
public class WebActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.tv_bk_txt_title)
    TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void injectComponent(ActivityModule activityModule) {
        MainComponentImpl.builder().activityModule(activityModule).build().injectWebActivity(this);
    }

    @Override
    public void initToolBar() {
        // The toolbar's built-in title is blanked because the page title is shown in tvTitle
        // instead, set from onReceivedTitle below.
        toolbar.setTitle("");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });
        // Without a WebViewClient, WebView hands link navigation to the system, which usually
        // opens an outside browser; the plain client keeps followed links in this view, so they
        // build the history that onBackPressed walks.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("typeurl"));
    }

    @Override
    public void onBackPressed() {
        // When the view has no earlier page left, the activity's normal back handling runs and
        // closes the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
