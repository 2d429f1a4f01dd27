/*
 * Collects an activity, an optional parent view, and texts and click listeners keyed by view id.
 * build() gets the bar from the subclass and calls apply() on it, which reads these fields to fill
 * the bar. Storing a second value under the same id replaces the first.
 */
package com.garlarel.common.widget.title.base;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基础 titlebar 的建造者
 */
public abstract class BaseBarBuild<B extends BaseTitleBar> {

    public Activity mActivity;

    protected ViewGroup mParent;

    protected SparseArray<CharSequence> mTexts = new SparseArray<>();

    protected SparseArray<View.OnClickListener> mClicks = new SparseArray<>();

    public BaseBarBuild(Activity activity) {
        // A null parent makes apply fall back to the first child of the activity window's decor
        // view.
        this(activity, null);
    }

    public BaseBarBuild(Activity activity, ViewGroup parent) {
        this.mParent = parent;
        mActivity = activity;
    }


    protected abstract B getTitleBar();

    public B build() {
        B titleBar = getTitleBar();
        // If the subclass returns null, build returns null without applying anything.
        if (titleBar != null) {
            titleBar.apply();
        }
        return titleBar;
    }

    public void setText(int id, CharSequence text) {
        mTexts.put(id, text);
    }

    public void setOnClickListener(int leftId, View.OnClickListener listener) {
        mClicks.put(leftId, listener);
    }

}
