/*
 * Wraps the photo results of a day's report as one item for the footer. The list is held as given,
 * so later changes to it show through getPhotos.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder.item;

import com.garreria.kerkrstudent.kerkrstudent.bean.DailyDetailBean;

import java.util.ArrayList;

/**
 * The footer item of a day's report: the photos its rating is for.
 */
public class DailyDetailItem {
    private final ArrayList<DailyDetailBean.PhotoResult> photos;

    public DailyDetailItem(ArrayList<DailyDetailBean.PhotoResult> photos) {
        this.photos = photos;
    }

    public ArrayList<DailyDetailBean.PhotoResult> getPhotos() {
        return photos;
    }
}
