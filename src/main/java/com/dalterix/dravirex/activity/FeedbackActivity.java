/*
 * Shows a web form in a WebView with JavaScript enabled. A spinner is visible from page start
 * until the first content is committed to the screen. The Done button and up-navigation both
 * finish the activity, and the back key steps through the WebView history before leaving.
 */
package com.dalterix.dravirex.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dalterix.dravirex.R;

public class FeedbackActivity extends BaseLocaleActivity {

    private static final String FEEDBACK_URL = "https://feedback.example/form";

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * The callbacks use progressBar, which onCreate assigns before loadUrl, so the field is
     * already set when the first callback fires.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        // Hides the spinner once new content can be drawn, rather than in onPageFinished, which
        // waits for every subresource to load.
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            progressBar.setVisibility(View.GONE);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_activity_feedback);
        webView = findViewById(R.id.feedback_webview);
        progressBar = findViewById(R.id.progressbar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(FEEDBACK_URL);
        // Done routes through onSupportNavigateUp so both exits share the same finish path.
        findViewById(R.id.button_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSupportNavigateUp();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only when the WebView has history to go back to; otherwise default handling closes the
        // screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
