/*
 * Shows a swipeable guide of full-screen images and routes the user to a login screen when any
 * image is tapped. initUI inflates one page per entry in splashImgs and builds the list once, and
 * SplashPagerAdapter only attaches and detaches those same views. A tap goes to the WeChat login
 * if the last login was by WeChat; otherwise it shows the inherited progress dialog and runs
 * RichAuth pre-login, then opens LoginEmpyActivity on success or LoginAutoActivity on failure,
 * finishing this screen either way.
 */
package com.solsaro.autopartswharf.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsaro.autopartswharf.ui.BaseActivity;
import com.solsaro.autopartswharf.util.LoginUtil;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.core.RichAuth;
import com.tenlanes.thinktank.R;

import log.Logger;

import java.util.ArrayList;
import java.util.List;

public class SplashGuideActivity extends BaseActivity {

    @BindView(R.id.view_pager_guide)
    ViewPager viewPagerGuide;

    private List<View> views;
    /**
     * One guide page is built per drawable here, so adding an id adds a page.
     */
    private int[] splashImgs = new int[]{
            R.mipmap.splash_guide_1, R.mipmap.splash_guide_2,R.mipmap.splash_guide_3
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_guide);
        ButterKnife.bind(this);
        fullScreen(this);
        initUI();
        // Applied after fullScreen so the content lays out under the status bar and the bar draws
        // dark icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void initUI() {
        views = new ArrayList<>();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        for (int i = 0; i < splashImgs.length; i++) {
            // Inflated without a parent, so the root's layout attributes in item_splash_guide are
            // not applied; the pager supplies its own when the page is added.
            View splashGuideView = layoutInflater.inflate(R.layout.item_splash_guide, null);
            ImageView imageView = splashGuideView.findViewById(R.id.splashImage);
            imageView.setImageResource(splashImgs[i]);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A previous WeChat login skips pre-login entirely and goes straight to
                    // LoginWechatActivity.
                    if (LoginUtil.getLastLoginIsWechat()) {
                        Intent intent = new Intent(SplashGuideActivity.this, LoginWechatActivity.class);
                        startActivity(intent);
                        finish();
                        return;
                    }
                    // The dialog is dismissed in both callbacks after the next screen starts; the
                    // success path first checks it is still showing.
                    dialog.show();
                    RichAuth.getInstance().preLogin(SplashGuideActivity.this, new PreLoginCallback() {
                        @Override
                        public void onPreLoginSuccess() {
                            Logger.d("预登录成功");

                            Intent intent = new Intent(SplashGuideActivity.this, LoginEmpyActivity.class);
                            startActivity(intent);
                            finish();
                            if (dialog!=null&&dialog.isShowing()){
                                dialog.dismiss();
                            }

                        }

                        @Override
                        public void onPreLoginFailure(String errString) {
                            Logger.d("预登录失败：" + errString);
                            Intent intent = new Intent(SplashGuideActivity.this, LoginAutoActivity.class);
                            startActivity(intent);
                            finish();
                            dialog.dismiss();
                        }
                    });

                }
            });
            views.add(splashGuideView);
        }
        viewPagerGuide.setAdapter(new SplashPagerAdapter(this, views));
    }

    public class SplashPagerAdapter extends PagerAdapter {

        private Context context;
        private List<View> views;

        /**
         * Keeps the caller's list as given; the page count and pages follow it, and context is
         * only stored.
         */
        public SplashPagerAdapter(Context context, List<View> views) {
            this.context = context;
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        /**
         * Pages are not created here: the prebuilt view at position is attached and returned as
         * its own key, which isViewFromObject matches by identity and destroyItem detaches again.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
