package com.garreria.kerkrstudent.kerkrstudent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.config.PrefKeys;
import com.garreria.kerkrstudent.kerkrstudent.util.KeyValueStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ModifyActivityTest {
    @After
    public void forget() throws Exception {
        OldGen.reset();
    }

    @Test
    public void changesTheGradeOnTheServer() throws Exception {
        String userId = OldGen.signUp("13900001001", "pw");
        OldGen.signIn(userId);
        // The phone number is stored before setup, as in every test in this class.
        new KeyValueStorage(RuntimeEnvironment.getApplication()).setString(PrefKeys.PHONE_NUMBER, "13900001001");
        ModifyActivity activity = Robolectric.setupActivity(ModifyActivity.class);
        activity.findViewById(R.id.gradeLayout).performClick();
        // The grade popup is the application's latest popup window, and its picker is the first
        // child of optionsPicker.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        NumberPicker grades = (NumberPicker) ((ViewGroup) picker.findViewById(R.id.optionsPicker)).getChildAt(0);
        // setValue does not call the value-change listener, so the listener is called by hand with
        // a move from 0 to 2, as a user's scroll would trigger.
        grades.setValue(2);
        shadowOf(grades).getOnValueChangeListener().onValueChange(grades, 0, 2);
        picker.findViewById(R.id.btnSubmit).performClick();
        final TextView grade = activity.findViewById(R.id.tv_grade);
        OldGen.await(() -> "三年级".contentEquals(grade.getText()));
        assertEquals("三年级", grade.getText().toString());
        assertEquals("03", OldGen.post("userInfoUser.jspx", "userId", userId).get("grade").getAsString());

        // opened again and sent as it opens: the grade sent is the one on show
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a repeat tap within 0.5 s is taken for a slip
        OldGen.tap(activity.findViewById(R.id.gradeLayout));
        picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        grades = (NumberPicker) ((ViewGroup) picker.findViewById(R.id.optionsPicker)).getChildAt(0);
        // The text the reopened picker shows at its current value is what the screen must show
        // after submit.
        String shown = grades.getDisplayedValues()[grades.getValue()];
        OldGen.tap(picker.findViewById(R.id.btnSubmit));
        OldGen.await(() -> "年级修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(shown, grade.getText().toString());
        // A picker left at value 2 must have sent 03.
        assertEquals("0" + (grades.getValue() + 1), OldGen.post("userInfoUser.jspx", "userId", userId).get("grade").getAsString());
    }

    @Test
    public void theGradeThePickerOpensOnIsTheOneSent() throws Exception {
        String userId = OldGen.signUp("13900001002", "pw");
        OldGen.signIn(userId);
        new KeyValueStorage(RuntimeEnvironment.getApplication()).setString(PrefKeys.PHONE_NUMBER, "13900001002");
        ModifyActivity activity = Robolectric.setupActivity(ModifyActivity.class);
        OldGen.tap(activity.findViewById(R.id.gradeLayout));
        // Submitting straight away sends the grade the picker opens on, which for a new user is
        // 一年级, stored as 01.
        OldGen.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnSubmit));
        final TextView grade = activity.findViewById(R.id.tv_grade);
        OldGen.await(() -> "一年级".contentEquals(grade.getText()));
        assertEquals("一年级", grade.getText().toString());
        assertEquals("01", OldGen.post("userInfoUser.jspx", "userId", userId).get("grade").getAsString());
    }

    /** The first new avatar stays on show, drawable, while a second one is picked and sent. */
    @Test
    public void aSecondNewAvatarLeavesTheFirstDrawable() throws Exception {
        OldGen.signIn(OldGen.signUp("13900001003", "pw"));
        new KeyValueStorage(RuntimeEnvironment.getApplication()).setString(PrefKeys.PHONE_NUMBER, "13900001003");
        ModifyActivity activity = Robolectric.setupActivity(ModifyActivity.class);
        ImageView avatar = activity.findViewById(R.id.iv_photo);
        // There are two rounds, each with its own file and content URI, so the second pick
        // replaces the first avatar.
        for (int i = 1; i <= 2; i++) {
            // A 20 by 20 PNG is written to the app's files directory to be picked.
            File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Uri picked = Uri.parse("content://gallery/images/" + i);
            // The cursor answers a query on the picked URI with one row whose DATA column holds
            // the file's path, so the URI resolves to that file.
            RoboCursor cursor = new RoboCursor();
            cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
            cursor.setResults(new Object[][]{{photo.getPath()}});
            shadowOf(activity.getContentResolver()).setCursor(picked, cursor);
            OldGen.tap(avatar);
            // tv_get_photo in the avatar popup starts the gallery pick for a result.
            OldGen.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_get_photo));
            // The result is delivered with RESULT_OK and the picked URI as data, matched to the
            // intent that the pick started.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(picked));
            Drawable shown = avatar.getDrawable();
            // Right after the result, the avatar must not hold a recycled bitmap, since drawing
            // one throws. On the second round, this is the first avatar, still on show.
            assertFalse(shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().isRecycled());
            // The upload is done when its success toast shows. The reset clears that toast so the
            // next round waits for its own.
            OldGen.await(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the screen takes a repeat tap within 0.5 s for a slip
        }
    }
}
