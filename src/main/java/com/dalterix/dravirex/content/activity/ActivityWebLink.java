/*
 * Opens a web link inside an in-app WebView under a toolbar styled white, with a progress bar.
 * onCreate reads a WebLinkPojo from the "data" extra, asks a NetworkUtil obtained from Koin
 * whether the device is online, and loads the link only when both checks pass. The shared
 * WebViewClient shows and hides the progress bar as pages load. The back key walks the WebView
 * history before it leaves the activity.
 */
package com.dalterix.dravirex.content.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.BaseLocaleActivity;
import com.dravirex.viewmodel.NetworkUtil;
import com.dravirex.viewmodel.pojo.WebLinkPojo;

import org.koin.java.standalone.KoinJavaComponent;

public class ActivityWebLink extends BaseLocaleActivity {

    private WebView webView;
    private ProgressBar progressbar;
    /**
     * The client is built when the field is initialised, but it only touches progressbar from page
     * callbacks, and those run after onCreate has assigned it.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            // The bar is hidden when the new page first becomes visible rather than when it has
            // fully finished, so the spinner clears as soon as content draws.
            progressbar.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sk_activity_web_link);
        webView = findViewById(R.id.webview);
        progressbar = findViewById(R.id.progressbar);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        // The navigation icon exists only because setDisplayHomeAsUpEnabled(true) ran above, so
        // this tint has to follow that call.
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
        WebLinkPojo webLinkPojo = (WebLinkPojo)getIntent().getSerializableExtra("data");
        boolean internetConnected = KoinJavaComponent.get(NetworkUtil.class).isConnectedToTheInternet();
        if (webLinkPojo != null && internetConnected) {
            webView.loadUrl(webLinkPojo.getLink());
        } else if (!internetConnected) {
            progressbar.setVisibility(View.GONE);
            Toast.makeText(this, R.string.sk_internet_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the activity stays open while the page has history;
        // with no history, default back handling closes it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
