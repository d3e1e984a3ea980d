/*
 * Lets a new user pick one of six grades, then completes sign-up by registering either a phone
 * account or a third-party account. The request carries the grade code plus location and device
 * values read from prefs. onCreate must run initViews, initData and initListeners in that order,
 * because initListeners fills the map created in initData from the array built in initViews.
 * onClick records the clicked grade's code, submit picks the register endpoint, and
 * responseHandler stores the new account in prefs and opens the main screen.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.account.UserAccount;
import com.garreria.kerkrstudent.kerkrstudent.base.BaseActivity;
import com.garreria.kerkrstudent.kerkrstudent.config.ApiConfig;
import com.garreria.kerkrstudent.kerkrstudent.config.Constants;
import com.garreria.kerkrstudent.kerkrstudent.config.PrefKeys;
import com.garreria.kerkrstudent.kerkrstudent.model.BaseBean;
import com.garreria.kerkrstudent.kerkrstudent.model.RegisterBean;
import com.garreria.kerkrstudent.kerkrstudent.net.ApiParams;
import com.garreria.kerkrstudent.kerkrstudent.util.JsonUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.StrUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 年级选择
 */
public class GradeChoiceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the buttons at indexes 0 to 5 in grade order; the index decides gradeCode.
     */
    private RadioButton[] gradeButtons;
    /**
     * Maps each index to the same button as gradeButtons; initListeners fills it.
     */
    private Map<Integer, RadioButton> gradeButtonMap; //单选按钮组

    /**
     * A two-digit code from "01" to "06", set when a grade is clicked. It stays null until a grade
     * has been clicked.
     */
    private String gradeCode;
    private String phone;
    private String password;
    private String cityCode;
    private String provinceCode;
    /**
     * Read from the "isThLogin" extra that createIntent sets; it defaults to false.
     */
    private boolean thirdPartyLogin; //是否是第三方登录进入的此年级选择界面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_choice);
        initWindow();
        initViews();
        initData();
        initListeners();
    }

    @Override
    public void initViews() {
        gradeButtons = new RadioButton[6];
        gradeButtons[0] = (RadioButton) findViewById(R.id.grade_one);
        gradeButtons[1] = (RadioButton) findViewById(R.id.grade_two);
        gradeButtons[2] = (RadioButton) findViewById(R.id.grade_three);
        gradeButtons[3] = (RadioButton) findViewById(R.id.grade_four);
        gradeButtons[4] = (RadioButton) findViewById(R.id.grade_five);
        gradeButtons[5] = (RadioButton) findViewById(R.id.grade_six);
    }

    @Override
    public void initData() {
        thirdPartyLogin = getIntent().getBooleanExtra("isThLogin", false);
        phone = prefs.getString(PrefKeys.PHONE_NUMBER);
        password = prefs.getString(PrefKeys.REGISTER_PWD);
        cityCode = prefs.getString(PrefKeys.CITY_CODE);
        provinceCode = prefs.getString(PrefKeys.PROVINCE_CODE);
        gradeButtonMap = new HashMap<Integer, RadioButton>();
    }

    @Override
    public void initListeners() {
        for (int i = 0; i < gradeButtons.length; i++) {
            gradeButtons[i].setOnClickListener(this);
            gradeButtonMap.put(i, gradeButtons[i]);
        }
    }

    /**
     * Replies carry JSON in msg.obj. Request 1001 is the phone register and 1005 the third-party
     * register, and both need SERVER_ADD_USER_SUCCESS. Any other code except SERVER_SUCCESS is
     * shown as a toast.
     */
    private Handler responseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            BaseBean baseBean = JSON.parseObject(msg.obj.toString(), BaseBean.class);
            if (baseBean.getRsp_code().equals(Constants.SERVER_ADD_USER_SUCCESS) && msg.what == 1001) {
                UserAccount user = JsonUtils.toUserBeanFromJson(msg.obj.toString());
                // The token is set to the user id before the account is saved and the login flag
                // is set, so later screens treat the user as logged in.
                user.setToken(user.getUserId());
                prefs.setObject(PrefKeys.USER_BEAN, user);
                prefs.setBoolean(PrefKeys.IS_LOGIN, true);
                startActivity(new Intent(GradeChoiceActivity.this, MyApp_mainActivity.class));
                finish();
            } else if (baseBean.getRsp_code().equals(Constants.SERVER_ADD_USER_SUCCESS) && msg.what == 1005) {
                RegisterBean registerBean = JSON.parseObject(msg.obj.toString(), RegisterBean.class);
                // The third-party name, id and avatar that were saved before registration are
                // removed once the account exists.
                prefs.delKey(PrefKeys.USER_THIRD_NAME);
                prefs.delKey(PrefKeys.USER_THIRD_ID);
                prefs.delKey(PrefKeys.USER_THIRD_HEADURL);
                prefs.setString(PrefKeys.PHONE_NUMBER, registerBean.data.nopassUserName);
                prefs.setString(PrefKeys.USER_INFO, registerBean.data.token);
                prefs.setString(PrefKeys.BROADCAST_HOT_CITY, registerBean.data.carListPullCityCode);
                prefs.setString(PrefKeys.USER_CENTER_ID, registerBean.data.uuid);
                prefs.setString(PrefKeys.PHONE_NUMBER, registerBean.data.nopassUserName);
                prefs.setString(PrefKeys.REGISTER_AC, registerBean.data.account);
                prefs.setString(PrefKeys.AC_Name, registerBean.data.name);
                prefs.setBoolean(PrefKeys.IS_VERIFY, PrefKeys.IS_VERIFY_TRUE);
                startActivity(new Intent(GradeChoiceActivity.this, MyApp_mainActivity.class));
                finish();
            } else if (!baseBean.getRsp_code().equals(Constants.SERVER_SUCCESS)) {
                StrUtil.showToast(baseBean.getDescription());
            }
            return false;
        }
    });

    public void submit() {

        // Checks all six buttons; if none is checked, only the toast is shown and no request is
        // sent.
        if (!gradeButtonMap.get(0).isChecked() && !gradeButtonMap.get(1).isChecked() && !gradeButtonMap.get(2).isChecked()
                && !gradeButtonMap.get(3).isChecked() && !gradeButtonMap.get(4).isChecked() && !gradeButtonMap.get(5).isChecked()
                ) {
            StrUtil.showToast("请选择你所在的年级");
        } else if (prefs.getBoolean(PrefKeys.IS_LOGIN)) {
            startActivity(new Intent(this, MyApp_mainActivity.class));
            finish();
        } else {
            //如果是第三方登录过来
            if (thirdPartyLogin) {
                //  调用第三方注册方法
                HashMap<String, String> params = ApiParams.thirdPartyRegisterParams(prefs.getString(PrefKeys.USER_THIRD_ID), prefs.getString(PrefKeys.USER_THIRD_NAME)
                        , prefs.getString(PrefKeys.USER_THIRD_HEADURL), prefs.getString(PrefKeys.DEVICE_ID)
                        , gradeCode, cityCode, provinceCode);

                sendRequest(ApiConfig.baseUrl + "thirdpartyAddUser.jspx", params, responseHandler, 1005, false, "sendUnTHLogin");
            } else {
                HashMap<String, String> params = ApiParams.registerParams(phone, password
                        , prefs.getString(PrefKeys.DEVICE_ID), gradeCode, cityCode, provinceCode);

                sendRequest(ApiConfig.baseUrl + "addUser.jspx", params, responseHandler, 1001, false, "sendRegister");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_cancel:
                finish();
                break;
            case R.id.btn_complete:
                submit();
                return;
        }

        // Runs after the switch for every click but complete's, which keeps the checks for a
        // retry. The clicked grade is checked and the rest cleared by hand; a click on any other
        // non-grade view clears all grades.
        for (int i = 0; i < gradeButtonMap.size(); i++) {
            if (gradeButtonMap.get(i).getId() == v.getId()) {
                gradeButtonMap.get(i).setChecked(true);
                // Example: index 2 (grade_three) gives "0" + 3 = "03".
                gradeCode = "0" + (i + 1);
            } else {
                gradeButtonMap.get(i).setChecked(false);
            }
        }
    }

    /**
     * Builds the intent whose "isThLogin" extra chooses the third-party register path in submit.
     */
    public static Intent createIntent(Context context, boolean isTHLogin) {
        Intent i = new Intent(context, GradeChoiceActivity.class);
        i.putExtra("isThLogin", isTHLogin);
        return i;
    }
}
