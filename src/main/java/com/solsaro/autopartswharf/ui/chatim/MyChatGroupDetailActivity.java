/*
 * Shows the details of one chat group, whose id arrives in the "groupId" intent extra. onCreate
 * binds the views and calls initUI. initUI builds the member grid, pages through the group's
 * members with the IM SDK, and asks the server for the group's merchant name, address and users.
 * The adapter renders shownMembers by reference, so every change to that list is followed by
 * notifyDataSetChanged. dataBean stays null until the group-info call succeeds, and until then the
 * complaint entry does nothing. The report button first asks for confirmation and then sends a
 * request.
 */
package com.solsaro.autopartswharf.ui.chatim;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsaro.autopartswharf.ui.BaseActivity;
import com.solsaro.autopartswharf.vo.MessageCommonWordListVO;
import com.solsaro.autopartswharf.vo.MyChatGroupInfoVO;
import com.solsaro.autopartswharf.widget.NoSRecycleView;
import com.solsaro.autopartswharf.widget.NormalShowDialog;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tenlanes.thinktank.R;
import com.solsaro.autopartswharf.util.LoginUtil;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ParamsEncoder;
import api.WharfApi;

import callback.ApiCallback;
import callback.OnItemClickCallback;

import log.Logger;

public class MyChatGroupDetailActivity extends BaseActivity {

