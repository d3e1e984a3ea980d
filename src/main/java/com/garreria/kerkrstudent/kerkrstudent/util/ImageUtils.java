/*
 * Small view helpers: set a single compound drawable, keep a view above the soft keyboard by
 * scrolling, and show one selection mark out of three.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageUtils {
    /** side: 0 left, 1 top, 2 right, 3 bottom. */
    public static void addDrawableToTextView(Context context, TextView textView, int drawableRes, int side) {
        // The other three entries stay null, so any compound drawables already on those sides are
        // cleared. A side outside 0..3 throws.
        Drawable[] drawables = new Drawable[4];
        drawables[side] = context.getResources().getDrawable(drawableRes);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /** Scrolls root up while the soft keyboard covers keepVisible, and back when it closes. */
    public static void controlKeyboardLayout(final View root, final View keepVisible) {
        // The listener runs on every layout pass of the window and re-checks each time whether the
        // keyboard is up.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                // More than 100 px hidden below the visible frame counts as an open keyboard. For
                // example, a root height of 1920 with a frame bottom of 1100 gives 820.
                if (root.getRootView().getHeight() - rect.bottom > 100) {
                    int[] location = new int[2];
                    keepVisible.getLocationInWindow(location);
                    // Scrolls just enough to bring keepVisible's bottom up to the frame's bottom.
                    // For example, top 1000, height 200 and frame bottom 1100 give a scroll of
                    // 100. The amount is never negative.
                    root.scrollTo(0, Math.max(0, location[1] + keepVisible.getHeight() - rect.bottom));
                } else {
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    /** Shows the mark under the chosen subject and hides the other two. */
    public static void updateIVUI(ImageView selected, ImageView other1, ImageView other2) {
        selected.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the marks' space, so the row does not shift when the selection changes.
        other1.setVisibility(View.INVISIBLE);
        other2.setVisibility(View.INVISIBLE);
    }
}
