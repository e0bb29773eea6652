/*
 * Reuses HtmlCurrencyActivity to show the "cart" page titled 采购车 by presetting its url and
 * nextTitle extras.
 */
package com.solsaro.autopartswharf.ui.mycenter;

import android.os.Bundle;

import com.solsaro.autopartswharf.ui.html.HtmlCurrencyActivity;

/**
 * 采购车页面
 */
public class CarBuyActivity extends HtmlCurrencyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are put before super.onCreate so they are already in the intent when the parent's
        // onCreate runs.
        getIntent().putExtra("url", "cart");
        getIntent().putExtra("nextTitle", "采购车");
        super.onCreate(savedInstanceState);
    }
}
