package com.fenrovio.orthok.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.fenrovio.orthok.R;

/**
 * 自定义倒计时按钮
 */
public class TimeCount extends CountDownTimer {
    TextView mTextView;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public TimeCount(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        // The button starts enabled; only ticks disable it.
        mTextView.setEnabled(true);
    }

    /**
     * 计时完成时触发
     */
    @Override
    public void onFinish() {
        mTextView.setText(mTextView.getContext().getString(R.string.get_vcode));
        mTextView.setEnabled(true);
        // onFinish restores the colour and text used before the countdown.
        mTextView.setTextColor(Color.parseColor("#00A185"));
    }

    /**
     * 计时过程
     */
    @Override
    public void onTick(long millisUntilFinished) {
        //防止计时过程中重复点击
        mTextView.setText("重新获取" + "(" + millisUntilFinished / 1000 + ")");
        mTextView.setEnabled(false);
        mTextView.setTextColor(Color.parseColor("#1B7D63"));
    }
}
