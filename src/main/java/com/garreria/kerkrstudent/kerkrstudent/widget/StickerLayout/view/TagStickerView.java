/*
 * Draws a tag sticker: a background chosen from the sticker's correctness and direction, with
 * white 13sp text. The text bounds are measured once in initViews. onMeasure sizes the view and
 * onDraw places the text from that one measurement of the sticker's text.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.base.utils.DensityUtils;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model.StickerItem;

public class TagStickerView extends StickerView {
    private Paint paint;
    private Rect textBounds;
    private int offset;

    public TagStickerView(Context context, StickerItem sticker) {
        super(context);
        this.sticker = sticker;

        initViews();
    }

    private void initViews() {
        // Direction 0 shifts the text 14 px right; any other direction shifts it 14 px left.
        offset = sticker.getDirection() == 0 ? 14 : -14;
        if (sticker.isCorrect()) { //对
            // Direction 0 picks the left drawables; any other value picks the right ones.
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
        paint.setTextSize(DensityUtils.sp2px(getContext(), 13.0F));
        paint.setColor(Color.WHITE);
        // Measured once here, so later changes to the sticker's text are not reflected in
        // textBounds or in the measured size.
        paint.getTextBounds(sticker.getText(), 0, this.sticker.getText().length(), textBounds);


    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 文字 baseline

        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        int baseline = (getHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        // The paint keeps its default left alignment, so x is the text's left edge: view width
        // 120, text width 60 and direction 0 give 60 - 30 + 14 = 44.
        canvas.drawText(sticker.getText(), getWidth() / 2 - textBounds.width() / 2 + offset, baseline, paint);
    }

    /**
     * Unless a spec is EXACTLY, the size is the measured text plus padding. setBackgroundResource
     * applies a drawable's own padding to the view, so the background drawables can set that
     * margin.
     */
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

        setMeasuredDimension(measureWidth, measureHeight);
    }
}
