/*
 * Shows a list of activity entries as rows, each with an icon, a text and an action button. The
 * activity type string chooses the icon and the button label. The entry's status flag chooses the
 * button background. For the authentication type, the authStatus given at construction chooses
 * between two labels. A tap on the button reports the row position to the callback passed in. The
 * list is held by reference, so getItemCount and binding read whatever it contains at that moment.
 */
package com.solsaro.autopartswharf.ui.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsaro.autopartswharf.vo.MainCarBeanVO;
import com.tenlanes.thinktank.R;

import java.util.List;

public class MainCarBeanShowAdapter extends RecyclerView.Adapter<MainCarBeanShowAdapter.MyViewHolder> {
    private List<MainCarBeanVO.DataBean.ActivityListBean> activityList;
    private String authStatus;

    private OnclickCallBack onclickCallBack;
    public MainCarBeanShowAdapter(Context context,
                                  List<MainCarBeanVO.DataBean.ActivityListBean> activityList,
                                  String authStatus, OnclickCallBack onclickCallBack) {
        this.context = context;
        this.activityList = activityList;
        this.onclickCallBack = onclickCallBack;
        this.authStatus = authStatus;
    }

    private Context context;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.item_main_car_bean_show, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final MainCarBeanVO.DataBean.ActivityListBean bean = activityList.get(position);
        holder.tvShowContent.setText(bean.getActivityInfo());
        // isStatusX true selects the 1a66ff background drawable; false selects the ddd one.
        if (bean.isStatusX()) {
            holder.tvRightBtn.setBackgroundResource(R.drawable.shape_circle_maintip_1a66ff_11);
        } else {
            holder.tvRightBtn.setBackgroundResource(R.drawable.shape_circle_maintip_ddd_11);

        }
        // TextUtils.equals is null-tolerant, so a null activity type matches none of these five
        // branches and causes no exception.
        if (TextUtils.equals(bean.getActivityType(),"shareFriends")){
            holder.ivLeftImg.setImageResource(R.mipmap.renwu_icon_fenxiang);
            holder.tvRightBtn.setText("去分享");
        }else if (TextUtils.equals(bean.getActivityType(),"recommendedRegistration")){
            holder.ivLeftImg.setImageResource(R.mipmap.renwu_icon_tuijian);
            holder.tvRightBtn.setText("去推荐");
        }else if (TextUtils.equals(bean.getActivityType(),"registration")){
            holder.ivLeftImg.setImageResource(R.mipmap.renwu_icon_zhuce);
            holder.tvRightBtn.setText("去注册");
        }else if (TextUtils.equals(bean.getActivityType(),"authentication")){
            holder.ivLeftImg.setImageResource(R.mipmap.renwu_icon_renzheng);
            // Only an exact "PASSAUDIT" status gives the first label; any other value, including
            // null, gives the second.
            if (TextUtils.equals("PASSAUDIT",authStatus)){
                holder.tvRightBtn.setText("已认证");
            }else {
                holder.tvRightBtn.setText("去认证");
            }
        }else if (TextUtils.equals(bean.getActivityType(),"onLineOrderPay")){
            holder.ivLeftImg.setImageResource(R.mipmap.renwu_icon_xiadan);
            holder.tvRightBtn.setText("去下单");
        }

        // A fresh listener is set on every bind, capturing the position bound here, so the
        // callback receives the index into activityList that this row showed.
        holder.tvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onclickCallBack.onitemclick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return activityList.size();
    }

    /**
     * Holds the row's three views; ButterKnife.bind fills the annotated fields through
     * MainCarBeanShowAdapter$MyViewHolder_ViewBinding.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_left_img)
        ImageView ivLeftImg;
        @BindView(R.id.tv_show_content)
        TextView tvShowContent;
        @BindView(R.id.tv_right_btn)
        TextView tvRightBtn;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Supplied by whoever builds the adapter; it is told which row's button was tapped, as an
     * adapter position.
     */
    public interface OnclickCallBack{
        void onitemclick(int position);
    }
}
