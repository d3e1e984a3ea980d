/*
 * Runs the main screen and ModifyInfoActivity against the server and checks both the server's
 * record and what Mine shows. user() posts userInfoUser.jspx through OldGen.post and returns the
 * stored profile as JSON, and each call fetches it anew, so the await conditions see current
 * state. gallery() makes a pick from the album resolve to a registered activity and maps the
 * picked uri to a file path through the screen's content resolver. The avatar tests answer the
 * album intent with that uri, which sends the file at the path to be uploaded.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.OldGen;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.StandIn;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.MainActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.ModifyInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.Collections;

/** The mine page: the user's info from the server, the profile changed on its modify screen, and an avatar from the album, uploaded or failing. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Each test instance gets its own id from StandIn.signedIn(); user() reads the profile under
     * it.
     */
    private final String userId = StandIn.signedIn();

    @Test
    public void nameGradeAndCityChangedOnModifyInfoShowOnMine() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView info = main.findViewById(R.id.tv_user_extra_info);
        main.findViewById(R.id.iv_modify_info).performClick();
        ModifyInfoActivity modify = Robolectric.buildActivity(ModifyInfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        modify.findViewById(R.id.rl_nick_name).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Setting the dialog's input text and pressing positive changes the nickname.
        dialog.getInputEditText().setText("小明");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // A plain View used only as the item view argument of onItemSelected.
        View row = new View(modify);
        modify.findViewById(R.id.rl_grade).performClick();
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Picks index 3 of the grade list, which the await below expects to be stored as grade
        // "04".
        dialog.onItemSelected(dialog, row, 3, dialog.getItems().get(3), false);
        shadowOf(getMainLooper()).idle();
        modify.findViewById(R.id.rl_location).performClick();
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The location dialog first lists provinces; after a province is selected the same
        // dialog's items are read again and now hold that province's cities.
        String province = dialog.getItems().get(0).toString();
        dialog.onItemSelected(dialog, row, 0, province, false);
        String city = dialog.getItems().get(0).toString();
        dialog.onItemSelected(dialog, row, 0, city, false);
        // Waits until the server has both the grade and a city code, since these are saved
        // asynchronously.
        OldGen.await(() -> "04".equals(user().get("grade").getAsString()) && !user().get("cityCode").getAsString().isEmpty());
        shadowOf(modify).clickMenuItem(R.id.menu_action_ok);

        // The server returns userName URL-encoded, so it is decoded as UTF-8 before comparing.
        assertEquals("小明", URLDecoder.decode(user().get("userName").getAsString(), "UTF-8"));
        // Mine joins the name, the grade label from item_grades[3] and province plus city with " ·
        // ".
        assertEquals("小明 · " + dialog.getContext().getResources().getStringArray(R.array.item_grades)[3]
                + " · " + province + city, info.getText().toString());
    }

    @Test
    public void avatarFromTheAlbumIsUploadedAndShown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Writes a real 20x20 PNG so that the upload has a file to send.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Uri picked = gallery(main, photo.getPath());
        ImageView avatar = main.findViewById(R.id.iv_user_avatar);
        // The old drawable is kept so that replacement can be detected by identity.
        Drawable before = avatar.getDrawable();
        avatar.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album).performClick();
        // Answers the album request with the picked uri, as a gallery would.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picked));
        // Waits for both the server's headUrl and the on-screen drawable to change.
        OldGen.await(() -> !user().get("headUrl").getAsString().isEmpty() && avatar.getDrawable() != before);

        // The uploaded avatar is served under the server's /files/ path.
        assertTrue(user().get("headUrl").getAsString().startsWith(StandIn.SERVER.baseUrl() + "/files/"));
        assertNotSame(before, avatar.getDrawable());
    }

    @Test
    public void freshInfoFromTheServerShowsOnMine() throws Exception {
        // The nickname is changed on the server before MainActivity is built, so the first load
        // must already carry it.
        OldGen.post("updateNicknameUser.jspx", "userId", userId, "nickName", "小红");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView info = main.findViewById(R.id.tv_user_extra_info);
        OldGen.await(() -> info.getText().toString().startsWith("小红 · "));

        assertTrue(info.getText().toString(), info.getText().toString().startsWith("小红 · "));
    }

    /** A photo the album lists whose file is gone: its upload fails on Mine and on the modify screen alike. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void anAvatarThatFailsToUploadIsNotTakenAndLeavesNoWaitingDialog() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This path is never written, so the photo the gallery reports has no file.
        String gone = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.png").getPath();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Uri picked = gallery(main, gone);
        // The tab strip is the first child of the second child of the view pager's parent; tab 2
        // opens Mine.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.viewpager).getParent()).getChildAt(1)).getChildAt(0);
        OldGen.tap(tabs.getChildAt(2)); // 我的
        OldGen.tap(main.findViewById(R.id.iv_user_avatar));
        OldGen.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picked));
        OldGen.await(() -> "上传头像失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("上传头像失败", ShadowToast.getTextOfLatestToast());
        // After the failure the last dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        OldGen.tap(main.findViewById(R.id.iv_modify_info));
        ModifyInfoActivity modify = Robolectric.buildActivity(ModifyInfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The gallery is registered again against the modify screen's own content resolver.
        gallery(modify, gone);
        OldGen.tap(modify.findViewById(R.id.tv_got_it));
        OldGen.tap(modify.findViewById(R.id.iv_user_avatar));
        OldGen.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album));
        // Clears the earlier failure toast so that the await below sees only a toast shown by this
        // screen.
        ShadowToast.reset();
        shadowOf(modify).receiveResult(shadowOf(modify).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picked));
        OldGen.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("上传头像失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The failed uploads leave no avatar URL stored on the server.
        assertEquals("", user().get("headUrl").getAsString());
    }

    /** A gallery that answers the screen's pick from the user's photos with the file at path; the picked photo's uri. */
    private static Uri gallery(Activity screen, String path) {
        Uri picked = Uri.parse("content://gallery/images/7");
        RoboCursor cursor = new RoboCursor();
        // One MediaStore DATA column with one row holding the path: a query for the picked uri
        // through this screen's resolver returns it.
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{path}});
        shadowOf(screen.getContentResolver()).setCursor(picked, cursor);
        // A ResolveInfo for ACTION_PICK on the external images uri, so the pick intent resolves to
        // an activity.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.name = gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.applicationInfo = new ApplicationInfo();
        gallery.activityInfo.applicationInfo.packageName = "gallery";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);
        return picked;
    }

    private JsonObject user() throws Exception {
        return OldGen.post("userInfoUser.jspx", "userId", userId);
    }
}
