/*
 * EditText with a clear icon at its end. The icon is the right compound drawable from the layout
 * or, when there is none, a system icon sized to the text. After each text change it is attached
 * only while there is text, and releasing a touch over it empties the field.
 */
package com.garlarel.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText whose right drawable (a system clear icon when none is set) shows while there is text
 * and clears it when tapped.
 */
public class CleanableEditText extends EditText {

    private final Drawable mClear;

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable d = getCompoundDrawables()[2];
        if (d == null) {
            d = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            int size = (int) getTextSize();
            // setCompoundDrawables uses the bounds as given, so the fallback icon needs them set;
            // its side equals the text size in pixels.
            d.setBounds(0, 0, size, size);
        }
        mClear = d;
        showClear();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClear();
            }
        });
    }

    private void showClear() {
        Drawable[] ds = getCompoundDrawables();
        // The left, top and bottom drawables are passed back unchanged; only the right one is
        // swapped.
        setCompoundDrawables(ds[0], ds[1], length() > 0 ? mClear : null, ds[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
