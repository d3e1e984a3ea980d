/*
 * Base tag widget that plays a three-step animation chain whenever its content is set. First the
 * brand icon runs the white animation while the text is hidden, then blackIcon1 and after it
 * blackIcon2 run the black animation, each hiding when done. The steps are linked by animation-end
 * listeners and delays posted on one shared Handler, so clearAnim can cancel whatever is queued.
 * isShow marks a running chain. Subclasses must inflate a layout and assign the four view fields
 * before calling setVisible, show or any setter.
 */
package com.garreria.kerkrstudent.kerkrstudent.weight.tagview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class TagView extends RelativeLayout {
    public TextView textview;
    public ImageView blackIcon1;
    public ImageView blackIcon2;
    protected ImageView brandIcon;

    /**
     * The two black animations are separate instances loaded from one resource, so each holds its
     * own listener, since setAnimationListener keeps only one.
     */
    public Animation blackAnimation1;
    public Animation blackAnimation2;
    public Animation whiteAnimation;
    public boolean isShow = false;
    /**
     * Holds the tag text. setData sets it, and the white animation stashes the text here while it
     * blanks the TextView so its end can put the text back.
     */
    private String mContent;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the view; every delay in the chain goes through it.
     */
    Handler handler = new Handler();

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        blackAnimation1 = AnimationUtils.loadAnimation(context, R.anim.black_anim);
        blackAnimation2 = AnimationUtils.loadAnimation(context, R.anim.black_anim);
        whiteAnimation = AnimationUtils.loadAnimation(context, R.anim.white_anim);
    }

    /**
     * Resets isShow so the next show() can start the chain again, and drops the steps still
     * queued. This runs at the end of the chain and before every setVisible.
     */
    public final void clearAnim()
    {
        handler.removeCallbacksAndMessages(null);
        blackIcon1.clearAnimation();
        blackIcon2.clearAnimation();
        isShow = false;
    }

    /**
     * Second step: on end it hides the given view and, after 50 ms, starts the third step on
     * blackIcon2. Clearing first restarts the animation if the view is still animating.
     */
    public final void startBlackAnimation1(final ImageView view)
    {
        blackAnimation1.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                view.setVisibility(View.GONE);

                handler.postDelayed(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        startBlackAnimation2(blackIcon2);
                    }

                }, 50);
            }
        });

        view.clearAnimation();
        view.startAnimation(blackAnimation1);
    }

    /**
     * Last step: on end it calls clearAnim before hiding the view, which resets isShow so a later
     * show() can start a fresh chain.
     */
    public final void startBlackAnimation2(final ImageView view)
    {
        blackAnimation2.setAnimationListener(new Animation.AnimationListener()
        {

            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                clearAnim();

                view.setVisibility(View.GONE);

            }
        });

        view.clearAnimation();
        view.startAnimation(blackAnimation2);
    }

    /**
     * First step, run on brandIcon. The text is saved and blanked at animation start and restored
     * at its end, so the label appears only after the white animation; 100 ms later the chain
     * moves to blackIcon1.
     */
    public final void startWhiteAnimation()
    {
        whiteAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

                if(textview != null)
                {
                    mContent = textview.getText().toString();
                    textview.setText("");
                    textview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                if(textview != null )
                {
                    textview.setText(mContent);
                    textview.setVisibility(View.VISIBLE);
                }

                handler.postDelayed(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        startBlackAnimation1(blackIcon1);
                    }

                }, 100);
            }
        });

        brandIcon.clearAnimation();
        brandIcon.startAnimation(whiteAnimation);
    }

    /**
     * Restarts the chain from the top. It puts back any stored text (a null mContent leaves the
     * inflated text as is), cancels queued steps and resets isShow, so show() always starts a new
     * chain here.
     */
    protected final void setVisible()
    {
        if(textview != null && mContent != null)
        {
            textview.setText(mContent);
        }

        clearAnim();

        show();
    }

    public void show()
    {
        // Does nothing while a chain is already running. The black icons, hidden at the end of
        // the last chain, show again for this one.
        if(!isShow)
        {
            isShow = true;
            blackIcon1.setVisibility(View.VISIBLE);
            blackIcon2.setVisibility(View.VISIBLE);
            startWhiteAnimation();
        }
    }

    /**
     * The text reaches the TextView through setVisible, not directly, and the chain restarts.
     */
    public void setData(String content)
    {
        this.mContent = content;

        setVisible();
    }

    public void setTextViewBg(int drawable) {
        textview.setBackground(null);
        textview.setBackgroundResource(drawable);
    }

    public TextView getTextView() {
        return textview;
    }

    /**
     * Sets the same drawable as the image, not the background, of all three icons after clearing
     * their backgrounds.
     */
    public void setImageViewBg(int drawable) {
        blackIcon1.setBackground(null);
        blackIcon1.setImageResource(drawable);
        blackIcon2.setBackground(null);
        blackIcon2.setImageResource(drawable);
        brandIcon.setBackground(null);
        brandIcon.setImageResource(drawable);
    }

}
