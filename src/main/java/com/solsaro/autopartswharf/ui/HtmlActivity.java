/*
 * Shows a web page in a WebView: the intent's "title" extra fills the title bar and its "url"
 * extra is loaded, with JavaScript turned on.
 */
package com.solsaro.autopartswharf.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.tenlanes.thinktank.R;

/**
 * 普通网页(协议、隐私政策等): 打开 url, 标题为 title (可不传)
 */
public class HtmlActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        initBackBtn();
        ((TextView) findViewById(R.id.titleNameText)).setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links tapped in the page inside this WebView instead of
        // handing them to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
