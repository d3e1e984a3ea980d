/*
 * Loads the url extra into a WebView, with the title extra as the screen title, and shows a
 * progress bar while a page loads. Back steps through the page history before leaving the screen.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.garreria.kerkrstudent.kerkrstudent.R;

/**
 * A web page (extras url, title, enable_js; advanced_web pages also get scripts and DOM storage).
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_web_view);
    }

    @Override
    protected void initData() {
        setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initViews() {
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webView);
        boolean advanced = getIntent().getBooleanExtra("advanced_web", false);
        WebSettings settings = webView.getSettings();
        // advanced_web turns scripts on whatever enable_js says; both flags default to off.
        settings.setJavaScriptEnabled(advanced || getIntent().getBooleanExtra("enable_js", false));
        settings.setDomStorageEnabled(advanced);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides only at 100, so it shows again whenever a new page starts loading.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
