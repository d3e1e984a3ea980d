/*
 * Last step of sign-up, where the user picks one of six grades and completes registration. The
 * phone, password and location codes are read through SpUtils in initData, and submit sends them
 * with the chosen grade to the presenter. The selected index lives in checkedIndex: it is saved in
 * onSaveInstanceState and read back in createView before initData checks the matching button.
 * onError re-enables the button for a retry, while onUserInfoSaved stores the user and restarts
 * into MainActivity. The other contract callbacks do nothing here.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import butterknife.BindView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.GradeContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.CreditPresenterImpl;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.common.util.FileUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.SpUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.bean.AddCreditBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.CreditBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.DeleteFeedbackBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.FeedbackBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.LocationBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ObtainCodeBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SavePasswordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SendWishBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UploadAvatarBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UploadAvatarResult;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VerifyCodeBean;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.MainActivity;

public class GradeChoiceFragment extends BaseFragment implements View.OnClickListener,
        GradeContract.ContractView {

    @BindView(R.id.btn_complete)
    Button btn_complete;

    private String phone;
    private String password;
    private String cityCode;
    private String provinceCode;

    /**
     * The six grade buttons in grade order, index 0 for grade_one through 5 for grade_six;
     * checkedIndex points into this array.
     */
    private RadioButton[] gradeButtons;
    /**
     * Stays 0 when there is no saved state, so the first grade starts out selected.
     */
    private int checkedIndex;

    private GradeContract.ContractPresenter presenter;

    public static GradeChoiceFragment newInstance() {
        Bundle args = new Bundle();
        GradeChoiceFragment fragment = new GradeChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Read here because createView runs before initData, which checks the button at this
            // index.
            checkedIndex = savedInstanceState.getInt("checkedIndex");
        }
        View view = inflater.inflate(R.layout.fragment_grade_choice, null);
        // Fixed at six entries, one for each grade id filled below.
        gradeButtons = new RadioButton[6];
        gradeButtons[0] = (RadioButton) view.findViewById(R.id.grade_one);
        gradeButtons[1] = (RadioButton) view.findViewById(R.id.grade_two);
        gradeButtons[2] = (RadioButton) view.findViewById(R.id.grade_three);
        gradeButtons[3] = (RadioButton) view.findViewById(R.id.grade_four);
        gradeButtons[4] = (RadioButton) view.findViewById(R.id.grade_five);
        gradeButtons[5] = (RadioButton) view.findViewById(R.id.grade_six);
        return view;
    }

    @Override
    protected void initData(boolean firstTime) {
        presenter = new CreditPresenterImpl(this);
        // Phone and password fall back to empty strings when they were not stored earlier.
        phone = SpUtils.getString("user_phone_temp", "");
        password = SpUtils.getString("user_password_temp", "");
        cityCode = SpUtils.getString("location_city_code", "910100");
        provinceCode = SpUtils.getString("location_province_code", "910000");
        // Marks the restored or default choice on screen.
        gradeButtons[checkedIndex].setChecked(true);
    }

    @Override
    protected void bindEvents() {
        btn_complete.setOnClickListener(this);
        // Each grade button shares this fragment as click listener with the complete button.
        for (int i = 0; i < gradeButtons.length; i++) {
            gradeButtons[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Each grade case unchecks the old button before checking the clicked one. Example: with
        // index 2 a click on grade_five unchecks button 2, sets index 4 and checks button 4.
        switch (v.getId()) {
            case R.id.grade_one:
                gradeButtons[checkedIndex].setChecked(false);
                checkedIndex = 0;
                gradeButtons[checkedIndex].setChecked(true);
                break;
            case R.id.grade_two:
                gradeButtons[checkedIndex].setChecked(false);
                checkedIndex = 1;
                gradeButtons[checkedIndex].setChecked(true);
                break;
            case R.id.grade_three:
                gradeButtons[checkedIndex].setChecked(false);
                checkedIndex = 2;
                gradeButtons[checkedIndex].setChecked(true);
                break;
            case R.id.grade_four:
                gradeButtons[checkedIndex].setChecked(false);
                checkedIndex = 3;
                gradeButtons[checkedIndex].setChecked(true);
                break;
            case R.id.grade_five:
                gradeButtons[checkedIndex].setChecked(false);
                checkedIndex = 4;
                gradeButtons[checkedIndex].setChecked(true);
                break;
            case R.id.grade_six:
                gradeButtons[checkedIndex].setChecked(false);
                checkedIndex = 5;
                gradeButtons[checkedIndex].setChecked(true);
                break;
            case R.id.btn_complete:
                submit();
                break;
        }
    }

    @Override
    public void onError(int code, String message) {
        // Shows the presenter's message and re-enables the button that submit disabled, allowing
        // another attempt.
        ToastUtils.show(message);
        btn_complete.setEnabled(true);
    }

    /**
     * The loading callbacks do nothing; the disabled complete button is the only sign that a
     * request is running.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSubmitResult(BaseResp resp) {

    }

    @Override
    public void onObtainCodeSuccess(ObtainCodeBean bean) {

    }

    @Override
    public void onObtainCodeResult(ObtainCodeBean bean) {

    }

    @Override
    public void onCodeVerified(VerifyCodeBean bean) {

    }

    @Override
    public void onPasswordSaved(SavePasswordBean bean) {

    }

    @Override
    public void onUpdateNameSuccess(BaseResp resp) {

    }

    @Override
    public void onUserInfoLoaded(UserInfoBean bean) {

    }

    @Override
    public void onUpdateGradeSuccess(BaseResp resp) {

    }

    @Override
    public void onUserInfo(UserInfoBean bean) {

    }

    @Override
    public void onUpdateLocationSuccess(BaseResp resp) {

    }

    @Override
    public void onUserInfoSaved(UserInfoBean bean) {
        // Re-enabled here as well, so the button is usable again whichever callback ends the
        // request.
        btn_complete.setEnabled(true);
        ToastUtils.show("注册成功");
        // Looks up the province and city names for the returned codes; when no pair is found the
        // bean keeps its names as they were.
        LocationBean.LocationPair pair = FileUtils.getLocationPair(bean.getProvinceCode(), bean.getCityCode());
        if (pair != null) {
            bean.setCityName(pair.getCityName());
            bean.setProvinceName(pair.getProvinceName());
        }

        // The user info is stored before MainActivity starts so the new screen can read it.
        UserManager.getInstance().setUserInfo(bean);
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // NEW_TASK with CLEAR_TASK makes MainActivity the root of a fresh task, so back navigation
        // cannot return to the sign-up screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onFeedbackLoaded(FeedbackBean bean) {

    }

    @Override
    public void onCreditLoaded(CreditBean bean) {

    }

    @Override
    public void onWishSent(SendWishBean bean) {

    }

    @Override
    public void onUploadTokenLoaded(UploadAvatarBean bean) {

    }

    @Override
    public void onUploadAvatarResult(UploadAvatarResult result) {

    }

    @Override
    public void onDeleteFeedback(DeleteFeedbackBean bean) {

    }

    @Override
    public void onAddCreditSuccess(AddCreditBean bean) {

    }

    private void submit() {
        // The button stays disabled until onError or onUserInfoSaved, which blocks repeat
        // submits.
        btn_complete.setEnabled(false);
        // Grade is sent as a two-digit code, "01".."06"
        String grade = "0" + (checkedIndex + 1);
        // The device id falls back to the literal "nodeviceid", and longitude, latitude and
        // address fall back to empty strings when nothing is stored.
        presenter.register(phone, password, SpUtils.getString("app_device_id", "nodeviceid"),
                1, grade, cityCode, provinceCode,
                SpUtils.getString("longitude_code", ""),
                SpUtils.getString("latitude_code", ""),
                SpUtils.getString("address_code", ""));
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter before the base class passes the fragment to the leak watcher.
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets createView restore the selected grade after the fragment is recreated.
        outState.putInt("checkedIndex", checkedIndex);
        super.onSaveInstanceState(outState);
    }
}
