/*
 * Shows the user's list from LoginUtil.getUserFacListBean, with an empty-state image when the list
 * has no entries. Tapping an entry opens CarBrandActivity with that entry's name, pinyin and
 * authCode. The sidebar scrolls the list to the first entry whose pinyin starts with the touched
 * letter. Like the other screens of the flow, it registers on the event bus in onCreate,
 * unregisters in onDestroy, and finishes when a CarTypeEventVO arrives.
 */
package com.solsaro.autopartswharf.ui.cartype;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.solsaro.autopartswharf.util.LoginUtil;
import com.solsaro.autopartswharf.vo.CarTypeEventVO;
import com.solsaro.autopartswharf.vo.FacListVO;
import com.solsaro.autopartswharf.widget.Sidebar;
import com.squareup.otto.Subscribe;
import com.tenlanes.thinktank.R;

import java.util.List;

import bus.EventBusHolder;

/**
 * 选车型第一步: 用户的主机厂列表, 右侧字母条按拼音首字母跳转; 点一个主机厂进入品牌 (CarBrandActivity)
 */
public class CarSelectTypeActivity extends BaseActivity {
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
    @BindView(R.id.sidebar)
    Sidebar sidebar;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_select_type);
        ButterKnife.bind(this);
        EventBusHolder.getInstance().register(this);
        initBackBtn();
        titleNameText.setText("主机厂");
        btnText.setText("上一步");
        btnText.setVisibility(View.VISIBLE);
        // The breadcrumb view is hidden because this first step has nothing before it.
        tvCarType.setVisibility(View.GONE);
        // Final so the click and sidebar listeners read the same list the adapter shows, which
        // keeps positions aligned.
        final List<FacListVO.ContentBean> facList = LoginUtil.getUserFacListBean();
        ivEmpty.setVisibility(facList.isEmpty() ? View.VISIBLE : View.GONE);
        listview.setAdapter(new CommonAdapter<FacListVO.ContentBean>(this, facList, R.layout.item_car_series) {
            @Override
            public void convert(Viewholder holder, FacListVO.ContentBean item) {
                holder.setText(R.id.tv_name, item.getName());
            }
        });
        listview.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, CarBrandActivity.class);
            intent.putExtra("name", facList.get(position).getName());
            intent.putExtra("pinyin", facList.get(position).getPinYin());
            intent.putExtra("authCode", facList.get(position).getAuthCode());
            startActivity(intent);
        });
        sidebar.setOnTouchingLetterChangedListener(letter -> {
            for (int i = 0; i < facList.size(); i++) {
                // The pinyin is upper-cased before the prefix test, while the letter is used as
                // the sidebar gives it. The loop stops at the first match, and if nothing matches
                // the list stays where it is.
                if (facList.get(i).getPinYin().toUpperCase().startsWith(letter)) {
                    listview.setSelection(i);
                    return;
                }
            }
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

    /**
     * Finishes only this screen, unlike posting a CarTypeEventVO.
     */
    @OnClick(R.id.btnText)
    public void onViewClicked() {
        finish();
    }
}
