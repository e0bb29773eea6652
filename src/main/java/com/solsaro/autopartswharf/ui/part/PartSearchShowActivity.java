/*
 * Shows a part diagram with the parts drawn on it, and pages through every diagram of the same
 * part group. onCreate seeds imageIds with the intent's image and shows it at once with an empty
 * list. initData then fetches the whole group, appends each image id not yet seen and redraws.
 * showImage draws whatever imageIndex points at and filters groupParts to that image, and the
 * arrow buttons move imageIndex around the list circularly. Both lists only grow, and showImage
 * must never run while imageIds is empty.
 */
package com.solsaro.autopartswharf.ui.part;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsaro.autopartswharf.adapter.CommonAdapter;
import com.solsaro.autopartswharf.adapter.viewholder.Viewholder;
import com.solsaro.autopartswharf.model.PartSearchResultModel;
import com.solsaro.autopartswharf.ui.BaseActivity;
import com.solsaro.autopartswharf.vo.BaseContentVO;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tenlanes.thinktank.R;

import java.util.ArrayList;
import java.util.List;

import api.ParamsEncoder;
import api.PartSearchApi;
import app.util.ResultDecoder;
import network.ApiInitializer;
import network.ApiServiceFactory;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.ImageLoader;
import util.ImageUrls;
import util.RequestParams;

/**
 * 配件图: 显示配件所在的图和图上的配件 (上拉面板里的列表), 左右键在同一配件组的各张图之间切换
 */
