/*
 * Opens the page whose address and title the caller puts in the starting intent, with the title
 * shown above the WebView.
 */
package com.quanenia.level.view.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanenia.level.R;

/**
 * Shows the page named by the "webpageAddress" extra under the title in "webpageTitle".
 */
public class WeblinkViewActivity extends BaseActivity {

    WebView webView;
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weblink_view);
        ButterKnife.bind(this);
        titleView.setText(getIntent().getStringExtra("webpageTitle"));
        // Without this client, the links the page follows would be handed to another app instead
        // of loading here.
        webView.setWebViewClient(new WebViewClient());
        // If the caller leaves out the address extra, getStringExtra gives null here.
        webView.loadUrl(getIntent().getStringExtra("webpageAddress"));
    }

    void onBackClicked() {
        finish();
    }
}
