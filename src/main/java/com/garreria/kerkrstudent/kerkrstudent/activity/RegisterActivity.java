/*
 * Serves both account sign-up (typeCode 11) and password reset (typeCode 22). The type code
 * chooses the hint, the title and the protocol row in initData, and the endpoints in sendCode and
 * submit. Sending a code starts a 60-second countdown on the send button and requests a code;
 * handler stores the "verifyCode" from the reply in expectedCode. Sign-up compares the typed code
 * with that value and, once the protocol box is checked, saves the phone number and the MD5 of the
 * password to prefs before moving on to LocationActivity. A reset sends the phone number, the
 * hashed password and the code to the server, and closes the screen on success.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.base.BaseActivity;
import com.garreria.kerkrstudent.kerkrstudent.config.ApiConfig;
import com.garreria.kerkrstudent.kerkrstudent.config.PrefKeys;
import com.garreria.kerkrstudent.kerkrstudent.net.ApiParams;
import com.garreria.kerkrstudent.kerkrstudent.util.CodeTimeCount;
import com.garreria.kerkrstudent.kerkrstudent.util.Md5Util;
import com.garreria.kerkrstudent.kerkrstudent.util.StrUtil;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity
{
	CodeTimeCount countDown;
	private int typeCode;
	/**
	 * expectedCode stays null until a code reply arrives. Before that, a sign-up submit fails the
	 * equals check and shows the error toast.
	 */
	String expectedCode;
	private String phone;
	private EditText phoneInput, codeInput, passwordInput;
	private TextView sendCodeButton;
	private Button confirmButton;
	private TextView agreementText;
	private CheckBox protocolCheck;
	private LinearLayout protocolLayout;
	private String requestUrl;
	private HashMap<String, String> params;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		initView();
		initData();
		initListener();
	}

	@Override
	public void initView()
	{
		confirmButton = (Button) findViewById(R.id.button_confirm);
		agreementText = (TextView) findViewById(R.id.register_agreement);
		sendCodeButton = (TextView) findViewById(R.id.bt_sendCode);
		phoneInput = (EditText) findViewById(R.id.et_input_phone);
		codeInput = (EditText) findViewById(R.id.et_input_code);
		passwordInput = (EditText) findViewById(R.id.et_input_password);
		protocolCheck = (CheckBox) findViewById(R.id.cb_protocol);
		protocolLayout = (LinearLayout) findViewById(R.id.protocolLayout);
	}

	@Override
	public void initData()
	{
		// Runs for 1000 * 60 = 60000 ms with a tick every 1000 ms, so 60 ticks on sendCodeButton.
		countDown = new CodeTimeCount(sendCodeButton, 1000 * 60, 1000);
		// A missing extra gives -1. Neither mode is set up, and the switches in sendCode and
		// submit then send nothing.
		typeCode = getIntent().getIntExtra("typeCode", -1);
		switch (typeCode)
		{
		case 11:
			setupRegisterMode();
			break;

		case 22:
			setupResetMode();
			break;
		}
	}

	private void setupRegisterMode()
	{
		protocolLayout.setVisibility(View.VISIBLE);
		passwordInput.setHint(R.string.label_password);
		setTitle(R.string.createAccount);

	}

	private void setupResetMode()
	{
		protocolLayout.setVisibility(View.GONE);
		passwordInput.setHint(R.string.label_new_password);
		setTitle(R.string.resetPassword);
	}

	@Override
	public void initListener()
	{
		confirmButton.setOnClickListener(this);
		agreementText.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
	}

	private void sendCode()
	{
		phone = phoneInput.getText().toString();
		if (StrUtil.isEmpty(phone))
		{
			StrUtil.showToast(getString(R.string.toast_input_phone));
		}
		else if (StrUtil.isMobileNo(phone))
		{
			// The countdown starts before the request, and only for a number that passes
			// isMobileNo. Empty and malformed numbers just show a toast.
			countDown.start();
			switch (typeCode)
			{
			case 11:
				// 获取注册验证码
				params = ApiParams.registerCodeParams(phone);
				requestUrl = ApiConfig.BASE_URL + "sendCodeSUser.jspx";
				sendRequest(requestUrl, params, handler, 1000, false, "sendRegisterCode");
				break;

			case 22:
				// 忘记密码获取验证码
				params = ApiParams.passwordCodeParams(phone);
				requestUrl = ApiConfig.BASE_URL + "sendCodeRSUser.jspx";
				sendRequest(requestUrl, params, handler, 1002, false, "sendPasswordCode");
				break;
			}
		}
		else
		{
			StrUtil.showToast(getString(R.string.toast_wrong_phone));
		}
	}

	private void submit()
	{
		// 验证手机号、验证码、密码

		String code = codeInput.getText().toString();
		phone = phoneInput.getText().toString();
		String password = passwordInput.getText().toString();

		// The fields are checked in the order phone, code, password, and the first empty one shows
		// a toast and stops.
		if (TextUtils.isEmpty(phone))
		{
			StrUtil.showToast(getString(R.string.toast_input_phone));
		}
		else if (TextUtils.isEmpty(code))
		{
			StrUtil.showToast(getString(R.string.toast_empty_code));
		}
		else if (TextUtils.isEmpty(password))
		{
			StrUtil.showToast(getString(R.string.toast_empty_pwd));
		}
		else
		{
			// Sign-up checks the code here; a reset sends it for the server to check.
			if (typeCode == 11 && !code.equals(expectedCode))
			{
				// A wrong sign-up code shows the toast_wrong_pwd string.
				StrUtil.showToast(getString(R.string.toast_wrong_pwd));
			}
			else
			{
				switch (typeCode)
				{
				case 11:
					if (!protocolCheck.isChecked())
					{
						StrUtil.showToast(getString(R.string.toast_check_protocol));
					}
					else
					{
						// 注册
						prefs.setString(PrefKeys.PHONE_NUMBER, phone);
						// Only the MD5 hash of the password is stored. Nothing is sent to the
						// server at this point; LocationActivity is opened next with false.
						prefs.setString(PrefKeys.REGISTER_PWD, Md5Util.md5(password));
						startActivity(LocationActivity.getStartIntent(this, false));
						finish();
					}
					break;

				case 22:
					// 重设密码
					params = ApiParams.resetPasswordParams(phone, Md5Util.md5(password), code);
					requestUrl = ApiConfig.BASE_URL + "forgerPasswordUser.jspx";
					sendRequest(requestUrl, params, handler, 1003, false, "savePassword");
					break;
				}
			}
		}
	}

	private Handler handler = new Handler(new Handler.Callback()
	{
		@Override
		public boolean handleMessage(Message msg)
		{
			String resultStr = String.valueOf(msg.obj);
			switch (msg.what)
			{
			case 1000:
			// Both code requests share this branch, so expectedCode is overwritten by whichever
			// reply arrives last.
			case 1002:
				if (parseResult(msg, resultStr, false))
				{
					expectedCode = jsonObjectData.optString("verifyCode");
				}
				break;

			case 1003:
				// Only a successful reset closes the screen. On failure the form stays open for
				// another try.
				if (parseResult(msg, resultStr, false))
				{
					finish();
				}
				break;
			}
			return false;
		}
	});

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.button_confirm:
			submit();
			break;

		case R.id.bt_sendCode:
			sendCode();
			break;

		case R.id.register_agreement:
			// Type 0 makes WebViewActivity label its back control with the create-account string.
			startActivity(WebViewActivity.getStartIntent(this, 0, "http://www.studyapp.example/rule.html"));
			break;

		}
	}


	/**
	 * The code is expected to be 11 (sign-up) or 22 (reset). Any other value leaves the screen
	 * with no mode set.
	 */
	public static Intent getStartIntent(Context ctx, int code)
	{
		Intent intent = new Intent(ctx, RegisterActivity.class);
		intent.putExtra("typeCode", code);
		return intent;
	}
}
