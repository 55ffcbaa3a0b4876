/*
 * Loads a web page into a WebView, with the address taken from the string resource that
 * pageAddress names. Subclasses such as GlobalEyesOfHopeActivity override pageAddress to show
 * another page. A progress bar follows the load and hides when it is complete.
 */
package com.quanenia.level.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.quanenia.level.R;

/**
 * Shows the terms and conditions page (address: the terms_url setting) with a progress bar while
 * it loads.
 */
public class TermsActivity extends BaseActivity {

    WebView webView;
    ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        ButterKnife.bind(this);
        // A plain WebViewClient keeps the links the page follows inside this WebView instead of
        // passing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // Progress runs from 0 to 100: at 40 the bar stays shown, and at 100 it is hidden.
                progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webView.loadUrl(getString(pageAddress()));
    }

    /**
     * Returns a string resource id, not the address itself, because onCreate resolves it with
     * getString.
     */
    protected int pageAddress() {
        return R.string.terms_url;
    }

    void onBackClicked() {
        finish();
    }
}