    @BindView(R.id.statusBarView)
    View statusBarView;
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
    @BindView(R.id.titleNameText)
    TextView titleNameText;
    @BindView(R.id.titleNameVtText)
    TextView titleNameVtText;
    @BindView(R.id.titleLayout)
    LinearLayout titleLayout;
    @BindView(R.id.rcv_user_list)
    NoSRecycleView rcvUserList;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.tv_shop_user)
    TextView tvShopUser;
    @BindView(R.id.tv_show_all_member)
    TextView tvShowAllMember;
    @BindView(R.id.ll_complaint)
    LinearLayout llComplaint;

    /**
     * Created in initUI around shownMembers and never replaced, so changing that list plus a
     * notify is enough to refresh the grid.
     */
    private MyChatGroupDetailAdapter myChatGroupDetailAdapter;
    private String groupId;
    /**
     * Null until getGroupInfo gets a successful response; the complaint click checks it before
     * reading merchant ids.
     */
    private MyChatGroupInfoVO.DataBean dataBean;

    /**
     * Masks the middle four digits only when the value has exactly 11 characters, e.g.
     * "13812345678" becomes "138****5678"; null, empty or other lengths come back unchanged.
     */
    private String get4XPhone(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            phone = phone.substring(0, 3) + "****" +
                    phone.substring(7, 11);
        }
        return phone;
    }

    private void getGroupInfo() {
        WharfApi api = initApiWharf(WharfApi.class);
        Map<String, Object> param = new HashMap<>();
        // The group id is sent under the "chatGroupTim" key, and ParamsEncoder encodes the map
        // before the call.
        param.put("chatGroupTim", groupId);
        requestEnqueue(api.chatGroupInfo(ParamsEncoder.encode(param)), new ApiCallback<MyChatGroupInfoVO>() {
            @Override
            public void onFailure(Call<MyChatGroupInfoVO> call, Throwable error) {

            }

            @Override
            public void onResponse(Call<MyChatGroupInfoVO> call, Response<MyChatGroupInfoVO> response) {

                // The views are filled only when success, status 200 and non-null data all hold;
                // otherwise a non-null body() has its message toasted. onFailure does nothing, so the
                // fields keep their layout text.
                if (response.body() != null && response.body().isSuccess() && response.body().getStatus() == 200 && response.body().getData() != null) {
                    dataBean = response.body().getData();
                    tvShopName.setText(response.body().getData().getMerchantName());
                    tvShopAddress.setText(response.body().getData().getAddress());
                    // A null or empty user list leaves tvShopUser with its layout text.
                    if (response.body().getData().getUserList() != null && response.body().getData().getUserList().size() != 0) {
                        String strShowUser = "";
                        // Joins each user as name, two spaces and masked phone, with a newline
                        // between users and none after the last; two users give "A  138****5678\nB
                        // 139****0000".
                        for (int i = 0; i < response.body().getData().getUserList().size(); i++) {
                            if (i == response.body().getData().getUserList().size() - 1) {
                                strShowUser += response.body().getData().getUserList().get(i).getUserName() +
                                        "  " + get4XPhone(response.body().getData().getUserList().get(i).getUserPhone());
                            } else {
                                strShowUser += response.body().getData().getUserList().get(i).getUserName() +
                                        "  " + get4XPhone(response.body().getData().getUserList().get(i).getUserPhone()) + "\n";
                            }

                        }
                        tvShopUser.setText(strShowUser);
                    }
                } else if (response.body() != null) {
                    // Only the body's message is toasted; a null body shows nothing.
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void onFinal() {
            }
        }, true);
    }

    /**
     * members gathers the members of every page; shownMembers is the list the adapter renders,
     * at most 8 until the user expands it.
     */
    private List<V2TIMGroupMemberFullInfo> members = new ArrayList<>();
    private List<V2TIMGroupMemberFullInfo> shownMembers = new ArrayList<>();

    /**
     * initUI passes 0 to fetch the first page; each later call passes the nextSeq that the
     * previous page returned.
     */
    private void getGroupMemberUsers(long nextSeq) {
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onError(int code, String desc) {
                // A failed page stops the paging, and shownMembers is only filled after the last
                // page, so the grid stays empty.
                Logger.d("拉取失败" + desc);
            }

            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                members.addAll(v2TIMGroupMemberInfoResult.getMemberInfoList());
                Logger.d("拉取成功" + v2TIMGroupMemberInfoResult.getMemberInfoList().size());
                // A nonzero nextSeq means more pages remain, so the method calls itself and
                // members keeps growing until the SDK returns 0.
                if (v2TIMGroupMemberInfoResult.getNextSeq() != 0) {
                    getGroupMemberUsers(v2TIMGroupMemberInfoResult.getNextSeq());
                } else {
                    // Exactly 8 members still shows the link; tapping it shows the same 8 and
                    // hides it.
                    if (members.size() >= 8) {
                        shownMembers.addAll(members.subList(0, 8));
                        tvShowAllMember.setVisibility(View.VISIBLE);
                    } else {
                        shownMembers.addAll(members);
                        tvShowAllMember.setVisibility(View.GONE);
                    }
                    // One notify per completed load, after all pages have been read.
                    myChatGroupDetailAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    private void initUI() {
        titleNameText.setText("群详情");
        groupId = getIntent().getStringExtra("groupId");
        // Four columns, so the 8-member preview fills two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rcvUserList.setLayoutManager(gridLayoutManager);
        myChatGroupDetailAdapter = new MyChatGroupDetailAdapter(this, shownMembers, new MyChatGroupDetailAdapter.OnclickCallBack() {
            @Override
            public void onitemclick(int position) {

            }
        });
        rcvUserList.setAdapter(myChatGroupDetailAdapter);

        getGroupMemberUsers(0);
        tvShowAllMember.setOnClickListener(v -> {
            // Swaps the preview for the full list; the link is made visible only after the last
            // page, so members is complete by then.
            shownMembers.clear();
            shownMembers.addAll(members);
            myChatGroupDetailAdapter.notifyDataSetChanged();
            tvShowAllMember.setVisibility(View.GONE);
        });
        getGroupInfo();
        btnText.setVisibility(View.VISIBLE);
        btnText.setText("举报");
        btnText.setOnClickListener(v -> {
            // The first callback runs jubao when the user confirms; the second, for cancel, does
            // nothing.
            SpannableStringBuilder ssb = new SpannableStringBuilder("确定要举报该群组吗？");
            new NormalShowDialog(MyChatGroupDetailActivity.this, ssb, "", "确定", "取消", false,
                    new OnItemClickCallback() {
                        @Override
                        public void onitemclick(int position, int which) {
                            jubao();
                        }
                    }, new OnItemClickCallback() {
                @Override
                public void onitemclick(int position, int which) {

                }
            }).show();
        });

        llComplaint.setOnClickListener(v -> {
            // Opens the complaint screen only after group info has loaded and
            // LoginUtil.checkIsLogin returns true, passing the merchant name, id and parent id as
            // extras.
            if (dataBean != null && LoginUtil.checkIsLogin(this)) {
                Intent intent = new Intent(this, MyChatGroupDetailComplaintActivity.class);
                intent.putExtra("MerchantName", dataBean.getMerchantName());
                intent.putExtra("MerchantId", dataBean.getMerchantId());
                intent.putExtra("ParentMerchantId", dataBean.getParentMerchantId());
                startActivity(intent);
            }
        });
    }

    /**
     * Sends type 0 to getCommonWordList and toasts success only when both the HTTP status and the
     * body's isSuccess are true; failures are silent.
     */
    public void jubao() {
        WharfApi api = initApiWharf(WharfApi.class);
        Map<String, Object> params = new HashMap<>();
        params.put("type", 0);
        requestEnqueue(api.getCommonWordList(ParamsEncoder.encode(params)), new ApiCallback<MessageCommonWordListVO>() {
            @Override
            public void onFailure(Call<MessageCommonWordListVO> call, Throwable error) {

            }

            @Override
            public void onResponse(Call<MessageCommonWordListVO> call, Response<MessageCommonWordListVO> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    showToast("提交成功");
                }
            }

            @Override
            public void onFinal() {

            }
        }, true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_chat_group_detail);
        // Must come after setContentView so the bindings find the layout's views, and before
        // initUI, which uses them.
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
    }
}
