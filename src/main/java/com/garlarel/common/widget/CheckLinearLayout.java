/*
 * LinearLayout that acts as a Checkable. Each click flips the stored flag, the drawable state
 * gains state_checked while the flag is set, and an optional listener hears each real change of
 * value.
 */
package com.garlarel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * LinearLayout with a checked state: a click toggles it, and children with duplicateParentState
 * follow it through state_checked.
 */
public class CheckLinearLayout extends LinearLayout implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public CheckLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable lets taps reach performClick, and so toggle, even without an
        // OnClickListener.
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value again neither refreshes the drawables nor calls the listener.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
            if (mListener != null) {
                mListener.onCheckedChanged(checked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public boolean performClick() {
        toggle();
        // Toggling first means an OnClickListener run by super.performClick already sees the new
        // state.
        return super.performClick();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved, because mergeDrawableStates writes state_checked into free
        // space in this array.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }
}
