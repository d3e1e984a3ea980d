// Stand-in for PageIndicatorView (com.rd.PageIndicatorView): a row of dots, the selected one dark. The number of dots
// is the ViewPager's page count, or else the layout's app:piv_count.
package com.rd;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot size, spacing and colours are fixed here, and of the piv_ attributes only piv_count is
     * read, unlike the library, which styles the dots from its attributes.
     */
    private final float radius = 4 * getResources().getDisplayMetrics().density;
    private int count;
    private int selection;
    private ViewPager pager;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int attr = context.getResources().getIdentifier("piv_count", "attr", context.getPackageName());
        if (attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            count = a.getInt(0, 0);
            a.recycle();
        }
    }

    public void setSelection(int position) {
        selection = position;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        selection = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelection(position);
            }
        });
        requestLayout();
    }

    private int getCount() {
        return pager != null && pager.getAdapter() != null ? pager.getAdapter().getCount() : count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; for example, 3 dots at density 2 give radius 8 and a size
        // of 96 by 32 pixels.
        setMeasuredDimension((int) (radius * 4 * Math.max(getCount(), 1)), (int) (radius * 4));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < getCount(); i++) {
            paint.setColor(i == selection ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(radius * (4 * i + 2), radius * 2, radius, paint);
        }
    }
}
