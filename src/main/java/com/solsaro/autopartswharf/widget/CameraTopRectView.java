/*
 * Draws a centred rectangle of fixed aspect and, around it, four mask rectangles that cover the
 * rest of the view; subclasses change the frame only through the two protected fields.
 */
package com.solsaro.autopartswharf.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tenlanes.thinktank.R;

/**
 * 拍车架号(横屏)时盖在预览上的取景框: 中间一条透明的长框,四周半透明遮罩
 */
public class CameraTopRectView extends View {
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 取景框宽度占视图宽度的比例 */
    protected float frameWidthRatio = 0.7f;
    /** 取景框的宽高比,车架号是一行 17 位字符 */
    protected float frameAspect = 5f;

    public CameraTopRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(getResources().getColor(R.color.widget_mask));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // For a 1000 by 600 view: the frame is 700 wide and 140 high, with left 150, top 230,
        // right 850 and bottom 370.
        float frameWidth = width * frameWidthRatio;
        float frameHeight = frameWidth / frameAspect;
        float left = (width - frameWidth) / 2;
        // In a view shorter than frameHeight, top becomes negative and the frame extends past the
        // top and bottom edges.
        float top = (height - frameHeight) / 2;
        float right = left + frameWidth;
        float bottom = top + frameHeight;
        // The top and bottom strips span the full width, and the side strips only the frame's
        // height, so no mask pixel is drawn twice.
        canvas.drawRect(0, 0, width, top, maskPaint);
        canvas.drawRect(0, bottom, width, height, maskPaint);
        canvas.drawRect(0, top, left, bottom, maskPaint);
        canvas.drawRect(right, top, width, bottom, maskPaint);
        canvas.drawRect(left, top, right, bottom, framePaint);
    }
}
