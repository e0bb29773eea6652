/*
 * Shows a part search result list, filtered by three cascading dropdowns whose stored codes are
 * fac_number, brand and grp, and reruns the search whenever one of them changes. initUI reads the
 * starting filters and search key from the intent, wires the three header rows and one shared
 * dropdown list, then calls initData for the first search. Each header click fills dialogListShow
 * with an entry for every choice plus a leading empty-code entry, and sets typeDialog so the
 * dropdown's item handler knows which filter to update. Picking a higher filter clears the ones
 * below it and preloads their options. The result rows either hand a part back to the caller or
 * open a detail screen.
 */
package com.solsaro.autopartswharf.ui.part;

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

import com.solsaro.autopartswharf.adapter.CommonAdapter;
import com.solsaro.autopartswharf.adapter.viewholder.Viewholder;
import com.solsaro.autopartswharf.model.PartSearchBrandModel;
import com.solsaro.autopartswharf.model.PartSearchResultModel;
import com.solsaro.autopartswharf.ui.BaseActivity;
import com.solsaro.autopartswharf.util.LoginUtil;
import com.solsaro.autopartswharf.vo.BaseContentVO;
import com.solsaro.autopartswharf.vo.EpcPartBrandListVO;
import com.solsaro.autopartswharf.vo.FacListVO;
import com.solsaro.autopartswharf.vo.PartSearchResultBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tenlanes.thinktank.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import api.ParamsEncoder;
import api.PartSearchApi;

import app.util.AppVersionUtil;
import util.RequestParams;
import app.util.ResultDecoder;

import okhttp3.RequestBody;

import callback.ApiCallback;
import network.ApiInitializer;
import network.ApiServiceFactory;
import log.Logger;