public class PartSearchShowActivity extends BaseActivity {
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.btnText)
    TextView btnText;
    @BindView(R.id.shdz_add)
    ImageView shdzAdd;
    @BindView(R.id.titleNameText)
    TextView titleNameText;
    @BindView(R.id.titleLayout)
    LinearLayout titleLayout;
    @BindView(R.id.tv_title_show)
    TextView tvTitleShow;
    @BindView(R.id.iv_part_location)
    PhotoView ivPartLocation;
    @BindView(R.id.iv_switch_left)
    ImageView ivSwitchLeft;
    @BindView(R.id.iv_switch_right)
    ImageView ivSwitchRight;
    @BindView(R.id.iv_top_arraw)
    ImageView ivTopArraw;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.dragView)
    LinearLayout dragView;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingLayout;
    @BindView(R.id.ll_right_btn)
    LinearLayout llRightBtn;
    @BindView(R.id.titleNameVtText)
    TextView titleNameVtText;
    @BindView(R.id.ll_transparent_layout)
    LinearLayout llTransparentLayout;
    @BindView(R.id.iv_quotation)
    ImageView ivQuotation;
    @BindView(R.id.iv_add_buycar)
    ImageView ivAddBuycar;
    @BindView(R.id.iv_inquiry)
    ImageView ivInquiry;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_add_salecar)
    ImageView ivAddSalecar;

    /**
     * Factory number from the intent. It is used both as the search request's path argument and in
     * every diagram URL.
     */
    private String facNum;
    /**
     * Every part in the group, filled once by initData; before the reply, or on failure, it is
     * empty.
     */
    private final List<PartSearchResultModel> groupParts = new ArrayList<>();
    /**
     * Distinct diagram ids in order of first appearance; the intent's id is always at index 0.
     */
    private final List<String> imageIds = new ArrayList<>();
    /**
     * Index into imageIds, starting at 0; it changes only modulo the list size, so it stays in
     * range.
     */
    private int imageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_search_show);
        ButterKnife.bind(this);
        initBackBtn();
        facNum = getIntent().getStringExtra("facNum");
        titleNameText.setText(getIntent().getStringExtra("partmodel"));
        // The transparent layout is hidden on this screen.
        llTransparentLayout.setVisibility(View.GONE);
        // Added before showImage, which reads imageIds.get(imageIndex) and would fail on an empty
        // list.
        imageIds.add(getIntent().getStringExtra("imageId"));
        showImage();
        initData();
    }

    /**
     * 同一配件组 (品牌、车系、组号) 的全部配件, 由它们得出组里的各张图
     */
    private void initData() {
        // The dialog is closed by endDissmiss in each branch of both callbacks.
        dialog.show();
        ApiInitializer.init();
        // Request fields come from the intent's brand number, group id and series, plus facNum and
        // the fixed values shown.
        RequestBody body = ParamsEncoder.encode(RequestParams.buildSearchRequest(getIntent().getStringExtra("brandnumber"),
                getIntent().getStringExtra("grpid"), "", facNum, getIntent().getStringExtra("series"), "2"));
        ApiServiceFactory.getInstance().create(PartSearchApi.class).searchParts(facNum, body).enqueue(new Callback<BaseContentVO>() {
            @Override
            public void onResponse(Call<BaseContentVO> call, Response<BaseContentVO> response) {
                // Treated as failure when the HTTP call fails, there is no body or status is not
                // "1". Retrofit gives a null body for non-2xx replies, so those show the generic
                // text.
                if (!response.isSuccessful() || response.body() == null || !"1".equals(response.body().getStatus())) {
                    endDissmiss(response.body() != null ? response.body().getMessage() : "配件获取失败");
                    return;
                }
                endDissmiss();
                // Empty content leaves groupParts empty; the screen keeps just the intent's image
                // with no listed parts.
                if (!TextUtils.isEmpty(response.body().getContent())) {
                    // Content is decoded by ResultDecoder first and then parsed as a JSON list of
                    // parts.
                    groupParts.addAll(new Gson().<List<PartSearchResultModel>>fromJson(ResultDecoder.decode(response.body().getContent()),
                            new TypeToken<List<PartSearchResultModel>>() {
                            }.getType()));
                }
                // Keeps first-seen order and skips duplicates. For example, with intent image A
                // and parts on A, B, A, C, imageIds becomes A, B, C, and the counter reads 1/3.
                for (PartSearchResultModel part : groupParts) {
                    if (!imageIds.contains(part.getImage_id())) {
                        imageIds.add(part.getImage_id());
                    }
                }
                // Redraw so the counter shows the new total and the current image's list is
                // filled.
                showImage();
            }

            @Override
            public void onFailure(Call<BaseContentVO> call, Throwable t) {
                endDissmiss("配件获取失败");
            }
        });
    }

    private void showImage() {
        String imageId = imageIds.get(imageIndex);
        // The counter is one-based, so index 1 of 3 images shows 2/3 followed by the id.
        tvTitleShow.setText((imageIndex + 1) + "/" + imageIds.size() + "  " + imageId);
        ImageLoader.loadImage(this, ImageUrls.build(imageId, facNum), ivPartLocation);
        // TextUtils.equals matches two nulls too, so parts without an image id go with a null
        // image entry.
        List<PartSearchResultModel> imageParts = new ArrayList<>();
        for (PartSearchResultModel part : groupParts) {
            if (TextUtils.equals(imageId, part.getImage_id())) {
                imageParts.add(part);
            }
        }
        // A new adapter is built on each switch instead of updating the old one.
        list.setAdapter(new CommonAdapter<PartSearchResultModel>(this, imageParts, R.layout.item_car_series) {
            @Override
            public void convert(Viewholder holder, PartSearchResultModel item) {
                holder.setText(R.id.tv_name, item.getPart_number() + "  " + item.getPart_name_cn() + "  ￥" + item.getSale_price());
            }
        });
    }

    @OnClick({R.id.iv_switch_left, R.id.iv_switch_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_switch_left:
                // Adding size − 1 keeps the left side non-negative before the modulo; at index 0
                // of 3 this gives (0 + 2) % 3 = 2, wrapping to the last image.
                imageIndex = (imageIndex + imageIds.size() - 1) % imageIds.size();
                break;
            case R.id.iv_switch_right:
                // At index 2 of 3 this gives (2 + 1) % 3 = 0, wrapping to the first image.
                imageIndex = (imageIndex + 1) % imageIds.size();
                break;
        }
        // Redraws after either arrow so image, counter and list stay in step with imageIndex.
        showImage();
    }
}
