/*
 * Pager adapter over a list of ready-made views. A page is shown by adding its view to the
 * container and dropped by removing it, and the view itself serves as the page's key object.
 */
package com.garreria.kerkrstudent.kerkrstudent.adaper;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views = new ArrayList<>();

    /**
     * A null list is ignored. The pager is not notified here, so callers must call
     * notifyDataSetChanged after changing the views.
     */
    public void setViews(List<View> views) {
        if (null != views) {
            this.views.clear();
            this.views.addAll(views);
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Android's addView throws if the view already has a parent, so each view can be on only
        // one page at a time.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page's view is the object passed in, whatever views holds now.
        container.removeView((View) object);
    }

}
