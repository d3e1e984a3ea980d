package com.garreria.kerkrstudent.kerkrstudent.widget.GasStation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;

/**
 * This class shows a point on the progress bar, marked by an arrow and a text
 * with the liters at that point.
 */
public class ArrowProgressBar extends RelativeLayout {

    /**
     * Percent values passed to setProgress are on a 0 to 100 scale.
     */
    private static final float PROGRESS_MAX = 100f;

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

    public ArrowProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initArrowProgressBar(context);
    }

    private void initArrowProgressBar(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.arrow_progress_bar_layout, null);

        mProgressBar = (GradientProgressBar)view.findViewById(R.id.gradientPB);
        mProgressTxt = (TextView)view.findViewById(R.id.progressTxtId);
        mProgressInfo = (TextView)view.findViewById(R.id.progressTxtInfo);
        mArrowImg = (ImageView)view.findViewById(R.id.arrowImgId);

        addView(view);
    }

    /**
     * this method shows the point on the parent view
     * @param percent the position of the point in percent of the bar width
     * @param liter the liters shown next to the arrow
     */
    public void setProgress(float percent, int liter) {
        LayoutParams arrowImgLp = (LayoutParams)mArrowImg.getLayoutParams();
        LayoutParams proTxtLp = (LayoutParams)mProgressTxt.getLayoutParams();

        // Clear the right alignment a previous call may have set, so a smaller value can move the
        // arrow back to a left margin.
        arrowImgLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        proTxtLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

        String stringLiter = String.valueOf(liter) + "L";
        mProgressTxt.setText(stringLiter);

        // Example: 50 percent of a 400 px bar gives 200 px. Before layout the bar width is 0, so
        // the offset is 0.
        float offsetPx = (percent * mProgressBar.getWidth()) / PROGRESS_MAX;

        if (offsetPx < 0) {
            offsetPx = 0f;
        }

        // text would run past the bar end, so align arrow and text to the right
        float textWidth = mProgressTxt.getPaint().measureText(stringLiter);
        float allOffset = textWidth + offsetPx;
        // The arrow and text stick to the right edge instead of overflowing the bar.
        if (allOffset >= mProgressBar.getWidth()) {
            arrowImgLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            proTxtLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            // Round up so a fractional offset never falls short of the position.
            arrowImgLp.leftMargin = (int) Math.ceil(offsetPx);
            proTxtLp.leftMargin = (int) Math.ceil(offsetPx);
        }

        // Setting the params again makes the layout apply the changed rules and margins.
        mArrowImg.setLayoutParams(arrowImgLp);
        mProgressTxt.setLayoutParams(proTxtLp);
    }

    public void showInfo() {
        mProgressInfo.setVisibility(VISIBLE);
    }
}
