/*
 * Callback that reports a choice as a view, which may be null, and a position.
 */
package com.garreria.kerkrstudent.kerkrstudent.util.listener;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
