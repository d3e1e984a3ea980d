/*
 * Draws a sticker's text in white, centred over a tag drawable that is chosen by whether the
 * sticker is correct and by its direction. The text is measured once, at construction, and the
 * stored bounds are used by both measuring and drawing. Measuring wraps the text plus padding,
 * except on an EXACTLY spec, which is used as given.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.base.utils.DensityUtils;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model.StickerTextInfo;

public class TextStickerView extends StickerView {

    private Paint textPaint;
    private Rect textBounds;
    private int textOffsetX;
    private StickerTextInfo stickerInfo;

    public TextStickerView(Context context, StickerTextInfo stickerInfo) {
        super(context);
        this.stickerInfo = stickerInfo;
        init();
    }

    private void init() {

        // Direction 0 shifts the text 14px to the right, and any other value shifts it 14px to the
        // left.
        textOffsetX = stickerInfo.getDirection() == 0 ? 14 : -14;

        setBackgroundResource(stickerInfo.isCorrect() ?
                (stickerInfo.getDirection() == 0 ? R.drawable.tag_correct_left : R.drawable.tag_correct_right) :
                (stickerInfo.getDirection() == 0 ? R.drawable.tag_error_left : R.drawable.tag_error_right));

        textBounds = new Rect();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtils.sp2px(getContext(), 13.0F));
        textPaint.setColor(Color.WHITE);
        // These bounds are computed only here, so onMeasure and onDraw always use the text as it
        // was when the view was built.
        textPaint.getTextBounds(stickerInfo.getText(), 0, stickerInfo.getText().length(), textBounds);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Centres the text's ascent-to-descent box vertically. For example, with height 60, top
        // -30 and bottom 8: (60-8-30)/2 + 30 = 41.
        int baseline  = (getHeight() - fontMetrics.bottom + fontMetrics.top)/ 2 - fontMetrics.top;
        // Horizontal centre plus the direction offset. For example, with width 200, text width 80
        // and offset 14: 100-40+14 = 74.
        canvas.drawText(stickerInfo.getText(), (getWidth() / 2) - textBounds.width() / 2 + textOffsetX, baseline, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        int contentWidth = 0;
        int contentHeight = 0;
        // For AT_MOST and UNSPECIFIED specs, the size comes from the text and padding alone, and
        // the spec size is not consulted.
        if (specModeWidth != MeasureSpec.EXACTLY) {
            contentWidth = textBounds.width() + this.getPaddingLeft() + this.getPaddingRight();
        } else {
            contentWidth = specWidth;
        }
        if (specModeHeight != MeasureSpec.EXACTLY) {
            contentHeight = textBounds.height() + this.getPaddingTop() + this.getPaddingBottom();
        } else {
            contentHeight = specHeight;
        }
        setMeasuredDimension(contentWidth, contentHeight);
    }
}
