/*
 * Clips an image view to a four-sided shape whose top-right corner is cut off diagonally: the
 * left, top and bottom edges are full, while the right edge slants from 36dp left of the top-right
 * corner down to the bottom-right corner. onLayout caches the view size and onDraw rebuilds the
 * clip path from it on every draw before the image is painted.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.garreria.kerkrstudent.kerkrstudent.base.utils.DensityUtils;

/**
 * 类描述：三角形图片，自定义View
 */

public class TriangleImageView extends AppCompatImageView {
    private Path clipPath;
    private PaintFlagsDrawFilter drawFilter;
    private float width;
    private float height;
    private float cutWidth;

    public TriangleImageView(Context context) {
        this(context, null);
    }

    public TriangleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Before API 18 clipPath does not work on a hardware-accelerated canvas, so those versions
        // draw in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        clipPath = new Path();
        cutWidth = DensityUtils.dpToPx(context, 36.0F);
        // 设置“抗锯齿”
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG |
                Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制
        canvas.setDrawFilter(drawFilter);
        clipPath.reset();
        clipPath.moveTo(0, 0);
        // With width 300px and cutWidth 108px (36dp at density 3), the top edge stops at x = 192
        // and the edge runs diagonally to (300, height).
        clipPath.lineTo(width - cutWidth, 0);
        clipPath.lineTo(width, height);
        clipPath.lineTo(0, height);
        clipPath.close();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Size is cached here for onDraw; until the first layout both values are 0.
        width = getWidth();
        height = getHeight();
    }
}
