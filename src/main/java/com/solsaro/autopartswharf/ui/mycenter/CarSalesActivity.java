/*
 * Reuses HtmlCurrencyActivity for the "cart/sales" page titled 销售车 by presetting its url and
 * nextTitle extras.
 */
package com.solsaro.autopartswharf.ui.mycenter;

import android.os.Bundle;

import com.solsaro.autopartswharf.ui.html.HtmlCurrencyActivity;

/**
 * 销售车页面
 */
public class CarSalesActivity extends HtmlCurrencyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the parent's onCreate sees these values rather than
        // whatever the launching intent held.
        getIntent().putExtra("url", "cart/sales");
        getIntent().putExtra("nextTitle", "销售车");
        super.onCreate(savedInstanceState);
    }
}
