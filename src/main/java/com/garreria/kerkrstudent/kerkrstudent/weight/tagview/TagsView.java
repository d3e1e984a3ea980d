/*
 * Shows a photo from a URL and lays positioned tag views over it, or shows an error panel when the
 * result carries a cause. setBitmap starts the image load. Its completion records the bitmap size,
 * and addTagViews maps each point from bitmap pixels to this view's measured size, which a
 * global-layout listener keeps current. Each point becomes a TagViewLeft or TagViewRight, blue for
 * the text "正确" and red otherwise. setHide rebuilds the tags and can leave out the "正确" ones.
 */
package com.garreria.kerkrstudent.kerkrstudent.weight.tagview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.app.MyApplication;
import com.garreria.kerkrstudent.kerkrstudent.model.DailyInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.util.KeyValueStorage;
import com.garreria.kerkrstudent.kerkrstudent.util.StrUtil;

import java.util.List;

public class TagsView extends FrameLayout
{

    ImageView backImage;

    FrameLayout tagsContainer;

    private LinearLayout errorLayout;

    private ImageView errorImage;

    /**
     * Last flag passed to setHide; when true, tags whose text is "正确" are not added.
     */
    boolean isHide = false;

    /**
     * Measured size of this view, filled by the layout listener or lazily in addTagViews; zero
     * until measured.
     */
    int width;

    int height;

    /**
     * Pixel size of the loaded photo, set when loading completes. These are the divisors for
     * mapping points, so tags should be built only after a load has finished.
     */
    int bitmapWidth;

    int bitmapHeight;

    private ImageLoader imageLoader;

    Context mContext;

    private TextView tv_cause;

    KeyValueStorage keyValueStorage;

    public TagsView(Context context)
    {
        super(context);
        mContext = context;
        init();
    }

