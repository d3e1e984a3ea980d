/*
 * Draws an image sticker as a semi-transparent dark box sized to the sticker's width and height,
 * with the sticker's text centred in white and a teal outline. Paint settings are reapplied in
 * each onDraw because the same Paint switches from text fill to an 8 px outline stroke within one
 * pass.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.garreria.kerkrstudent.kerkrstudent.base.utils.DensityUtils;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model.StickerItem;

public class ImageStickerView extends StickerView {


    private Rect textBounds;
    private Paint paint;


    public ImageStickerView(Context context, StickerItem sticker) {
        super(context);
        this.sticker = sticker;
        initPaints();
    }

    private void initPaints() {
        this.setBackgroundColor(Color.parseColor("#44000000"));
        textBounds = new Rect();
        paint = new Paint();

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(DensityUtils.sp2px(getContext(), 14.0F));
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(0.0F);

        paint.setStyle(Paint.Style.FILL);
        paint.getTextBounds(sticker.getText(), 0, this.sticker.getText().length(), textBounds);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // 文字 baseline
        int baseline = (getHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        // The baseline centres the font's top-to-bottom box vertically: height 100, top -30 and
        // bottom 8 give (100 - 8 - 30) / 2 + 30 = 61, so the text spans 31 to 69. Centre alignment
        // makes x the text's midpoint.
        canvas.drawText(sticker.getText(), getWidth() / 2, baseline, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#58cfcb"));
        paint.setStrokeWidth(8);


        // Drawn in sticker units rather than getWidth and getHeight, which match because onMeasure
        // sets the size from the same values.
        canvas.drawRect(0, 0, sticker.getWidth(), sticker.getHeight(), paint);
    }


    /**
     * Spec values are ignored; the size is always the sticker's width and height, truncated to
     * int.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) sticker.getWidth(), (int) sticker.getHeight());
    }

}