public class PartSearchResultListActivity extends BaseActivity {
    @BindView(R.id.lv_part_list)
    ListView lvPartList;
    @BindView(R.id.ll_dialog_show_list)
    LinearLayout llDialogShowList;
    private PartSearchApi partSearchApi;
    /**
     * Current factory code; empty means no factory filter, and initData then falls back to the
     * user's stored factory list in epc mode.
     */
    private String fac_number, facName;
    private String brand, brandName;
    private String grp, grpName;
    private String authId;
    private String key;
    private boolean isFromOe;
    /**
     * Rows shown in the shared filter dropdown. The dropdown item handler indexes this list by
     * click position, so it must hold exactly what the adapter shows, with the empty-code entry at
     * index 0.
     */
    private List<PartSearchResultBean> dialogListShow = new ArrayList<>();
    /**
     * Cached brand options for the current factory; empty means they must be fetched before the
     * brand dropdown can open.
     */
    private List<PartSearchBrandModel> brandList = new ArrayList<>();
    /**
     * Cached vehicle options for the current brand, used the same way as brandList.
     */
    private List<PartSearchBrandModel> vehicleList = new ArrayList<>();
    private CommonAdapter commonAdapterDialog;
    /**
     * Which filter the open dropdown belongs to: 1 factory, 2 brand, 3 vehicle. At 0 no header has
     * been opened, and dropdown clicks are ignored.
     */
    int typeDialog = 0;
    /**
     * Cached factory entries from the server list, built once with the empty-code entry first;
     * later opens reuse it and only reset the select flags.
     */
    private List<PartSearchResultBean> facListBean = new ArrayList<>();

    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.ll_spec)
    LinearLayout llSpec;
    @BindView(R.id.iv_spec)
    ImageView ivSpec;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.ll_brand)
    LinearLayout llBrand;
    @BindView(R.id.iv_brand)
    ImageView ivBrand;
    @BindView(R.id.tv_vehicle)
    TextView tvVehicle;
    @BindView(R.id.ll_vehicle)
    LinearLayout llVehicle;
    @BindView(R.id.iv_vehicle)
    ImageView ivVehicle;
    @BindView(R.id.lv_filter)
    ListView lvFilter;
    @BindView(R.id.ll_select_spec)
    LinearLayout llSelectSpec;
    /**
     * Binds the views before initUI runs, because initUI writes to the bound header labels.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_search_result_list);
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
    }

    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.titleNameText)
    TextView titleNameText;
    @BindView(R.id.titleNameVtText)
    TextView titleNameVtText;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.btnText)
    TextView btnText;
    @BindView(R.id.btnText1)
    TextView btnText1;
    @BindView(R.id.btnText2)
    TextView btnText2;
    @BindView(R.id.shdz_add)
    ImageView shdzAdd;
    @BindView(R.id.ll_right_btn)
    LinearLayout llRightBtn;
    @BindView(R.id.titleLayout)
    LinearLayout titleLayout;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;

    /**
     * Loads the starting filters from the intent, restores their labels, wires all click handlers
     * and the dropdown adapter, then starts the first search. An empty extra leaves that label at
     * its layout default.
     */
    private void initUI() {
        fac_number = getIntent().getStringExtra("fac_number");
        facName = getIntent().getStringExtra("facName");
        brand = getIntent().getStringExtra("brand");
        brandName = getIntent().getStringExtra("brandName");
        grp = getIntent().getStringExtra("grp");
        grpName = getIntent().getStringExtra("grpName");
        authId = getIntent().getStringExtra("AuthID");
        key = getIntent().getStringExtra("key");
        isFromOe = getIntent().getBooleanExtra("isFromOe", false);
        titleNameText.setText("配件选择");
        ApiInitializer.init();
        // partSearchApi is created once here and reused by the brand, vehicle and search requests
        // below.
        partSearchApi = ApiServiceFactory.getInstance().create(PartSearchApi.class);
        if (!TextUtils.isEmpty(facName)) {
            tvSpec.setText(facName);
        }
        if (!TextUtils.isEmpty(brandName)) {
            tvBrand.setText(brandName);
        }
        if (!TextUtils.isEmpty(grpName)) {
            // Names longer than 8 characters are cut to 7 plus an ellipsis: a 9-character name
            // shows 10 characters, while an 8-character name shows in full.
            if (grpName.length() > 8) {
                tvVehicle.setText(grpName.substring(0, 7) + "...");
            } else {
                tvVehicle.setText(grpName);
            }
        }
        llSpec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Outside epc mode, or when opened for an OE lookup, the factory choices come from
                // the server list; otherwise they come from the user's stored factory list.
                if (isFromOe || !TextUtils.equals("epc", LoginUtil.getSystemType())) {
                    initFacBrandList();
                    return;
                }
                onSpecClick();
            }
        });
        llBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A brand needs a factory code, because the brand request is keyed by fac_number.
                if (TextUtils.isEmpty(fac_number)) {
                    showToast("请选择车厂");
                } else {
                    // Uses the cached brands if the background load after a factory pick has
                    // already filled them; otherwise fetches and opens the dropdown when the
                    // response arrives.
                    if (brandList.size() != 0) {
                        onBrandClick();
                    } else {
                        getBrandListData(true);
                    }
                }
            }
        });
        llVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Vehicle options are keyed by brand, so a brand must be chosen first.
                if (TextUtils.isEmpty(brand)) {
                    showToast("请选择品牌");
                } else {
                    if (vehicleList.size() != 0) {
                        onVehicleClick();
                    } else {
                        getVehicleData(true);
                    }
                }
            }
        });
        // One adapter over dialogListShow serves all three dropdowns; the selected row gets the
        // primary color and a check icon, and every other row is reset because list rows are
        // recycled.
        commonAdapterDialog = new CommonAdapter<PartSearchResultBean>(this, dialogListShow, R.layout.item_part_search_result_dialog_list) {
            @Override
            public void convert(Viewholder holder, PartSearchResultBean bean) {
                holder.setText(R.id.tv_name, bean.getName());
                if (bean.isSelect()) {
                    holder.getView(R.id.iv_selected).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_name)).setTextColor(PartSearchResultListActivity.this.getResources().getColor(R.color.colorPrimary));
                } else {
                    holder.getView(R.id.iv_selected).setVisibility(View.GONE);
                    ((TextView) holder.getView(R.id.tv_name)).setTextColor(PartSearchResultListActivity.this.getResources().getColor(R.color.color666));
                }
            }
        };
        lvFilter.setAdapter(commonAdapterDialog);
        lvFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is always the empty-code entry, so choosing it clears that filter
                // instead of setting a code.
                switch (typeDialog) {
                    case 1:
                        if (position != 0) {
                            //选择车厂
                            tvSpec.setText(dialogListShow.get(position).getName());
                            fac_number = dialogListShow.get(position).getCode();
                            // Loads brands quietly in the background, so the next brand header
                            // click can open at once.
                            getBrandListData(false);
                        } else {
                            tvSpec.setText("车厂");
                            fac_number = "";
                        }
                        // Brand and vehicle depend on the factory, so both codes, labels and
                        // caches are reset on any factory choice, including choosing the empty
                        // entry.
                        brand = "";
                        grp = "";
                        tvBrand.setText("品牌");
                        tvVehicle.setText("车型");
                        brandList.clear();
                        vehicleList.clear();
                        break;
                    case 2:
                        if (position != 0) {
                            //品牌
                            tvBrand.setText(dialogListShow.get(position).getName());
                            brand = dialogListShow.get(position).getCode();
                            // Preloads vehicles for the new brand without opening the dropdown.
                            getVehicleData(false);
                        } else {
                            tvBrand.setText("品牌");
                            brand = "";
                        }
                        // Only the vehicle level depends on brand, so the factory choice is kept
                        // here.
                        grp = "";
                        tvVehicle.setText("车型");
                        vehicleList.clear();
                        break;
                    case 3:
                        // Same 8/7 truncation rule as the starting label in initUI.
                        if (position != 0) {
                            if (dialogListShow.get(position).getName().length() > 8) {
                                tvVehicle.setText(dialogListShow.get(position).getName().substring(0, 7) + "...");
                            } else {
                                tvVehicle.setText(dialogListShow.get(position).getName());
                            }
                            grp = dialogListShow.get(position).getCode();
                        } else {
                            tvVehicle.setText("车型");
                            grp = "";
                        }
                        break;
                    // With no header opened yet there is no filter to change, so the search and
                    // close steps below are skipped.
                    default:
                        return;
                }
                // Every real choice reruns the search with the new codes, then closes the dropdown
                // and restores the header styles.
                initData();
                llDialogShowList.setVisibility(View.GONE);
                closeDialogTextShow();
            }
        });
        // Tapping the dim area around the dropdown closes it without changing any filter.
        llDialogShowList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llDialogShowList.setVisibility(View.GONE);
                closeDialogTextShow();
            }
        });
        // The first search runs with whatever filters came in the intent, even if they are all
        // empty.
        initData();
    }

    /**
     * Factory dropdown backed by the server list. The first call fetches and caches the list in
     * facListBean; later calls toggle the dropdown and rebuild it from the cache.
     */
    private void initFacBrandList() {
        typeDialog = 1;
        // A visible dropdown is closed rather than rebuilt, because the same dropdown serves all
        // three headers.
        if (facListBean.size() > 0) {
            if (llDialogShowList.getVisibility() == View.VISIBLE) {
                llDialogShowList.setVisibility(View.GONE);
                closeDialogTextShow();
            } else {
                closeDialogTextShow();
                llDialogShowList.setVisibility(View.VISIBLE);
                tvSpec.setTextColor(getResources().getColor(R.color.colorPrimary));
                ivSpec.setImageResource(R.mipmap.icon_shouqi_bulei_x);
                List<FacListVO.ContentBean> facListVO = new ArrayList<>();
                String userFactList = LoginUtil.getUserFacList();
                if (!TextUtils.isEmpty(userFactList)) {
                    facListVO = new Gson().fromJson(userFactList, new TypeToken<List<FacListVO.ContentBean>>() {
                    }.getType());
                }
                dialogListShow.clear();
                // Clears every select flag first, then marks index 0 when no factory is chosen, or
                // each entry whose code matches fac_number.
                for (int i = 0; i < facListBean.size(); i++) {
                    facListBean.get(i).setSelect(false);
                }
                if (TextUtils.isEmpty(fac_number)) {
                    facListBean.get(0).setSelect(true);
                } else {
                    for (int i = 0; i < facListBean.size(); i++) {
                        if (TextUtils.equals(fac_number, facListBean.get(i).getCode())) {
                            facListBean.get(i).setSelect(true);
                        }
                    }
                }
                Logger.d("dialogListShow-----" + new Gson().toJson(dialogListShow));
                dialogListShow.addAll(facListBean);
                commonAdapterDialog.notifyDataSetChanged();
            }
        } else {
            // The request body carries an empty para and the app version, encoded by
            // ParamsEncoder.
            Map<String, Object> map = new HashMap<>();
            map.put("para", "");
            map.put("version", AppVersionUtil.getVersionName(this));
            final RequestBody requestBody = ParamsEncoder.encode(map);
            ApiInitializer.init();
            ApiServiceFactory.getInstance().create(PartSearchApi.class).facList(requestBody).enqueue(new Callback<BaseContentVO>() {
                @Override
                public void onFailure(Call<BaseContentVO> call, Throwable t) {
                    showToast("车厂列表获取失败");
                    t.printStackTrace();
                }

                @Override
                public void onResponse(Call<BaseContentVO> call, Response<BaseContentVO> response) {
                    // Status "1" counts as success; any other status, or an empty or undecodable
                    // content, falls through to the failure toast below.
                    if (response.isSuccessful() && response.body().getStatus().equals("1")) {
                        if (!TextUtils.isEmpty(response.body().getContent())) {
                            String decodeContent = ResultDecoder.decode(response.body().getContent());
                            if (!TextUtils.isEmpty(decodeContent)) {
                                List<EpcPartBrandListVO> epcPartBrandListVOs = new Gson().fromJson(decodeContent, new TypeToken<List<EpcPartBrandListVO>>() {
                                }.getType());
                                // A parsed list that is null or empty leaves the dropdown rows
                                // unchanged, but the dropdown is still shown below.
                                if (epcPartBrandListVOs != null && epcPartBrandListVOs.size() != 0) {
                                    dialogListShow.clear();
                                    // The empty-code entry is added first, so it lands at index 0
                                    // as the item handler expects.
                                    PartSearchResultBean allBean = new PartSearchResultBean();
                                    allBean.setName("全部");
                                    allBean.setCode("");
                                    if (TextUtils.isEmpty(fac_number)) {
                                        allBean.setSelect(true);
                                    } else {
                                        allBean.setSelect(false);
                                    }
                                    facListBean.add(allBean);
                                    for (int i = 0; i < epcPartBrandListVOs.size(); i++) {
                                        // Only server entries with flag 0 become choices; each
                                        // uses the maker name as its label and the maker id as its
                                        // code.
                                        if (epcPartBrandListVOs.get(i).getFlag() == 0) {
                                            PartSearchResultBean bean = new PartSearchResultBean();
                                            bean.setName(epcPartBrandListVOs.get(i).getManuName());
                                            bean.setCode(epcPartBrandListVOs.get(i).getManuId());
                                            if (TextUtils.equals(fac_number, epcPartBrandListVOs.get(i).getManuId())) {
                                                bean.setSelect(true);
                                            }
                                            facListBean.add(bean);
                                        }
                                    }
                                    dialogListShow.addAll(facListBean);
                                    commonAdapterDialog.notifyDataSetChanged();
                                }
                                // Returning here skips the failure toast whenever the decoded
                                // content was non-empty.
                                llDialogShowList.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                    }
                    showToast("车厂列表获取失败");
                }
            });
        }
    }

    /**
     * Factory dropdown for epc mode, built from the user's stored factory list instead of a server
     * call. Unlike the server path, it is rebuilt from scratch on every open.
     */
    private void onSpecClick() {
        typeDialog = 1;
        // Clicking any header while the dropdown is open closes it rather than switching to
        // another list.
        if (llDialogShowList.getVisibility() == View.VISIBLE) {
            llDialogShowList.setVisibility(View.GONE);
            closeDialogTextShow();
        } else {
            closeDialogTextShow();
            llDialogShowList.setVisibility(View.VISIBLE);
            tvSpec.setTextColor(getResources().getColor(R.color.colorPrimary));
            ivSpec.setImageResource(R.mipmap.icon_shouqi_bulei_x);
            List<FacListVO.ContentBean> facListVO = new ArrayList<>();
            String userFactList = LoginUtil.getUserFacList();
            // The stored list is JSON in the user's login data; if it is empty, only the
            // empty-code entry is offered.
            if (!TextUtils.isEmpty(userFactList)) {
                facListVO = new Gson().fromJson(userFactList, new TypeToken<List<FacListVO.ContentBean>>() {
                }.getType());
            }
            dialogListShow.clear();
            PartSearchResultBean allBean = new PartSearchResultBean();
            allBean.setName("全部");
            allBean.setCode("");
            if (TextUtils.isEmpty(fac_number)) {
                allBean.setSelect(true);
            } else {
                allBean.setSelect(false);
            }
            dialogListShow.add(allBean);
            for (int i = 0; i < facListVO.size(); i++) {
                PartSearchResultBean bean = new PartSearchResultBean();
                bean.setName(facListVO.get(i).getName());
                // Pinyin values are used as factory codes here, matching how initData builds its
                // fallback factory filter.
                bean.setCode(facListVO.get(i).getPinYin());
                if (TextUtils.equals(fac_number, facListVO.get(i).getPinYin())) {
                    bean.setSelect(true);
                }
                dialogListShow.add(bean);
            }
            Logger.d("dialogListShow-----" + new Gson().toJson(dialogListShow));
            commonAdapterDialog.notifyDataSetChanged();
        }
    }


    /**
     * Opens or closes the brand dropdown from the cached brandList, marking the row whose code
     * matches brand, or the empty entry when none is chosen.
     */
    private void onBrandClick() {
        typeDialog = 2;
        if (llDialogShowList.getVisibility() == View.VISIBLE) {
            llDialogShowList.setVisibility(View.GONE);
            closeDialogTextShow();
        } else {
            closeDialogTextShow();
            llDialogShowList.setVisibility(View.VISIBLE);
            tvBrand.setTextColor(getResources().getColor(R.color.colorPrimary));
            ivBrand.setImageResource(R.mipmap.icon_shouqi_bulei_x);
            dialogListShow.clear();
            PartSearchResultBean allBean = new PartSearchResultBean();
            allBean.setName("全部");
            allBean.setCode("");
            if (TextUtils.isEmpty(brand)) {
                allBean.setSelect(true);
            } else {
                allBean.setSelect(false);
            }
            dialogListShow.add(allBean);
            for (int i = 0; i < brandList.size(); i++) {
                PartSearchResultBean bean = new PartSearchResultBean();
                bean.setName(brandList.get(i).getCusName());
                bean.setCode(brandList.get(i).getCusCode());
                if (TextUtils.equals(brand, brandList.get(i).getCusCode())) {
                    bean.setSelect(true);
                }
                dialogListShow.add(bean);
            }
            Logger.d("dialogListShow-----" + new Gson().toJson(dialogListShow));
            commonAdapterDialog.notifyDataSetChanged();
        }
    }

    /**
     * Vehicle counterpart of onBrandClick, built from vehicleList and matched against grp.
     */
    private void onVehicleClick() {
        typeDialog = 3;
        if (llDialogShowList.getVisibility() == View.VISIBLE) {
            llDialogShowList.setVisibility(View.GONE);
            closeDialogTextShow();
        } else {
            closeDialogTextShow();
            llDialogShowList.setVisibility(View.VISIBLE);
            tvVehicle.setTextColor(getResources().getColor(R.color.colorPrimary));
            ivVehicle.setImageResource(R.mipmap.icon_shouqi_bulei_x);
            dialogListShow.clear();
            PartSearchResultBean allBean = new PartSearchResultBean();
            allBean.setName("全部");
            allBean.setCode("");
            if (TextUtils.isEmpty(grp)) {
                allBean.setSelect(true);
            } else {
                allBean.setSelect(false);
            }
            dialogListShow.add(allBean);
            for (int i = 0; i < vehicleList.size(); i++) {
                PartSearchResultBean bean = new PartSearchResultBean();
                bean.setName(vehicleList.get(i).getCusName());
                bean.setCode(vehicleList.get(i).getCusCode());
                if (TextUtils.equals(grp, vehicleList.get(i).getCusCode())) {
                    bean.setSelect(true);
                }
                dialogListShow.add(bean);
            }
            Logger.d("dialogListShow-----" + new Gson().toJson(dialogListShow));
            commonAdapterDialog.notifyDataSetChanged();
        }

    }


    /**
     * Fetches the brands for fac_number. When showDialog is true the dropdown opens once data
     * arrives; otherwise this only fills the cache. The flag is also passed on to requestEnqueue.
     */
    private void getBrandListData(boolean showDialog) {
        // Clearing before the request means a failed or pending load leaves the cache empty, so
        // the next brand header click fetches again.
        brandList.clear();

        final RequestBody brandBody = ParamsEncoder.encode(RequestParams.build("10001", "", "", fac_number, ""));
        final Call<BaseContentVO> brandCall = partSearchApi.queryList(fac_number, brandBody);

        requestEnqueue(brandCall, new ApiCallback<BaseContentVO>() {
            @Override
            public void onResponse(Call<BaseContentVO> call, Response<BaseContentVO> response) {
                // Only a status of "1" with non-empty content updates the cache; other responses
                // leave it empty without a message.
                if (response.body().getStatus().equals("1") && !TextUtils.isEmpty(response.body().getContent())) {
                    //解密
                    String decodeString = ResultDecoder.decode(response.body().getContent());
                    brandList.clear();
                    brandList.addAll(new Gson().fromJson(decodeString, new TypeToken<List<PartSearchBrandModel>>() {
                    }.getType()));
                    if (showDialog) {
                        onBrandClick();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseContentVO> call, Throwable t) {
                // Network failure is reported through endDissmiss with a fixed message.
                endDissmiss("品牌获取失败");
            }

            @Override
            public void onFinal() {
            }
        }, showDialog);
    }


    /**
     * Fetches vehicles for the current brand and factory, opening the vehicle dropdown afterward
     * only when showDialog is true.
     */
    private void getVehicleData(boolean showDialog) {
        vehicleList.clear();
        // The third parameter joins the fixed code with the brand code: brand "B1" gives
        // "10002B1".
        final RequestBody vehicleBody = ParamsEncoder.encode(RequestParams.build("10002", brand, "10002" + brand, fac_number, ""));
        final Call<BaseContentVO> vehicleCall = partSearchApi.queryList(fac_number, vehicleBody);
        requestEnqueue(vehicleCall, new ApiCallback<BaseContentVO>() {
            @Override
            public void onResponse(Call<BaseContentVO> call, Response<BaseContentVO> response) {
                // Unlike the brand request, a non-"1" status shows the server's message through
                // endDissmiss.
                if (response.body().getStatus().equals("1")) {
                    if (!TextUtils.isEmpty(response.body().getContent())) {
                        //解密
                        String decodeString = ResultDecoder.decode(response.body().getContent());
                        vehicleList.clear();
                        vehicleList.addAll(new Gson().fromJson(decodeString, new TypeToken<List<PartSearchBrandModel>>() {
                        }.getType()));
                        if (showDialog) {
                            onVehicleClick();
                        }
                    }
                } else {
                    if (response.body() != null) {
                        endDissmiss(response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseContentVO> call, Throwable t) {
                showToast("车系获取失败");
            }

            @Override
            public void onFinal() {
            }
        }, showDialog);
    }

    /**
     * Runs the part search with the current filters and key, shows the results, and shows the
     * empty image on any failure.
     */
    private void initData() {
        // Shows the progress dialog unless it is already up; a successful response dismisses it
        // before the result is handled.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // A local copy holds the factory filter, so the fallback list below never overwrites
        // fac_number.
        String fac_id = fac_number;
        if (TextUtils.isEmpty(fac_id)) {
            fac_id = "";
            List<FacListVO.ContentBean> facListVO = new ArrayList<>();
            // With no factory chosen in epc mode outside OE lookup, the search is limited to all
            // of the user's stored factories, joined by commas: pinyin values a, b and c give
            // "a,b,c".
            if (!isFromOe && TextUtils.equals("epc", LoginUtil.getSystemType())) {
                String userFactList = LoginUtil.getUserFacList();
                if (!TextUtils.isEmpty(userFactList)) {
                    facListVO = new Gson().fromJson(userFactList, new TypeToken<List<FacListVO.ContentBean>>() {
                    }.getType());
                }
                for (int i = 0; i < facListVO.size(); i++) {
                    fac_id += i == facListVO.size() - 1 ? facListVO.get(i).getPinYin() : facListVO.get(i).getPinYin() + ",";
                }
            }
        }
        // The last argument is "1" when key holds a CJK ideograph and "2" otherwise.
        final RequestBody searchBody = ParamsEncoder.encode(RequestParams.buildSearchRequest(brand, grp, key, fac_id, "", isContainChinese(key) ? "1" : "2"));
        partSearchApi.searchParts("", searchBody).enqueue(new Callback<BaseContentVO>() {
            @Override
            public void onResponse(Call<BaseContentVO> call, Response<BaseContentVO> response) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A successful response with empty content is treated as no results rather than an
                // error.
                if (response.isSuccessful() && response.body().getStatus().equals("1")) {
                    if (!TextUtils.isEmpty(response.body().getContent())) {
                        updateData(response.body().getContent());
                    } else {
                        emptyData();
                    }

                } else {
                    emptyData();
                    if (response.body() != null) {
                        endDissmiss(response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseContentVO> call, Throwable t) {
                // A network failure clears the list view and reports the fixed no-result message.
                emptyData();
                endDissmiss("未查询到配件结果");
                t.printStackTrace();
            }
        });
    }

    /**
     * Swaps the result list for the empty-state image; the old adapter stays attached but hidden.
     */
    private void emptyData() {
        lvPartList.setVisibility(View.GONE);
        ivEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * content arrives encoded. It is decoded, parsed into result rows, and given a fresh
     * adapter on every search.
     */
    private void updateData(String content) {
        // Decoded with ResultDecoder, the same way as the filter list responses.
        String data = ResultDecoder.decode(content);
        final List<PartSearchResultModel> retList = new Gson().fromJson(data, new TypeToken<List<PartSearchResultModel>>() {
        }.getType());
        // The adapter and click listener both use retList, so a click position maps straight to
        // the row that was drawn.
        lvPartList.setAdapter(new CommonAdapter<PartSearchResultModel>(this, retList, R.layout.item_part_search_result_list) {
            @Override
            public void convert(Viewholder holder, PartSearchResultModel bean) {
                holder.setText(R.id.tv_part_num, bean.getPart_number());
                holder.setText(R.id.tv_part_name, bean.getPart_name_cn());
                holder.setText(R.id.tv_part_brand, bean.getBrand_name());
                holder.setText(R.id.tv_part_year, bean.getSeries_name());
                holder.setText(R.id.tv_part_model, bean.getGroup_cn());
                holder.setText(R.id.tv_part_remark, bean.getPart_description());
            }
        });
        lvPartList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In OE lookup mode the chosen part's name, number and sale price go back to the
                // caller as RESULT_OK and this screen finishes.
                if (isFromOe) {
                    Intent intent = new Intent();
                    intent.putExtra("partName", retList.get(position).getPart_name_cn());
                    intent.putExtra("partNumber", retList.get(position).getPart_number());
                    intent.putExtra("ssssPrice", retList.get(position).getSale_price());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Otherwise a detail screen opens with the ids it needs to locate the part's
                    // diagram and group.
                    Intent intent = new Intent(PartSearchResultListActivity.this, PartSearchShowActivity.class);
                    intent.putExtra("mainNum", retList.get(position).getMain_number());
                    intent.putExtra("facNum", retList.get(position).getFac_number());
                    intent.putExtra("series", retList.get(position).getSeries_number());
                    intent.putExtra("imageId", retList.get(position).getImage_id());
                    intent.putExtra("partmodel", retList.get(position).getGroup_cn());
                    intent.putExtra("grpid", retList.get(position).getGrpid());
                    intent.putExtra("brandnumber",retList.get(position).getBrand_number());

                    startActivity(intent);
                }
            }
        });
        // An empty parsed list shows the empty image, just as a failed search does.
        if (retList.size() == 0) {
            lvPartList.setVisibility(View.GONE);
            ivEmpty.setVisibility(View.VISIBLE);
        } else {
            lvPartList.setVisibility(View.VISIBLE);
            ivEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * 判断字符串中是否含有中文
     */
    public static boolean isContainChinese(String str) {

        // Matches any character in U+4E00 to U+9FA5, the common CJK ideograph block; one such
        // character is enough for find to return true.
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }


    /**
     * Resets all three headers to the normal text color and expand icon; callers run it before
     * highlighting one header, so only the open filter stands out.
     */
    private void closeDialogTextShow() {
        tvSpec.setTextColor(getResources().getColor(R.color.color_262626));
        ivSpec.setImageResource(R.mipmap.icon_zhankai_hei_x);
        tvBrand.setTextColor(getResources().getColor(R.color.color_262626));
        ivBrand.setImageResource(R.mipmap.icon_zhankai_hei_x);
        tvVehicle.setTextColor(getResources().getColor(R.color.color_262626));
        ivVehicle.setImageResource(R.mipmap.icon_zhankai_hei_x);
    }
}
