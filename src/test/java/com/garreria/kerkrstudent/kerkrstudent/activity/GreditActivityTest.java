package com.garreria.kerkrstudent.kerkrstudent.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GreditActivityTest {
    @Test
    public void showsTheCreditTheServerCounts() throws Exception {
        String userId = OldGen.signUp("13900000101", "pw");
        OldGen.server().give(userId, 120, 0, 0);
        OldGen.signIn(userId);
        final TextView credit = Robolectric.setupActivity(GreditActivity.class).findViewById(R.id.tv_credit);
        OldGen.await(() -> credit.getText().toString().contains("120"));
        assertEquals("积分：120", credit.getText().toString());
    }
}
