/*
 * Opens the shared web screen on the cart/sharepayimage page with nextTitle 找人代付. Both extras are
 * written into the launching intent before super.onCreate, so they are already present when the
 * parent's onCreate runs.
 */
package com.solsaro.autopartswharf.ui.decoding;

import android.os.Bundle;

import com.solsaro.autopartswharf.ui.html.HtmlCurrencyActivity;

/**
 * 找人代付: 页面按调用方传的 params 生成代付图片, 分享走页面的分享接口
 */
public class SharePayImageActivity extends HtmlCurrencyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", "cart/sharepayimage");
        getIntent().putExtra("nextTitle", "找人代付");
        super.onCreate(savedInstanceState);
    }
}
