/*
 * Lays out two custom views in Robolectric and checks their geometry and styling: WhewView's
 * picture rectangle after a draw, and HorizontalStepView's indicator width and label typefaces
 * after setSteps.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.widget.stepview.HorizontalStepView;
import com.garreria.kerkrstudent.kerkrstudent.widget.stepview.model.StepItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WidgetDrawTest {

    /**
     * Gives the view an exact width and lets it choose its height up to the given one, then places
     * it at its measured height as a parent would, so sizes read afterwards are real.
     */
    private static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, width, view.getMeasuredHeight());
    }

    @Test
    public void theRippleDrawsItsPictureInTheMiddle() {
        WhewView whew = new WhewView(RuntimeEnvironment.getApplication());
        layOut(whew, 300, 300);
        whew.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        // 150 is half of the 300-pixel side in both directions, so the picture rectangle must sit
        // centred in the view.
        assertEquals(150, whew.dstRect.centerX());
        assertEquals(150, whew.dstRect.centerY());
    }

    @Test
    public void theStepsHaveWidthAndEveryCompletedLabelIsBold() {
        HorizontalStepView steps = new HorizontalStepView(RuntimeEnvironment.getApplication());
        steps.setSteps(Arrays.asList(new StepItem("提交", 1), new StepItem("批改", 1), new StepItem("完成", 0)));
        layOut(steps, 600, 400);
        View indicator = steps.findViewById(R.id.steps_indicator);
        assertTrue(indicator.getMeasuredWidth() > 0);
        ViewGroup labels = steps.findViewById(R.id.rl_text_container);
        assertEquals(3, labels.getChildCount());
        // Child 1 is the second step, given status 1, and must be bold. Child 2 has status 0, and
        // a null typeface, meaning the default, also counts as not bold.
        assertEquals(Typeface.BOLD, ((TextView) labels.getChildAt(1)).getTypeface().getStyle());
        assertTrue(((TextView) labels.getChildAt(2)).getTypeface() == null
                || ((TextView) labels.getChildAt(2)).getTypeface().getStyle() != Typeface.BOLD);
    }
}
