/*
 * Lists activities in a dialog and, when an item is tapped, opens the page that belongs to its
 * activity type. The caller's list is kept in activityListBeans and given to
 * MainCarBeanShowAdapter, whose callback reports a position that is looked up in the same list, so
 * the list and the adapter must stay in step. Taps on the root panel or the close icon dismiss the
 * dialog, while taps on the content panel do not. authStatus goes to the adapter and also picks
 * which certification page to open.
 */
package com.solsaro.autopartswharf.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsaro.autopartswharf.ui.html.HtmlCurrencyActivity;
import com.solsaro.autopartswharf.ui.main.MainCarBeanShowAdapter;
import com.solsaro.autopartswharf.ui.main.MainNewActivity;
import com.solsaro.autopartswharf.util.LoginUtil;
import com.solsaro.autopartswharf.vo.MainCarBeanVO;
import com.solsaro.autopartswharf.vo.MySalesCarListVO;
import com.tenlanes.thinktank.R;

import java.util.List;

public class MainCarBeanShowDialog extends Dialog {

    private Context mContext;
    /**
     * This is the same list object the adapter shows, and the click handler indexes into it by the
     * adapter's position.
     */
    List<MainCarBeanVO.DataBean.ActivityListBean> activityListBeans;

    public MainCarBeanShowDialog(Context context, List<MainCarBeanVO.DataBean.ActivityListBean> activityList, String authStatus) {
        super(context, R.style.VinResultDialogStyle);
        init(context, activityList,authStatus);
    }

    private void init(Context context, List<MainCarBeanVO.DataBean.ActivityListBean> activityList, String authStatus) {
        mContext = context;
        this.activityListBeans = activityList;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_main_car_bean_show_dialog, null);
        ViewHolder viewHolder = new ViewHolder(view);
        // The close icon only dismisses; it notifies no callback.
        viewHolder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        MainCarBeanShowAdapter adapter = new MainCarBeanShowAdapter(context, activityListBeans,authStatus, new MainCarBeanShowAdapter.OnclickCallBack() {
            @Override
            public void onitemclick(int position) {
                MainCarBeanVO.DataBean.ActivityListBean activityListBean = activityListBeans.get(position);
                // Items whose isStatusX is false are ignored. For the rest, the activityType
                // string picks the action, and any type not matched below does nothing.
                if (activityListBean.isStatusX()){
                    if (TextUtils.equals(activityListBean.getActivityType(),"shareFriends")){
                        // shareFriends and recommendedRegistration build identical intents for
                        // HtmlCurrencyActivity with the user/myinvitelist path, so both lead to
                        // the same page.
                        Intent intent = new Intent(context, HtmlCurrencyActivity.class);
                        intent.putExtra("url", "user/myinvitelist");
                        intent.putExtra("nextTitle", "我的推荐");
                        intent.putExtra("isFullScreen", true);
                        intent.putExtra("isNotShowTitle", false);
                        context.startActivity(intent);
                    }else if (TextUtils.equals(activityListBean.getActivityType(),"recommendedRegistration")){
                        Intent intent = new Intent(context, HtmlCurrencyActivity.class);
                        intent.putExtra("url", "user/myinvitelist");
                        intent.putExtra("nextTitle", "我的推荐");
                        intent.putExtra("isFullScreen", true);
                        intent.putExtra("isNotShowTitle", false);
                        context.startActivity(intent);
                    }else if (TextUtils.equals(activityListBean.getActivityType(),"registration")){
                        // 无需跳转
                    }else if (TextUtils.equals(activityListBean.getActivityType(),"authentication")){
                        // For authentication, the page depends on authStatus. UNAUTHEN goes to
                        // user/shopauthindex, while FAILAUDIT and UNAUDITED go to
                        // user/certificationStatus with different titles. Any other status, or
                        // null, opens nothing.
                        if (TextUtils.equals(authStatus,"UNAUTHEN")){
                            Intent intent = new Intent(context, HtmlCurrencyActivity.class);
                            intent.putExtra("url", "user/shopauthindex");
                            intent.putExtra("nextTitle", "店铺认证");
                            intent.putExtra("isFullScreen", false);
                            intent.putExtra("isNotShowTitle", false);
                            // params is JSON built by concatenation around the value of
                            // LoginUtil.getUserMobile(): a value M yields
                            // {"userData":{"userPhone":"M"}}.
                            intent.putExtra("params", "{\"userData\":{\"userPhone\":\"" + LoginUtil.getUserMobile() + "\"}}");
                            context.startActivity(intent);
                        }else if (TextUtils.equals(authStatus,"FAILAUDIT")){
                            Intent intent = new Intent(context, HtmlCurrencyActivity.class);
                            intent.putExtra("url", "user/certificationStatus");
                            intent.putExtra("nextTitle", "不通过");
                            intent.putExtra("isFullScreen", false);
                            intent.putExtra("isNotShowTitle", false);
                            intent.putExtra("params", "{\"userData\":{\"userPhone\":\"" + LoginUtil.getUserMobile() + "\"}}");
                            context.startActivity(intent);
                        }else if (TextUtils.equals(authStatus,"UNAUDITED")){
                            Intent intent = new Intent(context, HtmlCurrencyActivity.class);
                            intent.putExtra("url", "user/certificationStatus");
                            intent.putExtra("nextTitle", "审核中");
                            intent.putExtra("isFullScreen", false);
                            intent.putExtra("isNotShowTitle", false);
                            intent.putExtra("params", "{\"userData\":{\"userPhone\":\"" + LoginUtil.getUserMobile() + "\"}}");
                            context.startActivity(intent);
                        }
                    }else if (TextUtils.equals(activityListBean.getActivityType(),"onLineOrderPay")){
                        // onLineOrderPay opens MainNewActivity with index 2. isNeedBindShop is
                        // true exactly when LoginUtil.getLsToken() returns null or an empty
                        // string.
                        Intent intent = new Intent(context, MainNewActivity.class);
                        intent.putExtra("index", 2);
                        intent.putExtra("isNeedBindShop", TextUtils.isEmpty(LoginUtil.getLsToken()));
                        context.startActivity(intent);
                        // This is the only branch that dismisses the dialog after navigating; the
                        // other branches leave it showing.
                        dismiss();
                    }
                }
            }
        });
        viewHolder.recyclerView.setAdapter(adapter);
        // A tap on the root panel that the content panel does not consume closes the dialog.
        viewHolder.llRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Setting even a null listener marks the content panel clickable, so taps inside it are
        // consumed and never reach the root panel's dismiss.
        viewHolder.llContentView.setOnClickListener(null);
        setStatusColors();
        setContentView(view);
    }

    public interface OnClickListener{
        void onItemClick(MySalesCarListVO.ContentBean.DataInfiBean dataInfiBeanX);
    }

    /**
     * Lets the window draw a transparent status-bar background. Any Exception thrown here is
     * printed and ignored.
     */
    private void setStatusColors() {
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getContext().getResources().getColor(android.R.color.transparent));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds the four views filled by the generated binding. The local holder in init is not kept
     * after setup.
     */
    static class ViewHolder {
        @BindView(R.id.iv_close)
        ImageView ivClose;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.ll_content_view)
        LinearLayout llContentView;
        @BindView(R.id.ll_root_view)
        LinearLayout llRootView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
