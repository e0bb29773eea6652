/*
 * Countdown for a get-verification-code button: each tick greys out and disables the text view and
 * shows the remaining seconds, and finishing re-enables it in the caller's colour.
 */
package app.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时: 计时中按钮不可点并显示剩余秒数,结束后恢复为"重新获取"
 */
public class CodeCountDownTimer extends CountDownTimer {
    private final TextView textView;
    private final int color;

    /**
     * @param color 倒计时结束后按钮文字的颜色
     */
    public CodeCountDownTimer(TextView textView, long millisInFuture, long countDownInterval, int color) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.color = color;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example of the rounding below: 59,001 ms left gives (59001 + 999) / 1000 = 60, so the
        // label reads 60s.
        textView.setEnabled(false);
        textView.setTextColor(Color.GRAY);
        // 向上取整,开始时显示完整的秒数
        textView.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setTextColor(color);
        textView.setText("重新获取");
    }
}
