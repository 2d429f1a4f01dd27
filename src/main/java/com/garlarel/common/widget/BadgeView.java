/*
 * Small rounded red badge showing a number at the top-right of a target view. The constructor sets
 * the text style, padding and drawable background, and gives the badge FrameLayout params with end
 * and top gravity. setTargetView puts it into a FrameLayout beside the target, wrapping the target
 * in a new one when its parent is not a FrameLayout. setBadgeCount and setHideOnNull both go
 * through apply, which decides visibility.
 */
package com.garlarel.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Red count badge drawn over the top-right corner of a target view.
 */
public class BadgeView extends TextView {

    /**
     * When set, a count of 0 hides the badge.
     */
    private boolean mHideOnNull;
    private int mCount;

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        int p = dip2Px(4);
        setPadding(p, 0, p, 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(dip2Px(8));
        setBackground(bg);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
        setLayoutParams(lp);
    }

    public void setBadgeCount(int count) {
        mCount = count;
        setText(String.valueOf(count));
        apply();
    }

    public void setHideOnNull(boolean hideOnNull) {
        mHideOnNull = hideOnNull;
        apply();
    }

    private void apply() {
        // The badge is hidden only when both conditions hold; a count of 0 without hideOnNull, or
        // a negative count, still shows.
        setVisibility(mHideOnNull && mCount == 0 ? GONE : VISIBLE);
    }

    /**
     * Margins in dp.
     */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        // Each dp value is converted separately: at density 3.0, setBadgeMargin(0, 2, 4, 0) gives
        // 0, 6, 12 and 0 px.
        lp.setMargins(dip2Px(left), dip2Px(top), dip2Px(right), dip2Px(bottom));
        setLayoutParams(lp);
    }

    /**
     * Adds the badge to the target's FrameLayout parent, or puts the target into a new FrameLayout
     * that takes its place and holds both.
     */
    public void setTargetView(View target) {
        // Leaving any earlier host first lets a repeat call move the badge, because addView
        // rejects a view that already has a parent.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // A target that is not yet in a hierarchy gets no badge.
        if (parent == null) return;
        if (parent instanceof FrameLayout) {
            parent.addView(this);
            return;
        }
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        // 容器接过目标的 id，兄弟 View 的相对布局规则不变
        container.setId(target.getId());
        // The container takes the target's index and layout params, so it sizes and sits exactly
        // where the target did.
        parent.addView(container, index, lp);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this);
    }

    private int dip2Px(float dip) {
        // The +0.5 rounds to the nearest pixel before truncation: 3 dp at density 1.5 is 4.5, plus
        // 0.5 gives 5.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }
}
