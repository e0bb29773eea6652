/*
 * Opens the shared HTML page at "user/complaint" titled 投诉. It hands that page the merchant name
 * and the two merchant ids from the launching intent, packed as one JSON string in the "params"
 * extra.
 */
package com.solsaro.autopartswharf.ui.chatim;

import android.os.Bundle;

import com.google.gson.Gson;
import com.solsaro.autopartswharf.ui.html.HtmlCurrencyActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 投诉商家: 页面拿到 MerchantName、MerchantId、ParentMerchantId 后由页面提交投诉
 */
public class MyChatGroupDetailComplaintActivity extends HtmlCurrencyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Map<String, String> params = new HashMap<>();
        params.put("merchantName", getIntent().getStringExtra("MerchantName"));
        params.put("merchantId", getIntent().getStringExtra("MerchantId"));
        params.put("parentMerchantId", getIntent().getStringExtra("ParentMerchantId"));
        getIntent().putExtra("params", new Gson().toJson(params));
        getIntent().putExtra("url", "user/complaint");
        getIntent().putExtra("nextTitle", "投诉");
        // The extras are written to the intent before super.onCreate, so they are already present
        // when the parent's onCreate runs.
        super.onCreate(savedInstanceState);
    }
}
