/*
 * Page listener that moves the selected dot of HomeWorkFragment's indicator to the page shown. It
 * keeps the fragment's currentPage in step with the dot.
 */
package com.garreria.kerkrstudent.kerkrstudent.fragment;

import android.support.v4.view.ViewPager;

import com.garreria.kerkrstudent.kerkrstudent.R;

/**
 * Marks the dot of the page shown.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final HomeWorkFragment fragment;

    PageChangeListener(HomeWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // The old dot is reset before currentPage changes, while it still points at that dot.
        fragment.pointViews.get(fragment.currentPage).setBackgroundResource(R.drawable.guide_point_normal);
        // The modulo lets a pager with more positions than dots reuse them: with 3 dots, position
        // 4 marks dot 1.
        fragment.currentPage = position % fragment.pointViews.size();
        fragment.pointViews.get(fragment.currentPage).setBackgroundResource(R.drawable.guide_point_selected);
    }

    /**
     * Scroll progress does not change the dots; only a settled selection does.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
