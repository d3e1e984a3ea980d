/*
 * Animated view that fills its area with two overlapping cosine waves whose level follows a
 * progress value. On attach, a RefreshRunnable is posted; until detach it runs every 25 ms,
 * rebuilding both paints, turning progress into a baseline height, advancing each wave's phase,
 * recomputing the two closed paths and invalidating. onDraw then only paints the prepared paths
 * over white. Colours and progress come from styled attributes, progress survives recreation
 * through SavedState, and touches stop the parent from intercepting.
 */
package com.garreria.kerkrstudent.kerkrstudent.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class DynamicWave extends View {

    private RefreshRunnable mRefreshProgressRunnable;

    private Path aboveWavePath = new Path();
    private Path blowWavePath = new Path();

    private Paint aboveWavePaint = new Paint();
    private Paint blowWavePaint = new Paint();

    private final int default_above_wave_alpha = 115;
    private final int default_blow_wave_alpha = 255;
    public int default_above_wave_color = 0xFF66BB6A;
    public int default_blow_wave_color = 0xFFC8E6C9;
    private final int default_progress = 30;

    /**
     * 移动偏移
     */
    private int waveToTop;
    private int offsetIndex = 0;

    /**
     * 放大x y的倍数
     */
    private int x_zoom = 35;
    /**
     * x_zoom is the pixel width of one radian of the cosine and y_zoom is the wave amplitude in
     * pixels. The constructor replaces both starting values with 40 dp and 15 dp.
     */
    private int y_zoom = 20;
    private final float offset = 0.25f;
    /**
     * This is computed once, at field initialisation, from the starting x_zoom of 35. It therefore
     * stays at 8.75 pixels after the constructor rescales x_zoom.
     */
    private final float max_right = x_zoom * offset;

    /**
     * Starting phases, in radians. They differ by 7.4, which is about 1.12 radians past a full
     * turn, so the crests of the two waves start apart.
     */
    private float aboveOffset = 3.7f;
    private float blowOffset = 11.1f;

    private float animOffset = 0.2f;
    /**
     * Each frame advances both phases by 0.1 radians. At one frame per 25 ms, the waves move about
     * 4 radians a second.
     */
    private float blowanimOffset = animOffset / 2;
    private float aboveanimOffset = animOffset / 2;

    private int roundWidth = 10;
    /**
     * onDraw applies this to both paints on every draw, replacing the alphas of 115 and 255 set in
     * initializePainters. With its default of 255, the above wave is drawn opaque as well.
     */
    private int alpha = 255;
    private int mStokeWidth;

    private int aboveWaveColor;
    private int blowWaveColor;
    private int progress;
    private Rect r;

    public int getDefault_above_wave_color() {
        return default_above_wave_color;
    }

    public void setDefault_above_wave_color(int default_above_wave_color) {
        this.default_above_wave_color = default_above_wave_color;
    }

    public int getDefault_blow_wave_color() {
        return default_blow_wave_color;
    }

    public void setDefault_blow_wave_color(int default_blow_wave_color) {
        this.default_blow_wave_color = default_blow_wave_color;
    }

    public void setAboveWaveColor(int aboveWaveColor) {
        this.aboveWaveColor = aboveWaveColor;
    }

    public void setBlowWaveColor(int blowWaveColor) {
        this.blowWaveColor = blowWaveColor;
    }

    public DynamicWave(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.dynamicWaveStyle);
    }

    public DynamicWave(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取自定义属性和默认值
        TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.DynamicWave, defStyleAttr, 0);
        mStokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        aboveWaveColor = mTypedArray.getColor(R.styleable.DynamicWave_aboveWaveColor, default_above_wave_color);
        blowWaveColor = mTypedArray.getColor(R.styleable.DynamicWave_belowWaveColor, default_blow_wave_color);
        progress = mTypedArray.getInt(R.styleable.DynamicWave_waveProgress, default_progress);
        // setProgress caps values above 100. Lower values, negatives included, are kept as given.
        setProgress(progress);

        // Rescaled to screen density after the attributes are read; on a 3x screen, for example,
        // x_zoom becomes 120 pixels and y_zoom 45 pixels.
        x_zoom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
        y_zoom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
    }

    public void setWaveAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layer order is white background, then the below wave, then the above path filled twice:
        // first with the below paint, then with the above paint. The above wave is therefore drawn
        // over a solid copy of the below colour.
        canvas.drawColor(Color.WHITE);
        blowWavePaint.setAlpha(alpha);
        aboveWavePaint.setAlpha(alpha);
        canvas.drawPath(blowWavePath, blowWavePaint);
        canvas.drawPath(aboveWavePath, blowWavePaint);
        canvas.drawPath(aboveWavePath, aboveWavePaint);
        Paint paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setAntiAlias(true);
        canvas.save();
        Path mPath = new Path();
        mPath.reset();
        mPath.setFillType(Path.FillType.EVEN_ODD);
        paint.setStyle(Paint.Style.STROKE);
        RectF rect = new RectF();
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRect(rect, paint);
        canvas.restore();
        paint.setColor(0xFFFF5252);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measure(widthMeasureSpec, true);
        int height = measure(heightMeasureSpec, false);
        setMeasuredDimension(width, height);
    }

    private int measure(int measureSpec, boolean isWidth) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int padding = isWidth ? getPaddingLeft() + getPaddingRight()
                : getPaddingTop() + getPaddingBottom();
        // EXACTLY takes the offered size. Otherwise the suggested minimum plus padding is used;
        // under AT_MOST the width is raised to the offered size, while the height is capped by it.
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = isWidth ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight();
            result += padding;
            if (mode == MeasureSpec.AT_MOST) {
                if (isWidth) {
                    result = Math.max(result, size);
                } else {
                    result = Math.min(result, size);
                }
            }
        }
        return result;
    }

    /**
     * 初始化paint
     */
    private void initializePainters() {
        aboveWavePaint = null;
        aboveWavePaint = new Paint();
        aboveWavePaint.setColor(aboveWaveColor);
        aboveWavePaint.setAlpha(default_above_wave_alpha);
        aboveWavePaint.setStyle(Paint.Style.FILL);
        aboveWavePaint.setAntiAlias(true);

        blowWavePaint = null;
        blowWavePaint = new Paint();
        blowWavePaint.setColor(blowWaveColor);
        blowWavePaint.setAlpha(default_blow_wave_alpha);
        blowWavePaint.setStyle(Paint.Style.FILL);
        blowWavePaint.setAntiAlias(true);
    }

    private void calculatePath() {
        aboveWavePath.reset();
        blowWavePath.reset();
        getWaveOffset();

        float i = 0;
        // Each path starts at the bottom-left corner and follows y = y_zoom * cos(phase + i) +
        // waveToTop at x = x_zoom * i, in steps of 0.25 radians. It then closes down to the
        // bottom-right, giving a filled region below the wave. With x_zoom at 120, for example, a
        // point is placed every 30 pixels.
        aboveWavePath.moveTo(0, getHeight());
        // The bound uses getRight(), which is the right edge in parent coordinates. A view offset
        // from its parent's left edge therefore gets points past its own width.
        while (i * x_zoom <= getRight()) {
            // y = A*cos(x+b)+h
            float f = (float) (y_zoom * Math.cos(aboveOffset + i));
            aboveWavePath.lineTo(x_zoom * i, f + waveToTop);
            i += offset;
        }
        aboveWavePath.lineTo(getRight(), getHeight());

        float j = 0;
        blowWavePath.moveTo(0, getHeight());

        // The below wave runs max_right pixels further, so its last points reach past the right
        // edge.
        while (j * x_zoom <= getRight() + max_right) {
            // y = A*cos(x+b)+h
            float f = (float) (y_zoom * Math.cos(blowOffset + j));
            blowWavePath.lineTo(x_zoom * j, f + waveToTop);
            j += offset;
        }
        blowWavePath.lineTo(getRight(), getHeight());
    }

    public void setProgress(int progress) {
        this.progress = progress > 100 ? 100 : progress;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new runnable is created on every attach, and detach removes the one held in this
        // field.
        mRefreshProgressRunnable = new RefreshRunnable();
        post(mRefreshProgressRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mRefreshProgressRunnable);
    }

    private void getWaveOffset() {

        if (blowOffset > Float.MAX_VALUE) {
            blowOffset = 0;
        } else {
            blowOffset += blowanimOffset;
        }

        if (aboveOffset > Float.MAX_VALUE) {
            aboveOffset = 0;
        } else {
            aboveOffset += aboveanimOffset;
        }
    }

    private class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            synchronized (DynamicWave.this) {
                initializePainters();
                // The baseline is measured from the top and divides by 108, so even progress 100
                // leaves the wave about 7% below the top. For example, height 200 and progress 30
                // give (int)(200 * 0.7222) = 144.
                waveToTop = (int) (getHeight() * (1f - progress / 108f));
                calculatePath();
                invalidate();
                // The runnable re-posts itself, giving about 40 frames a second until
                // onDetachedFromWindow removes it.
                postDelayed(this, 25);
            }
        }
    }

    static class SavedState extends BaseSavedState {
        /**
         * Only progress is saved. Colours and alpha come back from attributes or setters.
         */
        int progress;

        /**
         * Constructor called from {@link DynamicWave#onSaveInstanceState()}
         */
        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            progress = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(progress);
        }

        public static final Parcelable.Creator<SavedState> CREATOR =
                new SavedStateCreator();
    }

    static class SavedStateCreator implements Parcelable.Creator<SavedState> {
        @Override
        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.progress = progress;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState. Progress is reapplied through
        // setProgress, so it is capped at 100 again.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setProgress(ss.progress);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Prevent scrolling when dragged
        getParent().requestDisallowInterceptTouchEvent(true);
        // Returning false leaves the event unconsumed, so the rest of the gesture is not delivered
        // here. The disallow request is made on the first event this view receives.
        return false;
    }
}
