// Stand-in for the com.lcodecore.tkrefreshlayout library (not served by Maven Central): pull-to-refresh around one list view.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The first child is the list. Dragging down while it cannot scroll up calls onRefresh (header
 * shown until finishRefreshing); dragging up while it cannot scroll down calls onLoadMore when
 * load-more is on (until finishLoadmore). The call comes on release.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private View header;
    private RefreshListenerAdapter listener;
    private boolean enableLoadmore = true;
    private boolean busy;
    private float downY;
    private int pull; // 1 down (refresh), -1 up (load more)
    private final int slop;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The library's setHeaderView takes an IHeaderView that follows the pull; this stub takes any
     * View and only shows it between startRefresh and finishRefreshing.
     */
    public void setHeaderView(View headerView) {
        if (header != null) removeView(header);
        header = headerView;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /** No overscroll animation in this stand-in. */
    public void setOverScrollRefreshShow(boolean show) {
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void startRefresh() {
        busy = true;
        if (header != null) header.setVisibility(VISIBLE);
        if (listener != null) listener.onRefresh(this);
    }

    public void finishRefreshing() {
        busy = false;
        if (header != null) header.setVisibility(GONE);
    }

    public void finishLoadmore() {
        busy = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && pull != 0 && listener != null) {
            if (pull > 0) {
                startRefresh();
            } else {
                busy = true;
                listener.onLoadMore(this);
            }
        }
        return true;
    }

    private boolean track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !busy && getChildCount() > 0) {
            float dy = ev.getY() - downY;
            View list = getChildAt(0);
            if (dy > slop && !list.canScrollVertically(-1)) {
                pull = 1;
            } else if (dy < -slop && enableLoadmore && !list.canScrollVertically(1)) {
                pull = -1;
            }
        }
        return pull != 0;
    }
}
