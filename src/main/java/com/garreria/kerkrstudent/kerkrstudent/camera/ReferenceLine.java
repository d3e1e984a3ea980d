/*
 * Custom view that draws a white 3-by-3 guide grid over its own bounds. It uses one anti-aliased,
 * 1-pixel paint that every constructor sets up through init.
 */
package com.garreria.kerkrstudent.kerkrstudent.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ReferenceLine extends View {

    private Paint mLinePaint;   // 画笔

    public ReferenceLine(Context context) {
        super(context);
        init();
    }

    public ReferenceLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReferenceLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStrokeWidth(1f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the default measuring only, so the grid fills whatever size the layout gives.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int width = getWidth();
        int height = getHeight();

        // Integer division: a width of 300 gives dx 100 and lines at x 100 and 200. The cap of two
        // lines stops a line at the edge, and it keeps the loop finite when a width under 3 makes
        // dx 0.
        int dx = width / 3;
        int dy = height / 3;
        int startX = dx;
        int startY = dy;
        int count = 0;

        while (startX < width && count < 2) {
            canvas.drawLine(startX, 0, startX, height, mLinePaint);
            startX += dx;
            ++count;
        }
        count = 0;
        while (startY < height && count < 2) {
            canvas.drawLine(0, startY, width, startY, mLinePaint);
            startY += dy;
            ++count;
        }
    }
}
