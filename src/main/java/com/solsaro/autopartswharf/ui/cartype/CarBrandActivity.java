/*
 * Lists the vehicle brands for the type chosen on the previous screen. It reads name, pinyin and
 * authCode from the intent and requests the list through PartSearchApi. It then decodes the
 * content, puts a "全部品牌" entry with an empty code first, and opens CarSeriesActivity when a row is
 * tapped. The activity registers on the event bus in onCreate and unregisters in onDestroy, so any
 * CarTypeEventVO posted in between closes it along with the rest of the selection chain. The text
 * button also closes it.
 */
package com.solsaro.autopartswharf.ui.cartype;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.solsaro.autopartswharf.model.PartSearchBrandModel;
import com.solsaro.autopartswharf.ui.BaseActivity;
import com.solsaro.autopartswharf.vo.BaseContentVO;
import com.solsaro.autopartswharf.vo.CarSelectTypeVO;
import com.solsaro.autopartswharf.vo.CarTypeEventVO;
import com.solsaro.autopartswharf.widget.Sidebar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;
import com.tenlanes.thinktank.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

import api.ParamsEncoder;
import api.PartSearchApi;

import app.util.ResultDecoder;
import util.RequestParams;

import okhttp3.RequestBody;

import network.ApiInitializer;
import network.ApiServiceFactory;

import bus.EventBusHolder;

public class CarBrandActivity extends BaseActivity {
    private List<CarSelectTypeVO.ContentBean> selectList;
    private List<PartSearchBrandModel> retList;
    private Intent intent;
    private String name;
    private String pinyin;
    private String authCode;
    private String nextType;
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
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.sidebar)
    Sidebar sidebar;
    @BindView(R.id.statusBarView)
    View statusBarView;
    private PartSearchApi partSearchApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_series);
        // Registering here and unregistering in onDestroy limits event delivery to this activity's
        // lifetime.
        EventBusHolder.getInstance().register(this);
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
    }

    private void initUI() {
        intent = getIntent();
        name = intent.getStringExtra("name");
        pinyin = intent.getStringExtra("pinyin");
        authCode = intent.getStringExtra("authCode");
        // The text button is made visible and, through onViewClicked, works as the way back.
        btnText.setText("上一步");
        btnText.setVisibility(View.VISIBLE);
        tvCarType.setText(name + ">");
        titleNameText.setText("品牌");
        sidebar.setVisibility(View.GONE);
        // The API layer is initialised before the service is created from the factory.
        ApiInitializer.init();
        partSearchApi = ApiServiceFactory.getInstance().create(PartSearchApi.class);
        initData();
    }

    private void initData() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // pinyin and authCode go both into the encoded body and, for pinyin, into the call's own
        // argument.
        RequestBody requestBody = ParamsEncoder.encode(RequestParams.build("10001", "", "", pinyin, authCode));
        partSearchApi.queryList(pinyin, requestBody).enqueue(new Callback<BaseContentVO>() {
            @Override
            public void onFailure(Call<BaseContentVO> call, Throwable t) {
                endDissmiss("品牌获取失败");
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<BaseContentVO> call, Response<BaseContentVO> response) {
                // The dialog is dismissed on every response, including error responses, before the
                // status is checked.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Data is shown only when the HTTP call succeeded, the body status is "1" and the
                // content is non-empty; otherwise the list is left as it was. An error body's
                // message is shown only when a body exists.
                if (response.isSuccessful() && response.body().getStatus().equals("1")) {
                    if (!TextUtils.isEmpty(response.body().getContent())) {
                        updateData(response.body().getContent());
                    }
                } else {
                    if (response.body() != null) {
                        endDissmiss(response.body().getMessage());
                    }
                }
            }
        });
    }

    private void updateData(String content) {
        // The content is decoded first and then parsed by Gson as a JSON array of brand models.
        String ret = ResultDecoder.decode(content);
        retList = new Gson().fromJson(ret,
                new TypeToken<List<PartSearchBrandModel>>() {
                }.getType());
        PartSearchBrandModel allBrands = new PartSearchBrandModel();
        allBrands.setCusName("全部品牌");
        allBrands.setCusCode("");
        // Inserting at index 0 keeps list positions aligned with retList in the click handler:
        // position 0 is all brands with code "", so Mod becomes "10001".
        retList.add(0, allBrands);
        listview.setAdapter(new CommonAdapter<PartSearchBrandModel>(this, retList, R.layout.item_car_series) {
            @Override
            public void convert(Viewholder holder, PartSearchBrandModel item) {
                holder.setText(R.id.tv_name, item.getCusName());
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new local intent is used here; the field intent still holds the one that
                // started this activity. For a brand with code "B12" under type "Car", brandName
                // is "Car>" plus its name and Mod is "10001B12".
                Intent intent = new Intent(CarBrandActivity.this, CarSeriesActivity.class);
                intent.putExtra("brandName", name + ">" + retList.get(position).getCusName());
                intent.putExtra("brandCode", retList.get(position).getCusCode());
                intent.putExtra("Mod", "10001" + retList.get(position).getCusCode());
                intent.putExtra("pinyin", pinyin);
                intent.putExtra("authCode", authCode);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHolder.getInstance().unregister(this);
    }

    /**
     * Any CarTypeEventVO finishes this activity, whatever the event contains.
     */
    @Subscribe
    public void destory(CarTypeEventVO event) {
        finish();
    }

    @OnClick(R.id.btnText)
    public void onViewClicked() {
        finish();
    }
}
