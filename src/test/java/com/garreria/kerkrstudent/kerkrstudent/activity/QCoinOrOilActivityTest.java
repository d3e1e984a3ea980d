package com.garreria.kerkrstudent.kerkrstudent.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.garreria.kerkrstudent.kerkrstudent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QCoinOrOilActivityTest {
    @Test
    public void claimsTheOilAndShowsTheOrder() throws Exception {
        String userId = OldGen.signUp("13900000601", "pw");
        OldGen.signIn(userId);
        final QCoinOrOilActivity activity = Robolectric.buildActivity(QCoinOrOilActivity.class,
                QCoinOrOilActivity.getStartIntent(RuntimeEnvironment.getApplication(), true, "7", 0)).setup().get();
        activity.findViewById(R.id.btn_get).performClick();
        OldGen.await(activity::isFinishing);
        assertEquals(userId + "-7", shadowOf(activity).getNextStartedActivity().getStringExtra("orderNo"));
    }
}
