/*
 * Tests the daily report in DailyDetailActivity with homework the server has really checked.
 * checkedPhoto goes through the upload flow: it reserves a photo, posts a PNG as a multipart form,
 * confirms the upload, then grades the group with marks and a voice note built from format
 * strings. openReport opens today's maths report and waits until the first photo row has placed
 * its stickers. The tests then check the sticker geometry, voice playback, the long-press menu,
 * rating, and what survives when rows are recycled. Other tests reuse these two helpers, and the
 * fixed 360x640dp xhdpi screen makes pixel positions repeatable.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;
import com.garreria.kerkrstudent.kerkrstudent.api.common.ApiClient;
import com.garreria.kerkrstudent.kerkrstudent.api.common.service.IHomeworkService;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;
import com.garreria.kerkrstudent.kerkrstudent.bean.PictureResultBean;
import com.garreria.kerkrstudent.kerkrstudent.common.event.EventBusHolder;
import com.garreria.kerkrstudent.kerkrstudent.common.voice.VoicePlayer;
import com.garreria.kerkrstudent.kerkrstudent.util.common.GradeUtils;
import com.garreria.kerkrstudent.kerkrstudent.widget.MyRatingBar;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.StickerLayout;
import com.garreria.kerkrstudent.kerkrstudent.widget.StickerLayout.view.VoiceTagView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DailyDetailActivityTest {

    /** A maths photo uploaded as the camera does and checked by the teacher; its photo id. */
    public static String checkedPhoto(String userId, String marks, String voice) throws Exception {
        // Uses the app's own Retrofit service and blocks on the first RxJava emission, so each
        // call completes before the next step.
        IHomeworkService service = ApiClient.create(IHomeworkService.class);
        // uploadHomework reserves one photo under subject 02. The reply carries the key, token,
        // group and sort used by the calls that follow.
        PictureResultBean.Info photo = service.uploadHomework(userId, "02", 1, "", 0)
                .toBlocking().first().body().getResult().get(0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 60x80 PNG, matching the 60 and 80 later passed to getUploadResult.
        ImageIO.write(new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "png", png);
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("key", photo.getQiniuKey()).addFormDataPart("token", photo.getToken())
                .addFormDataPart("file", "a.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray()))
                .build();
        // The form is posted to the server root with the key and token fields. The response is
        // closed only to release the connection.
        new OkHttpClient().newCall(new Request.Builder().url(SERVER.baseUrl() + "/").post(form).build()).execute().close();
        service.getUploadResult(userId, "02", photo.getPhotoId(), photo.getPhotoSort(), photo.getGroupId(),
                photo.getQiniuKey(), 60, 80).toBlocking().first();
        String id = photo.getPhotoId();
        // Each %s becomes the photo id, twice for marks and once for voice. For example,
        // "%s,0,0.3,0.3,0,3x+1;%s,2,0.6,0.6,1,棒" with id p becomes
        // "p,0,0.3,0.3,0,3x+1;p,2,0.6,0.6,1,棒". An empty format yields an empty field.
        SERVER.checkHomework(photo.getGroupId(), "A", "步骤要写全", String.format(marks, id, id), String.format(voice, id), "", "");
        return id;
    }

    /**
     * That day's report opened as the subject's page opens it (the bus is left by earlier screens),
     * its first-time hint put away.
     */
    static DailyDetailActivity openReport() throws Exception {
        // Removes any subscription that earlier screens left under this class's simple name before
        // a new report subscribes.
        EventBusHolder.getInstance().unsubscribe(DailyDetailActivity.class.getSimpleName());
        // create_time is today's date, so the report lists the photos checked during this test.
        Intent intent = new Intent().putExtra("subject", "02").putExtra("create_time", GradeUtils.getCurrentDate());
        DailyDetailActivity activity = Robolectric.buildActivity(DailyDetailActivity.class, intent).setup().get();
        // Child 0 is the header and child 1 the first photo row. Waiting until its StickerLayout
        // has children means the marks are placed, not only the rows bound.
        OldGen.await(() -> activity.mRecyclerView.getChildCount() > 1
                && ((StickerLayout) activity.mRecyclerView.getChildAt(1).findViewById(R.id.stl_photo)).getChildCount() > 0);
        // Dismisses the first-time hint so it does not take the taps meant for the rows.
        OldGen.tap(activity.findViewById(R.id.tv_got_it));
        return activity;
    }

    @Test
    public void showsTheCheckedPhotoPlaysTheVoiceZoomsAndReports() throws Exception {
        String userId = StandIn.signedIn();
        // Two marks plus one voice note give the three stickers asserted below. The voice entry
        // places the note at 0.2,0.75 with a length of 5.
        checkedPhoto(userId, "%s,0,0.3,0.3,0,3x+1;%s,2,0.6,0.6,1,棒", "%s,0.2,0.75,voice-1.mp3,5");
        DailyDetailActivity activity = openReport();
        RecyclerView list = activity.mRecyclerView;
        assertEquals("A", ((TextView) list.getChildAt(0).findViewById(R.id.tv_grade)).getText().toString());
        View row = list.getChildAt(1);
        assertEquals("步骤要写全", ((TextView) row.findViewById(R.id.tv_teacher_comment)).getText().toString());
        StickerLayout stickers = row.findViewById(R.id.stl_photo);
        assertEquals(3, stickers.getChildCount());
        // The photo is drawn over its whole view, in full on screen; the mark is centred on 0.3,0.3
        // of it, the voice note's corner lies at 0.2,0.75, inside it.
        ImageView photo = row.findViewById(R.id.iv_pic);
        Rect shown = new Rect();
        assertTrue(photo.getGlobalVisibleRect(shown) && shown.height() == photo.getHeight());
        assertEquals(new Rect(0, 0, photo.getWidth(), photo.getHeight()), photo.getDrawable().getBounds());
        View mark = stickers.getChildAt(0), voice = stickers.getChildAt(2);
        // A tolerance of 1 px absorbs rounding of fractional positions. For example, a 720 px wide
        // photo puts the mark's left edge at 216.
        assertEquals(0.3 * photo.getWidth(), mark.getLeft(), 1);
        assertEquals(0.3 * photo.getHeight(), (mark.getTop() + mark.getBottom()) / 2.0, 1);
        assertEquals(0.2 * photo.getWidth(), voice.getLeft(), 1);
        assertEquals(0.75 * photo.getHeight(), voice.getTop(), 1);
        assertTrue(voice.getBottom() <= photo.getHeight());

        // Every data source is reported as 5000 ms long, matching the note's 5.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        voice.performClick(); // (its width is its text's, which Robolectric's legacy graphics measure as 0)
        assertTrue(VoicePlayer.getInstance(activity).isPlaying());
        // Idling 6 s of looper time runs past the 5000 ms end, so the player stops before the
        // check.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6)); // the 5 s note ends, and its sticker rests
        assertFalse(VoicePlayer.getInstance(activity).isPlaying());
        assertEquals("•)) 5\"", drawnText(voice));
        // Checking again 1.5 s later shows that the resting label stays and does not return to a
        // playing state.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("•)) 5\"", drawnText(voice));

        stickers.performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Item 2 of the long-press menu opens the zoom screen. Item 0, used below, opens the text
        // dialog whose report reaches the server.
        MenuItem zoom = menu.getMenu().getItem(2);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(zoom);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DragPhotoActivity.class.getName(), next.getComponent().getClassName());
        // Setting up DragPhotoActivity from the recorded intent checks that it starts with the
        // extras given to it.
        Robolectric.buildActivity(DragPhotoActivity.class, next).setup();

        stickers.performLongClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("3x+1 是对的");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The report sent from the dialog must move the first homework group's status to
        // UNCORRECTED on the server.
        OldGen.await(() -> "UNCORRECTED".equals(SERVER.homeworkGroups(userId).get(0).get("status")));
        assertEquals("UNCORRECTED", SERVER.homeworkGroups(userId).get(0).get("status"));
    }

    @Test
    public void aRatingNeedsAStarAndIsRecordedByTheServer() throws Exception {
        String userId = StandIn.signedIn();
        // Both marks here have empty text, and the empty voice format leaves no voice note.
        checkedPhoto(userId, "%s,1,0.3,0.3,0,;%s,0,0.6,0.6,1,", "");
        RecyclerView list = openReport().mRecyclerView;
        // Position 2 is the rating row. It lies below the first screen, so it is scrolled in and
        // the looper idled before its view holder is read.
        list.scrollToPosition(2);
        shadowOf(getMainLooper()).idle();
        MyRatingBar stars = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ratingBarScore);
        // An up event at x 0 selects no star, and the screen answers with the toast asking for a
        // rating first.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 10, 0));
        shadowOf(getMainLooper()).idle();
        assertEquals("请先选择评分", ShadowToast.getTextOfLatestToast());
        // x at width minus 1 lands on the last star. With a star chosen, the rating is sent and
        // the group becomes CORRECTED.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, stars.getWidth() - 1, 10, 0));
        OldGen.await(() -> "CORRECTED".equals(SERVER.homeworkGroups(userId).get(0).get("status")));
        assertEquals("CORRECTED", SERVER.homeworkGroups(userId).get(0).get("status"));
    }

    /**
     * Rows are reused as the list scrolls: a row that showed a photo with a wrong mark (its 50-character
     * comment opens a dialog) keeps no dialog for a photo without one, and no menu for a blurred photo.
     */
    @Test
    public void aRowScrolledOntoAnotherPhotoKeepsNoneOfTheFormerPhotosTaps() throws Exception {
        String userId = StandIn.signedIn();
        SERVER.give(userId, 0, 10, 0); // oil for seven photos
        String[] ids = new String[8];
        // ids[0] stays empty so that ids[i] holds photo i, which sits at adapter position i below
        // the header.
        for (int i = 1; i <= 7; i++) ids[i] = checkedPhoto(userId, "", "");
        // Regrades the first group with a long comment, wrong marks on photos 1 and 2, and photos
        // 3, 5 and 7 in the blurred field with its reason text.
        SERVER.checkHomework((String) SERVER.homeworkGroups(userId).get(0).get("groupId"), "B",
                "这道题的步骤写得很清楚，但最后一步的计算要再检查一遍，注意进位和符号，做完以后记得验算，字迹也要工整",
                ids[1] + ",0,0.3,0.3,0,3x+1;" + ids[2] + ",0,0.3,0.3,0,2", "", ids[3] + "," + ids[5] + "," + ids[7], "看不清");
        RecyclerView list = openReport().mRecyclerView;
        Set<View> marked = new HashSet<>(); // the rows laid out for photos 1 and 2, which have a wrong mark
        Set<Integer> checked = new HashSet<>();
        // Scrolls 100 px at a time, at most 80 times, and stops as soon as the list cannot scroll
        // further down.
        for (int i = 0; i < 80; i++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                int at = list.getChildAdapterPosition(row);
                View comment = row.findViewById(R.id.tv_teacher_comment);
                if (at == 1 || at == 2) marked.add(row);
                else if (at > 2 && at < 8 && marked.contains(row) && comment.getGlobalVisibleRect(new Rect()) && checked.add(at)) {
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    OldGen.tap(comment);
                    // The latest dialog is the same object as before the tap, which shows the tap
                    // opened no new dialog.
                    assertSame(dialog, ShadowDialog.getLatestDialog());
                    // Odd positions 3, 5 and 7 are the blurred photos.
                    if (at % 2 == 1) { // blurred
                        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
                        row.findViewById(R.id.stl_photo).performLongClick();
                        assertSame(menu, ShadowPopupMenu.getLatestPopupMenu());
                    }
                }
            }
            if (!list.canScrollVertically(1)) break;
            list.scrollBy(0, 100);
        }
        // Reaching both 6 and 7 shows that recycled rows were really checked for a photo that is
        // not blurred and for one that is.
        assertTrue(checked.contains(6) && checked.contains(7));
    }

    /** The text a sticker draws. */
    private static String drawnText(View sticker) {
        // A 100x40 bitmap is only something to draw on. The shadow canvas records text events, and
        // the first text drawn is returned.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888));
        sticker.draw(canvas);
        return shadowOf(canvas).getDrawnTextEvent(0).text;
    }
}
