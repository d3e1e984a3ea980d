/*
 * Places sticker views at absolute coordinates taken from StickerItem models. addStickers appends
 * the models to the stickers list and adds one child view for each model it keeps, built by
 * StickerViewFactory. When show is false, correct stickers are dropped from both the list and the
 * children. onLayout pairs child i with stickers.get(i), so list order and child order must stay
 * aligned, and clearStickers empties both together. setShow only affects later addStickers calls.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.listener.StickerClickListener;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model.StickerItem;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.model.StickerType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class StickerLayout extends ViewGroup {


    /**
     * Models kept in the same order as the child views; onLayout reads each child's anchor from
     * here by child index.
     */
    private List<StickerItem> stickers;

    private boolean show;
    /**
     * Views are created with the context read from this reference at add time.
     */
    private final WeakReference<Context> contextRef;

    public StickerLayout(Context context) {
        this(context, null);
    }

    public StickerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contextRef = new WeakReference<>(context);
        initStickers();
    }

    private void initStickers() {
        stickers = new ArrayList<>();
    }

    public void clearStickers(){
        stickers.clear();
        removeAllViews();
    }
    /**
     * Only VOICE stickers are given clickListener; every other type is built with null, so it gets
     * no click handler. A filtered sticker is removed by equality after addAll, which removes the
     * first equal entry in the list.
     */
    public void addStickers(List<StickerItem> stickerItems, StickerClickListener clickListener) {
        stickers .addAll(stickerItems);

        for (StickerItem sticker : stickerItems) {
            if(!show && sticker.isCorrect()){
                stickers.remove(sticker);
                continue;
            }
            if (sticker.getType() ==StickerType.VOICE) {
                addView(StickerViewFactory.createStickerView(contextRef.get(), sticker, clickListener));
            } else {
                addView(StickerViewFactory.createStickerView(contextRef.get(), sticker, null));
            }


        }

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * IMAGE and VOICE children hang down and right from (x, y). Tag children are centred
     * vertically on ceil(y) and extend left of x for direction 1, right of x otherwise. Example: x
     * 200, y 100.3, size 80x30, direction 1 gives top 101 and bounds (120, 86, 200, 116).
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            StickerItem sticker = stickers.get(i);
            int left = (int) sticker.getX();
            int top = (int) (Math.ceil(sticker.getY()));
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            if(sticker.getType()==StickerType.IMAGE){
                child.layout(left, top, left + width, top + height);
            }else if(sticker.getType()==StickerType.VOICE){
                child.layout(left, top, left + width, top + height);
            } else if (sticker.getDirection() == 1) {
                //如果是右边就要拿原来的View的center点的X 减去 width
                child.layout(left - width, (int) (top - 0.5 * height), left, (int) (top + 0.5 * height));
            } else {
                //左边：从锚点X向右展开
                child.layout(left, (int) (top - 0.5 * height), width + left, (int) (top + 0.5 * height));
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A child added without layout params gets the ViewGroup default wrap-content params, so
        // measureChildren hands it AT_MOST or UNSPECIFIED specs, never EXACTLY.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