    public TagsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        init();
    }

    public TagsView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init()
    {
        Animation animationIn = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_in);
        animationIn.setDuration(100);
        animationIn.setAnimationListener(new Animation.AnimationListener()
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
                animation.setAnimationListener(null);
            }
        });

        Animation animationOut = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_out);

        animationOut.setDuration(500);
        animationOut.setAnimationListener(new Animation.AnimationListener()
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
                animation.setAnimationListener(null);
            }
        });

        LayoutInflater.from(mContext).inflate(R.layout.view_tags, this, true);

        backImage = (ImageView) findViewById(R.id.backImage);

        tagsContainer = (FrameLayout) findViewById(R.id.tagsContainer);

        errorLayout = (LinearLayout) findViewById(R.id.errorLayout);

        errorImage = (ImageView) findViewById(R.id.errorImage);

        tv_cause = (TextView) findViewById(R.id.tv_cause);

        imageLoader = ImageLoader.getInstance();

        keyValueStorage = new KeyValueStorage(mContext);
        /**
         * 大坑，要获取getMeasuredWidth()到对应的View的尺寸，需要addOnGlobalLayoutListener，否则获得的值是0
         */
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // The listener stays registered, so these values follow every later layout pass,
                // not only the first.
                width = getMeasuredWidth();
                height = getMeasuredHeight();

            }
        });
    }

    /**
     * 加载背景图片，加载完成后显示标签或错误提示
     */
    public void setBitmap(final DailyInfoBean.PhotoResult photoResult, final boolean reupload, final String subjectType, final String groupId)
    {

        // Tags and the error panel are built only in the completion callback, once the bitmap size
        // is known.
        imageLoader.displayImage(photoResult.photoUrl, backImage, MyApplication.getDisplayOptions(), new ImageLoadingListener()
        {
            @Override
            public void onLoadingStarted(String imageUri, View view)
            {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason)
            {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
            {
                bitmapWidth = bitmap.getWidth();

                bitmapHeight = bitmap.getHeight();

                // An empty cause means tags are drawn; any other value shows the error panel
                // instead.
                if (StrUtil.isEmpty(photoResult.cause)) {

                    addTagViews(photoResult.pointsLists, reupload);
                } else {
                    showErrorImage(reupload, subjectType, photoResult.photoUrl, groupId, photoResult.cause);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view)
            {

            }
        });
    }

    /**
     * Shows the error panel with the cause text; reupload picks the reupload drawable, otherwise
     * the not-uploaded one. Tags are not added on this path.
     */
    final void showErrorImage(boolean reupload, final String subjectType, final String photoUrl, final String groupId, String cause)
    {
        errorLayout.setVisibility(View.VISIBLE);

        tv_cause.setText(cause);

        if (reupload) {

            errorImage.setImageResource(R.drawable.report_pic_reupload);

            errorLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                }
            });

        } else {
            errorImage.setImageResource(R.drawable.report_pic_notuploaded);
        }
    }

    /**
     * Clears all tags and rebuilds them from the given list with the new flag. It relies on bitmap
     * sizes from an earlier completed load.
     */
    public void setHide(List<DailyInfoBean.PhotoResult.PointsList> tags, boolean isHide)
    {
        this.isHide = isHide;

        tagsContainer.removeAllViews();

        addTagViews(tags, this.isHide);
    }

    /**
     * For each point with both coordinates set, builds one tag whose top margin is the scaled y.
     * Points with an empty coordinate are skipped. Coordinates are parsed with Float.valueOf, so
     * non-numeric text throws NumberFormatException.
     */
    final void addTagViews(List<DailyInfoBean.PhotoResult.PointsList> tags, boolean isHide)
    {
        for (int i = 0; i < tags.size(); i++) {
            DailyInfoBean.PhotoResult.PointsList p = tags.get(i);

            // Falls back to the current measured size if the layout listener has not run yet.
            if (width == 0 || height == 0) {

                width = getMeasuredWidth();

                height = getMeasuredHeight();

            }

            if (!StrUtil.isEmpty(p.pointx) && !StrUtil.isEmpty(p.pointy)) {

                //图片坐标换算到视图中的位置
                float px1 = Float.valueOf(p.pointx) / bitmapWidth * width;
                // Example: pointx "300" on a 600-pixel-wide bitmap in a 1080-pixel-wide view gives
                // px1 = 300 / 600 * 1080 = 540; y is scaled the same way using the heights.
                float py1 = Float.valueOf(p.pointy) / bitmapHeight * height;
                //标签的相对位置
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                // Only the top margin is shared; the horizontal margin depends on which side the
                // tag faces.
                layoutParams.topMargin = (int) py1;

                // Direction "0" asks for a tag that extends to the right of the point; any other
                // value gets a right-variant tag directly.
                if ("0".equals(p.direction)) {
                    TagViewLeft tv = new TagViewLeft(mContext);

                    tv.setData(p.content);

                    // Estimated tag width: the text width, measured with the tag's own paint, plus
                    // a fixed 100 for the rest of the tag.
                    float textWidth = tv.getTextView().getPaint().measureText(p.content);

                    float tag_width = 100;

                    // If the tag would reach the right edge, a right-variant tag is used instead.
                    // Example: width 1080, px1 900, text 120 gives 120 + 100 + 900 = 1120 >= 1080,
                    // so a right tag with rightMargin 180 is used.
                    if ((textWidth + tag_width + px1) >= width) {
                        TagViewRight tv2 = new TagViewRight(mContext);

                        tv2.setData(p.content);

                        // Only the exact text "正确" gets the blue drawables; any other text is red.
                        if ("正确".equals(p.content)) {
                            tv2.setTextViewBg(R.drawable.tag_blue_bg_right);
                            tv2.setImageViewBg(R.drawable.circle_blue_tag);
                        } else {
                            tv2.setTextViewBg(R.drawable.tag_red_bg_right);
                            tv2.setImageViewBg(R.drawable.circle_red_tag);
                        }

                        // Distance from the point to the right edge of this view.
                        layoutParams.rightMargin = (int) (width - px1);

                        // With isHide set, "正确" tags are left out and only the others are added;
                        // the other two branches follow the same rule.
                        if (isHide) {
                            if (!"正确".equals(p.content)) {
                                tagsContainer.addView(tv2, layoutParams);
                            }
                        } else {
                            tagsContainer.addView(tv2, layoutParams);
                        }
                    } else {

                        if ("正确".equals(p.content)) {
                            tv.setTextViewBg(R.drawable.tag_blue_bg_left);
                            tv.setImageViewBg(R.drawable.circle_blue_tag);
                        } else {
                            tv.setTextViewBg(R.drawable.tag_red_bg_left);
                            tv.setImageViewBg(R.drawable.circle_red_tag);
                        }

                        // The left margin puts the tag at the scaled x of the point.
                        layoutParams.leftMargin = (int) px1;

                        if (isHide) {
                            if (!"正确".equals(p.content)) {
                                tagsContainer.addView(tv, layoutParams);
                            }
                        } else {
                            tagsContainer.addView(tv, layoutParams);
                        }
                    }
                } else {
                    // Same colouring and right-margin placement as the swapped case above, with no
                    // width check.
                    TagViewRight tv = new TagViewRight(mContext);

                    tv.setData(p.content);

                    if ("正确".equals(p.content)) {
                        tv.setTextViewBg(R.drawable.tag_blue_bg_right);
                        tv.setImageViewBg(R.drawable.circle_blue_tag);
                    } else {
                        tv.setTextViewBg(R.drawable.tag_red_bg_right);
                        tv.setImageViewBg(R.drawable.circle_red_tag);
                    }

                    layoutParams.rightMargin = (int) (width - px1);

                    if (isHide) {
                        if (!"正确".equals(p.content)) {
                            tagsContainer.addView(tv, layoutParams);
                        }
                    } else {
                        tagsContainer.addView(tv, layoutParams);
                    }
                }
            }
        }
    }

}
