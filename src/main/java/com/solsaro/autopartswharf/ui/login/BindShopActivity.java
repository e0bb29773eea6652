/*
 * Shop picker: on create it posts the user's mobile, the app version, the platform and an OS
 * description to getBindEpcList, then lists the returned shops by company name. When a row is
 * tapped, it saves that shop's code, name, server address and area code through CompanyConfig,
 * returns RESULT_OK and closes. Nothing is saved unless a row is tapped.
 */
package com.solsaro.autopartswharf.ui.login;

import android.os.Build;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaro.autopartswharf.adapter.CommonAdapter;
import com.solsaro.autopartswharf.adapter.viewholder.Viewholder;
import com.solsaro.autopartswharf.ui.BaseActivity;
import com.solsaro.autopartswharf.util.LoginUtil;
import com.solsaro.autopartswharf.vo.LoginGetShopInfoVO;
import com.tenlanes.thinktank.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ParamsEncoder;
import api.WharfApi;
import app.util.AppVersionUtil;
import app.util.CompanyConfig;
import callback.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;
import util.HarmonyUtil;

/**
 * 选择店铺: 列出当前手机号所在的店铺, 选中的店铺存为公司配置 (CompanyConfig) 后关闭
 */
public class BindShopActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_shop);
        initBackBtn();
        ((TextView) findViewById(R.id.titleNameText)).setText("选择店铺");
        final ListView listview = findViewById(R.id.listview);
        // The empty view stays shown until an adapter with at least one shop is set, including
        // when the request fails.
        listview.setEmptyView(findViewById(R.id.tv_empty));
        Map<String, String> map = new HashMap<>();
        map.put("mobile", LoginUtil.getUserMobile());
        map.put("appVersion", AppVersionUtil.getVersionName(this));
        map.put("platform", "1");
        // Harmony devices report their Harmony version; all others report the Android release,
        // e.g. "ANDROID 10".
        if (HarmonyUtil.isHarmonyOs()) {
            map.put("osInfo", "Harmony " + HarmonyUtil.getHarmonyVersion());
        } else {
            map.put("osInfo", "ANDROID " + Build.VERSION.RELEASE);
        }
        requestEnqueue(initApiWharf(WharfApi.class).getBindEpcList(ParamsEncoder.encode(map)), new ApiCallback<LoginGetShopInfoVO>() {
            @Override
            public void onResponse(Call<LoginGetShopInfoVO> call, Response<LoginGetShopInfoVO> response) {
                // A missing body, a failed status or missing data all stop here. Only the no-body
                // case falls back to the fixed message; otherwise the server's message is shown.
                if (response.body() == null || !response.body().isSuccess() || response.body().getData() == null) {
                    showToast(response.body() != null ? response.body().getMsg() : "店铺获取失败");
                    return;
                }
                final List<LoginGetShopInfoVO.DataBean> shops = response.body().getData();
                // Rows reuse the item_car_series layout and fill only its tv_name field.
                listview.setAdapter(new CommonAdapter<LoginGetShopInfoVO.DataBean>(BindShopActivity.this, shops, R.layout.item_car_series) {
                    @Override
                    public void convert(Viewholder holder, LoginGetShopInfoVO.DataBean shop) {
                        holder.setText(R.id.tv_name, shop.getCompanyName());
                    }
                });
                listview.setOnItemClickListener((parent, view, position, id) -> {
                    // shops is the same list the adapter shows, so the clicked position maps
                    // straight to the chosen shop.
                    LoginGetShopInfoVO.DataBean shop = shops.get(position);
                    CompanyConfig.saveConfig(BindShopActivity.this, shop.getCompanyCode(), shop.getCompanyName(), shop.getServerUri(), shop.getAreaCode());
                    // RESULT_OK is set only on this path, so a caller that sees it can read the
                    // saved company config.
                    setResult(RESULT_OK);
                    finish();
                });
            }

            @Override
            public void onFailure(Call<LoginGetShopInfoVO> call, Throwable throwable) {
            }

            @Override
            public void onFinal() {
            }
        }, true);
    }
}
