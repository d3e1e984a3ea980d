/*
 * Runs the first screen of sign-up or password reset, chosen by the type argument (11 or 22). The
 * send-code button checks the phone and asks the presenter for a verification code.
 * onObtainCodeSuccess or onObtainCodeResult then starts a 60-second countdown on that button when
 * the result code is 1000. The confirm button runs submitForm. For sign-up it verifies the code,
 * and onCodeVerified caches the phone and encrypted password and moves the host to step 1 through
 * StepCallback. For reset it sends the encrypted password with the code, and onPasswordSaved
 * closes the activity.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.GradeContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.CreditPresenterImpl;
import com.garreria.kerkrstudent.kerkrstudent.util.common.KeyboardUtils;
import com.garreria.kerkrstudent.kerkrstudent.common.util.EncryptUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.SpUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.common.callback.StepCallback;
import com.garreria.kerkrstudent.kerkrstudent.bean.AddCreditBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.CreditBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.DeleteFeedbackBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.FeedbackBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ObtainCodeBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SavePasswordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SendWishBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UploadAvatarBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UploadAvatarResult;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VerifyCodeBean;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.WebViewActivity;
import com.garreria.kerkrstudent.kerkrstudent.widget.SendCodeTimer;

public class RegisterFragment extends BaseFragment implements View.OnClickListener, GradeContract.ContractView {
    @BindView(R.id.et_input_phone)
    EditText et_input_phone;
    @BindView(R.id.et_input_code)
    EditText et_input_code;
    @BindView(R.id.et_input_password)
    EditText et_input_password;
    @BindView(R.id.bt_sendCode)
    TextView bt_sendCode;
    @BindView(R.id.button_confirm)
    Button button_confirm;
    @BindView(R.id.cb_protocol)
    CheckBox cb_protocol;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.protocolLayout)
    LinearLayout protocolLayout;

    private GradeContract.ContractPresenter presenter;
    /**
     * The host activity, cast in onAttach and used only to move to step 1 once the code is
     * verified.
     */
    private StepCallback callback;
    private SendCodeTimer countDownTimer;
    /**
     * Null until the first send-code click builds it, so submitForm and the callbacks touch it
     * only if it exists.
     */
    private MaterialDialog progressDialog;

    private int type;  //11-注册  22-修改密码
    /**
     * phone and password keep the last entered values so onCodeVerified can cache them after the
     * answer arrives. phone is also set by the send-code click.
     */
    private String phone;
    private String password;

    public static RegisterFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type_code", type);
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register, null);
    }

    private void showRegisterLayout() {
        // Sign-up shows the protocol row, whose checkbox submitForm requires for type 11.
        protocolLayout.setVisibility(View.VISIBLE);
        et_input_password.setHint(R.string.label_password);
        getActivity().setTitle(R.string.createAccount);
    }

    private void showResetLayout() {
        // Reset hides the protocol row, and submitForm skips the checkbox check for type 22.
        protocolLayout.setVisibility(View.GONE);
        et_input_password.setHint(R.string.label_new_password);
        getActivity().setTitle(R.string.resetPassword);
    }

    /**
     * Checks phone, code and password in that order and stops with a toast at the first empty one.
     * Type 11 also needs the protocol box checked, then asks the presenter to verify the code
     * while showing the dialog. Type 22 sends the phone, encrypted password and code to
     * resetPassword. Any other type does nothing after the checks.
     */
    private void submitForm() {
        String inputCode = et_input_code.getText().toString();
        phone = et_input_phone.getText().toString();
        password = et_input_password.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getString(R.string.toast_input_phone));
            return;
        }

        if (TextUtils.isEmpty(inputCode)) {
            ToastUtils.showToast(getString(R.string.toast_empty_code));
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(getString(R.string.toast_empty_pwd));
            return;
        }

        if (type == 11) {
            if (!cb_protocol.isChecked()) {
                ToastUtils.showToast(getString(R.string.toast_check_protocol));
                return;
            }

            presenter.verifyCode(inputCode, phone);
            // The dialog exists only if a code was requested earlier on this screen.
            if (progressDialog != null)
                progressDialog.show();
        } else if (type == 22) {
            presenter.resetPassword(phone, EncryptUtils.encrypt(password), inputCode);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        ToastUtils.showToast(errorMsg);
        // Closes any dialog left open by a code request or a sign-up verification.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Left empty: this screen acts only on errors, code sending, code verification and password
     * saving.
     */
    @Override
    public void onAddCreditSuccess(AddCreditBean addCreditBean) {

    }

    @Override
    public void onCreditLoaded(CreditBean creditBean) {

    }

    @Override
    public void onDeleteFeedback(DeleteFeedbackBean deleteFeedbackBean) {

    }

    @Override
    public void onFeedbackLoaded(FeedbackBean feedbackBean) {

    }

    @Override
    public void onObtainCodeSuccess(ObtainCodeBean bean) {
        int code = bean.getCode();
        // Only code 1000 starts the countdown and moves focus to the code field. Any other code
        // shows the server message, or a default text when that message is empty.
        if (code == 1000) {
            countDownTimer.start();
            et_input_code.requestFocus();
            ToastUtils.showToast("发送成功");
        } else {
            String msg = bean.getMessage();
            ToastUtils.showToast(TextUtils.isEmpty(msg) ? "验证码发送失败" : msg);
        }

        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onPasswordSaved(SavePasswordBean bean) {
        ToastUtils.showToast(bean.getMessage());
        KeyboardUtils.hideKeyboard(et_input_password, getContext());
        // After a reset the activity is closed, so nothing more happens on this screen.
        getActivity().finish();
    }

    @Override
    public void onWishSent(SendWishBean bean) {

    }

    @Override
    public void onUploadTokenLoaded(UploadAvatarBean uploadAvatarBean) {

    }

    @Override
    public void onUploadAvatarResult(UploadAvatarResult uploadAvatarResult) {

    }

    /**
     * Answer to presenter.verifyCode. It caches the phone and the encrypted password under
     * temporary keys so later steps can read them, hides the keyboard and moves the host to step
     * 1.
     */
    @Override
    public void onCodeVerified(VerifyCodeBean verifyCodeBean) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.showToast("验证成功");

        //缓存手机,密码
        SpUtils.put("user_phone_temp", phone);
        SpUtils.put("user_password_temp", EncryptUtils.encrypt(password));
        KeyboardUtils.hideKeyboard(et_input_password, getContext());
        callback.goToStep(1);
    }

    @Override
    protected void initData(boolean isFirstLoad) {
        presenter = new CreditPresenterImpl(this);
        // A missing argument falls back to 11, the sign-up layout.
        type = getArguments().getInt("type_code", 11);
        // Counts down 60000 ms in 1000 ms ticks on the send-code button, and is started only after
        // a code request answers with 1000.
        countDownTimer = new SendCodeTimer(bt_sendCode, 60000L, 1000L);

        // Types other than 11 and 22 leave the layout as it was inflated.
        switch (type) {
            case 11:
                showRegisterLayout();
                break;
            case 22:
                showResetLayout();
                break;
        }
    }

    @Override
    protected void bindEvents() {
        bt_sendCode.setOnClickListener(this);
        button_confirm.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
    }

    @Override
    public void onSubmitResult(BaseResp baseResp) {

    }

    @Override
    public void onUpdateNameSuccess(BaseResp baseResp) {

    }

    /**
     * Handled the same as onObtainCodeSuccess: 1000 starts the countdown, and anything else shows
     * the message.
     */
    @Override
    public void onObtainCodeResult(ObtainCodeBean resultBean) {
        int code = resultBean.getCode();
        if (code == 1000) {
            countDownTimer.start();
            et_input_code.requestFocus();
            ToastUtils.showToast("发送成功");
        } else {
            String msg = resultBean.getMessage();
            ToastUtils.showToast(TextUtils.isEmpty(msg) ? "验证码发送失败" : msg);
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onUserInfo(UserInfoBean bean) {

    }

    @Override
    public void onUserInfoLoaded(UserInfoBean bean) {

    }

    @Override
    public void onUpdateGradeSuccess(BaseResp baseResp) {

    }

    @Override
    public void onUserInfoSaved(UserInfoBean bean) {

    }

    /**
     * Empty, because this screen shows progress through progressDialog instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onUpdateLocationSuccess(BaseResp baseResp) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement StepCallback, or this cast throws ClassCastException at attach
        // time.
        callback = (StepCallback) activity;
    }

    @Override
    public void onClick(View v) {
        // The phone is read and checked here as well, so a code is requested only for a non-empty
        // number.
        if (v.getId() == R.id.bt_sendCode) {
            phone = et_input_phone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast(getString(R.string.toast_input_phone));
                return;
            }

            if (type == 11) {
                presenter.obtainRegisterCode(phone);
            } else if (type == 22) {
                presenter.obtainResetCode(phone);
            }

            // Built once and reused. It cannot be cancelled, so it stays up until a callback
            // dismisses it.
            if (progressDialog == null) {
                progressDialog = new MaterialDialog.Builder(getContext())
                        .title("加载中")
                        .content(R.string.please_wait)
                        .progress(true, 0)
                        .cancelable(false)
                        .progressIndeterminateStyle(false)
                        .build();
            }
            progressDialog.show();
        } else if (v.getId() == R.id.button_confirm) {
            submitForm();
        } else if (v.getId() == R.id.tv_agreement) {
            // Opens the user agreement in WebViewActivity, passing its title and address as
            // extras.
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("title", "用户协议");
            intent.putExtra("url", "http://www.learning.example/rule.html");
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is detached first, while the fragment's fields are still set.
        presenter.detach();
        super.onDestroy();
    }
}
