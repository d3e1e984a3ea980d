/*
 * Lets the signed-in user edit nickname, grade, region and avatar. Each edit goes to the presenter
 * as soon as it is chosen. The matching success callback then copies the new value into the cached
 * UserInfoBean, and the toolbar save action persists that cache through UserManager and closes the
 * screen. The avatar comes from the camera or the gallery and is written to a local path. It is
 * uploaded to Qiniu with a token from the presenter and then reported to the server. isSaved
 * records edits made since the last save, so back can warn before leaving.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garreria.kerkrstudent.kerkrstudent.BaseApp;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.GradeContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.CreditPresenterImpl;
import com.garreria.kerkrstudent.kerkrstudent.common.util.FileUtils;
import com.garreria.kerkrstudent.kerkrstudent.config.ApiConfig;
import com.garreria.kerkrstudent.kerkrstudent.util.common.GradeUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.SpUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.common.event.EventBus;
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
import com.garreria.kerkrstudent.kerkrstudent.bean.event.UpdateInfoEvent;
import com.garreria.kerkrstudent.kerkrstudent.widget.CircleImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import permission.core.AppSettingsNavigator;
import permission.core.Permission;
import permission.core.PermissionDeniedListener;
import permission.core.PermissionGrantedListener;
import permission.core.PermissionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as View.OnClickListener only for the three buttons of the avatar popup; many ContractView
 * callbacks here have empty bodies.
 */
