package com.garreria.kerkrstudent.kerkrstudent.adaper;

/**
 * The history list shows the same rows as this week's list, a page at a time.
 */
public class HistoryAdapter extends WeekendAdapter {
}
