/*
 * Draws a pill-shaped bar filled with a fixed five-stop color gradient. onMeasure stores the
 * chosen size in mWidth and mHeight, and onDraw reads those fields to size both the rectangle and
 * the gradient, so drawing relies on a prior measure pass.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.GasStation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class GradientProgressBar extends View {

    private int mWidth = 0;
    private int mHeight = 0;

    private Paint mPaint = null;

    private static final int[] SECTION_COLORS = new int[] {Color.parseColor("#ff5165"), Color.parseColor("#fc9ea9"),
            Color.parseColor("#fff3bd"), Color.parseColor("#5fdad6"), Color.parseColor("#59dad6")};
    /**
     * Stop positions pair index by index with SECTION_COLORS, so both arrays must keep the same
     * length and rise from 0 to 1.
     */
    private static final float[] SECTIONS = new float[]{0f, 0.09f, 0.3f, 0.62f, 1f};


    public GradientProgressBar(Context context) {
        super(context);

        initView(context);
    }

    public GradientProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public GradientProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    private void initView(Context context) {

    }

    /**
     * Rounds half away from zero, so 15 dip at density 1.5 gives 22.5 + 0.5 = 23 px.
     */
    private int dipToPx(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;

        int sign = dip >= 0 ? 1 : -1;

        return (int)((dip * density) + 0.5f * sign);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        // A radius of half the height makes both ends fully round, for example a 30 px bar gets 15
        // px corners.
        int cr = mHeight / 2;//圆角的弧度
        RectF rect = new RectF(0, 0, mWidth, mHeight);//绘制的矩形区域
        // The gradient runs from the top-left to the bottom-right corner, so the color stops fall
        // along that diagonal.
        Shader shader = new LinearGradient(0,0,mWidth,mHeight,SECTION_COLORS,SECTIONS, Shader.TileMode.MIRROR);
        mPaint.setShader(shader);//对画笔设置装饰
        canvas.drawRoundRect(rect, cr, cr, mPaint);//绘制进度条

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Without a width bound, the bar measures zero wide and draws nothing.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            mWidth = widthSize;
        } else {
            mWidth = 0;
        }

        // Unless the parent fixes the height exactly, the bar takes a default height of 15 dip.
        if (heightMode == MeasureSpec.AT_MOST
                || heightMode == MeasureSpec.UNSPECIFIED) {
            mHeight = dipToPx(15);
        } else {
            mHeight = heightSize;
        }

        this.setMeasuredDimension(mWidth, mHeight);
    }
}
