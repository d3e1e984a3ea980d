/*
 * Checks that the invited-users screen lists a user who signed up with the signed-in user as
 * inviterId. The account is registered through the sendCodeSUser.jspx and addUser.jspx endpoints,
 * using the code StandIn.SERVER last issued for that phone; ShareHeroRecordActivity must then show
 * exactly one row whose tv_pay_result holds the phone.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareHeroRecordActivityTest {
    @Test
    public void listsTheUsersInvited() throws Exception {
        String userId = StandIn.signedIn();
        String phone = StandIn.newPhone();
        OldGen.post("sendCodeSUser.jspx", "phoneNumber", phone);
        // The code is read after the send call, so it is the one just issued for this phone.
        OldGen.post("addUser.jspx", "phoneNumber", phone, "password", "pw", "grade", "03",
                "verifyCode", StandIn.SERVER.lastCode(phone), "inviterId", userId);
        ShareHeroRecordActivity a = Robolectric.buildActivity(ShareHeroRecordActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // The list fills from the server after creation, so the test waits for the row before
        // counting the adapter's items.
        OldGen.await(() -> list.getChildCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(phone, ((TextView) list.getChildAt(0).findViewById(R.id.tv_pay_result)).getText().toString());
    }
}
