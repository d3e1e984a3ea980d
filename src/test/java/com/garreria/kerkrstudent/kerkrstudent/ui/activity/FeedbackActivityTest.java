package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedbackActivityTest {

    @Test
    public void sentFeedbackShowsTheTeachersReplyAndIsDeleted() throws Exception {
        String userId = StandIn.signedIn();
        FeedbackActivity send = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = send.findViewById(R.id.et_feedback_content);
        OldGen.tap(content);
        assertTrue(content.isFocused());
        content.setText("  ");
        OldGen.tap(send.findViewById(R.id.tv_send));
        assertEquals(0, feedback(userId).size());
        content.setText("分数怎么约分？");
        OldGen.tap(send.findViewById(R.id.tv_send));
        OldGen.await(send::isFinishing);
        assertEquals(send.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());

        int numb = feedback(userId).get(0).getAsJsonObject().get("numb").getAsInt();
        StandIn.SERVER.replyFeedback(userId, numb, "分子分母同除以公因数");
        FeedbackActivity list = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        OldGen.await(() -> rows.getAdapter().getItemViewType(0) == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        TextView reply = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_message_content);
        assertEquals("分子分母同除以公因数", reply.getText().toString());

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete).performClick();
        OldGen.await(() -> rows.getAdapter().getItemViewType(0) == 0);
        assertTrue(feedback(userId).size() == 0);
    }

    private static JsonArray feedback(String userId) throws Exception {
        return OldGen.post("repliedFeedback.jspx", "userId", userId).getAsJsonArray("info");
    }
}
