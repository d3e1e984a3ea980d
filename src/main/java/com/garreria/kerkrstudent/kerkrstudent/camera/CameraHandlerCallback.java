package com.garreria.kerkrstudent.kerkrstudent.camera;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garreria.kerkrstudent.kerkrstudent.model.SubmitBlur;
import com.garreria.kerkrstudent.kerkrstudent.model.SubmitSubject;
import com.garreria.kerkrstudent.kerkrstudent.util.StrUtil;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

/**
 * 0 hides the tip; the server's keys and tokens for the photos (1025) or the one photo taken
 * again (1027) send the files to storage, and the screen closes.
 */
class CameraHandlerCallback implements Handler.Callback {
    private final CameraActivity activity;

    CameraHandlerCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.tipImage.setVisibility(View.GONE);
            return true;
        }
        activity.hideLoading();
        UpCompletionHandler done = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
            }
        };
        if (msg.what == 1025) {
            SubmitSubject subject = new Gson().fromJson(msg.obj.toString(), SubmitSubject.class);
            if (subject.code != 1000) {
                StrUtil.showToast(subject.message);
                return true;
            }
            for (int i = 0; i < subject.result.size() && i < activity.selectedPhotoPaths.size(); i++) {
                SubmitSubject.Info info = subject.result.get(i);
                activity.uploadManager.put(activity.selectedPhotoPaths.get(i), info.qiniuKey, info.token, done, null);
            }
        } else {
            SubmitBlur blur = new Gson().fromJson(msg.obj.toString(), SubmitBlur.class);
            if (blur.code != 1000) {
                StrUtil.showToast(blur.message);
                return true;
            }
            activity.uploadManager.put(activity.selectedPhotoPaths.get(0), blur.qiniuKey, blur.token, done, null);
        }
        activity.finish();
        return true;
    }
}
