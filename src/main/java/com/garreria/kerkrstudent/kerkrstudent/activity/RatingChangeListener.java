/*
 * First step of rating a day: every change on the rating bar opens the photo dialog, and the star
 * count is carried through the later dialogs to submitReason.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import com.garreria.kerkrstudent.kerkrstudent.widget.MyRatingBar;

/**
 * A rating asks which photos it is about.
 */
class RatingChangeListener implements MyRatingBar.OnRatingChangeListener {
    private final DailyActivity activity;

    RatingChangeListener(DailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(int ratingCount) {
        activity.showPhotoDialog(ratingCount);
    }
}
