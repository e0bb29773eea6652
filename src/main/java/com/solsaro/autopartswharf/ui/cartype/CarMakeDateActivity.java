/*
 * Lists the production years for the series picked earlier in the car-type flow, then opens
 * CarResultActivity for the chosen year. onCreate reads the extras and calls initData, which asks
 * CarSearchApi for the models under mod, cusCode and pinyin. Their series numbers feed getYears,
 * which asks for the series log and turns each year range into list rows. Both requests share one
 * dialog: it is shown before the first request, and endDissmiss runs when the first fails or when
 * the second returns any result. The screen joins the event bus so a CarTypeEventVO from any
 * screen of the flow finishes it.
 */
package com.solsaro.autopartswharf.ui.cartype;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsaro.autopartswharf.ui.BaseActivity;
import com.solsaro.autopartswharf.vo.BaseContentVO;
import com.solsaro.autopartswharf.vo.CarLogVO;
import com.solsaro.autopartswharf.vo.CarSearchResultVO;
import com.solsaro.autopartswharf.vo.CarTypeEventVO;
import com.squareup.otto.Subscribe;
import com.tenlanes.thinktank.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import api.ParamsEncoder;
import api.CarSearchApi;
import app.util.ResultDecoder;
import bus.EventBusHolder;
import network.ApiInitializer;
import network.ApiServiceFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.RequestParams;

/**
 * 选车型的年款一步: 车系各车型的生产年份 (由车型的 series 查年款), 顶部一行为全部年款;
 * 选好后进入车型列表 (CarResultActivity)
 */
