/*
 * Opens the shared web screen on the cart/quotedetail page with nextTitle 报价详情. The extras are put
 * on the intent before super.onCreate reads it.
 */
package com.solsaro.autopartswharf.ui.html;

import android.os.Bundle;

/**
 * 报价详情页: 调用方传 params, 页面关闭时像其它页面一样回传 params (和 delta)
 */
public class HtmlQuoteDetailActivity extends HtmlCurrencyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", "cart/quotedetail");
        getIntent().putExtra("nextTitle", "报价详情");
        super.onCreate(savedInstanceState);
    }
}
