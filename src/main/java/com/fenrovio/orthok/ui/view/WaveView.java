/*
 * Keeps a rolling window of at most 200 samples, dropping the oldest first, and draws it. addData
 * and onDraw share the list under its own lock, and addData asks for a redraw with postInvalidate,
 * which works from any thread.
 */
package com.fenrovio.orthok.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fenrovio.orthok.R;

import java.util.LinkedList;

/**
 * Draws the latest recorded samples as vertical lines around the middle; addData may be called
 * from the recorder's thread.
 */
public class WaveView extends View {
    private static final int MAX_SIZE = 200;
    private final LinkedList<Short> datas = new LinkedList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.colorPrimary));
        paint.setStrokeWidth(2);
    }

    public void addData(short data) {
        synchronized (datas) {
            datas.add(data);
            if (datas.size() > MAX_SIZE) {
                datas.removeFirst();
            }
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float mid = getHeight() / 2f;
        // The width is split into MAX_SIZE slots, so a full window spans the view and fewer
        // samples fill only its left part.
        float step = (float) getWidth() / MAX_SIZE;
        float x = 0;
        synchronized (datas) {
            for (short data : datas) {
                // Scaled against 32768, the size of Short.MIN_VALUE; a sample of 16384 on a view
                // 200 high gives h = 16384 × 100 / 32768 = 50, a line from y 50 to y 150.
                float h = Math.abs(data) * mid / 32768f;
                canvas.drawLine(x, mid - h, x, mid + h, paint);
                x += step;
            }
        }
    }
}