public class ModifyInfoActivity extends BaseActivity implements View.OnClickListener,
        GradeContract.ContractView {
    @BindView(R.id.iv_user_avatar)
    CircleImageView iv_user_avatar;
    @BindView(R.id.tv_user_id)
    TextView tv_user_id;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_grade)
    TextView tv_user_grade;
    @BindView(R.id.tv_user_location)
    TextView tv_user_location;
    @BindView(R.id.rl_main)
    RelativeLayout rl_main;
    @BindView(R.id.vs_save_hint)
    ViewStub vs_save_hint;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppbarLayout;

    /**
     * Set in initData; the edit callbacks check it for null before calling the presenter.
     */
    private UserManager userManager;
    private GradeContract.ContractPresenter presenter;

    // 选择省、市信息
    private MaterialDialog provinceDialog;
    /**
     * Loaded once in initData and reused each time the location dialog opens; cities points at the
     * list of the province picked last.
     */
    private ArrayList<LocationBean> provinces;
    private List<LocationBean.CityBean> cities;
    /**
     * selectedProvinceId also marks the stage of the location dialog: empty means provinces are
     * listed, non-empty means a city list is shown.
     */
    private String selectedProvinceId, selectedProvinceName, selectedCityName;

    private PopupWindow avatarPopup;
    private boolean isSaved = true;// 是否已保存修改，true：没有未保存的修改，false：有

    private String avatarPath; // 要上传的头像路径
    /**
     * Output file given to the camera before Android N; read back in onActivityResult for request
     * 1000.
     */
    private Uri cameraUri;
    /**
     * Both are created on the first upload and reused by later ones.
     */
    private UploadManager uploadManager;
    private MaterialDialog uploadDialog;

    /**
     * Values sent to the server but not yet confirmed; the success callbacks copy them into the
     * cached user info.
     */
    private String newUserName, newGrade;
    /**
     * Checked by openCamera and openAlbum before a permission request starts.
     */
    private WeakReference<Context> activityRef;

    @Override
    public void showLoading() {

    }

    @Override
    public void onSubmitResult(BaseResp data) {

    }

    /**
     * Shared failure path for presenter calls: closes the upload dialog if one was ever built, so
     * a failed token or avatar request does not leave it on screen.
     */
    @Override
    public void onError(int code, String message) {
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
        ToastUtils.show(message);
    }

    /**
     * Supplies menu_modify, whose menu_action_ok item is handled in onOptionsItemSelected.
     */
    @Override
    protected int getMenuResId() {
        return R.menu.menu_modify;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_modify_info);
    }

    @Override
    protected void initViews() {
        // The flag defaults to true, so the hint shows until tv_got_it is tapped once. That view
        // exists only after inflate, so its listener is set after the inflate.
        if (SpUtils.getBoolean("user_remind_modify_info", true)) {
            // 首次进入该页面，需要初始化提示布局，点击提示布局隐藏提示
            vs_save_hint.inflate();
            findViewById(R.id.tv_got_it).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vs_save_hint.setVisibility(View.GONE);
                    // 记录已提示，不再显示
                    SpUtils.putBoolean("user_remind_modify_info", false);
                }
            });
        }
    }

    /**
     * 修改昵称成功
     */
    @Override
    public void onUpdateNameSuccess(BaseResp resp) {
        // Only the in-memory copy changes here; nothing reaches local storage until the save
        // action calls saveUserInfo.
        userManager.getUserInfo().setUserName(newUserName);
    }

    /**
     * 修改年级成功
     */
    @Override
    public void onUpdateGradeSuccess(BaseResp resp) {
        // Stores the code built in modifyGrade, such as "03", not the label text.
        userManager.getUserInfo().setGrade(newGrade);
    }

    /**
     * 修改地址信息成功
     */
    @Override
    public void onUpdateLocationSuccess(BaseResp resp) {
        // The names were stored during the city pick in modifyLocation.
        UserInfoBean userInfo = userManager.getUserInfo();
        userInfo.setCityName(selectedCityName);
        userInfo.setProvinceName(selectedProvinceName);
    }

    @Override
    public void onUserInfoSaved(UserInfoBean userInfoBean) {

    }

    @Override
    public void onUserInfo(UserInfoBean data) {

    }

    @Override
    public void onCreditLoaded(CreditBean data) {

    }

    @Override
    public void onFeedbackLoaded(FeedbackBean data) {

    }

    @Override
    public void onPasswordSaved(SavePasswordBean data) {

    }

    @Override
    public void onUserInfoLoaded(UserInfoBean data) {

    }

    @Override
    public void onDeleteFeedback(DeleteFeedbackBean data) {

    }

    @Override
    public void onWishSent(SendWishBean data) {

    }

    @Override
    public void onAddCreditSuccess(AddCreditBean data) {

    }

    @Override
    public void onObtainCodeSuccess(ObtainCodeBean data) {

    }

    @Override
    public void onObtainCodeResult(ObtainCodeBean data) {

    }

    @Override
    public void onCodeVerified(VerifyCodeBean data) {

    }

    /**
     * 获取七牛云上传token
     */
    @Override
    public void onUploadTokenLoaded(UploadAvatarBean result) {
        // Avatar chain: getUploadToken, then this callback, then uploadAvatar and the upload
        // handler, then presenter.uploadAvatar, then onUploadAvatarResult.
        uploadAvatar(result.key, result.token);
    }

    /**
     * 使用七牛SDK，上传头像
     */
    private void uploadAvatar(String key, String token) {
        // Lazy creation lets later uploads reuse one UploadManager and one dialog.
        if (uploadManager == null) {
            uploadManager = new UploadManager(ApiConfig.qiniu());
        }
        if (uploadDialog == null) {
            uploadDialog = new MaterialDialog.Builder(this)
                    .title("上传头像")
                    .content(R.string.please_wait)
                    .canceledOnTouchOutside(false)
                    .build();
        }
        uploadDialog.show();
        // Uploads the file at avatarPath. A failed upload ends here; otherwise the handler stores
        // the local path, then sends the upload key to the server. The dialog shown here is
        // dismissed in onUploadAvatarResult, or in onError when a call fails.
        uploadManager.put(avatarPath, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // A failed upload returns before the server is told, and setAvatarPath is not
                // called.
                if (!info.isOK()) {
                    uploadDialog.dismiss();
                    ToastUtils.show("上传头像失败");
                    return;
                }
                // 存储新头像路径
                userManager.setAvatarPath(avatarPath);
                presenter.uploadAvatar(userManager.getUserId(), key, 0, 0);
            }
        }, null);

    }

    /**
     * 服务器更新头像
     */
    @Override
    public void onUploadAvatarResult(UploadAvatarResult result) {
        // The image is loaded from the local avatarPath, not from a server URL; Mine reads it too.
        ToastUtils.show("上传头像成功");
        userManager.getUserInfo().setHeadUrl(avatarPath);
        Glide.with(this)
                .load(avatarPath)
                .apply(new RequestOptions().error(R.drawable.avatar))
                .into(iv_user_avatar);
        uploadDialog.dismiss();
        // Notifies EventBus subscribers; the save action posts the same event type with 1.
        EventBus.post(new UpdateInfoEvent(0));
    }

    @Override
    public void hideLoading() {
    }

    /**
     * 设置默认值
     */
    @Override
    protected void initData() {
        setTitle(R.string.label_modify_info);

        userManager = UserManager.getInstance();
        // Must exist before any click handler runs, since every edit and the avatar chain call it;
        // onDestroy detaches it.
        presenter = new CreditPresenterImpl(this);
        final UserInfoBean userInfo = userManager.getUserInfo();
        tv_user_id.setText(getString(R.string.format_keke_id, userInfo.getKekeId()));
        tv_user_name.setText(userInfo.getDecodeUserName());
        tv_user_grade.setText(GradeUtils.getGradeName(userInfo.getGrade()));
        tv_user_location.setText(userInfo.getLocation());
        // modifyLocation reads this list each time it opens.
        provinces = FileUtils.loadLocations(); // 获取地址信息
        Object avatarUrlOrPath = userInfo.getHeadUrl();
        // A head URL equal to this fixed marker is swapped for a bundled drawable id. Any other
        // value, whether URL or local path, is loaded as given and falls back to the same drawable
        // on error.
        if ("garreria999".equals(avatarUrlOrPath)) {
            avatarUrlOrPath = R.drawable.ic_avatar;
        }
        // Held weakly; openCamera and openAlbum start their permission requests only while it
        // still resolves.
        activityRef = new WeakReference<Context>(this);
        Glide.with(this)
                .load(avatarUrlOrPath)
                .apply(new RequestOptions().error(R.drawable.ic_avatar))
                .into(iv_user_avatar);
    }

    /**
     * 昵称
     */
    @OnClick(R.id.figure_nick)
    void modifyName() {
        // The dialog is prefilled with the current decoded name and accepts 2 to 15 characters. On
        // input the label changes and isSaved turns false before the server replies.
        new MaterialDialog.Builder(this)
                .title(R.string.label_nick_name)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .inputRange(2, 15)
                .input(getString(R.string.hint_input_nickname),
                        userManager.getUserInfo().getDecodeUserName(),
                        new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                tv_user_name.setText(input);
                                isSaved = false;
                                if (userManager != null) {
                                    presenter.updateName(userManager.getUserId(), input.toString());
                                    newUserName = input.toString();
                                }
                            }
                        }).show();
    }

    /**
     * 年级
     */
    @OnClick(R.id.figure_grade)
    void modifyGrade() {
        new MaterialDialog.Builder(this)
                .title(R.string.label_grade)
                .items(R.array.item_grades)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence content) {
                        // The label changes at once, whatever the server later answers.
                        tv_user_grade.setText(content);
                        isSaved = false;
                        if (userManager != null) {
                            // 年级编号从1开始
                            newGrade = "0" + (position + 1);
                            presenter.updateGrade(userManager.getUserId(), newGrade);
                        }
                    }
                }).show();
    }

    /**
     * 所在地区
     */
    @OnClick(R.id.figure_address)
    void modifyLocation() {
        // Built once with autoDismiss off, so a province tap keeps the dialog open and only swaps
        // in that province's cities.
        if (provinceDialog == null) {
            provinceDialog = new MaterialDialog.Builder(this)
                    .title(R.string.label_province)
                    .items(provinces)
                    .autoDismiss(false)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence content) {
                            // An empty id means the tapped item is a province.
                            if (TextUtils.isEmpty(selectedProvinceId)) {
                                // 选择了省份或直辖市
                                provinceDialog.setTitle(R.string.label_city);
                                showCities(position, content);
                            } else {
                                // 选择了城市
                                tv_user_location.setText(selectedProvinceName + content);
                                isSaved = false;
                                if (userManager != null) {
                                    // position indexes cities, the list set by showCities; the
                                    // province id comes from the earlier pick.
                                    presenter.updateLocation(
                                            userManager.getUserId(),
                                            cities.get(position).getId(),
                                            selectedProvinceId);
                                    selectedCityName = content.toString();
                                }
                                // Dismissed by hand because autoDismiss is off; the next open
                                // calls showProvinces, which resets the stage.
                                provinceDialog.dismiss();
                            }
                        }
                    }).onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                            // 返回按钮，展示省份或直辖市
                            showProvinces();
                        }
                    }).build();
        }
        // Resets to the province stage on every open, even if the dialog was last closed on a city
        // list.
        showProvinces();
        provinceDialog.show();
    }

    /**
     * 显示省份或直辖市名称
     */
    private void showProvinces() {
        // Clearing the id puts the item callback back in province mode.
        selectedProvinceId = "";
        selectedProvinceName = "";
        int size = provinces.size();
        String[] provinceNames = new String[size];
        for (int i = 0; i < size; i++) {
            provinceNames[i] = provinces.get(i).getName();
        }
        provinceDialog.setTitle(R.string.label_province);
        provinceDialog.setItems(provinceNames);
        // Clears the positive button's text; only the city level gives it the back label.
        provinceDialog.setActionButton(DialogAction.POSITIVE, null);
    }

    /**
     * 展示城市
     */
    private void showCities(int position, CharSequence content) {
        // position matches provinces because showProvinces lists the names in the same order.
        selectedProvinceId = provinces.get(position).getId();
        selectedProvinceName = (String) content;
        cities = provinces.get(position).getCity();
        int size = cities.size();
        String[] cityNames = new String[size];
        for (int i = 0; i < size; i++) {
            cityNames[i] = cities.get(i).getName();
        }
        provinceDialog.setTitle(content);
        provinceDialog.setItems(cityNames);
        provinceDialog.setActionButton(DialogAction.POSITIVE, "返回");
    }

    /**
     * 显示选择头像弹出层
     */
    @OnClick(R.id.figure_avatar)
    void showModifyAvatar() {
        // Built on the first tap and kept for later ones.
        if (avatarPopup == null) {
            // 初始化弹出层
            View contentView = LayoutInflater
                    .from(this)
                    .inflate(R.layout.pop_select_avatar, null);

            avatarPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            avatarPopup.setAnimationStyle(R.style.AnimationPush); // 自定义动画
            avatarPopup.setBackgroundDrawable(new ColorDrawable(0xa0000000));

            // 相机
            contentView.findViewById(R.id.tv_camera).setOnClickListener(this);
            // 相册
            contentView.findViewById(R.id.tv_album).setOnClickListener(this);
            contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);

            // 拦截弹出层上的触摸事件，点击上方空白部分时关闭弹出层
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // topY and y are both in contentView's coordinates, so a release above the top
                    // edge of ll_top, in the empty upper part, closes the popup.
                    int topY = contentView.findViewById(R.id.ll_top).getTop();

                    int y = (int) event.getY();     // 同topY单位

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < topY) {
                            avatarPopup.dismiss();
                        }
                    }
                    // Consumes every touch that reaches contentView.
                    return true;
                }
            });
        }
        avatarPopup.showAtLocation(rl_main, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Only the three popup buttons register this listener.
        switch (v.getId()) {
            case R.id.tv_camera:
                openCamera();
                break;
            case R.id.tv_album:
                openAlbum();
                break;
            case R.id.tv_cancel:
                avatarPopup.dismiss();
                break;
        }
    }

    /**
     * 打开相机，拍照
     */
    private void openCamera() {
        // The request is skipped if the weak reference has cleared, but the popup is dismissed
        // either way.
        if (activityRef != null && activityRef.get() != null) {
            PermissionManager.getInstance()
                    // 权限
                    .permissions(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE)
                    .setRetry(true)
                    // 拒绝请求权限的回调
                    .setOnDeniedListener(new PermissionDeniedListener() {
                        @Override
                        public void onDenied(PermissionDeniedListener.DeniedPermissions deniedPermissions) {
                            ToastUtils.show(getString(R.string.label_no_permission_camera_avatar));
                        }
                    }).setOnGrantedListener(new PermissionGrantedListener() {
                @Override
                public void onResult(boolean granted) {
                    // A false result shows a Snackbar whose action opens the settings page of the
                    // package named by BaseApp.
                    if (!granted) {
                        // 请求权限被拒绝，提示用户可以自己手动开启权限
                        Snackbar
                                .make(rl_main, "未授予拍照权限，请手动打开", Snackbar.LENGTH_SHORT)
                                .setAction("去设置", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppSettingsNavigator.open(ModifyInfoActivity.this,
                                                BaseApp.class.getPackage().getName());
                                    }
                                })
                                .show();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // A null result means no app handles the capture intent, and nothing
                            // starts.
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivityForResult(intent, 1002);
                            }
                        } else {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // 将拍摄结果保存到指定路径
                            File imageFile = FileUtils.createImageFile();
                            if (imageFile == null) {
                                ToastUtils.show("请检查SD是否安装");
                                return;
                            }
                            cameraUri = Uri.fromFile(imageFile);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                            startActivityForResult(intent, 1000);
                        }
                    }
                }
            }).request(this);
        }
        if (avatarPopup != null) {
            avatarPopup.dismiss();
        }
    }

    /**
     * 打开相册获取图片，不会处理图片
     */
    private void openAlbum() {
        if (activityRef != null && activityRef.get() != null) {
            PermissionManager.getInstance()
                    // 权限
                    .permissions(Permission.WRITE_EXTERNAL_STORAGE)
                    .setRetry(true)
                    // 拒绝请求权限的回调
                    .setOnDeniedListener(new PermissionDeniedListener() {
                        @Override
                        public void onDenied(PermissionDeniedListener.DeniedPermissions deniedPermissions) {
                            ToastUtils.show(getString(R.string.label_no_permission_camera_avatar));
                        }
                    }).setOnGrantedListener(new PermissionGrantedListener() {
                @Override
                public void onResult(boolean granted) {
                    if (!granted) {
                        // 请求权限被拒绝，提示用户可以自己手动开启权限
                        Snackbar
                                .make(rl_main, "未授予拍照权限，请手动打开", Snackbar.LENGTH_SHORT)
                                .setAction("去设置", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppSettingsNavigator.open(ModifyInfoActivity.this,
                                                BaseApp.class.getPackage().getName());
                                    }
                                })
                                .show();
                    } else {
                        Intent intent = new Intent();
                        // Asks a picker for an image from the user's photos. The result arrives as
                        // request 1001.
                        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setAction(Intent.ACTION_PICK);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivityForResult(intent, 1001);
                        } else {
                            ToastUtils.show("无法找到相册");
                        }
                    }
                }
            }).request(this);
        }
        if (avatarPopup != null) {
            avatarPopup.dismiss();
        }
    }

    /**
     * 保存用户信息
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Edits have already gone to the server. This persists the cached user info, marks the
        // screen saved, posts UpdateInfoEvent(1) and closes.
        if (item.getItemId() == R.id.menu_action_ok) {
            SystemClock.sleep(800);
            ToastUtils.show("保存成功");
            // 保存用户信息
            userManager.saveUserInfo();
            isSaved = true;
            EventBus.post(new UpdateInfoEvent(1));
            finish();
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so these selections are treated as handled.
        return true;
    }

    /**
     * 调用系统相机（ACTION_IMAGE_CAPTURE）、系统相册（ACTION_PICK）后的返回值，均在onActivityResult方法中处理回调返回值。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch does not check resultCode; only a null data skips it.
        if (requestCode == 1001) {
            // 相册选择图片
            if (data != null) {
                Uri uri = data.getData();
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                // The DATA column turns the content Uri into a file path, which uploadAvatar
                // passes to UploadManager.put.
                Cursor cursor = getContentResolver().query(uri, filePathColumns, null, null, null);
                if (cursor == null) {
                    ToastUtils.show("选取相册失败，请重试...");
                    return;
                }
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String picturePath = cursor.getString(columnIndex);
                cursor.close();
                // 头像新地址
                avatarPath = picturePath;
                // Starts the upload chain; the token arrives in onUploadTokenLoaded.
                presenter.getUploadToken(userManager.getUserId());
            }
        } else if (requestCode == 1000
                && resultCode == RESULT_OK) {
            // 通过手机相机拍摄的图片
            // 进入保存流程
            avatarPath = cameraUri.getPath();
            presenter.getUploadToken(userManager.getUserId());
        } else if (requestCode == 1002 && data != null) {
            // 返回值是bitmap，保存成文件
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // With no EXTRA_OUTPUT, the camera returns a small Bitmap under the "data" extra.
                Bitmap smallBitmap = (Bitmap) bundle.get("data");
                File imageFile = FileUtils.createImageFile();
                if (smallBitmap == null || imageFile == null) {
                    ToastUtils.show("创建图片路径失败，请检查SD是否安装");
                    return;
                }
                // 返回的图片为缩略图
                avatarPath = imageFile.getAbsolutePath();
                // The token is requested only after the PNG is written. An exception prints its
                // trace and stops the flow, with avatarPath already pointing at the new file.
                try {
                    FileOutputStream out = new FileOutputStream(avatarPath);
                    // 压缩并写入图片
                    smallBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                    // 头像新地址
                    presenter.getUploadToken(userManager.getUserId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Recycled once it has been written or the write has failed; nothing reads the
                // bitmap after this.
                smallBitmap.recycle();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // OK finishes without saveUserInfo, so edits sent to the server stay but the cached copy
        // is not persisted; cancel keeps the screen open.
        if (!isSaved) {
            // 用户有未保存的修改
            new MaterialDialog.Builder(this)
                    .title(R.string.label_warm_prompt)
                    .content(R.string.no_saved_data)
                    .positiveText(android.R.string.ok)
                    .negativeText(android.R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                            finish();
                        }
                    })
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the presenter created in initData.
        presenter.detach();
        super.onDestroy();
    }
}
