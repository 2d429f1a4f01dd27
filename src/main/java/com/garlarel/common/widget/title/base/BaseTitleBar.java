/*
 * Inflates the subclass layout into a parent view and inserts it as the parent's first child. It
 * then fills views by id with the builder's stored texts and click listeners, and finally calls
 * applyParams. findViewById and getTitleBar depend on apply having inflated the bar.
 */
package com.garlarel.common.widget.title.base;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 基础 titlebar
 */
public abstract class BaseTitleBar<B extends BaseBarBuild<?>> implements IBar {

    private View mTitleBar;

    protected B build;

    public BaseTitleBar(B build) {
        this.build = build;
    }

    /**
     * 设置参数
     *
     * @param build 建造者
     */
    protected abstract void applyParams(B build);

    @Override
    public abstract int getBarLayoutId();

    @Override
    public void apply() {
        ViewGroup parent = build.mParent;
        if (parent == null && null != build.mActivity) {
            // With no explicit parent, the bar goes into the first child of the window's decor
            // view.
            parent = (ViewGroup) ((ViewGroup) build.mActivity.getWindow().getDecorView()).getChildAt(0);
        }
        // Without a parent or an activity nothing is inflated, and mTitleBar stays null.
        if (parent == null) return;

        // attachToRoot is false so the view can be added by hand at index 0, ahead of existing
        // children.
        mTitleBar = LayoutInflater.from(build.mActivity).inflate(getBarLayoutId(), parent, false);
        parent.addView(mTitleBar, 0);

        //设置文本Text
        int size = build.mTexts.size();
        for (int i = 0; i < size; i++) {
            setText(build.mTexts.keyAt(i), build.mTexts.valueAt(i));
        }

        //设置事件
        size = build.mClicks.size();
        for (int i = 0; i < size; i++) {
            setOnClickListener(build.mClicks.keyAt(i), build.mClicks.valueAt(i));
        }

        // Runs after the texts and listeners so that subclass settings can override them.
        applyParams(build);
    }

    protected void setText(int viewId, CharSequence text) {
        TextView textView = findViewById(viewId);
        // Non-empty text also makes the view visible. Null or empty text only clears it and leaves
        // its visibility unchanged.
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else if (textView != null) {
            textView.setText("");
        }
    }

    protected void setOnClickListener(int viewId, View.OnClickListener listener) {
        View v = findViewById(viewId);
        if (null != v) {
            v.setOnClickListener(listener);
        }
    }

    public <T extends View> T findViewById(int id) {
        // Requires apply to have run, since mTitleBar is null until then.
        return mTitleBar.findViewById(id);
    }

    public View getTitleBar() {
        return mTitleBar;
    }
}
