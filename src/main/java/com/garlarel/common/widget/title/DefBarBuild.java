/*
 * Builder for DefTitleBar on top of BaseBarBuild. It keeps the title bar's settings in
 * package-visible fields, where 0 or null means unset. setLeftRes and setBgColor return the
 * builder for chaining, and getTitleBar hands the builder itself to a new DefTitleBar.
 */
package com.garlarel.common.widget.title;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.garlarel.common.widget.title.base.BaseBarBuild;

/**
 * DefTitleBar 的建造者；0 或 null 表示未设置
 */
public class DefBarBuild extends BaseBarBuild<DefTitleBar> {

    int mBgColor;
    int mLeftResId;
    View.OnClickListener mLeftClickListener;
    int mLeftLayoutId;
    View mLeftView;
    int mRightLayoutId;
    View mRightView;
    int[] mRightResIcons;
    View.OnClickListener[] mRightResClicks;
    CharSequence mTitle;
    CharSequence mRightText;
    View.OnClickListener mRightTextClickListener;

    public DefBarBuild(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    public DefBarBuild setLeftRes(int leftResId) {
        mLeftResId = leftResId;
        return this;
    }

    public DefBarBuild setBgColor(int bgColor) {
        mBgColor = bgColor;
        return this;
    }

    @Override
    protected DefTitleBar getTitleBar() {
        return new DefTitleBar(this);
    }
}
