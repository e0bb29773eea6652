/*
 * Vertical A–Z index strip: onDraw splits the height into 26 equal cells and onTouchEvent maps the
 * finger's y to the same cells. The field chosen is shared by both; it is set while touching and
 * reset to -1 on lift or cancel. The listener hears only when the cell under the finger changes.
 */
package com.solsaro.autopartswharf.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tenlanes.thinktank.R;

/**
 * 列表右侧的 A–Z 字母条: 按住或滑动时把手指下的字母告诉监听者,并高亮这个字母
 */
public class Sidebar extends View {
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted letter, -1 when no finger is down.
     */
    private int chosen = -1;
    private OnTouchingLetterChangedListener listener;

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(getResources().getColor(i == chosen ? R.color.widget_accent : R.color.widget_text_light));
            // Subtracting half of ascent plus descent moves the baseline so the glyph is
            // vertically centred in cell i.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
        } else {
            // Example: height 520 gives 20-pixel cells, so y = 45 maps to 45 / 520 * 26 = 2.25,
            // index 2, "C"; the clamp keeps drags above or below the view on A or Z.
            int index = (int) (event.getY() / getHeight() * LETTERS.length);
            index = Math.max(0, Math.min(LETTERS.length - 1, index));
            if (index != chosen) {
                chosen = index;
                if (listener != null) {
                    listener.onTouchingLetterChanged(LETTERS[index]);
                }
            }
        }
        invalidate();
        // Returning true claims the gesture, so MOVE and UP events keep arriving here after DOWN.
        return true;
    }
}
