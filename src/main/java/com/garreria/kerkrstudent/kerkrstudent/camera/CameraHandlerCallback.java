/*
 * Handles the camera screen's handler messages. What 0 hides the tip image; any other first hides
 * the loading dialog and parses msg.obj as a JSON reply. For 1025 each returned key and token is
 * paired by index with a selected photo path, and for any other what the single reply covers the
 * first selected photo. Each file goes to the upload manager, and on success a confirm call, built
 * by the caller's lambda, runs on the io scheduler with the image's width and height. The activity
 * is finished right after the uploads are started, not after they end.
 */
package com.garreria.kerkrstudent.kerkrstudent.camera;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garreria.kerkrstudent.kerkrstudent.api.common.ApiClient;
import com.garreria.kerkrstudent.kerkrstudent.api.common.service.IHomeworkService;
import com.garreria.kerkrstudent.kerkrstudent.bean.event.CheckStatusEvent;
import com.garreria.kerkrstudent.kerkrstudent.common.event.EventBus;
import com.garreria.kerkrstudent.kerkrstudent.model.SubmitBlur;
import com.garreria.kerkrstudent.kerkrstudent.model.SubmitSubject;
import com.garreria.kerkrstudent.kerkrstudent.util.StrUtil;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 0 hides the tip; the server's keys and tokens for the photos (1025) or the one photo taken
 * again (1027) send the files to storage, and the screen closes. Each file stored is then
 * confirmed to the server (uploadOK2Subject, postOkSubject) and the home page reloads the status.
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
        // Loading is hidden before the code check, so the dialog also goes away when the server
        // rejects the request.
        activity.hideLoading();
        // Created once per message and captured by the confirm lambdas that run later.
        final IHomeworkService service = ApiClient.create(IHomeworkService.class);
        if (msg.what == 1025) {
            SubmitSubject subject = new Gson().fromJson(msg.obj.toString(), SubmitSubject.class);
            if (subject.code != 1000) {
                StrUtil.showToast(subject.message);
                return true;
            }
            // Pairs by index and stops at the shorter list: 3 results and 2 paths upload 2 files
            // and leave the third result unused.
            for (int i = 0; i < subject.result.size() && i < activity.selectedPhotoPaths.size(); i++) {
                final SubmitSubject.Info info = subject.result.get(i);
                put(activity.selectedPhotoPaths.get(i), info.qiniuKey, info.token, (w, h) -> service.getUploadResult(
                        activity.userId, activity.subjectType, info.photoId, info.photoSort, info.groupId, info.qiniuKey, w, h));
            }
        } else {
            // Every what other than 0 and 1025 is read as a retake reply, not only 1027.
            SubmitBlur blur = new Gson().fromJson(msg.obj.toString(), SubmitBlur.class);
            if (blur.code != 1000) {
                StrUtil.showToast(blur.message);
                return true;
            }
            // Only the first selected path is sent; the reply supplies both the new and the old
            // photo id for the confirmation.
            put(activity.selectedPhotoPaths.get(0), blur.qiniuKey, blur.token, (w, h) -> service.getReUploadResult(activity.userId,
                    activity.subjectType, blur.groupId, blur.photoId, blur.oldPhotoId, blur.photoSort, blur.qiniuKey, w, h));
        }
        // Reached only after all put calls have been made; the rejected-code paths return earlier
        // and leave the activity open.
        activity.finish();
        return true;
    }

    private void put(String path, String key, String token, final Func2<Integer, Integer, Observable<?>> confirm) {
        // inJustDecodeBounds reads only the image header, which fills outWidth and outHeight
        // without loading pixels; the completion handler reads those sizes later.
        final BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, size);
        activity.uploadManager.put(path, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Only a successful upload is confirmed, and a confirmation error is dropped, so
                // CheckStatusEvent is posted on the main thread only when the confirm call
                // succeeds.
                if (info.isOK()) confirm.call(size.outWidth, size.outHeight).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(r -> EventBus.post(new CheckStatusEvent()), e -> { });
            }
        }, null);
    }
}
