/*
 * Builds a default title bar from a DefBarBuild and fills the views of the frame_layout_title_bar
 * layout. applyParams copies the builder's background colour, left icon, back action, custom side
 * views, right icons and texts onto those views. The public setters change the same views later
 * and return this, so calls can be chained. Each side container shows one set of content at a
 * time, because every add method clears it first. Sizes are given in dp and converted with dip2px
 * using the builder's activity, so that activity must be set before those methods run.
 */
package com.garlarel.common.widget.title;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlarel.common.R;
import com.garlarel.common.widget.title.base.BaseTitleBar;

public class DefTitleBar extends BaseTitleBar<DefBarBuild> {
    DefTitleBar(DefBarBuild build) {
        super (build);
    }

    @Override
    public int getBarLayoutId() {
        return R.layout.frame_layout_title_bar;
    }

    @Override
    protected void applyParams(final DefBarBuild build) {
        // A colour of 0 counts as unset here, so fully transparent black can only be applied
        // through setBgColor.
        if (build.mBgColor != 0) {
            findViewById(R.id.title_root).setBackgroundColor(build.mBgColor);
        }
        if (build.mLeftResId != 0)
            ((ImageView) findViewById(R.id.m_bar_iv_left)).setImageResource(build.mLeftResId);

        // The default left action finishes the builder's activity. It is registered before the
        // custom left listener below, so that listener is applied after it.
        setOnClickListener(R.id.m_bar_iv_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (build.mActivity != null) {
                    build.mActivity.finish();
                }
            }
        });

        if (build.mLeftClickListener != null) {
            setOnClickListener(R.id.m_bar_iv_left, build.mLeftClickListener);
        }

        // The order matters: layout id, then view, then icons. Each call clears the same
        // container, so the last non-empty input wins. For example, a right view plus two icon ids
        // leaves only the two icons.
        addLeftView(build.mLeftLayoutId);
        addLeftView(build.mLeftView);

        addRightView(build.mRightLayoutId);
        addRightView(build.mRightView);

        addRightIcons(build.mRightResIcons, build.mRightResClicks);
        setText(R.id.m_bar_tv_title, build.mTitle);
        setText(R.id.m_bar_tv_right, build.mRightText);
        if (build.mRightTextClickListener != null) {
            setOnClickListener(R.id.m_bar_tv_right, build.mRightTextClickListener);
        }
    }


    /**
     * 设置标题
     *
     * @param title
     * @return
     */
    public DefTitleBar setTitle(CharSequence title) {
        setText(R.id.m_bar_tv_title, title);
        return this;
    }

    /**
     * 设置标题左右间距
     *
     * @return
     */
    public DefTitleBar setTitleLeftRightPadding(int padding) {
        ((RelativeLayout) findViewById(R.id.m_bar_tv_title).getParent()).setPadding(dip2px(build.mActivity, padding), 0, dip2px(build.mActivity, padding), 0);

        return this;
    }

    /**
     * 设置右文字
     *
     * @param rightText
     * @return
     */
    public DefTitleBar setRightText(CharSequence rightText) {
        setText(R.id.m_bar_tv_right, rightText);
        return this;
    }


    /**
     * 设置右文字点击事件
     *
     * @param rightTextClickListener
     * @return
     */
    public DefTitleBar setRightTextClick(View.OnClickListener rightTextClickListener) {
        setOnClickListener(R.id.m_bar_tv_right, rightTextClickListener);
        return this;
    }

    /**
     * 清除返回事件
     *
     * @return
     */
    public DefTitleBar clearBackClick() {
        // The image becomes transparent rather than hidden, so the left slot keeps its space but
        // shows nothing. Clearing the listener removes the finish action.
        ImageView backV = findViewById(R.id.m_bar_iv_left);
        if (backV != null) {
            backV.setImageResource(android.R.color.transparent);
            backV.setOnClickListener(null);
        }
        return this;
    }


    /**
     * 添加左侧按钮
     *
     * @param leftLayoutId
     * @return
     */
    public DefTitleBar addLeftView(int leftLayoutId) {
        if (leftLayoutId != 0) {
            LinearLayout leftLL = findViewById(R.id.m_bar_ll_left);
            // Removing the old children makes this a replace, not an append.
            leftLL.removeAllViews();
            // Inflating with attachToRoot false applies the container's layout params without
            // attaching the view. The following addView then attaches it once.
            leftLL.addView(LayoutInflater.from(build.mActivity).inflate(leftLayoutId, leftLL, false));
        }
        return this;
    }

    /**
     * 添加左侧按钮
     *
     * @param leftView
     * @return
     */
    public DefTitleBar addLeftView(View leftView) {
        if (leftView != null) {
            LinearLayout leftLL = findViewById(R.id.m_bar_ll_left);
            leftLL.removeAllViews();
            leftLL.addView(leftView);
        }
        return this;
    }


    /**
     * 添加右侧按钮
     *
     * @param rightLayoutId
     * @return
     */
    public DefTitleBar addRightView(int rightLayoutId) {
        if (rightLayoutId != 0) {
            LinearLayout rightLL = findViewById(R.id.m_bar_ll_right);
            rightLL.removeAllViews();
            rightLL.addView(LayoutInflater.from(build.mActivity).inflate(rightLayoutId, rightLL, false));
        }
        return this;
    }

    /**
     * 添加右侧按钮
     *
     * @param rightView
     * @return
     */
    public DefTitleBar addRightView(View rightView) {
        if (rightView != null) {
            LinearLayout rightLL = findViewById(R.id.m_bar_ll_right);
            rightLL.removeAllViews();
            rightLL.addView(rightView);
        }
        return this;
    }


    public DefTitleBar setBgColor(int color) {
        findViewById(R.id.title_root).setBackgroundColor(color);
        return this;
    }

    public DefTitleBar addRightIcon(int iconResId, View.OnClickListener onClickListener) {
        // addRightIcons clears the container, so calling this twice leaves only the second icon.
        return addRightIcons(new int[]{iconResId}, new View.OnClickListener[]{onClickListener});
    }

    public DefTitleBar addRightIcons(int[] iconResIds, View.OnClickListener[] onClickListeners) {
        if (iconResIds != null && iconResIds.length > 0) {
            LinearLayout rightLL = findViewById(R.id.m_bar_ll_right);
            rightLL.removeAllViews();
            // For example, at density 2.0 this gives 5 * 2 + 0.5 = 10.5, truncated to 10 px.
            int defDp = dip2px(build.mActivity, 5);
            for (int i = 0; i < iconResIds.length; i++) {
                // Icons wrap their width but fill the bar's height.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ImageView iv = new ImageView(build.mActivity);
                iv.setImageResource(iconResIds[i]);
                // Every icon gets 5dp of padding at the top, right and bottom and none on the
                // left. The first icon's right padding is then widened to 10dp.
                iv.setPadding(0, defDp, defDp, defDp);
                // 第一个图标右侧留出更大的间距
                if (i == 0) {
                    iv.setPadding(0, defDp, dip2px(build.mActivity, 10), defDp);
                }

                // The listener array may be null or shorter than the icon array. Icons past its
                // end get no click listener.
                if (onClickListeners != null && onClickListeners.length > i) {
                    iv.setOnClickListener(onClickListeners[i]);
                }
                iv.setLayoutParams(layoutParams);
                rightLL.addView(iv);
            }
        }

        return this;
    }


    /**
     * 设置底部分割线是否显示
     *
     * @param visibility
     */
    public void setBottomLineVisibility(int visibility) {
        // This takes View.VISIBLE, INVISIBLE or GONE.
        findViewById(R.id.v_bottom_line).setVisibility(visibility);
    }

    /**
     * 设置TItleBar显示/隐藏效果
     *
     * @param visibility
     */
    public void setVisibility(int visibility) {
        // This affects the whole bar returned by getTitleBar, not a single child view.
        getTitleBar().setVisibility(visibility);
    }

    public static int dip2px(Context context, int dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px. Negative inputs are
        // truncated toward zero instead.
        return (int) (dip * scale + 0.5);
    }

    /**
     * 设置右侧文字颜色
     * @param color
     */
    public void setRightTextColor(String color) {
        TextView tvRightSubmit = findViewById(R.id.m_bar_tv_right);
        if (tvRightSubmit != null && color!=null) {
            // Color.parseColor accepts #RRGGBB, #AARRGGBB or a colour name, and throws
            // IllegalArgumentException for any other string.
            tvRightSubmit.setTextColor(Color.parseColor(color));
        }
    }
}
