/*
 * RecyclerView decoration that reserves space after each child in getItemOffsets and paints a
 * solid rect mHeight pixels thick into that space in onDraw. An orientation equal to
 * LinearLayoutManager.HORIZONTAL puts the gap under each child, across the list's padded width.
 * Any other value puts it to the right of each child, across the padded height.
 */
package com.garlarel.common.widget.recycle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Line of the given height (px) and color after each item: below it for HORIZONTAL (0, rows),
 * right of it for VERTICAL.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecycleViewDivider(Context context, int orientation, int height, int color) {
        mOrientation = orientation;
        mHeight = height;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // With mHeight 2, every child, the last one included, gets a 2px gap below it.
            outRect.set(0, 0, 0, mHeight);
        } else {
            outRect.set(0, 0, mHeight, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                int top = child.getBottom();
                // The rect starts at the child's bottom edge, filling the reserved gap; with width
                // 1080 and 16px padding on each side it spans x 16 to 1064.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mHeight, mPaint);
            } else {
                int left = child.getRight();
                // The vertical-case counterpart: from the child's right edge, mHeight wide,
                // spanning the list's height inside its top and bottom padding.
                c.drawRect(left, parent.getPaddingTop(), left + mHeight, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
