package com.garreria.kerkrstudent.kerkrstudent.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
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
        new KeyValueStorage(RuntimeEnvironment.getApplication()).setString(PrefKeys.PHONE_NUMBER, "13900001001");
        ModifyActivity activity = Robolectric.setupActivity(ModifyActivity.class);
        activity.findViewById(R.id.gradeLayout).performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        NumberPicker grades = (NumberPicker) ((ViewGroup) picker.findViewById(R.id.optionsPicker)).getChildAt(0);
        grades.setValue(2);
        shadowOf(grades).getOnValueChangeListener().onValueChange(grades, 0, 2);
        picker.findViewById(R.id.btnSubmit).performClick();
        final TextView grade = activity.findViewById(R.id.tv_grade);
        OldGen.await(() -> "三年级".contentEquals(grade.getText()));
        assertEquals("三年级", grade.getText().toString());
        assertEquals("03", OldGen.post("userInfoUser.jspx", "userId", userId).get("grade").getAsString());
    }
}
