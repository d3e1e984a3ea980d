/*
 * Compound view that lays a gradient bar under a litre label and an arrow marker, and moves both
 * to the point that the progress represents. All children come from one inflated layout.
 * setProgress turns a 0 to 100 value into a pixel offset along the bar, then either sets a left
 * margin or, when the label would run past the end, pins the arrow and the label to the right
 * edge. showInfo only reveals the text below the bar.
 */
package com.garreria.kerkrstudent.kerkrstudent.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.widget.GasStation.GradientProgressBar;

public class ArrowProgressBar extends RelativeLayout {
    private static final float PROGRESS_MAX = 100;
    private GradientProgressBar mProgressBar = null;
    private TextView mProgressTxt = null;
    private TextView mProgressInfo = null;
    private ImageView mArrowImg = null;

    public ArrowProgressBar(Context context) {
        super(context);
        initArrowProgressBar(context);
    }

    public ArrowProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initArrowProgressBar(context);
    }

    public ArrowProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initArrowProgressBar(context);
    }

    private void initArrowProgressBar(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without a parent and then added as the single child. The child
        // widgets are looked up on this root.
        View rootView = inflater.inflate(R.layout.arrow_progress_bar_layout, null);
        mProgressBar = (GradientProgressBar) rootView.findViewById(R.id.gradientPB);
        mProgressTxt = (TextView) rootView.findViewById(R.id.progressTxtId);
        mProgressInfo = (TextView) rootView.findViewById(R.id.progressTxtInfo);
        mArrowImg = (ImageView) rootView.findViewById(R.id.arrowImgId);
        addView(rootView);
    }

    public void setProgress(float progress, int liter) {
        RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams) mArrowImg.getLayoutParams();
        RelativeLayout.LayoutParams proParams = (RelativeLayout.LayoutParams) mProgressTxt.getLayoutParams();
        // The layout params are reused between calls, so a right-alignment rule left by an earlier
        // call is cleared first; otherwise a marker pinned right once would stay there.
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        proParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        String proStr = String.valueOf(liter) + "L";
        mProgressTxt.setText(proStr);
        // This depends on the bar already being laid out. With a width of 600 and progress 40 the
        // offset is 240 pixels; before layout the width is 0, so the marker sits at the start.
        float location = mProgressBar.getWidth() * progress / PROGRESS_MAX;
        if (location < 0) {
            location = 0;
        }
        // 让图片和文本始终显示在区域内
        float textWidth = mProgressTxt.getPaint().measureText(proStr);
        // For example, width 600 and progress 95 give 570; a 50-pixel label would reach 620, so
        // both views are pinned right.
        if (location + textWidth >= mProgressBar.getWidth()) {
            arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            proParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            // Rounding up places the marker at or just past the exact point, e.g. 240.3 becomes
            // 241.
            arrowParams.leftMargin = (int) Math.ceil(location);
            proParams.leftMargin = (int) Math.ceil(location);
        }
        mArrowImg.setLayoutParams(arrowParams);
        mProgressTxt.setLayoutParams(proParams);
    }

    /**
     * 显示下方文字
     * */
    public void showInfo() {
        mProgressInfo.setVisibility(View.VISIBLE);
    }
}
