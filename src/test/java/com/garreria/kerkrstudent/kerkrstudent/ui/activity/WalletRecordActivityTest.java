/*
 * Checks that WalletRecordActivity loads its records page by page. With 40 records given on the
 * server, the first load holds 20, and a long scroll loads the next 20. A further scroll must set
 * noMoreData and show the no-more-data toast, while items stays at 40. The test reads the fields
 * items, mSwipeRefreshLayout, mRecyclerView and noMoreData of the activity directly.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletRecordActivityTest {
    @Test
    public void pagesThroughTheRecordsUntilTheServerHasNoMore() throws Exception {
        String userId = StandIn.signedIn();
        for (int i = 0; i < 40; i++) StandIn.SERVER.give(userId, 0, 0, 1);
        WalletRecordActivity a = Robolectric.buildActivity(WalletRecordActivity.class).setup().get();
        // The wait also needs the refresh to have stopped, so the scroll below starts after the
        // first load has finished.
        OldGen.await(() -> a.items.size() == 20 && !a.mSwipeRefreshLayout.isRefreshing());
        // 100000 pixels is far past the end, so the list reaches its last row whatever the row
        // height.
        a.mRecyclerView.scrollBy(0, 100000);
        OldGen.await(() -> a.items.size() == 40 && !a.mSwipeRefreshLayout.isRefreshing());
        assertEquals(40, a.mRecyclerView.getAdapter().getItemCount());
        a.mRecyclerView.scrollBy(0, 100000);
        OldGen.await(() -> a.noMoreData);
        assertEquals(a.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
        assertEquals(40, a.items.size());
    }
}
