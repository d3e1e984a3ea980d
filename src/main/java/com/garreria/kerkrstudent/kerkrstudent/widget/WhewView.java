/*
 * Draws a ripple of rings in colorPrimary spreading out from the view's center behind the app
 * logo. Each ring's alpha and radius sit at the same index in two parallel lists of strings.
 * onDraw paints every ring and, while running is set, fades and grows each one by one step, adds a
 * new ring when the newest has grown to a fifth of maxRadius, drops the oldest once there are ten,
 * then draws the logo and invalidates to schedule the next frame. onMeasure sizes the logo
 * rectangles from the measured view.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.garreria.kerkrstudent.kerkrstudent.R;

import java.util.ArrayList;
import java.util.List;

public class WhewView extends View {

    private Paint paint;

    Bitmap bitmap;
    Rect srcRect, dstRect;
    private int maxRadius;
    private List<String> alphas;
    private List<String> radii;
    private int bitmapWidth;
    private int bitmapHeight;
    private boolean running; //是否循环波纹

    public WhewView(Context context) {
        super(context);
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.colorPrimary));
        // The first ring starts opaque at radius 0.
        alphas = new ArrayList<>();
        alphas.add("255");
        radii = new ArrayList<>();
        radii.add("0");
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setBackgroundColor(Color.TRANSPARENT);
        for (int i = 0; i < alphas.size(); i++) {
            int alpha = Integer.parseInt(alphas.get(i));
            int radius = Integer.parseInt(radii.get(i));
            paint.setAlpha(alpha);
            // Circles are drawn 50px larger than the stored radius, so a new ring starts as a 50px
            // circle.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius + 50, paint);
            if (running) {
                // A ring stops changing once its alpha reaches 0 or its radius reaches maxRadius;
                // from 255 and 0, after 100 frames it is at 155 and 100 if maxRadius exceeds 100.
                if (alpha > 0 && radius < maxRadius) {
                    alphas.set(i, (alpha - 1) + "");
                    radii.set(i, (radius + 1) + "");
                }
            }

        }
        if (running) {
            // With maxRadius 200, a new ring starts when the newest radius equals 40, that is
            // every 40 frames.
            if (Integer.parseInt(radii.get(radii.size() - 1)) == maxRadius / 5) {
                alphas.add("255");
                radii.add("0");
            }
        }
        if (running) {
            // When a tenth ring exists the oldest is removed from both lists at the same index,
            // keeping them aligned.
            if (radii.size() == 10) {
                radii.remove(0);
                alphas.remove(0);
            }
        }

        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        // Invalidating from inside onDraw requests another frame, so the animation repeats for as
        // long as the view is drawn.
        invalidate();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The source is the whole bitmap and the destination is the same size centered in the
        // view, so the logo is not scaled: a 200x100 view with a 60x40 bitmap gives left 70 and
        // top 30.
        srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
        int left = (getMeasuredWidth() / 2) - (bitmapWidth / 2);
        int top = (getMeasuredHeight() / 2) - (bitmapHeight / 2);
        dstRect = new Rect(left, top, left + bitmapWidth, top + bitmapHeight);
    }
}
