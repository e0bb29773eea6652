/*
 * Reuses the parent's frame drawing and only raises the width ratio from 0.7 to 0.9 in the
 * constructor.
 */
package com.solsaro.autopartswharf.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 竖屏拍车架号时的取景框,比横屏的更宽
 */
public class CameraTopRectPortraitView extends CameraTopRectView {
    public CameraTopRectPortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameWidthRatio = 0.9f;
    }
}
