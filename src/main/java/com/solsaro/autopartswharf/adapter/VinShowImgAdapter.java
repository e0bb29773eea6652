/*
 * Shows one image per row. Each row is a bare ImageView loaded from a URL built from the image
 * name at that position and the factory id.
 */
package com.solsaro.autopartswharf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import util.ImageLoader;
import util.ImageUrls;

/**
 * 车厂图片列表: 每行一张图,按图片名和车厂拼地址
 */
public class VinShowImgAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> imageNames;
    private final String manufacturerId;

    public VinShowImgAdapter(Context context, ArrayList<String> imageNames, String manufacturerId) {
        this.context = context;
        this.imageNames = imageNames;
        this.manufacturerId = manufacturerId;
    }

    @Override
    public int getCount() {
        return imageNames.size();
    }

    @Override
    public String getItem(int position) {
        return imageNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused rows can be cast because getView only ever returns ImageViews; no layout file is
        // inflated.
        ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(context);
        // A reused view is loaded again for its new position.
        ImageLoader.loadImage(context, ImageUrls.build(getItem(position), manufacturerId), imageView);
        return imageView;
    }
}
