/*
 * Lists the series under the brand passed in and opens CarMakeDateActivity for the tapped one.
 * onCreate reads the brand extras, sets up the title bar with findViewById, hides the sidebar and
 * calls initData. The response content is decoded, mapped to PartSearchBrandModel and shown by
 * updateData. Each click forwards the incoming extras plus the series code and a longer
 * breadcrumb. The screen registers on the event bus so a CarTypeEventVO closes it with the rest of
 * the flow.
 */
package com.solsaro.autopartswharf.ui.cartype;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsaro.autopartswharf.adapter.CommonAdapter;
import com.solsaro.autopartswharf.adapter.viewholder.Viewholder;
import com.solsaro.autopartswharf.model.PartSearchBrandModel;
import com.solsaro.autopartswharf.ui.BaseActivity;
import com.solsaro.autopartswharf.vo.BaseContentVO;
import com.solsaro.autopartswharf.vo.CarTypeEventVO;
import com.squareup.otto.Subscribe;
import com.tenlanes.thinktank.R;

import java.util.List;

import api.ParamsEncoder;
import api.PartSearchApi;
import app.util.ResultDecoder;
import bus.EventBusHolder;
import network.ApiInitializer;
import network.ApiServiceFactory;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.RequestParams;

/**
 * 选车型的车系一步: 品牌下的车系列表, 点一个车系进入年款 (CarMakeDateActivity)
 */
public class CarSeriesActivity extends BaseActivity {
    /**
     * These fields hold this screen's intent extras. All are forwarded to the next step; brandName
     * is extended with the series name first.
     */
    private String brandName;
    private String brandCode;
    private String mod;
    private String pinyin;
    private String authCode;
    private ListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_series);
        EventBusHolder.getInstance().register(this);
        initBackBtn();
        brandName = getIntent().getStringExtra("brandName");
        brandCode = getIntent().getStringExtra("brandCode");
        mod = getIntent().getStringExtra("Mod");
        pinyin = getIntent().getStringExtra("pinyin");
        authCode = getIntent().getStringExtra("authCode");
        ((TextView) findViewById(R.id.titleNameText)).setText("车系");
        ((TextView) findViewById(R.id.tv_car_type)).setText(brandName + ">");
        // The layout includes a letter sidebar, which this screen hides.
        findViewById(R.id.sidebar).setVisibility(View.GONE);
        TextView btnText = findViewById(R.id.btnText);
        btnText.setText("上一步");
        btnText.setVisibility(View.VISIBLE);
        btnText.setOnClickListener(v -> finish());
        listview = findViewById(R.id.listview);
        initData();
    }

    private void initData() {
        dialog.show();
        ApiInitializer.init();
        // The request is built from the fixed code "10002" and the brand extras, then encoded by
        // ParamsEncoder into the body.
        RequestBody body = ParamsEncoder.encode(RequestParams.build("10002", brandCode, mod, pinyin, authCode));
        ApiServiceFactory.getInstance().create(PartSearchApi.class).queryList(pinyin, body).enqueue(new Callback<BaseContentVO>() {
            @Override
            public void onResponse(Call<BaseContentVO> call, Response<BaseContentVO> response) {
                // Only an HTTP success with a body whose status is "1" counts. Empty content still
                // calls endDissmiss but leaves the list without an adapter.
                if (response.isSuccessful() && response.body() != null && "1".equals(response.body().getStatus())) {
                    endDissmiss();
                    if (!TextUtils.isEmpty(response.body().getContent())) {
                        updateData(response.body().getContent());
                    }
                } else {
                    // With no body the fixed failure text is shown; otherwise the server's message
                    // is shown.
                    endDissmiss(response.body() != null ? response.body().getMessage() : "车系获取失败");
                }
            }

            @Override
            public void onFailure(Call<BaseContentVO> call, Throwable t) {
                endDissmiss("车系获取失败");
            }
        });
    }

    private void updateData(String content) {
        // Final so the click listener indexes the same list the adapter displays.
        final List<PartSearchBrandModel> retList = new Gson().fromJson(ResultDecoder.decode(content),
                new TypeToken<List<PartSearchBrandModel>>() {
                }.getType());
        listview.setAdapter(new CommonAdapter<PartSearchBrandModel>(this, retList, R.layout.item_car_series) {
            @Override
            public void convert(Viewholder holder, PartSearchBrandModel item) {
                holder.setText(R.id.tv_name, item.getCusName());
            }
        });
        listview.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, CarMakeDateActivity.class);
            // The series name is appended after ">": brand "X" and series "Y" give "X>Y", which
            // CarMakeDateActivity shows as "X>Y>".
            intent.putExtra("brandName", brandName + ">" + retList.get(position).getCusName());
            intent.putExtra("brandCode", brandCode);
            intent.putExtra("Mod", mod);
            // Besides its name, cusCode is the only value taken from the tapped item.
            // CarMakeDateActivity uses it in its model search.
            intent.putExtra("cusCode", retList.get(position).getCusCode());
            intent.putExtra("pinyin", pinyin);
            intent.putExtra("authCode", authCode);
            startActivity(intent);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHolder.getInstance().unregister(this);
    }

    /**
     * 选车型流程里任一界面发出 CarTypeEventVO 时整条流程一起关闭
     */
    @Subscribe
    public void destory(CarTypeEventVO event) {
        finish();
    }
}
