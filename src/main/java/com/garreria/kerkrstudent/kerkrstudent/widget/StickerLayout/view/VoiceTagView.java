/*
 * Draws a voice tag the same way as the tag sticker, but with 14sp text, 15 extra pixels of height
 * and a click handler. The listener is passed to setTagListener after initViews, so a null
 * listener leaves the view without a click handler. The text bounds are measured once at
 * construction, and both sizing and drawing rely on that measurement.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.base.utils.DensityUtils;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.listener.StickerClickListener;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model.StickerItem;

public class VoiceTagView extends StickerView  {
    private Paint paint;
    private Rect textBounds;
    private int offset;

    public VoiceTagView(Context context, StickerItem sticker, StickerClickListener listener) {
        super(context);
        this.sticker = sticker;
        initViews();
        setTagListener(listener);
    }

    private void initViews() {
        // Direction 0 shifts the text 14 px right; any other direction shifts it 14 px left.
        offset = sticker.getDirection() == 0 ? 14 : -14;
        if (sticker.isCorrect()) { //对
            if (sticker.getDirection() == 0) {
                setBackgroundResource(R.drawable.tag_correct_left);
            } else {
                setBackgroundResource(R.drawable.tag_correct_right);
            }
        } else { //错
            if (sticker.getDirection() == 0) {
                setBackgroundResource(R.drawable.tag_error_left);
            } else {
                setBackgroundResource(R.drawable.tag_error_right);
            }


        }
        textBounds = new Rect();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(DensityUtils.sp2px(getContext(), 14.0F));
        paint.setColor(Color.WHITE);
        // Measured once here, so later text changes are not reflected in textBounds or in the
        // measured size.
        paint.getTextBounds(sticker.getText(), 0, this.sticker.getText().length(), textBounds);


    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 文字 baseline

        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        int baseline = (getHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        // Left-aligned paint, so x is the text's left edge: width 100, text width 50 and direction
        // 1 give 50 - 25 - 14 = 11.
        canvas.drawText(sticker.getText(), getWidth() / 2 - textBounds.width()/2+offset, baseline, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int measureWidth = widthSize;
        int measureHeight = heightSize;
        if (widthMode != MeasureSpec.EXACTLY) {
            measureWidth = textBounds.width() + getPaddingLeft()
                    + getPaddingRight();
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            measureHeight = textBounds.height() + getPaddingTop()
                    + getPaddingBottom();
        }
        // Added after both branches, so even an EXACTLY height grows by 15 px: an exact 40 becomes
        // 55.
        measureHeight=measureHeight+15;

        setMeasuredDimension(measureWidth, measureHeight);
    }



}
