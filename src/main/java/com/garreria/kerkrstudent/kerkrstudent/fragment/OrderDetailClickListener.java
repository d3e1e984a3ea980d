/*
 * Button listener for the order popup. It reads the stored Q-coin and oil counts, opens either the
 * claim screen or the records screen, then closes the popup.
 */
package com.garreria.kerkrstudent.kerkrstudent.fragment;

import android.view.View;

import com.garreria.kerkrstudent.kerkrstudent.activity.DetailActivity;
import com.garreria.kerkrstudent.kerkrstudent.activity.QCoinOrOilActivity;
import com.garreria.kerkrstudent.kerkrstudent.config.PrefKeys;

/**
 * The order popup's button: claim the oil or Q coins won, or, with neither, see the records.
 */
class OrderDetailClickListener implements View.OnClickListener {
    private final HomeWorkFragment fragment;

    OrderDetailClickListener(HomeWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int coins = fragment.preferences.getInt(PrefKeys.ORDER_Q);
        int oil = fragment.preferences.getInt(PrefKeys.ORDER_OIL);
        // The records screen opens only when both counts are 0; any non-zero count leads to the
        // claim screen.
        if (coins == 0 && oil == 0) {
            fragment.startActivity(DetailActivity.getStartIntent(fragment.getActivity()));
        } else {
            // oil > 0 is passed as a flag along with the coin count: for oil 0 and coins 5 the
            // flag is false and 5 is passed; for oil 3 and coins 0 the flag is true.
            fragment.startActivity(QCoinOrOilActivity.getStartIntent(fragment.getActivity(), oil > 0, fragment.orderNumber, coins));
        }
        // The popup is dismissed after either start, so both paths close it.
        fragment.dismissPopup();
    }
}
