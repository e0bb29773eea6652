/*
 * Fetches every part for the chosen series, groups the parts by group_cn, and lets the user drill
 * down from a group to its parts and images. initData sends one search with the intent's
 * brandCode, seriesCode and pinyin, fills groups and lists the group names. Tapping a name calls
 * showGroup, which hides the group list and fills the parts list, the image grid and the image
 * list. Every part or image tap goes through openPart to PartSearchShowActivity. The header clicks
 * only flip visibility, so the grid and list are swapped rather than rebuilt.
 */
package com.solsaro.autopartswharf.ui.cartype;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsaro.autopartswharf.adapter.CommonAdapter;
import com.solsaro.autopartswharf.adapter.viewholder.Viewholder;
import com.solsaro.autopartswharf.model.PartSearchResultModel;
import com.solsaro.autopartswharf.ui.BaseActivity;
import com.solsaro.autopartswharf.ui.part.PartSearchShowActivity;
import com.solsaro.autopartswharf.vo.BaseContentVO;
import com.solsaro.autopartswharf.widget.CommonScrollView;
import com.solsaro.autopartswharf.widget.NoScrollGridView;
import com.solsaro.autopartswharf.widget.NoScrollListView;
import com.tenlanes.thinktank.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
 * 按主组查配件: 所选车型的配件按主组分组, 选一个主组后列出它的配件 (子组) 和配件图 (网格或列表);
 * 点配件或配件图进入配件图详情 (PartSearchShowActivity)
 */
public class CarTypeQueryByGroupActivity extends BaseActivity {
    @BindView(R.id.iv_parent_arrow)
    ImageView ivParentArrow;
    @BindView(R.id.tv_parent_title)
    TextView tvParentTitle;
    @BindView(R.id.rl_parent_group)
    RelativeLayout rlParentGroup;
    @BindView(R.id.vin_query_parent_group)
    NoScrollListView vinQueryParentGroup;
    @BindView(R.id.ll_parent_group)
    LinearLayout llParentGroup;
    @BindView(R.id.iv_child_group)
    ImageView ivChildGroup;
    @BindView(R.id.tv_child_group)
    TextView tvChildGroup;
    @BindView(R.id.rl_child_group)
    RelativeLayout rlChildGroup;
    @BindView(R.id.vin_query_child)
    NoScrollListView vinQueryChild;
    @BindView(R.id.ll_child_group)
    LinearLayout llChildGroup;
    @BindView(R.id.iv_img_group_list_switch)
    ImageView ivImgGroupListSwitch;
    @BindView(R.id.tv_img_group_title)
    TextView tvImgGroupTitle;
    @BindView(R.id.btn_img_group_filter)
    CheckBox btnImgGroupFilter;
    @BindView(R.id.rl_img_gorup)
    RelativeLayout rlImgGorup;
    @BindView(R.id.vin_query_img)
    NoScrollGridView vinQueryImg;
    @BindView(R.id.vin_query_list)
    NoScrollListView vinQueryList;
    @BindView(R.id.ll_img_group)
    LinearLayout llImgGroup;
    @BindView(R.id.cs_root_view)
    CommonScrollView csRootView;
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

