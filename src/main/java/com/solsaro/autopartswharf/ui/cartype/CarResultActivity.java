/*
 * Shows the car models returned by a model search for the values passed in the launching Intent,
 * and opens CarTypeQueryByGroupActivity for the model the user picks. onCreate binds the views and
 * registers on the event bus. It then runs initUI, which reads the Intent extras and builds the
 * API service, before initData sends the search, so that order is required. The search response
 * fills retList and the list adapter. When a tapped row's series number holds commas, the screen
 * first asks the server for year ranges and lets the user choose one in a dialog.
 */
package com.solsaro.autopartswharf.ui.cartype;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsaro.autopartswharf.adapter.CommonAdapter;
import com.solsaro.autopartswharf.adapter.viewholder.Viewholder;
import com.solsaro.autopartswharf.ui.BaseActivity;
import com.solsaro.autopartswharf.vo.BaseContentVO;
import com.solsaro.autopartswharf.vo.CarLogVO;
import com.solsaro.autopartswharf.vo.CarSearchResultVO;
import com.solsaro.autopartswharf.vo.CarTypeEventVO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;
import com.tenlanes.thinktank.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;

import app.util.ResultDecoder;
import util.RequestParams;

import okhttp3.RequestBody;

import api.ParamsEncoder;
import api.CarSearchApi;
import network.ApiInitializer;
import network.ApiServiceFactory;
import bus.EventBusHolder;

