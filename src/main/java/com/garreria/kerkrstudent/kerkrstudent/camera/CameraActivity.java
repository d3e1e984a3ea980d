/*
 * Runs the capture screen: it counts shutter presses that start a capture, caps them at nine (or
 * at one in re-upload mode), shows a thumbnail and count badge, and submits an upload request.
 * Photo paths come from the .jpg files in the camera folder, limited to photoCount, both when
 * opening AlbumActivity under request 1000 and when submitting. AlbumActivity's 1001 result feeds
 * the remaining count back into photoCount, so later listings take fewer files after deletions.
 * The shutter's clickable state and a shared preference flag gate captures between takePicture and
 * onPictureTaken.
 */
package com.garreria.kerkrstudent.kerkrstudent.camera;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.base.BaseActivity;
import com.garreria.kerkrstudent.kerkrstudent.config.ApiConfig;
import com.garreria.kerkrstudent.kerkrstudent.config.PrefKeys;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.net.ApiParams;
import com.garreria.kerkrstudent.kerkrstudent.util.FileOperateUtil;
import com.garreria.kerkrstudent.kerkrstudent.util.StrUtil;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述:拍照界面
 */
public class CameraActivity extends BaseActivity implements CameraContainer.TakePictureListener {
    ArrayList<String> selectedPhotoPaths;
    String subjectType;
    /** The live app keeps its user in UserManager, the old screens in their account. */
    String userId;
    /**
     * Messages go to a callback built with this activity; the delayed message 0 goes here, and the
     * 1025 and 1027 request codes are passed to sendRequest along with this handler.
     */
    Handler handler = new Handler(new CameraHandlerCallback(this));
    CameraContainer cameraContainer;
    ImageView tipImage;
    ProgressDialog progressDialog;
    UploadManager uploadManager;
    /**
     * Counts captures started, not files on disk; it bounds how many .jpg paths collectPhotoPaths
     * takes and is replaced by the album's remaining count on return.
     */
    private int photoCount = 0;//拍摄照片个数
    int extraCount = 0;
    int spareCount = 0;
    private boolean gridEnabled = false;
    private boolean flashOn = false;
    /**
     * Set from the "re_upload_photo" extra; true limits the session to one photo and submits to
     * the blur endpoint.
     */
    private boolean blurMode = false;
    private FilterImageView thumbnailView;
    private ImageButton shutterButton;
    private ReferenceLine referenceLine;
    private TextView tipsText;
    private TextView wanggeText;
    private ImageView flashModeView;
    private String photoId;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        findViews();
        initData();
        setListeners();
    }

    @Override
    public void findViews() {
        initBaseViews();
        cameraContainer = (CameraContainer) findViewById(R.id.container);
        thumbnailView = (FilterImageView) findViewById(R.id.btn_thumbnail);
        shutterButton = (ImageButton) findViewById(R.id.btn_shutter_camera);
        referenceLine = (ReferenceLine) findViewById(R.id.reference_line);
        tipImage = (ImageView) findViewById(R.id.iv_tip);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        wanggeText = (TextView) findViewById(R.id.tv_wangge);
        flashModeView = (ImageView) findViewById(R.id.iv_flash_mode);
        // Posts an empty message 0 to the handler 1.5 s after the views are bound.
        handler.sendEmptyMessageDelayed(0, 1500);
    }

    @Override
    public void initData() {
        subjectType = getIntent().getStringExtra("subject");
        groupId = getIntent().getStringExtra("groupId");
        photoId = getIntent().getStringExtra("photoId");
        blurMode = getIntent().getBooleanExtra("re_upload_photo", false);
        userId = UserManager.getInstance().isLogin() ? UserManager.getInstance().getUserId() : getCurrentUser().getId();
        // This is the same relative folder string that collectPhotoPaths lists, so the two must
        // stay equal.
        cameraContainer.setRootPath("garreria/picture/camera");
        //获取管理者对象
        uploadManager = new UploadManager(ApiConfig.qiniu());
    }

    @Override
    public void setListeners() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_thumbnail:
                // The album opens only once at least one capture has been counted.
                if (photoCount != 0) {
                    openAlbum();
                } else {
                    StrUtil.showToast(getString(R.string.label_photo_tip));
                }
                break;
            case R.id.btn_shutter_camera:
                // The count is raised before the limit check; each branch then caps it, keeps it
                // for a capture, or takes it back.
                photoCount++;
                if (blurMode) {
                    // Blur mode allows one photo: a second press lifts the count to 2, shows the
                    // limit toast and resets it to 1 without capturing.
                    if (photoCount >= 2) {
                        StrUtil.showToast(getString(R.string.label_photo_blur_max));
                        photoCount = 1;
                    } else {
                        // The shutter stays disabled until onPictureTaken re-enables it, so one
                        // capture can't overlap another. The pref flag is cleared once a capture
                        // starts; a press while the camera is not ready takes and counts nothing.
                        if (preferences.getBoolean(PrefKeys.safeToTakePicture)) {
                            shutterButton.setClickable(false);
                            cameraContainer.takePicture(this);
                            preferences.setBoolean(PrefKeys.safeToTakePicture, false);
                        } else {
                            photoCount--;
                        }
                    }
                } else {
                    // Normal mode allows nine: with nine taken, a press makes 10, shows the limit
                    // toast and resets the count to 9 without capturing.
                    if (photoCount > 9) {
                        StrUtil.showToast(getString(R.string.label_photo_max));
                        photoCount = 9;
                    } else {
                        if (preferences.getBoolean(PrefKeys.safeToTakePicture)) {
                            shutterButton.setClickable(false);
                            cameraContainer.takePicture(this);
                            preferences.setBoolean(PrefKeys.safeToTakePicture, false);
                        } else {
                            photoCount--;
                        }
                    }
                }
                break;
            case R.id.tv_submit:
                // A zero count blocks submission even if .jpg files exist in the folder.
                if (photoCount == 0) {
                    StrUtil.showToast(getString(R.string.label_photo_tip));
                } else {
                    submitPhotos();
                }
                break;
            case R.id.tv_wangge:
                // The grid overlay and its label toggle together.
                gridEnabled = !gridEnabled;
                if (gridEnabled) {
                    wanggeText.setText(R.string.label_wangge_on);
                    referenceLine.setVisibility(View.VISIBLE);
                } else {
                    referenceLine.setVisibility(View.GONE);
                    wanggeText.setText(R.string.label_wangge_off);
                }
                break;
            case R.id.btn_flash_mode:
                // Flash state is kept here and pushed to the camera on each toggle.
                flashOn = !flashOn;
                if (flashOn) {
                    cameraContainer.setFlashMode(CameraView.FlashMode.ON);
                    flashModeView.setImageResource(R.drawable.flashlight_selected);
                } else {
                    cameraContainer.setFlashMode(CameraView.FlashMode.OFF);
                    flashModeView.setImageResource(R.drawable.flashlight_normal);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is openAlbum's request code and 1001 is the code AlbumActivity sets; any other
        // result leaves photoCount as it was.
        if (requestCode == 1000 && resultCode == 1001) {
            photoCount = data.getIntExtra("typeCode", 0);
            // With no photos left, the badge is hidden and the thumbnail cleared; otherwise the
            // badge shows the new count.
            if (photoCount == 0) {
                tipsText.setVisibility(View.GONE);
                thumbnailView.setImageBitmap(null);
            } else {
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText(String.valueOf(photoCount));
            }
        }
    }

    @Override
    public void onPictureTaken(Bitmap bitmap) {
        // The bitmap is not used here; the badge shows photoCount, which the shutter handler
        // already raised, and the shutter is re-enabled for the next capture.
        tipsText.setVisibility(View.VISIBLE);
        tipsText.setText(String.valueOf(photoCount));
        shutterButton.setClickable(true);
    }

    @Override
    public void onThumbnailReady(Bitmap bitmap, boolean isFrontCamera) {
        if (null != bitmap) {
            // Center-crops the capture to a 213 by 213 thumbnail; a null bitmap keeps the previous
            // thumbnail.
            Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, 213, 213);
            thumbnailView.setImageBitmap(thumbnail);
        }
    }

    /***
     * 拍照上传
     */
    private void submitPhotos() {
        showLoading();
        // Refreshes selectedPhotoPaths from disk before the request is sent.
        collectPhotoPaths();
        if (blurMode) {
            // Re-upload sends the user, subject, group and photo ids, with code 1027 and tag
            // "submitBlur".
            HashMap paramMap = ApiParams.buildBlurParams(userId, subjectType, groupId, photoId);
            sendRequest(ApiConfig.SERVER_URL + "postBackSubject.jspx", paramMap, handler, 1027, false, "submitBlur");
        } else {
            // Normal upload sends the photo count as a string, with code 1025 and tag
            // "submitSubject".
            HashMap paramMap = ApiParams.buildUploadParams(userId, subjectType, String.valueOf(photoCount));
            sendRequest(ApiConfig.SERVER_URL + "upload2Subject.jspx", paramMap, handler, 1025, false, "submitSubject");
        }
    }


    /**
     * 进入相册
     */
    private void openAlbum() {
        // The album gets the same photoCount-limited listing that submission uses, so it shows
        // only counted photos.
        collectPhotoPaths();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("filePath", selectedPhotoPaths);
        // Request code 1000 is the one onActivityResult matches.
        startActivityForResult(AlbumActivity.createIntent(this, bundle), 1000);
    }

    /****
     * 获取拍摄照片的路径
     */
    private void collectPhotoPaths() {
        // This takes the first photoCount .jpg files in listing order, or as many as there are.
        // If the folder has none, selectedPhotoPaths keeps its previous value.
        List<File> filesList = FileOperateUtil.listFiles(FileOperateUtil.getFolderPath(this, "garreria/picture/camera"), ".jpg");
        if (filesList != null && filesList.size() > 0) {
            selectedPhotoPaths = new ArrayList<>();
            // E.g. photoCount 3 with 5 files takes files 0 to 2, and photoCount 4 with 2 files
            // takes both.
            for (int i = 0; i < photoCount && i < filesList.size(); i++) {
                selectedPhotoPaths.add(filesList.get(i).getAbsolutePath());
            }
        }
    }

    /**
     * Leaves the re-upload extra unset, so initData reads blurMode as false and groupId and
     * photoId as null.
     */
    public static Intent createIntent(Context context, String subjectType) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("subject", subjectType);
        return intent;
    }

    /**
     * Supplies every extra initData reads; blurMode true selects the one-photo limit and the blur
     * endpoint.
     */
    public static Intent createBlurIntent(Context context, String subjectType, boolean blurMode, String photoId, String groupId) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("subject", subjectType);
        intent.putExtra("re_upload_photo", blurMode);
        intent.putExtra("photoId", photoId);
        intent.putExtra("groupId", groupId);
        return intent;
    }
}