    private String seriesCode;
    private String pinyin;
    /**
     * Keyed by group_cn in first-seen order, so the group list follows the server's order. It is
     * filled once in initData, read by showGroup and never cleared.
     */
    private final Map<String, List<PartSearchResultModel>> groups = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_type_query_by_group);
        ButterKnife.bind(this);
        initBackBtn();
        seriesCode = getIntent().getStringExtra("seriesCode");
        pinyin = getIntent().getStringExtra("pinyin");
        titleNameText.setText(getIntent().getStringExtra("titleContent"));
        // brandCode goes straight into the request and is not kept in a field, unlike seriesCode
        // and pinyin.
        initData(getIntent().getStringExtra("brandCode"));
    }

    private void initData(String brandCode) {
        dialog.show();
        ApiInitializer.init();
        // Two arguments are sent as empty strings and the last as the fixed value "2";
        // ParamsEncoder encodes the result into the body.
        RequestBody body = ParamsEncoder.encode(RequestParams.buildSearchRequest(brandCode, "", "", pinyin, seriesCode, "2"));
        ApiServiceFactory.getInstance().create(PartSearchApi.class).searchParts(pinyin, body).enqueue(new Callback<BaseContentVO>() {
            @Override
            public void onResponse(Call<BaseContentVO> call, Response<BaseContentVO> response) {
                // A failure shows the server message when a body exists. On success, endDissmiss
                // runs before parsing.
                if (!response.isSuccessful() || response.body() == null || !"1".equals(response.body().getStatus())) {
                    endDissmiss(response.body() != null ? response.body().getMessage() : "配件获取失败");
                    return;
                }
                endDissmiss();
                // With empty content, groups stays empty but the adapter is still set, giving an
                // empty group list.
                if (!TextUtils.isEmpty(response.body().getContent())) {
                    List<PartSearchResultModel> parts = new Gson().fromJson(ResultDecoder.decode(response.body().getContent()),
                            new TypeToken<List<PartSearchResultModel>>() {
                            }.getType());
                    for (PartSearchResultModel part : parts) {
                        // Parts are appended to their group's list in arrival order: parts from
                        // groups A, B, A give A→[1st, 3rd] and B→[2nd].
                        if (!groups.containsKey(part.getGroup_cn())) {
                            groups.put(part.getGroup_cn(), new ArrayList<>());
                        }
                        groups.get(part.getGroup_cn()).add(part);
                    }
                }
                // The keys are copied into a list so an adapter position maps to a group name. The
                // click uses this same list.
                final List<String> groupNames = new ArrayList<>(groups.keySet());
                vinQueryParentGroup.setAdapter(new CommonAdapter<String>(CarTypeQueryByGroupActivity.this, groupNames, R.layout.item_car_series) {
                    @Override
                    public void convert(Viewholder holder, String item) {
                        holder.setText(R.id.tv_name, item);
                    }
                });
                vinQueryParentGroup.setOnItemClickListener((parent, view, position, id) -> showGroup(groupNames.get(position)));
            }

            @Override
            public void onFailure(Call<BaseContentVO> call, Throwable t) {
                endDissmiss("配件获取失败");
            }
        });
    }

    /**
     * 子组列出主组的配件, 配件图每张图只出现一次
     */
    private void showGroup(String groupName) {
        tvParentTitle.setText(groupName);
        // The group list is hidden once a group is picked; tapping the group header toggles it
        // back.
        vinQueryParentGroup.setVisibility(View.GONE);
        // groupName always comes from the keys of groups, so this lookup finds a list.
        final List<PartSearchResultModel> parts = groups.get(groupName);
        vinQueryChild.setAdapter(new CommonAdapter<PartSearchResultModel>(this, parts, R.layout.item_car_series) {
            @Override
            public void convert(Viewholder holder, PartSearchResultModel item) {
                holder.setText(R.id.tv_name, item.getPart_name_cn() + "  " + item.getPart_number());
            }
        });
        vinQueryChild.setOnItemClickListener((parent, view, position, id) -> openPart(parts.get(position)));
        final List<PartSearchResultModel> images = new ArrayList<>();
        List<String> imageIds = new ArrayList<>();
        // Only the first part seen for each image_id goes into images, so an image shared by
        // several parts appears once and opens with that first part's data. Parts with image ids
        // P, Q, P give [first P part, Q part].
        for (PartSearchResultModel part : parts) {
            if (!imageIds.contains(part.getImage_id())) {
                imageIds.add(part.getImage_id());
                images.add(part);
            }
        }
        vinQueryImg.setAdapter(new CommonAdapter<PartSearchResultModel>(this, images, R.layout.item_inquiry_part_by_draw_image) {
            @Override
            public void convert(Viewholder holder, PartSearchResultModel item) {
                holder.setText(R.id.tv_part_groupname, item.getImage_id());
                // The image URL is built from the image id and pinyin.
                ImageLoader.loadImage(CarTypeQueryByGroupActivity.this, ImageUrls.build(item.getImage_id(), pinyin), (ImageView) holder.getView(R.id.iv_image));
            }
        });
        // The grid and the list share the images list, so a position means the same image in
        // either view.
        vinQueryList.setAdapter(new CommonAdapter<PartSearchResultModel>(this, images, R.layout.item_car_series) {
            @Override
            public void convert(Viewholder holder, PartSearchResultModel item) {
                holder.setText(R.id.tv_name, item.getImage_id());
            }
        });
        vinQueryImg.setOnItemClickListener((parent, view, position, id) -> openPart(images.get(position)));
        vinQueryList.setOnItemClickListener((parent, view, position, id) -> openPart(images.get(position)));
    }

    private void openPart(PartSearchResultModel part) {
        Intent intent = new Intent(this, PartSearchShowActivity.class);
        // Every extra comes from the one part passed in, which for an image tap is the first part
        // that had that image.
        intent.putExtra("mainNum", part.getMain_number());
        intent.putExtra("facNum", part.getFac_number());
        intent.putExtra("series", part.getSeries_number());
        intent.putExtra("imageId", part.getImage_id());
        intent.putExtra("partmodel", part.getGroup_cn());
        intent.putExtra("grpid", part.getGrpid());
        intent.putExtra("brandnumber", part.getBrand_number());
        startActivity(intent);
    }

    private static void toggle(View view) {
        // Anything not VISIBLE, including INVISIBLE, becomes VISIBLE.
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * 主组、子组标题收起或展开列表, 切换键在配件图的网格和列表间切换
     */
    @OnClick({R.id.rl_parent_group, R.id.rl_child_group, R.id.iv_img_group_list_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_parent_group:
                toggle(vinQueryParentGroup);
                break;
            case R.id.rl_child_group:
                toggle(vinQueryChild);
                break;
            case R.id.iv_img_group_list_switch:
                // Both views flip together, so when exactly one of them is visible the two trade
                // places.
                toggle(vinQueryImg);
                toggle(vinQueryList);
                break;
        }
    }
}
