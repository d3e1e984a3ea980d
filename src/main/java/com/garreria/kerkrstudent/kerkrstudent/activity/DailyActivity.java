/*
 * Shows one subject's daily homework report and collects the student's rating of it. initData
 * either consumes the IS_DAILY_SHOW flag and leaves the report unloaded until the guide is tapped,
 * or calls loadDaily, which reads the account, subject and date and posts a request. Responses go
 * to handler, whose ReasonHandlerCallback holds this activity. bindData fills the header, the list
 * and the cards from dailyInfo and stores a per-subject invalid-photo flag in prefs.
 * showPhotoDialog for ticking photos and showImproveDialog for choosing a reason pass the rating
 * and photo ids on through listener objects, and submitReason posts the result.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.account.UserAccount;
import com.garreria.kerkrstudent.kerkrstudent.adaper.DailyAdapter;
import com.garreria.kerkrstudent.kerkrstudent.base.BaseActivity;
import com.garreria.kerkrstudent.kerkrstudent.config.ApiConfig;
import com.garreria.kerkrstudent.kerkrstudent.config.PrefKeys;
import com.garreria.kerkrstudent.kerkrstudent.model.DailyInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.net.ApiParams;
import com.garreria.kerkrstudent.kerkrstudent.weight.CustomDialog;
import com.garreria.kerkrstudent.kerkrstudent.weight.MyListView;
import com.garreria.kerkrstudent.kerkrstudent.widget.MyRatingBar;

import java.util.HashMap;
import java.util.Map;

public class DailyActivity extends BaseActivity {
    private TextView tvWrongCount, tvGrade, tvTeacherWord, tvWordTime;
    private MyRatingBar ratingBar;
    private CheckBox showCheckBox;
    private MyListView dailyListView;
    private DailyAdapter adapter;
    private boolean isShow;
    /**
     * Set in onRestart from the previous load's invalidCount, and while it is true bindData will
     * not reveal the grade card.
     */
    private boolean hasInvalidPhoto;
    private String subjectType, createTime;
    /**
     * Recounted from zero at the start of every bindData.
     */
    private int invalidCount, finishCount;
    int selectedIndex;
    private CardView gradeLayout, headLayout, wordLayout;
    /**
     * Refilled on every improve dialog. reasonViews maps indices 0 to 3 to the same buttons, so
     * its size is zero before the first dialog and four afterwards.
     */
    private RadioButton[] reasonButtons = new RadioButton[4];
    private Map<Integer, RadioButton> reasonViews;
    EditText reasonInput;
    String selectedReason, selectedPhotos[];
    DailyInfoBean dailyInfo;
    private UserAccount account;

    /**
     * Both network requests report to this one handler and differ only by their codes, 1022 and
     * 1023.
     */
    private Handler handler = new Handler(new ReasonHandlerCallback(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        tvWrongCount = (TextView) findViewById(R.id.tv_wrong_count);
        tvGrade = (TextView) findViewById(R.id.tv_grade);
        tvTeacherWord = (TextView) findViewById(R.id.tv_teacher_word);
        tvWordTime = (TextView) findViewById(R.id.tv_wordTime);
        ratingBar = (MyRatingBar) findViewById(R.id.ratingBar);
        gradeLayout = (CardView) findViewById(R.id.gradeLayout);
        headLayout = (CardView) findViewById(R.id.headLayout);
        wordLayout = (CardView) findViewById(R.id.wordLayout);
        dailyListView = (MyListView) findViewById(R.id.dailyListView);
        showCheckBox = findShowCheckBox();
        reasonViews = new HashMap<>();
        adapter = new DailyAdapter(this);
    }

    @Override
    public void initData() {
        isShow = getIntent().getBooleanExtra("isShow", false);
        // Because IS_REFRESH is cleared here, onRestart reloads only if something sets it again
        // after this screen opens.
        prefs.setBoolean(PrefKeys.IS_REFRESH, false);
        // The flag is switched off as soon as it is read, so the guide path is taken once and the
        // next visit loads at once.
        if (prefs.getBoolean(PrefKeys.IS_DAILY_SHOW)) {
            prefs.setBoolean(PrefKeys.IS_DAILY_SHOW, false);
            setVisible(true);
        } else {
            showCreateTime(getIntent().getStringExtra("createTime"));
            loadDaily();
        }
    }

    private void loadDaily() {
        setVisible(false);
        // Without a valid account nothing is requested, and the view stays as setVisible(false)
        // left it.
        if (checkAccount()) {
            // 获取登录信息
            account = getUserAccount();
            subjectType = getIntent().getStringExtra("subject_type");
            createTime = getIntent().getStringExtra("createTime");
            requestDaily();
        }
    }

    final void requestDaily() {
        // The token, the subject code and the date from the intent form the query, and the call is
        // tagged showDaily.
        HashMap params = ApiParams.dailyParams(
                account.getToken(), subjectType, createTime);
        String url = ApiConfig.baseUrl + "dayListSubject.jspx";
        request(url, params, handler, 1022,
                true, "showDaily");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // IS_REFRESH is cleared in initData, so this reload happens only after something else sets
        // it. hasInvalidPhoto records invalidCount from the previous load before bindData resets
        // it. account is still null while the first-run guide hides a report not yet loaded.
        if (prefs.getBoolean(PrefKeys.IS_REFRESH) && account != null) {
            if (invalidCount > 0) {
                hasInvalidPhoto = true;
            } else {
                hasInvalidPhoto = false;
            }
            requestDaily();
        }
    }

    @Override
    public void initListener() {
        dailyListView.setOnScrollListener(new PauseOnScrollListener(
                ImageLoader.getInstance(), false, true));
        ratingBar.setOnRatingChangeListener(new RatingChangeListener(this));
        ratingBar.setmClickable(true);
    }

    /**
     * Each photo gets a checkbox labelled with its position from 1 and a listener that holds its
     * index. selectedPhotos gets one slot per photo, matching those indices.
     */
    final void showPhotoDialog(int rating) {
        selectedIndex = 0;
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        View checkPhotoView = LayoutInflater.from(this).inflate(
                R.layout.dialog_pick_photo_layout,null);
        LinearLayout checkPhotoLayout = (LinearLayout)
                checkPhotoView.findViewById(R.id.checkPhotoLayout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // One params object with a 15-pixel top margin is shared by every checkbox.
        params.setMargins(0, 15, 0, 0);
        // dailyInfo must already be loaded before this dialog opens, because it is read here
        // without a null check.
        selectedPhotos = new String[dailyInfo.photoResults.size()];
        for (int i = 0; i < dailyInfo.photoResults.size(); i++) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setBackgroundResource(R.drawable.bg_gradebutton);
            checkBox.setButtonDrawable(null);
            checkBox.setTextColor(Color.parseColor("#858585"));
            checkBox.setTextSize(14);
            checkBox.setGravity(Gravity.CENTER);
            checkBox.setHeight(90);
            checkBox.setLayoutParams(params);
            checkBox.setText("第" + (i + 1) + "张");
            checkBox.setOnCheckedChangeListener(new PhotoCheckedListener(this,
                    checkBox, i));
            checkPhotoLayout.addView(checkBox);
        }

        builder.setView(checkPhotoView)
                .setTitle(R.string.label_select_photo)
                .setPositiveButton(R.string.label_next, new PhotoNextListener(this,
                        rating))
                .setNegativeButton(R.string.label_cancel, new PhotoCancelListener(this));
        CustomDialog checkPhoto = builder.create();
        checkPhoto.show();

        // The size is applied after show(): 85% of the stored screen width and half its height,
        // which gives 918 by 960 for a 1080 by 1920 screen.
        WindowManager.LayoutParams windowParams = checkPhoto.getWindow().getAttributes();
        windowParams.width = (int) (0.85 * prefs.getInt(PrefKeys.SCREEN_WIDTH));
        windowParams.height = (int) (0.5 * prefs.getInt(PrefKeys.SCREEN_HEIGHT));
        checkPhoto.getWindow().setAttributes(windowParams);
    }

    final void showImproveDialog(int rating, String[] photoIds) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        View improveView = LayoutInflater.from(this).inflate(R.layout.dialog_improve_layout, null);
        // Views are looked up in the newly inflated layout, so each dialog brings new buttons, and
        // those replace the old entries in reasonViews.
        reasonInput = (EditText) improveView.findViewById(R.id.et_input_reason);
        reasonButtons[0] = (RadioButton) improveView.findViewById(R.id.reason_one);
        reasonButtons[1] = (RadioButton) improveView.findViewById(R.id.reason_two);
        reasonButtons[2] = (RadioButton) improveView.findViewById(R.id.reason_three);
        reasonButtons[3] = (RadioButton) improveView.findViewById(R.id.reason_four);
        for (int i = 0; i < reasonButtons.length; i++) {
            // Clicks on the reason buttons go to this activity's onClick, which keeps only one of
            // them checked.
            reasonButtons[i].setOnClickListener(this);
            reasonViews.put(i, reasonButtons[i]);
        }
        builder.setView(improveView)
                .setTitle(R.string.label_improve_reason)
                .setPositiveButton(R.string.label_submit, new ImproveSubmitListener(this,
                        photoIds, rating))
                .setNegativeButton(R.string.label_cancel, new ImproveCancelListener(this));
        CustomDialog improveDialog = builder.create();
        improveDialog.show();

        WindowManager.LayoutParams params = improveDialog.getWindow().getAttributes();
        params.width = (int) (0.9 * prefs.getInt(PrefKeys.SCREEN_WIDTH));
        params.height = (int) (0.6 * prefs.getInt(PrefKeys.SCREEN_HEIGHT));
        improveDialog.getWindow().setAttributes(params);
    }

    final void submitReason(int rating, String photoIds, String reason) {
        // The rating is sent as its decimal string, so 3 becomes "3".
        HashMap reasonParams = ApiParams.reasonParams(account.getToken(),
                subjectType, dailyInfo.groupId, rating + "",
                photoIds, reason);
        String url = ApiConfig.baseUrl + "confirmSubject.jspx";
        request(url, reasonParams, handler, 1023,
                true, "sendReason");
    }

    final void bindData() {
        invalidCount = 0;
        finishCount = 0;
        tvWrongCount.setText(dailyInfo.countError);
        tvGrade.setText(dailyInfo.level);
        tvTeacherWord.setText(dailyInfo.comment);
        // Only the first ten characters of updateTime are shown, and a shorter value throws
        // StringIndexOutOfBoundsException.
        tvWordTime.setText(dailyInfo.updateTime.substring(0, 10));
        adapter.setDatas(dailyInfo.photoResults, dailyInfo.isToday,
                subjectType, dailyInfo.groupId);
        dailyListView.setAdapter(adapter);

        // 统计无效和已完成的照片数
        for (int i = 0; i < dailyInfo.photoResults.size(); i++) {
            DailyInfoBean.PhotoResult result = dailyInfo.photoResults.get(i);
            if ("INVALID".equals(result.taskStatus)) {
                invalidCount++;
            }
            if ("FINISH".equals(result.taskStatus)) {
                finishCount++;
            }
        }

        // The grade card appears only for today's report when isShow is set, every photo is
        // finished and no invalid photo was carried over from the last load. For example, three
        // photos all FINISH with isShow true and hasInvalidPhoto false make it visible. If all
        // photos are finished but hasInvalidPhoto is true, the card keeps whatever visibility it
        // had.
        if (dailyInfo.isToday) {
            if (isShow) {
                if (finishCount == dailyInfo.photoResults.size()) {
                    if (!hasInvalidPhoto) {
                        gradeLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    gradeLayout.setVisibility(View.GONE);
                }
            } else {
                gradeLayout.setVisibility(View.GONE);
            }
        } else {
            gradeLayout.setVisibility(View.GONE);
        }

        // When every photo is invalid, all three cards hide. An empty photo list also lands here,
        // since 0 equals 0, so the grade card hides even after the branch above showed it.
        if (invalidCount == dailyInfo.photoResults.size()) {
            gradeLayout.setVisibility(View.GONE);
            headLayout.setVisibility(View.GONE);
            wordLayout.setVisibility(View.GONE);
        } else {
            headLayout.setVisibility(View.VISIBLE);
            wordLayout.setVisibility(View.VISIBLE);
        }

        // Subject codes 01, 02 and 03 each keep their own status flag in prefs, which is true when
        // any photo is invalid, and other codes change nothing. subjectType must not be null,
        // because a switch on a null string throws NullPointerException.
        switch (subjectType) {
            case "02":
                if (invalidCount > 0) {
                    prefs.setBoolean(PrefKeys.MATH_STATUS, true);
                } else {
                    prefs.setBoolean(PrefKeys.MATH_STATUS, false);
                }
                break;
            case "01":
                if (invalidCount > 0) {
                    prefs.setBoolean(PrefKeys.CHINESE_STATUS, true);
                } else {
                    prefs.setBoolean(PrefKeys.CHINESE_STATUS, false);
                }
                break;
            case "03":
                if (invalidCount > 0) {
                    prefs.setBoolean(PrefKeys.ENGLISH_STATUS, true);
                } else {
                    prefs.setBoolean(PrefKeys.ENGLISH_STATUS, false);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // 原因按钮单选
        for (int i = 0; i < reasonViews.size(); i++) {
            if (reasonViews.get(i).getId() == v.getId()) {
                if (i == 4) {
                    selectedReason = null;
                    return;
                } else {
                    reasonViews.get(i).setChecked(true);
                    selectedReason = reasonViews.get(i).getText().toString();
                }
            } else {
                reasonViews.get(i).setChecked(false);
            }
        }
        switch (v.getId()) {
            case R.id.cb_show:
                // setHide receives the inverse of the checkbox state, and the list is then
                // redrawn.
                adapter.setHide(!showCheckBox.isChecked(), true);
                adapter.notifyDataSetChanged();
                break;
            case R.id.iv_guide:
                // Tapping the guide performs the load that initData skipped.
                loadDaily();
                break;
        }
    }

    private void showCreateTime(String createTime) {
        // The title shows createTime exactly as the intent passed it.
        setTitleText(createTime);
    }

    /**
     * These extra keys must match the ones read in initData and loadDaily, and isShow falls back
     * to false when absent.
     */
    public static Intent newIntent(Context context, String subjectType,
                                   String createTime, boolean isShow) {
        Intent intent = new Intent(context, DailyActivity.class);
        intent.putExtra("subject_type", subjectType);
        intent.putExtra("createTime", createTime);
        intent.putExtra("isShow", isShow);
        return intent;
    }
}
