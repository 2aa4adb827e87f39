/*
 * Shows the privacy policy page in a WebView, with a hint overlay for loading and errors.
 * configViews sets up the WebView, starts the load and posts timeoutTask for LOAD_TIMEOUT_MS. A
 * clean page finish, a load error or an SSL error removes that task; if the task runs instead, it
 * stops loading and shows the error hint. The shared isTimedOut and hasError flags keep a later
 * onPageFinished from hiding that hint, and tapping the hint calls reloadPage, which resets both
 * flags.
 */
package com.minovex.almig.ui.activity;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.minovex.almig.base.BaseActivity;
import com.minovex.almig.utils.NetworkUtils;
import com.minovex.almig.utils.ThreadPoolUtils;
import com.minovex.almig.wedgit.HintView;
import com.runnovel.reader.R;

public class PrivacyPolicyActivity extends BaseActivity {

    @BindView(R.id.iv_image_back)
    View btnBack;
    @BindView(R.id.tv_bk_txt_title)
    TextView txtTitle;
    protected WebView webView;
    protected String privacyUrl = "https://app.example/static/privacy.html";
    protected String currentUrl;

    private HintView hintView;
    /**
     * 10 × 1000 = 10,000 ms, the wait before timeoutTask shows the error hint.
     */
    private static final int LOAD_TIMEOUT_MS = 10 * 1000;
    /**
     * Set by timeoutTask and cleared only by reloadPage, so once it is set, later page finishes
     * leave the hint visible.
     */
    public boolean isTimedOut = false;
    /**
     * Set on a load error and cleared by the next onPageFinished or reloadPage, so the finish that
     * follows a failed load keeps the error hint on screen.
     */
    public boolean hasError = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_policy_web;
    }

    @Override
    public void initToolBar() {
        toolbar.setTitle("");
        btnBack.setVisibility(View.VISIBLE);
        // Back destroys the WebView and sets the field to null before finishing, so the null check
        // in onDestroy skips a second destroy.
        btnBack.setOnClickListener(this::destroyWebViewAndFinish);
        txtTitle.setText(R.string.privacy_space);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        final int version = Build.VERSION.SDK_INT;
        // An explicit database path under the app's data directory is set only below KitKat.
        if (version < Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setDatabasePath("/data/data/"
                    + webView.getContext().getPackageName() + "/databases/");
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.requestFocus(View.FOCUS_DOWN);

        // Drop the JavaScript interfaces that the system may inject by default.
        if (version >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The hint is hidden only after a clean load; after an error or a timeout it stays
                // on screen.
                if (!hasError && !isTimedOut) {
                    ThreadPoolUtils.removeCallbacks(timeoutTask);
                    hintView.setVisibility(View.GONE);
                }
                // Cleared here so that an error affects only the next finish.
                hasError = false;
            }

            @Override
            public void onReceivedError(WebView view,
                                        int errorCode, String description, String failingUrl) {
                hasError = true;
                ThreadPoolUtils.removeCallbacks(timeoutTask);
                // Stopping and clearing are wrapped separately, so a failure in either still lets
                // the error hint appear.
                try {
                    view.stopLoading();
                } catch (Exception e) {
                }

                try {
                    view.clearView();
                } catch (Exception e) {
                }
                hintView.setVisibility(View.VISIBLE);
                hintView.showHint(HintView.HINT_MODE.NETWORK_ERROR,
                        getString(R.string.net_load_e),
                        getString(R.string.re_load_net));
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                ThreadPoolUtils.removeCallbacks(timeoutTask);

                hintView.setVisibility(View.VISIBLE);
                // The hint shows the SslError text, and its retry label is blank.
                hintView.showHint(HintView.HINT_MODE.NETWORK_ERROR, error.toString(), "   ");
            }
        });
    }

    // Shows the network error hint when the page takes too long to load.
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Set first so that a finish arriving after the timeout does not hide the hint.
            isTimedOut = true;
            try {
                webView.stopLoading();
                hintView.setVisibility(View.VISIBLE);
                hintView.showHint(HintView.HINT_MODE.NETWORK_ERROR,
                        getString(R.string.net_load_e),
                        getString(R.string.re_load_net));
            } catch (Throwable throwable) {

            }
        }
    };

    private void destroyWebViewAndFinish(View view) {
        webView.destroy();
        webView = null;
        PrivacyPolicyActivity.this.finish();
    }

    private void reloadPage(View v) {
        hintView.setVisibility(View.VISIBLE);
        hintView.setHintMode(HintView.HINT_MODE.LOADING);
        // Both flags are reset so that the coming load can hide the hint when it finishes.
        hasError = false;
        isTimedOut = false;
        //no net
        if (!NetworkUtils.isConnected()) {
            // With no connection no load starts, and the task runs after 500 ms to show the error
            // hint sooner than the full timeout.
            ThreadPoolUtils.runOnMainThreadDelayed(timeoutTask, 500);
            return;
        }

        webView.loadUrl(privacyUrl);
        ThreadPoolUtils.runOnMainThreadDelayed(timeoutTask, LOAD_TIMEOUT_MS);
    }

    private void setupErrorListenerAndLoad() {
        // Taps on the error hint retry through reloadPage.
        hintView.setErrorListener(this::reloadPage);
        hintView.setHintMode(HintView.HINT_MODE.LOADING);
        webView.loadUrl(privacyUrl);
        ThreadPoolUtils.runOnMainThreadDelayed(timeoutTask, LOAD_TIMEOUT_MS);
    }

    @Override
    public void configViews() {
        webView = findViewById(R.id.webview);
        webView.getSettings().setTextZoom(100);
        hintView = findViewById(R.id.hint);

        // Settings and clients are installed before the first load, so its callbacks are already
        // in place.
        setupWebView();

        setupErrorListenerAndLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending timeout so that it cannot touch the views after the activity is
        // destroyed.
        ThreadPoolUtils.removeCallbacks(timeoutTask);
        if (webView != null) {
            webView.destroy();
        }
    }
}
