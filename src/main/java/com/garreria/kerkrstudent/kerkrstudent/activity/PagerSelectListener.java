/*
 * Callback that is set on QuestionPagerAdapter through setPagerSelectListener.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

/**
 * Told the index of the tab a QuestionPagerAdapter has just shown.
 */
public interface PagerSelectListener {
    /**
     * Called only after a real switch to a new index.
     */
    void onPagerSelect(int position);
}