public class CarMakeDateActivity extends BaseActivity {
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.btnText)
    TextView btnText;
    @BindView(R.id.shdz_add)
    ImageView shdzAdd;
    @BindView(R.id.iv_buy_car)
    ImageView ivBuyCar;
    @BindView(R.id.iv_sale_car)
    ImageView ivSaleCar;
    @BindView(R.id.ll_right_btn)
    LinearLayout llRightBtn;
    @BindView(R.id.titleNameText)
    TextView titleNameText;
    @BindView(R.id.titleNameVtText)
    TextView titleNameVtText;
    @BindView(R.id.titleLayout)
    LinearLayout titleLayout;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rll_top)
    RelativeLayout rllTop;
    @BindView(R.id.listview)
    ListView listview;

    /**
     * Breadcrumb text passed in as "brandName". It is shown with a trailing ">" in tvCarType and
     * becomes the start of the next screen's title.
     */
    private String brandName;
    private String cusCode;
    private String mod;
    private String pinyin;
    private CarSearchApi carSearchApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_make_date);
        ButterKnife.bind(this);
        EventBusHolder.getInstance().register(this);
        brandName = getIntent().getStringExtra("brandName");
        cusCode = getIntent().getStringExtra("cusCode");
        mod = getIntent().getStringExtra("Mod");
        pinyin = getIntent().getStringExtra("pinyin");
        titleNameText.setText("年款");
        btnText.setText("上一步");
        btnText.setVisibility(View.VISIBLE);
        tvCarType.setText(brandName + ">");
        tvName.setText("全部年款");
        // Initialization runs before ApiServiceFactory creates carSearchApi, and initData needs
        // that service, so it is called last.
        ApiInitializer.init();
        carSearchApi = ApiServiceFactory.getInstance().create(CarSearchApi.class);
        initData();
    }

    /**
     * 先查车系下的车型, 再用它们的 series 查年款
     */
    private void initData() {
        dialog.show();
        carSearchApi.searchModels(pinyin, ParamsEncoder.encode(RequestParams.forModelSearch(mod, cusCode, pinyin))).enqueue(new Callback<BaseContentVO>() {
            @Override
            public void onResponse(Call<BaseContentVO> call, Response<BaseContentVO> response) {
                // Every non-success case stops here: an HTTP error, no body, a status other than
                // "1", or empty content. The server message is shown when a body exists, otherwise
                // a fixed text, and getYears is never reached.
                if (!response.isSuccessful() || response.body() == null || !"1".equals(response.body().getStatus())
                        || TextUtils.isEmpty(response.body().getContent())) {
                    endDissmiss(response.body() != null ? response.body().getMessage() : "年款获取失败");
                    return;
                }
                // The content is decoded by ResultDecoder before Gson maps it to the model list.
                List<CarSearchResultVO> models = new Gson().fromJson(ResultDecoder.decode(response.body().getContent()),
                        new TypeToken<List<CarSearchResultVO>>() {
                        }.getType());
                List<String> series = new ArrayList<>();
                for (CarSearchResultVO model : models) {
                    // A model may carry several series numbers separated by commas. Each is
                    // wrapped in pipes and all are joined by commas, e.g. models "A1,A2" and "B1"
                    // give "|A1|,|A2|,|B1|". With no models the string is empty.
                    for (String seriesNo : model.getSeries_NO().split(",")) {
                        series.add("|" + seriesNo + "|");
                    }
                }
                getYears(TextUtils.join(",", series));
            }

            @Override
            public void onFailure(Call<BaseContentVO> call, Throwable t) {
                endDissmiss("年款获取失败");
            }
        });
    }

    private void getYears(String series) {
        carSearchApi.querySeriesLog(pinyin, ParamsEncoder.encode(RequestParams.forSeriesLog(series, pinyin))).enqueue(new Callback<BaseContentVO>() {
            @Override
            public void onResponse(Call<BaseContentVO> call, Response<BaseContentVO> response) {
                // Called first so it runs for every response and ends the dialog opened in
                // initData. A failed response then returns with no adapter set.
                endDissmiss();
                if (!response.isSuccessful() || response.body() == null || !"1".equals(response.body().getStatus())
                        || TextUtils.isEmpty(response.body().getContent())) {
                    return;
                }
                List<CarLogVO> logs = new Gson().fromJson(ResultDecoder.decode(response.body().getContent()),
                        new TypeToken<List<CarLogVO>>() {
                        }.getType());
                // A descending TreeSet drops years shared by several logs and puts the rest newest
                // first: ranges 2015–2017 and 2016–2018 give 2018, 2017, 2016, 2015.
                TreeSet<Integer> years = new TreeSet<>(Collections.reverseOrder());
                for (CarLogVO log : logs) {
                    // Both bounds are inclusive. A log whose begin year is later than its end year
                    // adds nothing.
                    for (int year = Integer.parseInt(log.getModel_beginyear()); year <= Integer.parseInt(log.getModel_endyear()); year++) {
                        years.add(year);
                    }
                }
                final List<String> yearList = new ArrayList<>();
                for (Integer year : years) {
                    yearList.add(String.valueOf(year));
                }
                listview.setAdapter(new ArrayAdapter<>(CarMakeDateActivity.this, android.R.layout.simple_list_item_1, yearList));
                // The click reads yearList, the same list the adapter shows, so each position maps
                // straight to its year.
                listview.setOnItemClickListener((parent, view, position, id) -> startCarResult(yearList.get(position)));
            }

            @Override
            public void onFailure(Call<BaseContentVO> call, Throwable t) {
                endDissmiss("年款获取失败");
            }
        });
    }

    private void startCarResult(String year) {
        Intent intent = new Intent(this, CarResultActivity.class);
        // brandCode and authCode are forwarded unchanged from this screen's own intent rather than
        // kept in fields.
        intent.putExtra("brandCode", getIntent().getStringExtra("brandCode"));
        intent.putExtra("cusCode", cusCode);
        intent.putExtra("myYear", year);
        intent.putExtra("Mod", mod);
        intent.putExtra("pinyin", pinyin);
        intent.putExtra("authCode", getIntent().getStringExtra("authCode"));
        // An empty year, sent by the "all years" row, leaves the title as brandName alone.
        // Otherwise the year follows after a space, e.g. "X>Y 2017".
        intent.putExtra("titleContent", TextUtils.isEmpty(year) ? brandName : brandName + " " + year);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the register in onCreate so a finished screen no longer receives CarTypeEventVO.
        EventBusHolder.getInstance().unregister(this);
    }

    /**
     * 选车型流程里任一界面发出 CarTypeEventVO 时整条流程一起关闭
     */
    @Subscribe
    public void destory(CarTypeEventVO event) {
        finish();
    }

    /**
     * 返回键关闭整个选车型流程, 上一步只关本界面, 顶部一行选全部年款
     */
    @OnClick({R.id.backBtn, R.id.btnText, R.id.rll_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                // This screen is registered too, so posting the event also finishes it along with
                // the earlier screens.
                EventBusHolder.getInstance().post(new CarTypeEventVO());
                break;
            case R.id.btnText:
                finish();
                break;
            case R.id.rll_top:
                startCarResult("");
                break;
        }
    }
}
