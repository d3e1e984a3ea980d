/*
 * Page listener for AlbumActivity that writes the selected page back into the activity's
 * package-private fields, so the activity knows the current picture without asking the pager.
 */
package com.garreria.kerkrstudent.kerkrstudent.camera;

import android.support.v4.view.ViewPager;

/**
 * Keeps the album's position and its "n" of "n/total".
 */
class AlbumPageChangeListener implements ViewPager.OnPageChangeListener {
    private final AlbumActivity activity;

    AlbumPageChangeListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position;
        // Positions start at 0 and the counter starts at 1, so page 0 shows 1.
        activity.currentText.setText(String.valueOf(position + 1));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
