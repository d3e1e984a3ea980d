/*
 * Sends a logged-in user's text feedback to the server from the title bar's right button and
 * reports the result. onClick checks the login and non-empty text before posting. responseHandler
 * clears the input on a successful 1009 reply and otherwise shows the server's description.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.base.BaseActivity;
import com.garreria.kerkrstudent.kerkrstudent.config.ApiConfig;
import com.garreria.kerkrstudent.kerkrstudent.config.Constants;
import com.garreria.kerkrstudent.kerkrstudent.model.BaseBean;
import com.garreria.kerkrstudent.kerkrstudent.net.ApiParams;
import com.garreria.kerkrstudent.kerkrstudent.util.StrUtil;

import java.util.HashMap;

public class HeadteacherActivity extends BaseActivity {

    private EditText suggestionInput;

    private Handler responseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            BaseBean baseBean = JSON.parseObject(msg.obj.toString(), BaseBean.class);
            // Any reply other than a successful 1009 shows its description and leaves the input as
            // typed, so it can be sent again.
            if (baseBean.getRsp_code().equals(Constants.SERVER_SUCCESS)
                    && msg.what == 1009) {
                StrUtil.showToast(getString(R.string.label_sendsugges_success));
                suggestionInput.setText("");

            } else {
                StrUtil.showToast(baseBean.getDescription());
            }
            return false;
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_headteacher);
        initViews();
    }

    @Override
    public void initViews() {
        suggestionInput = (EditText)findViewById(R.id.et_suggestion);
        // The title's right view becomes the submit button that onClick handles.
        getTitleRight().setText(R.string.label_submit);
        setTitle(R.string.suggestionActivity);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.title_right:
                // Without a login the tap does nothing.
                if (isLogin()){
                    if (StrUtil.isEmpty(suggestionInput.getText().toString())){
                        StrUtil.showToast(getString(R.string.label_suggestion_empty));
                    } else {
                        HashMap<String,String> params = ApiParams.feedbackParams(getUserAccount().getUserId(), suggestionInput.getText().toString());
                        sendRequest(ApiConfig.baseUrl+ "addContentFeedback.jspx",params,responseHandler,1009,false,"sendSuggestion");
                    }
                }
                break;
        }
    }

    public static Intent createIntent(Context context){
        return new Intent(context,HeadteacherActivity.class);
    }
}
