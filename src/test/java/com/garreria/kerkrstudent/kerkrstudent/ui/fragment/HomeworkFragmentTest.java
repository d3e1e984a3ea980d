/*
 * Drives the main screen, the camera screen, the album and the daily report under Robolectric
 * against the server that StandIn and ApiClient reach, acting as the user from StandIn.signedIn().
 * A subject card's intent opens the camera, and camera() starts the preview and takes the photos.
 * Submitting uploads them, and today() reads back what the server holds for maths today.
 * StandIn.SERVER.checkHomework then changes what the cards and the report show. Because
 * DeviceCamera hands over each picture through the main looper, a photo counts only after the
 * looper idles, which is why camera() idles between shutter presses.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;
import com.garreria.kerkrstudent.kerkrstudent.api.common.ApiClient;
import com.garreria.kerkrstudent.kerkrstudent.api.common.service.IDailyService;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;
import com.garreria.kerkrstudent.kerkrstudent.bean.DailyDetailBean;
import com.garreria.kerkrstudent.kerkrstudent.camera.AlbumActivity;
import com.garreria.kerkrstudent.kerkrstudent.camera.CameraActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.CashGiftActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.DailyDetailActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.HotsEventActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.MainActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.MyCardActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.OilPayActivity;
import com.garreria.kerkrstudent.kerkrstudent.util.common.GradeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The homework page: notices and the tickets one gives, a subject's photos taken and uploaded, checked, and one taken again. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeworkFragmentTest.DeviceCamera.class, qualifiers = "w360dp-h640dp-xhdpi")
public class HomeworkFragmentTest {
    /**
     * JUnit builds a new instance for every test method, so each test calls StandIn.signedIn()
     * once; today() queries the server under this id.
     */
    private final String userId = StandIn.signedIn();

    /** Robolectric's camera, whose pictures come a moment later and hold a small JPEG, as a device's do. */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A 40x30 bitmap compressed to JPEG at quality 90 gives a non-empty byte array that
            // the camera screen can store as a photo.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Posting instead of calling jpeg directly makes the picture arrive only when the main
            // looper next runs, after takePicture has returned; the last test relies on this to
            // tap while a photo is still on its way. The Camera argument is passed as null.
            new Handler(getMainLooper()).post(() -> jpeg.onPictureTaken(out.toByteArray(), null));
        }
    }

    @Test
    public void twoMathsPhotosWaitForTheTeacherThenOpenTheDailyReport() throws Exception {
        // Both permissions are granted before any screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Child 1 of the notice bar is taken as the TextView that shows the current notice; the
        // cast fails if that child is something else.
        TextView notice = (TextView) ((ViewGroup) main.findViewById(R.id.noticeView)).getChildAt(1);
        // The notice text arrives asynchronously, so the assertion waits until it is non-empty.
        OldGen.await(() -> notice.getText().length() > 0);
        assertEquals("充值加油，作业批改不停", notice.getText().toString());
        main.findViewById(R.id.noticeView).performClick(); // its dialog leads to paying for oil
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work so the started activity is recorded before getNextStartedActivity
        // reads it.
        shadowOf(getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so the later checks see only
        // activities started after this one.
        assertEquals(OilPayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // tapNotice lets the bar rotate until it shows the given text, then returns the activity
        // the tap started.
        assertEquals(CashGiftActivity.class.getName(), tapNotice(main, notice, "学分兑换礼品，好礼等你拿").getComponent().getClassName());
        assertEquals(HotsEventActivity.class.getName(), tapNotice(main, notice, "油量免费送，每人可领30升").getComponent().getClassName());
        // 2 is the "subject" argument of the card fragment; the assertion below shows the camera
        // intent carries it as the string "02".
        View maths = subject(main, 2);
        // tap() repeats the tap until the card starts an activity, since the card does nothing
        // before its status has loaded.
        Intent toCamera = tap(main, maths);
        assertEquals("02", toCamera.getStringExtra("subject"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_fast_pay).getVisibility()); // a new user's first top-up

        // camera() also checks that submitting with no photos is refused before it takes these
        // two.
        CameraActivity camera = camera(toCamera, 2);
        // The thumbnail opens the album for a result, and the album is built from exactly that
        // intent.
        OldGen.tap(camera.findViewById(R.id.btn_thumbnail));
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class,
                shadowOf(camera).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("删除", ((TextView) album.findViewById(R.id.btn_delete)).getText().toString());
        assertEquals("关闭", ((TextView) album.findViewById(R.id.btn_close)).getText().toString());
        OldGen.tap(album.findViewById(R.id.btn_close));
        // Closing the album sets a result with typeCode 2; the default of 0 would mean the extra
        // was missing.
        assertEquals(2, shadowOf(album).getResultIntent().getIntExtra("typeCode", 0));
        OldGen.tap(camera.findViewById(R.id.tv_submit));
        TextView status = maths.findViewById(R.id.tv_work_status);
        // Waits for both the server's list and the card's label, because either can change first;
        // checking only one would race the other.
        OldGen.await(() -> today().size() == 2 && main.getString(R.string.label_waiting_check).contentEquals(status.getText()));
        assertEquals(2, today().size());
        assertEquals(main.getString(R.string.label_waiting_check), status.getText().toString());

        // Grades the group of the first photo "A" with one comment and the remaining fields empty,
        // which is what turns the card to label_checked.
        StandIn.SERVER.checkHomework(today().get(0).getGroupId(), "A", "好", "", "", "", "");
        maths.performClick(); // while waiting, a tap asks for the status again
        OldGen.await(() -> main.getString(R.string.label_checked).contentEquals(status.getText()));
        assertEquals(main.getString(R.string.label_checked), status.getText().toString());
        // A checked card opens the daily report, not the camera.
        Intent report = tap(main, maths);
        assertEquals(DailyDetailActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("02", report.getStringExtra("subject"));
    }

    @Test
    public void aReUploadReplacesTheBlurredPhoto() throws Exception {
        // Uploads two maths photos straight from the camera screen, without the main screen.
        camera(CameraActivity.createIntent(RuntimeEnvironment.getApplication(), "02"), 2).findViewById(R.id.tv_submit).performClick();
        OldGen.await(() -> today().size() == 2);
        List<DailyDetailBean.PhotoResult> photos = today();
        String blurred = photos.get(0).getPhotoId();
        // Grades the group "B" and passes the first photo's id in sixth place with a reason in
        // seventh, marking just that photo to be taken again.
        StandIn.SERVER.checkHomework(photos.get(0).getGroupId(), "B", "", "", "", blurred, "看不清");
        // Builds the report intent by hand with the same "subject" and "create_time" extras that
        // the report is started with.
        Intent toReport = new Intent(RuntimeEnvironment.getApplication(), DailyDetailActivity.class)
                .putExtra("subject", "02").putExtra("create_time", GradeUtils.getCurrentDate());
        DailyDetailActivity report = Robolectric.buildActivity(DailyDetailActivity.class, toReport).setup().get();
        RecyclerView list = report.findViewById(R.id.recyclerView);
        // More than one child means the photo rows have been bound; the child at index 1 is the
        // one tapped below.
        OldGen.await(() -> list.getChildCount() > 1);
        OldGen.tap(report.findViewById(R.id.tv_got_it));
        OldGen.tap(list.getChildAt(1).findViewById(R.id.stl_photo));

        // The camera opened from the report's photo row allows a single photo.
        CameraActivity camera = camera(shadowOf(report).getNextStartedActivity(), 1);
        // A further shutter press after that one photo is refused with the label_photo_blur_max
        // toast.
        OldGen.tap(camera.findViewById(R.id.btn_shutter_camera));
        assertEquals(camera.getString(R.string.label_photo_blur_max), ShadowToast.getTextOfLatestToast());
        OldGen.tap(camera.findViewById(R.id.tv_submit));
        // The upload replaces the photo asynchronously, so the test waits for the first id to
        // change.
        OldGen.await(() -> !today().get(0).getPhotoId().equals(blurred));
        List<DailyDetailBean.PhotoResult> now = today();
        assertNotEquals(blurred, now.get(0).getPhotoId());
        // The second photo keeps its id and the count stays 2, so the new photo takes the blurred
        // one's place rather than being added.
        assertEquals(photos.get(1).getPhotoId(), now.get(1).getPhotoId());
        assertEquals(2, now.size());
    }

    @Test
    public void theTicketNoticeGivesItsTicketsOnce() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View notices = main.findViewById(R.id.noticeView);
        OldGen.await(() -> ((TextView) ((ViewGroup) notices).getChildAt(1)).getText().length() > 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3)); // the bar turns to the next notice
        assertEquals("新人礼包：领取卡券", ((TextView) ((ViewGroup) notices).getChildAt(1)).getText().toString());
        // The same tap and confirm run twice, and each round expects its own toast in order, so
        // the second claim must not succeed again.
        for (String said : new String[]{"领取成功", "已经领取过了"}) {
            OldGen.tap(notices);
            OldGen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            OldGen.await(() -> said.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(said, ShadowToast.getTextOfLatestToast());
        }
        // A fresh MyCardActivity loads the tickets from the server, so what it lists reflects the
        // single successful claim.
        RecyclerView cards = Robolectric.buildActivity(MyCardActivity.class).setup().get().findViewById(R.id.recyclerView);
        OldGen.await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 3); // two tickets and the footer
        assertEquals(3, cards.getAdapter().getItemCount());
        // findViewById returns the first matching title, which belongs to the first ticket.
        assertEquals("满10减2油券", ((TextView) cards.findViewById(R.id.tv_card_title)).getText().toString());
    }

    /**
     * A shutter press before the preview runs takes and counts nothing, the next one a photo; the
     * album opened while another photo is on its way shows the one stored.
     */
    @Test
    public void theShutterWaitsForThePreviewAndTheAlbumForThePhoto() throws Exception {
        // No permissions are granted and no surface exists yet when this screen starts.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                CameraActivity.createIntent(RuntimeEnvironment.getApplication(), "02")).setup().get();
        View shutter = camera.findViewById(R.id.btn_shutter_camera);
        // Pressed before surfaceCreated, so per the assertion below this press takes and counts
        // nothing.
        OldGen.tap(shutter);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) ((ViewGroup) camera.findViewById(R.id.container)).getChildAt(0)).getFakeSurfaceHolder();
        // Calls surfaceCreated on every registered callback, which is what starts the preview on
        // the camera screen.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        OldGen.tap(shutter);
        // Only the second press counted, so the tip reads "1".
        assertEquals("1", ((TextView) camera.findViewById(R.id.tv_tips)).getText().toString());
        Rect[] taps = {OldGen.shown(shutter), OldGen.shown(camera.findViewById(R.id.btn_thumbnail))};
        // All four events share one down and event time, so both taps land before the looper runs
        // and before the second picture is delivered.
        long now = SystemClock.uptimeMillis();
        for (Rect at : taps) // both before the second photo comes
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
                shutter.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at.exactCenterX(), at.exactCenterY(), 0));
        // Delivers the pending picture and records the album start.
        shadowOf(getMainLooper()).idle();
        // The album was opened with one path, the stored photo, not the one still in flight.
        assertEquals(1, shadowOf(camera).getNextStartedActivityForResult().intent.getBundleExtra("bundle").getStringArrayList("filePath").size());
        // Once the delayed picture arrives the count moves on to 2.
        assertEquals("2", ((TextView) camera.findViewById(R.id.tv_tips)).getText().toString());
    }

    /** The card of a subject on the homework page. */
    private static View subject(MainActivity main, int subject) {
        // Returns the first card, inside any HomeworkFragment, whose "subject" argument matches.
        for (Fragment page : main.getSupportFragmentManager().getFragments())
            if (page instanceof HomeworkFragment)
                for (Fragment card : page.getChildFragmentManager().getFragments())
                    if (card.getArguments().getInt("subject") == subject) return card.getView().findViewById(R.id.frameLayout);
        // Fails the test with the subject number when no card matches.
        throw new AssertionError("no card for subject " + subject);
    }

    /** Waits for the notice bar to turn to a notice, taps it where it is drawn, and returns the screen it opens. */
    private static Intent tapNotice(MainActivity main, TextView notice, String comment) {
        // Idles at most 10 times in 3-second steps, 30 seconds of simulated time, before the
        // assertion below fails.
        for (int i = 0; i < 10 && !comment.contentEquals(notice.getText()); i++) shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(comment, notice.getText().toString());
        OldGen.tap(main.findViewById(R.id.noticeView));
        // Returns null if the tap started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps a card until its status has come and it opens a screen. */
    private static Intent tap(MainActivity main, View card) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] started = new Intent[1];
        OldGen.await(() -> {
            OldGen.tap(card);
            // Stores and tests the intent in one step; each round removes any started intent, so
            // the one returned comes from the last tap.
            return (started[0] = shadowOf(main).getNextStartedActivity()) != null;
        });
        return started[0];
    }

    /**
     * The camera screen the intent opens, which refuses a submit without photos; its preview
     * started and photos taken.
     */
    private static CameraActivity camera(Intent toCamera, int photos) {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        assertEquals("提交", ((TextView) camera.findViewById(R.id.tv_submit)).getText().toString());
        assertNotNull(((ImageView) camera.findViewById(R.id.btn_shutter_camera)).getDrawable());
        // Submitting before any photo must show the label_photo_tip toast.
        OldGen.tap(camera.findViewById(R.id.tv_submit));
        assertEquals(camera.getString(R.string.label_photo_tip), ShadowToast.getTextOfLatestToast());
        // The preview is taken to be the first child of the container.
        SurfaceView preview = (SurfaceView) ((ViewGroup) camera.findViewById(R.id.container)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        for (int i = 0; i < photos; i++) {
            // One second of idling before each press and after the last one delivers every posted
            // picture; with photos 2 the order is idle, tap, idle, tap, idle.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            OldGen.tap(camera.findViewById(R.id.btn_shutter_camera));
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return camera;
    }

    /** Today's maths photos that the server holds. */
    private List<DailyDetailBean.PhotoResult> today() {
        // toBlocking().first() waits for the first response, so the list is read synchronously for
        // maths ("02") on today's date.
        return ApiClient.create(IDailyService.class).getDailyDetail(userId, "02", GradeUtils.getCurrentDate(), 0, 20)
                .toBlocking().first().body().getPhotoResults();
    }
}
