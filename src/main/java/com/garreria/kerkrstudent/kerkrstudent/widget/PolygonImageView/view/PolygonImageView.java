/*
 * Builds a hexagon path centered in the view, with a radius of half the shorter side, clips the
 * canvas to it and draws the image inside.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.PolygonImageView.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view that shows its picture cut to a regular hexagon.
 */
public class PolygonImageView extends AppCompatImageView {
    private static final int VERTICES = 6;
    private final Path path = new Path();

    public PolygonImageView(Context context) {
        this(context, null);
    }

    public PolygonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        path.reset();
        for (int i = 0; i < VERTICES; i++) {
            // Vertices start at the top (minus 90 degrees) and step 60 degrees clockwise; a
            // 200x200 view gives (100, 0), then about (186.6, 50).
            double a = 2 * Math.PI * i / VERTICES - Math.PI / 2;
            float x = cx + (float) (r * Math.cos(a)), y = cy + (float) (r * Math.sin(a));
            if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
        }
        path.close();
        // save and restore keep the clip from reaching later drawing on the same canvas.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
