/*
 * A freehand stroke that keeps a Path from its first point, extends it by a straight segment at
 * each move, and draws it with a round-capped, anti-aliased outline paint.
 */
package com.garreria.kerkrstudent.kerkrstudent.module.doodle.action;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A free-hand line: it follows every point the finger moves to.
 */
public class MyPath extends Action {
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyPath(float x, float y, int color, int size) {
        super(x, y, color, size);
        path.moveTo(x, y);
        // Stroke style draws only the line, so the closed parts of a path are never filled.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Round caps and joins smooth the corners between the short straight segments.
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(color);
        paint.setStrokeWidth(size);
    }

    @Override
    public void onMove(float x, float y) {
        path.lineTo(x, y);
        // The last point is kept in the inherited stop fields each time the path grows.
        stopX = x;
        stopY = y;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
}
