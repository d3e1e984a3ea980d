/*
 * Same outside-touch dismissal as PhotoPopupTouchListener, under its own type for the share popup.
 */
package com.garreria.kerkrstudent.kerkrstudent.fragment;

import android.view.View;

class SharePopupTouchListener extends PhotoPopupTouchListener {
    SharePopupTouchListener(MyFragment fragment, View contentView) {
        super(fragment, contentView);
    }
}
