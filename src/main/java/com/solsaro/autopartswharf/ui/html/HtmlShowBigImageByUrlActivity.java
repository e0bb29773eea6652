/*
 * Full-screen image viewer: reads the image URLs, the start index and the display flags from the
 * intent, then shows one zoomable PhotoView per page in a ViewPager. A page label such as 2/5
 * follows the paging, and tapping any image closes the screen.
 */
package com.solsaro.autopartswharf.ui.html;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.solsaro.autopartswharf.ui.BaseActivity;
import com.tenlanes.thinktank.R;

import java.util.ArrayList;

import util.ImageLoader;

/**
 * 看大图: imgList 里的网络图片从 position 开始左右翻看, 可带店铺水印 image_is_show_shop_name,
 * image_is_show_indicator 为 false 时不显示页码; 点图片关闭
 */
public class HtmlShowBigImageByUrlActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_show_big_image_by_url);
        // imgList must be present as an ArrayList of URL strings; the pager's count and the label
        // both read its size.
        final ArrayList<String> imgList = (ArrayList<String>) getIntent().getSerializableExtra("imgList");
        int position = getIntent().getIntExtra("position", 0);
        String shopName = getIntent().getStringExtra("image_is_show_shop_name");
        // An absent or empty shop name leaves the watermark label as the layout defines it.
        if (!TextUtils.isEmpty(shopName)) {
            TextView tvShopName = findViewById(R.id.tv_shop_name);
            tvShopName.setText(shopName);
            tvShopName.setVisibility(View.VISIBLE);
        }
        final TextView tvIndicator = findViewById(R.id.tv_indicator);
        // The indicator is visible by default and only an explicit false hides it; its text is
        // still kept up to date.
        if (!getIntent().getBooleanExtra("image_is_show_indicator", true)) {
            tvIndicator.setVisibility(View.GONE);
        }
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so identity is the whole match
                // test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                PhotoView photoView = new PhotoView(container.getContext());
                ImageLoader.loadImage(HtmlShowBigImageByUrlActivity.this, imgList.get(index), photoView);
                photoView.setOnClickListener(v -> finish());
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                // Pages are rebuilt on return, so removing the view is enough; its image is loaded
                // again when the page comes back.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                tvIndicator.setText((index + 1) + "/" + imgList.size());
            }
        });
        // The listener only reports later page changes, so the starting label is set directly:
        // position 2 in a list of five shows 3/5.
        viewPager.setCurrentItem(position);
        tvIndicator.setText((position + 1) + "/" + imgList.size());
    }
}
