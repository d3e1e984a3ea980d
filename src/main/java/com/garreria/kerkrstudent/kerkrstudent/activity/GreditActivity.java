/*
 * Shows the user's points and lets them send a wish text from a popup. onStart requests the points
 * each time the screen starts while the user is logged in. responseHandler writes the count into
 * creditText for reply 1010 and confirms a sent wish for reply 1011. The popup's submit button and
 * dark mask send their clicks to the activity's onClick, which checks the text, closes the popup
 * and sends the wish.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.base.BaseActivity;
import com.garreria.kerkrstudent.kerkrstudent.config.ApiConfig;
import com.garreria.kerkrstudent.kerkrstudent.config.Constants;
import com.garreria.kerkrstudent.kerkrstudent.model.BaseBean;
import com.garreria.kerkrstudent.kerkrstudent.model.GetCreditBean;
import com.garreria.kerkrstudent.kerkrstudent.net.ApiParams;
import com.garreria.kerkrstudent.kerkrstudent.util.StrUtil;

import java.util.HashMap;

/**
 * 我的积分
 */

public class GreditActivity extends BaseActivity {
    /**
     * A new popup replaces this one on each showWishPopup; it is null until the first one is
     * shown.
     */
    private PopupWindow wishPopup;
    private RelativeLayout blackMask;
    private EditText wishInput;

    TextView creditText;

    private Handler responseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Apart from the two successes, only SERVER_INPUT_ERROR replies are shown; other codes
            // are ignored.
            BaseBean baseBean = JSON.parseObject(msg.obj.toString(), BaseBean.class);
            if (baseBean.getRsp_code().equals(Constants.SERVER_SUCCESS) && msg.what == 1010) {
                //请求积分
                GetCreditBean getCreditBean = JSON.parseObject(msg.obj.toString(), GetCreditBean.class);
                creditText.setText(String.format(getString(R.string.integral), getCreditBean.pointCount));
            } else if (baseBean.getRsp_code().equals(Constants.SERVER_SUCCESS) && msg.what == 1011) {
                StrUtil.showToast("许愿成功");
            } else if (baseBean.getRsp_code().equals(Constants.SERVER_INPUT_ERROR)) {
                StrUtil.showToast(baseBean.getDescription());
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gredit);
        initViews();
    }

    @Override
    public void initViews() {
        creditText = (TextView) findViewById(R.id.tv_credit);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onStart() {
        super.onStart();
        if (isLogin()) {
            HashMap<String, String> params = ApiParams.creditParams(getUserAccount().getUserId());
            sendRequest(ApiConfig.baseUrl + "viewPoint.jspx", params, responseHandler, 1010, false, "getCredit");
        }
    }

    private void showWishPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.wishlist_pop, null);
        // The popup is full width and as tall as its content, and is shown centred over the
        // gredit_panel view.
        wishPopup = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wishPopup.setAnimationStyle(R.style.UpEnter);
        wishPopup.setOutsideTouchable(true);
        blackMask = (RelativeLayout) view.findViewById(R.id.rl_black);
        // The mask inside the popup darkens the screen; tapping it or the close icon dismisses the
        // popup.
        blackMask.setVisibility(View.VISIBLE);
        wishInput = (EditText) view.findViewById(R.id.et_info);
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        wishPopup.getContentView().findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GreditActivity.this.dismissWishPopup();
            }
        });
        blackMask.setOnClickListener(this);
        // Focusable so the EditText can take keyboard input, and the popup resizes above the
        // keyboard.
        wishPopup.setFocusable(true);
        wishPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        wishPopup.showAtLocation((View) findViewById(R.id.gredit_panel), Gravity.CENTER, 0, 0);
    }

    final void dismissWishPopup() {
        // Guards against a dismiss before any popup has been shown.
        if (wishPopup != null) {
            wishPopup.dismiss();
            blackMask.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_wishList:
                showWishPopup();
                break;
            case R.id.rl_black:
                dismissWishPopup();
                break;

            case R.id.btn_submit:
                // Reads the input of the popup currently shown. Empty text keeps the popup open
                // and shows a toast.
                String content = wishInput.getText().toString();
                if (StrUtil.isEmpty(content)) {
                    StrUtil.showToast(getString(R.string.label_wish_empty));
                } else {
                    dismissWishPopup();
                    HashMap<String, String> params = ApiParams.wishParams(getUserAccount().getUserId(), content);
                    sendRequest(ApiConfig.baseUrl + "wishPoint.jspx", params, responseHandler, 1011, false, "sendWish");
                }
                break;
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, GreditActivity.class);
    }

}