public class CarResultActivity extends BaseActivity{
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.btnText)
    TextView btnText;
    @BindView(R.id.shdz_add)
    ImageView shdzAdd;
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
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    private CarSearchApi carSearchApi;
    /**
     * Parsed search results behind the list. They are set only in updateData, and row clicks read
     * them by position, so a row's position equals its index here.
     */
    private List<CarSearchResultVO> retList;
    private String cusCode;
    private String authCode;
    private String brandCode;
    private String seriesCode;
    private String myYear;
    /**
     * Read from the extra keyed "Mod" but forwarded under "mod" in startQueryByGroup.
     */
    private String mod;
    private String pinyin;
    private String titleContent;
    private MaterialDialog.Builder mBuilder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_type);
        ButterKnife.bind(this);
        // Registering lets destory receive CarTypeEventVO. onDestroy undoes it so the bus stops
        // calling a finished activity.
        EventBusHolder.getInstance().register(this);
        initUI();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHolder.getInstance().unregister(this);
    }
    @Subscribe
    public void destory(CarTypeEventVO carTypeEventVO){
        finish();
    }

    private void initUI() {
        titleNameText.setText("选择车型");
        tvCarType.setVisibility(View.GONE);
        btnText.setText("上一步");
        btnText.setVisibility(View.VISIBLE);

        brandCode = getIntent().getStringExtra("brandCode");
        seriesCode = getIntent().getStringExtra("seriesCode");
        cusCode = getIntent().getStringExtra("cusCode");
        myYear = getIntent().getStringExtra("myYear");
        mod = getIntent().getStringExtra("Mod");
        pinyin = getIntent().getStringExtra("pinyin");
        authCode = getIntent().getStringExtra("authCode");
        titleContent = getIntent().getStringExtra("titleContent");


        ApiInitializer.init();
        // carSearchApi must exist before initData runs, because both requests use it.
        carSearchApi = ApiServiceFactory.getInstance().create(CarSearchApi.class);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A comma in the series number means the row covers several series, so the user
                // must pick one from the server's year list. A single number goes straight to the
                // next screen.
                String seriesNo = retList.get(position).getSeries_NO();
                if (seriesNo.contains(",")){
                    carLog(seriesNo,position);
                }else{
                    startQueryByGroup(retList.get(position).getSeries_NO(), retList.get(position).getModel_id());
                }

            }
        });
    }

    private void carLog(String seriesNo, final int position) {
        //请求系列列表
        String[] split = seriesNo.split(",");
        StringBuffer res = new StringBuffer();
        // Wraps each series number in bars and joins them with commas. For example, "A,B" becomes
        // "|A|,|B|," here, and "|A|,|B|" once the substring below drops the trailing comma.
        for (int i =0;i<split.length;i++){
            res.append("|"+split[i]+"|,");
        }
        String series = new String(res);
        Log.i("series1",series);
        String seriesFilter = series.substring(0, series.lastIndexOf(","));
        RequestBody body = ParamsEncoder.encode(RequestParams.forSeriesLog(seriesFilter, pinyin));
        carSearchApi.querySeriesLog(pinyin,body).enqueue(new Callback<BaseContentVO>() {
            @Override
            public void onResponse(Call<BaseContentVO> call, Response<BaseContentVO> response) {
                // The dialog appears only for an HTTP success with status "1" and non-empty
                // content while the screen is still open. In every other case, including
                // onFailure, nothing is shown.
                if (!isFinishing() && response.isSuccessful() && response.body().getStatus().equals("1")) {
                    // With empty content no dialog is built, so the row tap has no visible effect.
                    if (!TextUtils.isEmpty(response.body().getContent())) {
                        String content = ResultDecoder.decode(response.body().getContent());
                        final List<CarLogVO> carLogVOS = new Gson().fromJson(content, new TypeToken<List<CarLogVO>>() {
                        }.getType());
                        List<String> list = new ArrayList<>();
                        for (int i = 0;i<carLogVOS.size();i++){
                            // Each dialog item joins begin year, end year and alias with hyphens;
                            // for example 2010, 2015 and X give "2010-2015-X". Items keep the
                            // order of carLogVOS, so the selected index maps straight back to it.
                            list.add(carLogVOS.get(i).getModel_beginyear()+"-"+carLogVOS.get(i).getModel_endyear()+"-"+carLogVOS.get(i).getSeries_aliase());
                        }
                        mBuilder = new MaterialDialog.Builder(CarResultActivity.this);
                        mBuilder.title("请选择年款");
                        mBuilder.items(list);
                        mBuilder.itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // Takes the series number from the chosen year entry but the model
                                // id from the tapped row, which is captured through the final
                                // position.
                                startQueryByGroup(carLogVOS.get(which).getSeries_number(), retList.get(position).getModel_id());
                            }
                        });
                        mBuilder.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseContentVO> call, Throwable t) {

            }
        });
    }

    private void initData() {
        // dialog comes from BaseActivity. Both callbacks below dismiss it, so it closes on
        // success, on an error status and on failure.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // mod, cusCode and pinyin were set from the Intent in initUI, which onCreate runs first.
        RequestBody body = ParamsEncoder.encode(RequestParams.forModelSearch(mod, cusCode, pinyin));
        carSearchApi.searchModels(pinyin,body).enqueue(new Callback<BaseContentVO>() {
            @Override
            public void onResponse(Call<BaseContentVO> call, Response<BaseContentVO> response) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // An HTTP error or a status other than "1" leaves retList unset and the list
                // without an adapter.
                if (response.isSuccessful() && response.body().getStatus().equals("1")) {
                    updateData(response.body().getContent());
                }
            }

            @Override
            public void onFailure(Call<BaseContentVO> call, Throwable t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Passes on this screen's Intent values together with the chosen series and model, with type
     * fixed at "2".
     */
    private void startQueryByGroup(String seriesNo, String modelId) {
        Intent intent = new Intent(CarResultActivity.this, CarTypeQueryByGroupActivity.class);
        intent.putExtra("seriesCode", seriesNo);
        intent.putExtra("modelId", modelId);
        intent.putExtra("mod", mod);
        intent.putExtra("brandCode", brandCode);
        intent.putExtra("myYear", myYear);
        intent.putExtra("type", "2");
        intent.putExtra("pinyin", pinyin);
        intent.putExtra("authCode", authCode);
        intent.putExtra("cusCode", cusCode);
        intent.putExtra("titleContent", titleContent);
        startActivity(intent);
    }

    private void updateData(String content) {
        // Empty or null content shows the empty image instead of a list, and retList keeps its
        // previous value.
        if (!TextUtils.isEmpty(content)) {
            ivEmpty.setVisibility(View.GONE);
            String decodeContentStr = ResultDecoder.decode(content);
            retList = new Gson().fromJson(decodeContentStr, new TypeToken<List<CarSearchResultVO>>() {
            }.getType());

            listview.setAdapter(new CommonAdapter<CarSearchResultVO>(CarResultActivity.this, retList, R.layout.item_car_series) {
                @Override
                public void convert(Viewholder holder, CarSearchResultVO item) {
                    holder.setText(R.id.tv_name, item.getModel_des());
                    // The index is found by searching retList, so only the first row shows the top
                    // view and only the last row shows the bottom view. With 3 rows, index 0 gets
                    // the top, index 2 the bottom and index 1 neither. A single row gets both.
                    int index = retList.indexOf(item);
                    View view_top = holder.getView(R.id.view_top);
                    if (index==0){
                        view_top.setVisibility(View.VISIBLE);
                    }else{
                        view_top.setVisibility(View.GONE);
                    }
                    int lastIndex = retList.size() - 1;
                    View view_bottom = holder.getView(R.id.view_bottom);
                    if (index==lastIndex){
                        view_bottom.setVisibility(View.VISIBLE);
                    }else{
                        view_bottom.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            ivEmpty.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.backBtn, R.id.btnText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                // Posting instead of calling finish directly lets destory close this screen along
                // with whatever else subscribes to this event. The text button below closes only
                // this screen.
                EventBusHolder.getInstance().post(new CarTypeEventVO());
                break;
            case R.id.btnText:
                finish();
                break;
        }
    }
}
