/*
 * A screen where the user manages common phrases. It lists them, lets the user add, edit or delete
 * the ones that are not system entries through dialogs, and reloads the whole list after each
 * successful server change. initUI must run before initData, because it creates the list and the
 * adapter that the load callback fills. Adding and editing share one dialog class and one save
 * request, told apart by an id of 0 for a new entry. Both the back key and the back button set
 * RESULT_OK before finishing, so the caller can reload its own copy.
 */
package com.solsaro.autopartswharf.ui.chatim.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsaro.autopartswharf.ui.BaseActivity;
import com.solsaro.autopartswharf.ui.chatim.MyChatGroupActivity;
import com.solsaro.autopartswharf.ui.chatim.adapter.ChangyongyuListAdapter;
import com.solsaro.autopartswharf.vo.BaseWharfVO;
import com.solsaro.autopartswharf.vo.MessageCommonWordListVO;
import com.solsaro.autopartswharf.widget.CommonWordsEditDialog;
import com.solsaro.autopartswharf.widget.NormalShowDialog;
import com.tenlanes.thinktank.R;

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

public class ChangyongyuEditActivity extends BaseActivity {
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
    @BindView(R.id.lv_changyongyu)
    ListView lvChangyongyu;
    @BindView(R.id.tv_add_size_show)
    TextView tvAddSizeShow;
    @BindView(R.id.ll_add_changyongyu)
    LinearLayout llAddChangyongyu;
    private static final String TAG = "ChangyongyuEditActivity";
    /**
     * The adapter holds this same list. Reloads clear and refill it in place, so the adapter's
     * reference stays valid.
     */
    private List<MessageCommonWordListVO.DataBean.ListBean> changyongyuModels;
    private String mySelfUserName;
    private ProgressDialog dialog;
    private ChangyongyuListAdapter changyongyuListAdapter;
    CommonWordsEditDialog commonWordsEditDialog;//修改和增加使用的是同一个dialog

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changyongyu_edit);
        ButterKnife.bind(this);
        initUI();
        initData();
    }

    /**
     * Back sets the result and finishes, and the event is still passed to super afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Saves a phrase with type 0, the id and the text, encoded by ParamsEncoder. showDialog()
     * passes id 0 for a new entry, and the edit dialog passes the entry's real id. On success the
     * dialog is dismissed if it is still showing and the list reloads. A failed response toasts
     * the server message, and a transport failure is only printed, leaving the dialog open for a
     * retry.
     */
    private void editChangyongyu(long id, String commonWords, CommonWordsEditDialog commonWordsEditDialog) {
        WharfApi wharfApi = initApiWharf(WharfApi.class);
        Map<String, Object> params = new HashMap<>();
        params.put("type", 0);
        params.put("id", id);
        params.put("commonWords", commonWords);
        requestEnqueue(wharfApi.saveCommonWord(ParamsEncoder.encode(params)), new ApiCallback<BaseWharfVO>() {
            @Override
            public void onFailure(Call<BaseWharfVO> call, Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onFinal() {

            }

            @Override
            public void onResponse(Call<BaseWharfVO> call, Response<BaseWharfVO> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    if (commonWordsEditDialog != null && commonWordsEditDialog.isShowing()) {
                        commonWordsEditDialog.dismiss();
                    }
                    initData();
                } else {
                    if (response.body() != null) {
                        showToast(response.body().getMsg());
                    }
                }
            }
        }, true);
    }

    /**
     * On success the list reloads from the server instead of removing the row locally. A failed
     * response with a body toasts its message, and other failures are silent.
     */
    private void deleteChangyongyu(long id) {
        WharfApi wharfApi = initApiWharf(WharfApi.class);
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        requestEnqueue(wharfApi.deleteCommonWord(ParamsEncoder.encode(params)), new ApiCallback<BaseWharfVO>() {
            @Override
            public void onFailure(Call<BaseWharfVO> call, Throwable throwable) {

            }

            @Override
            public void onFinal() {

            }

            @Override
            public void onResponse(Call<BaseWharfVO> call, Response<BaseWharfVO> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    initData();
                } else {
                    if (response.body() != null) {
                        showToast(response.body().getMsg());
                    }
                }
            }
        }, true);
    }

    /**
     * Loads the phrases through MyChatGroupActivity.getChangyongyuData and replaces the list
     * contents. The counter shows the current size out of 20, so 3 entries show 3/20.
     */
    private void initData() {
        MyChatGroupActivity.getChangyongyuData(this, list -> {
            changyongyuModels.clear();
            changyongyuModels.addAll(list);
            changyongyuListAdapter.notifyDataSetChanged();
            tvAddSizeShow.setText("+新增(" + changyongyuModels.size() + "/20)");
        });
    }

    private void initUI() {
        titleNameText.setText("常用语设置");
        changyongyuModels = new ArrayList<>();
        mySelfUserName = getIntent().getStringExtra("mySelfUserName");
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        // Entries whose type equals "system" are rejected with a toast before any action.
        // Otherwise the clicked view's id picks delete, which asks for confirmation first, or
        // edit.
        changyongyuListAdapter = new ChangyongyuListAdapter(this, changyongyuModels, new ChangyongyuListAdapter.ChangyongyuClickListener() {
            @Override
            public void myOnClick(int position, View v) {
                if (changyongyuModels.get(position) != null) {
                    if (TextUtils.equals(changyongyuModels.get(position).getType(), "system")) {
                        showToast("此常用语为系统默认常用语，无法操作！");
                        return;
                    }
                    if (v.getId() == R.id.iv_delete) {
                        SpannableStringBuilder builder = new SpannableStringBuilder("是否确认删除本条常用语？");
                        new NormalShowDialog(ChangyongyuEditActivity.this,
                                builder, "", "删除", "取消", false, new OnItemClickCallback() {
                            @Override
                            public void onitemclick(int clickPosition, int clickType) {
                                // The id is read from the list when the user confirms, using the
                                // position captured at click time.
                                deleteChangyongyu(changyongyuModels.get(position).getId());
                            }
                        }, new OnItemClickCallback() {
                            @Override
                            public void onitemclick(int clickPosition, int clickType) {

                            }
                        }).show();
                    } else if (v.getId() == R.id.iv_edit) {
                        showDialog(changyongyuModels.get(position).getId(), changyongyuModels.get(position).getCommonWords());
                    }
                }
            }
        });
        lvChangyongyu.setAdapter(changyongyuListAdapter);

        llAddChangyongyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit of 20 is checked against the local list, which matches the counter
                // text. At 20 entries the add dialog is not opened.
                if (changyongyuModels.size() < 20) {
                    showDialog();
                } else {
                    showToast("最多20条");
                }
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
    }

    //新增常用语对话框
    private void showDialog() {
        // Opens with no initial text and saves with id 0. The field is assigned before show, so
        // the callback dismisses this dialog on success.
        commonWordsEditDialog = new CommonWordsEditDialog(this, null, new CommonWordsEditDialog.OnClickListener() {
            @Override
            public void onItemClick(String commonWords) {
                editChangyongyu(0, commonWords, commonWordsEditDialog);
            }
        });
        commonWordsEditDialog.show();
    }

    //修改常用语对话框
    private void showDialog(long id, String commonWords) {
        // Opens prefilled with the existing text and saves under the entry's existing id.
        commonWordsEditDialog = new CommonWordsEditDialog(this, commonWords, new CommonWordsEditDialog.OnClickListener() {
            @Override
            public void onItemClick(String commonWords) {
                editChangyongyu(id, commonWords, commonWordsEditDialog);
            }
        });
        commonWordsEditDialog.show();
    }
}
