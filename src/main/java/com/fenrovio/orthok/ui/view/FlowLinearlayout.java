/*
 * Shows TextView children in one row that ends early when it runs out of width. onMeasure takes
 * the offered width and the tallest visible child's height. onLayout places children left to
 * right, 30 pixels apart, and clips or hides the child that crosses the limit. It then hides the
 * children after it and keeps the last child as a marker that appears only after such a cut.
 */
package com.fenrovio.orthok.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FlowLinearlayout extends LinearLayout {


    public FlowLinearlayout(Context context) {
        super(context);
    }

    public FlowLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring with 0, 0 (UNSPECIFIED) lets each child take its natural size; children 40 and
        // 52 tall give a row 52 tall.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int h = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                //计算出支持wrap_content后的width和height
                child.measure(0, 0);
                h = Math.max(h, child.getMeasuredHeight());
            }
        }
        //保存测量结果
        setMeasuredDimension(width, h);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int allWidth = r - l;
        int tempRight = 0;


        boolean isMaxLayout = false;
        for (int i = 1; i <= count; i++) {
            // Every child must be a TextView, or this cast throws.
            TextView child = (TextView) getChildAt(i - 1);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            boolean hasNext = i < count;
            // the last child is only shown once the row has been cut off
            if (!hasNext && !isMaxLayout) {
                // Nothing in this class sets a child VISIBLE again, so a child hidden here also
                // drops out of later measure passes.
                child.setVisibility(GONE);
                continue;
            }
            if (hasNext && isMaxLayout) {
                child.setVisibility(GONE);
                continue;
            }

            int right = tempRight == 0 ? tempRight + width : tempRight + width + 30;

            // With width 500 the limit is 360, leaving room for the last child. For children 200,
            // 200, 150 and 80 wide, the second would end at 430 > 360, so it is clipped to
            // 230–360. The third is then hidden and the last is placed at 390–470.
            int maxRight = allWidth - 140;

            int left = right - width;


            if (hasNext) {
                if (right > allWidth) {
                    if (i == count - 1) {
                        child.setText(child.getText());
                        right = allWidth;

                    } else {
                        isMaxLayout = true;
                        child.setText(child.getText());

                        right = maxRight;
                    }
                } else if (right > maxRight && i != count - 1) {
                    isMaxLayout = true;
                    child.setText(child.getText());

                    right = maxRight;
                }
                // A clipped child narrower than 40 pixels is hidden instead, and the last child
                // then follows the previous visible one.
                if (right - left < width && right - left < 40) {
                    child.setVisibility(GONE);
                    isMaxLayout = true;
                    continue;
                }
            }
            tempRight = right;
            child.layout(left, 0, right, height);

        }
    }
}
