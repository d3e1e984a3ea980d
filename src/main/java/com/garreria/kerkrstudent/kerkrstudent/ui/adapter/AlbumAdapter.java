/*
 * Shows one image per URL in a ViewPager. When a page is instantiated, Glide loads that URL into
 * an ImageView. ImageViews are cached by position in an array sized once from the URL list, so a
 * page rebuilt after destroyItem reuses the same view object. The Context is held weakly and
 * checked before each page is built. getItemPosition makes the pager rebuild every page on
 * notifyDataSetChanged.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 照片满屏的适配器
 *
 */

public class AlbumAdapter extends PagerAdapter {

    private ArrayList<String> imageUrls;

    /**
     * One slot per URL, created on first use. Its length is set once in the constructor from the
     * list size at that moment.
     */
    private ImageView[] imageViews;

    /**
     * The adapter alone does not keep the Context reachable. instantiateItem checks it before use.
     */
    private WeakReference<Context> contextRef;

    public AlbumAdapter(Context context, ArrayList<String> imageUrls) {
        this.contextRef = new WeakReference<>(context);
        this.imageUrls = imageUrls;

        imageViews = new ImageView[imageUrls.size()];
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is its ImageView itself, so the key returned by instantiateItem is matched by
        // identity.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale, so notifyDataSetChanged destroys and
        // re-instantiates them all.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = null;
        if(contextRef != null && contextRef.get() != null) {

            // A view removed in destroyItem is reused here and added back. Glide then loads the
            // URL into it again.
            if(imageViews[position] == null) {
                imageViews[position] = new ImageView(contextRef.get());
            }
            Glide.with(contextRef.get()).load(imageUrls.get(position)).into(imageViews[position]);
            container.addView(imageViews[position]);
            v = imageViews[position];
        }
        return v;
    }

}
