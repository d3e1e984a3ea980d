/*
 * Shows the signed-in user's profile page and drives the avatar upload. Cached user info from
 * UserManager fills the id and info lines, and a server refresh through the presenter replaces it.
 * The avatar is loaded with Glide into the large image and into a circular toolbar logo that is
 * visible only while the app bar is collapsed. An upload starts when the camera or album result
 * sets photoPath and asks the presenter for a token; onUploadTokenLoaded sends the file through
 * Qiniu's UploadManager, the completion handler reports the key to the presenter, and
 * onUploadAvatarResult reloads the avatar. Event-bus messages under tag refresh the avatar or the
 * info line, and onDestroy detaches the presenter and drops those subscriptions.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.fragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DisposableObserver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garreria.kerkrstudent.kerkrstudent.BaseApp;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.api.common.rx.RxSchedulers;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.GradeContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.CreditPresenterImpl;
import com.garreria.kerkrstudent.kerkrstudent.common.event.EventBus;
import com.garreria.kerkrstudent.kerkrstudent.config.ApiConfig;
import com.garreria.kerkrstudent.kerkrstudent.common.event.EventBusHolder;
import com.garreria.kerkrstudent.kerkrstudent.util.BitmapUtils;
import com.garreria.kerkrstudent.kerkrstudent.common.util.FileUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.GradeUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.SpUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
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
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.FeedbackActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.MainActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.ModifyInfoActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.MyCardActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.MyCreditActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.MyOilActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.SettingsActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.UserTaskActivity;
import com.garreria.kerkrstudent.kerkrstudent.widget.CircleImageView;
import com.garreria.kerkrstudent.kerkrstudent.widget.SettingView;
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

import org.json.JSONObject;

/**
 * Acts as the click listener for its own views and for the avatar popup's rows, so one switch in
 * onClick handles every tap. As the contract view it receives presenter results, but only the
 * user-info, upload-token, upload-result and error callbacks do any work.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, GradeContract.ContractView {

    @BindView(R.id.iv_user_avatar) CircleImageView iv_user_avatar;
    @BindView(R.id.iv_modify_info) ImageView iv_modify_info;
    @BindView(R.id.tv_kerke_id) TextView tv_kerke_id;
    @BindView(R.id.tv_user_extra_info) TextView tv_user_extra_info;
    @BindView(R.id.sv_gas_station) SettingView sv_gas_station;
    @BindView(R.id.sv_task) SettingView sv_task;
    @BindView(R.id.sv_my_credit) SettingView sv_my_credit;
    @BindView(R.id.sv_my_card) SettingView sv_my_card;
    @BindView(R.id.sv_setting) SettingView sv_setting;

    @BindView(R.id.topCoordinatorLayout) CoordinatorLayout topCoordinatorLayout;

    @BindView(R.id.appBarLayout) AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.fab) FloatingActionButton mFab;
    /**
     * Created in initData, and both bindEvents and the upload flow call it. Every result from it
     * arrives back in this fragment as a ContractView callback.
     */
    private GradeContract.ContractPresenter presenter;
    private MainActivity mainActivity;
    private UserInfoBean userInfo;
    private UserManager userManager;
    /**
     * Stays null until the first avatar bitmap has loaded, and the app bar listener does nothing
     * while it is null.
     */
    private RoundedBitmapDrawable roundAvatarDrawable;
    /**
     * Built on the first tap on the avatar, then reused and only shown and dismissed.
     */
    private PopupWindow avatarPopup;
    /**
     * Created on the first upload and reused after that.
     */
    private UploadManager uploadManager;
    /**
     * Local file path of the image to upload. Each camera or album branch of onActivityResult sets
     * it, and uploadAvatar, its completion handler and onUploadAvatarResult read it.
     */
    private String photoPath;
    /**
     * Created on the first upload. onError checks it for null because errors from other requests
     * can arrive before any upload has started.
     */
    private MaterialDialog loadingDialog;
    /**
     * openCamera and openAlbum request permissions only while this still refers to a live
     * activity. It is set at the end of initData.
     */
    private WeakReference<Context> activityRef;
    /**
     * Set only on the camera path for versions below N, and read again when request 1000 returns.
     */
    private Uri photoUri;

    public MineFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments are an empty bundle, so the fragment reads no setup from them.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onError(int code, String msg) {
        // The dialog is dismissed so that a failed token or avatar request does not leave the
        // non-cancelable upload dialog on screen.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Every error is shown only as a short snackbar on the host activity's anchor view, using
        // the message text from the presenter.
        Snackbar.make(mainActivity.getSnackbarAnchor(), msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    protected void initData(boolean firstTime) {

        // Reads the cached profile, which may be null, before any server refresh. bindEvents uses
        // it to decide whether to refresh.
        userManager = UserManager.getInstance();
        userInfo = userManager.getUserInfo();
        presenter = new CreditPresenterImpl(this);

        // This cast assumes the host is MainActivity. onError and loadAvatar depend on
        // mainActivity being set here.
        mainActivity = (MainActivity)getActivity();
        // The activity title is cleared, so the toolbar title is set only by the app bar listener
        // once it has collapsed.
        mainActivity.setTitle("");
        mToolbar.setTitleTextAppearance(mainActivity, R.style.TextAppearance_MineTitle);
        mToolbar.setSubtitleTextAppearance(mainActivity, R.style.TextAppearance_MineSubTitle);

        if (mToolbar != null) {
            // The toolbar must be the support action bar before loadAvatar sets its logo.
            mainActivity.setSupportActionBar(mToolbar);
            loadAvatar();
        }

        if (userInfo != null) {
            // Both text lines come from the cached bean. onUserInfoLoaded rewrites them when the
            // server answers.
            tv_kerke_id.setText(getString(R.string.format_keke_id, userInfo.getKekeId()));
            tv_user_extra_info.setText(getString(R.string.format_user_extra,
                    userInfo.getDecodeUserName(),
                    GradeUtils.getGradeName(userInfo.getGrade()),
                    userInfo.getLocation()));
        }

        // The badge defaults to shown when the flag has never been stored, and it is cleared on
        // the first tap on the card row.
        sv_my_card.setNewVisible(SpUtils.getBoolean("SP_BADGE_CARD", true));

        // Taken last, after the toolbar and views have been set up.
        activityRef = new WeakReference<>(getActivity());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSubmitResult(BaseResp baseResp) {

    }

    @Override
    public void onObtainCodeSuccess(ObtainCodeBean bean) {

    }

    @Override
    public void onUserInfoLoaded(final UserInfoBean userInfo) {
        // The fresh bean goes to userManager and to the field this.userInfo, which everything
        // below reads.
        userManager.setUserInfo(userInfo);
        this.userInfo = userInfo;

        // Only the id line is updated at once. The info line waits for the location lookup below.
        tv_kerke_id.setText(String.format(getString(R.string.format_keke_id), this.userInfo.getKekeId()));

        loadAvatar();

        // Resolve province/city names off the main thread, then refresh the info line
        Observable.create(new ObservableOnSubscribe<LocationBean.LocationPair>() {

            @Override
            public void subscribe(ObservableEmitter<LocationBean.LocationPair> emitter) throws Exception {
                // Maps the bean's province and city codes to names. A null result falls back to a
                // fixed province name with an empty city, so onNext always receives a pair.
                LocationBean.LocationPair locationPair =
                        FileUtils.getLocationPair(MineFragment.this.userInfo.getProvinceCode(), MineFragment.this.userInfo.getCityCode());
                if (locationPair == null) {
                    locationPair = new LocationBean.LocationPair("中国大陆", "");
                }
                // Emits exactly one pair and then completes, so onComplete runs after the names
                // have been stored on the bean.
                emitter.onNext(locationPair);
                emitter.onComplete();
            }
        })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new DisposableObserver<LocationBean.LocationPair>() {
                    @Override
                    public void onNext(LocationBean.LocationPair value) {
                        // Stores the names on the same bean that onComplete formats from, so
                        // getLocation sees them.
                        MineFragment.this.userInfo.setProvinceName(value.getProvinceName());
                        MineFragment.this.userInfo.setCityName(value.getCityName());
                    }

                    // A failed lookup is ignored, so the info line keeps the text it had before.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Rebuilds the info line from name, grade name and location once the names
                        // have been set.
                        tv_user_extra_info.setText(String.format(getString(R.string.format_user_extra),
                                MineFragment.this.userInfo.getDecodeUserName(),
                                GradeUtils.getGradeName(MineFragment.this.userInfo.getGrade()),
                                MineFragment.this.userInfo.getLocation()));
                    }
                });
    }

    @Override
    protected void bindEvents() {
        // The floating button opens the feedback screen.
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            // Last offset this listener saw, used only to tell the direction of travel in the
            // partial state.
            int previousOffset;

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int offset) {
                // A scroll range of zero means the bar cannot collapse, so there is nothing to
                // fade.
                int totalScrollRange = mAppBarLayout.getTotalScrollRange();
                // Until the avatar bitmap exists there is no logo to show or hide.
                if (roundAvatarDrawable == null || totalScrollRange == 0) {
                    return;
                }
                if (state == State.EXPANDED) {
                    // Fully expanded: the large avatar is visible, so the toolbar logo is hidden.
                    roundAvatarDrawable.setAlpha(0);
                } else if (state == State.COLLAPSED) {
                    // Fully collapsed: the logo becomes opaque and the toolbar shows the user's
                    // name with the grade name as subtitle.
                    roundAvatarDrawable.setAlpha(255);

                    //设置子标题
                    mToolbar.setTitle(userInfo.getDecodeUserName());
                    mToolbar.setSubtitle(GradeUtils.getGradeName(userInfo.getGrade()));
                } else {
                    // Offsets run from 0 when expanded down to minus the scroll range. A rising
                    // offset, for example -120 followed by -80, means the bar is expanding, so the
                    // collapsed title and subtitle are cleared.
                    if (previousOffset < offset) {//要显示了
                        mToolbar.setTitle("");
                        mToolbar.setSubtitle("");
                    }
                    // In any partial position the logo stays hidden, whatever the direction.
                    roundAvatarDrawable.setAlpha(0);
                }
                previousOffset = offset;
            }
        });

        // All of these go to the shared onClick switch.
        iv_user_avatar.setOnClickListener(this);
        iv_modify_info.setOnClickListener(this);
        sv_gas_station.setOnClickListener(this);
        sv_task.setOnClickListener(this);
        sv_my_credit.setOnClickListener(this);
        sv_my_card.setOnClickListener(this);
        sv_setting.setOnClickListener(this);

        // The server refresh runs only when cached user info exists and is not empty.
        if (userInfo != null && !userInfo.isEmpty()) {
            // The refresh runs only when a cached, non-empty profile exists. Its result arrives in
            // onUserInfoLoaded or onError.
            presenter.getUserInfo(userManager.getUserId());
        }

        // Subscriptions are keyed by tag and are unsubscribed in onDestroy.
        EventBus.subscribe(tag, UpdateInfoEvent.class, new EventBus.EventSubscriber<UpdateInfoEvent>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onEvent(UpdateInfoEvent event) {
                // Type 0 reloads only the avatar. Type 1 reloads the bean from UserManager, since
                // another screen has changed it there, and rewrites the info line. Other types are
                // ignored.
                if (event.getType() == 0) {//头像修改完成
                    loadAvatar();
                } else if (event.getType() == 1) {//其他信息修改
                    userInfo = userManager.getUserInfo();
                    tv_user_extra_info.setText(String.format(getString(R.string.format_user_extra),
                            userInfo.getDecodeUserName(),
                            GradeUtils.getGradeName(userInfo.getGrade()),
                            userInfo.getLocation()));
                }
            }
        });
    }

    @Override
    public void onFeedbackLoaded(FeedbackBean bean) {
    }

    @Override
    public void onUpdateNameSuccess(BaseResp baseResp) {

    }

    @Override
    public void onUserInfo(UserInfoBean userInfo) {

    }

    @Override
    public void onCreditLoaded(CreditBean bean) {

    }

    @Override
    public void onAddCreditSuccess(AddCreditBean bean) {

    }

    @Override
    public void onUpdateGradeSuccess(BaseResp baseResp) {

    }

    @Override
    public void onUserInfoSaved(UserInfoBean userInfo) {

    }

    @Override
    public void onObtainCodeResult(ObtainCodeBean bean) {

    }

    @Override
    public void onUpdateLocationSuccess(BaseResp baseResp) {

    }

    @Override
    public void onDeleteFeedback(DeleteFeedbackBean bean) {

    }

    @Override
    public void onWishSent(SendWishBean bean) {

    }

    @Override
    public void onPasswordSaved(SavePasswordBean bean) {

    }

    @Override
    public void onUploadTokenLoaded(UploadAvatarBean resultBean) {
        // Second step of the upload: the key and token issued by the server are passed straight to
        // the Qiniu upload of photoPath.
        uploadAvatar(resultBean.key, resultBean.token);
    }

    @Override
    public void onUploadAvatarResult(UploadAvatarResult bean) {
        // Last step of the upload. The local path stands in as the head url, so loadAvatar shows
        // the image that was just picked.
        ToastUtils.show("上传头像成功");
        // The new avatar is the uploaded photo; the server's url for it comes with the next refresh.
        userInfo.setHeadUrl(photoPath);
        loadAvatar();
        // Closes the dialog that uploadAvatar opened. Errors close it in onError instead.
        loadingDialog.dismiss();
    }

    @Override
    public void onCodeVerified(VerifyCodeBean bean) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album pick. The result code is not checked here, but a cancelled pick returns no data or
        // no Uri, and then nothing happens.
        if (requestCode == 1001) {
            // picked from the album: resolve the file path of the chosen image
            if (data != null) {
                Uri selectedUri = data.getData();
                if (selectedUri != null) {
                    // The MediaStore DATA column holds the file path behind the picked content
                    // Uri.
                    String[] filePathColumn = { MediaStore.Images.Media.DATA };

                    Cursor cursor = getActivity().getContentResolver()
                            .query(selectedUri, filePathColumn, null, null, null);
                    if (cursor == null) {
                        ToastUtils.show("选取相册失败，请重试...");
                        return;
                    }

                    // getColumnIndexOrThrow throws if the provider has no such column. The path is
                    // read from the first row of the result.
                    int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                    cursor.moveToFirst();
                    photoPath = cursor.getString(columnIndex);
                    cursor.close();

                    // First step of the upload. The token answer arrives in onUploadTokenLoaded.
                    presenter.getUploadToken(userManager.getUserId());
                }
            }
        } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // camera wrote the full image to photoUri
            if (photoUri == null) {
                ToastUtils.show("拍照失败，请检查是否授予拍照权限~");
                return;
            }
            // photoUri was built with Uri.fromFile, so getPath gives the file path the camera
            // wrote to.
            photoPath = photoUri.getPath();
            presenter.getUploadToken(userManager.getUserId());
        } else if (requestCode == 1002) {
            // camera returned only a thumbnail bitmap; save it to a file first
            if (data == null) {
                return;
            }
            // Without EXTRA_OUTPUT the camera returns only a small bitmap, under the "data" extra.
            Bundle extras = data.getExtras();
            if (extras == null) {
                return;
            }

            Bitmap bitmap = (Bitmap)extras.get("data");
            // createImageFile can return null, and that case ends in a toast without any upload.
            File cameraAvatarFile = FileUtils.createImageFile();
            if (bitmap != null && cameraAvatarFile != null) {
                photoPath = cameraAvatarFile.getAbsolutePath();
                try {
                    FileOutputStream out = new FileOutputStream(photoPath);
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();

                    // The token is requested only after the file has been written. An exception
                    // skips the upload and only prints the stack trace.
                    presenter.getUploadToken(userManager.getUserId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("创建图片路径失败，请检查SD是否安装");
            }
            if (bitmap != null) {
                // The bitmap has already been written to the file and is not used again, so its
                // memory is released.
                bitmap.recycle();
            }
        } else if (requestCode == 1007 && resultCode == Activity.RESULT_OK) {
            // When the settings screen returns RESULT_OK, the host activity is closed.
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. This covers the fragment's rows and the popup's camera, album and
        // cancel rows, which register this fragment in showAvatarPopup.
        switch (v.getId()) {
        case R.id.iv_user_avatar:
            showAvatarPopup();
            break;
        case R.id.iv_modify_info:
            startActivity(new Intent(getContext(), ModifyInfoActivity.class));
            break;
        case R.id.sv_gas_station:
            startActivity(new Intent(getContext(), MyOilActivity.class));
            break;
        case R.id.sv_task:
            startActivity(new Intent(getContext(), UserTaskActivity.class));
            break;
        case R.id.sv_my_credit:
            startActivity(new Intent(getContext(), MyCreditActivity.class));
            break;
        case R.id.sv_my_card:
            startActivity(new Intent(getContext(), MyCardActivity.class));
            // The badge flag is cleared only once and stored, so the new marker stays gone across
            // restarts.
            if (SpUtils.getBoolean("SP_BADGE_CARD", true)) {
                SpUtils.putBoolean("SP_BADGE_CARD", false);
                sv_my_card.setNewVisible(false);
            }
            break;
        case R.id.sv_setting:
            // Started for a result under code 1007, which onActivityResult checks.
            startActivityForResult(new Intent(getContext(), SettingsActivity.class),
                    1007);
            break;
        case R.id.tv_cancel:
            // Cancel only closes the popup. Camera and album also close it after starting their
            // permission request.
            avatarPopup.dismiss();
            break;
        case R.id.tv_camera:
            openCamera();
            break;
        case R.id.tv_album:
            openAlbum();
            break;
        default:
            break;
        }
    }

    private void uploadAvatar(String key, String token) {
        if (uploadManager == null) {
            // Upload settings come from ApiConfig.qiniu.
            uploadManager = new UploadManager(ApiConfig.qiniu());
        }

        if (loadingDialog == null) {
            // The dialog cannot be cancelled, so it stays up until a failure here,
            // onUploadAvatarResult or onError dismisses it.
            loadingDialog = new MaterialDialog.Builder(getActivity()).title("上传头像")
                    .content(R.string.please_wait)
                    .cancelable(false)
                    .build();
        }

        loadingDialog.show();

        // A failed upload ends here. Otherwise the handler stores photoPath as the avatar path and
        // reports the key it received, which shadows the key parameter above.
        uploadManager.put(photoPath, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // A failed transfer closes the dialog and shows a toast. The presenter is not
                // called.
                if (!info.isOK()) {
                    loadingDialog.dismiss();
                    ToastUtils.show("上传头像失败");
                    return;
                }
                // The local file path is kept as the avatar path in UserManager.
                userManager.setAvatarPath(photoPath);
                // Reports the uploaded key to the server. The answer comes to onUploadAvatarResult
                // or onError.
                presenter.uploadAvatar(userManager.getUserId(), key, 0, 0);
            }
        }, null);
    }

    /**
     * Asks for camera and storage permission, and once both are granted starts a capture intent
     * whose form depends on the Android version.
     */
    private void openCamera() {
        // Without a live activity no request is made, but the popup below is still dismissed.
        if (activityRef != null && activityRef.get() != null) {
            PermissionManager.getInstance()
                    .permissions(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE)
                    .necessary(true)
                    .deniedListener(new PermissionDeniedListener() {
                        @Override
                        public void onDenied(DeniedPermissions deniedPermissions) {
                            ToastUtils.show(getString(R.string.label_no_permission_camera_avatar));
                        }
                    })
                    .grantedListener(new PermissionGrantedListener() {
                        @Override
                        public void onResult(boolean necessaryPermissionGranted) {
                            // If the necessary permissions are missing, a snackbar offers an
                            // action that opens this app's system settings, found through
                            // BaseApp's package name.
                            if (!necessaryPermissionGranted) {
                                Snackbar.make(((MainActivity)getActivity()).getSnackbarAnchor(), "未授予拍照权限，请手动打开", Snackbar.LENGTH_SHORT)
                                        .setAction("去设置", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                AppSettingsNavigator.open(getActivity(), BaseApp.class.getPackage().getName());
                                            }
                                        })
                                        .show();
                                return;
                            }

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // Android N+: take a thumbnail instead of passing a file Uri
                                Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // resolveActivity returns null when no installed app handles the
                                // capture intent.
                                if (pictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                                    // Request 1002 goes to the thumbnail branch of
                                    // onActivityResult, which saves the bitmap to a file.
                                    MineFragment.this.startActivityForResult(pictureIntent,
                                            1002);
                                } else {
                                    ToastUtils.show("未找到可拍照软件:(");
                                }
                            } else {
                                Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // Below N the file is created first, and its Uri is passed as
                                // EXTRA_OUTPUT and kept in photoUri for request 1000.
                                File cameraAvatarFile = FileUtils.createImageFile();
                                if (cameraAvatarFile == null) {
                                    ToastUtils.show("请检查SD是否安装");
                                    return;
                                }

                                photoUri = Uri.fromFile(cameraAvatarFile);
                                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                if (pictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                                    MineFragment.this.startActivityForResult(pictureIntent,
                                            1000);
                                } else {
                                    ToastUtils.show("未找到可拍照软件:(");
                                }
                            }

                        }
                    })
                    .request(this);
        }

        // The popup closes whether or not the permission request was made.
        if (avatarPopup != null) {
            avatarPopup.dismiss();
        }
    }

    /**
     * Needs only storage permission and starts the system picker for external images under request
     * 1001.
     */
    private void openAlbum() {
        if (activityRef != null && activityRef.get() != null) {
            // The album needs only the storage permission.
            PermissionManager.getInstance()
                    .permissions(Permission.WRITE_EXTERNAL_STORAGE)
                    .necessary(true)
                    .deniedListener(new PermissionDeniedListener() {
                        @Override
                        public void onDenied(DeniedPermissions deniedPermissions) {
                            ToastUtils.show(getString(R.string.label_no_permission_camera_avatar));
                        }
                    })
                    .grantedListener(new PermissionGrantedListener() {
                        @Override
                        public void onResult(boolean necessaryPermissionGranted) {
                            // Uses the same settings snackbar as the camera path when permission
                            // is missing.
                            if (!necessaryPermissionGranted) {
                                Snackbar.make(((MainActivity)getActivity()).getSnackbarAnchor(), "未授予拍照权限，请手动打开", Snackbar.LENGTH_SHORT)
                                        .setAction("去设置", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                AppSettingsNavigator.open(getActivity(), BaseApp.class.getPackage().getName());
                                            }
                                        })
                                        .show();
                                return;
                            }

                            // ACTION_PICK on the external images content Uri returns a content
                            // Uri, which onActivityResult turns into a file path.
                            Intent intent = new Intent();
                            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setAction(Intent.ACTION_PICK);

                            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                                MineFragment.this.startActivityForResult(intent,
                                        1001);
                            } else {
                                ToastUtils.show("无法找到相册");
                            }
                        }
                    })
                    .request(this);
        }

        if (avatarPopup != null) {
            avatarPopup.dismiss();
        }
    }

    /**
     * Builds the bottom sheet for choosing the avatar source on first use, then shows it.
     */
    private void showAvatarPopup() {
        if (avatarPopup == null) {
            View root = LayoutInflater.from(getActivity()).inflate(R.layout.pop_select_avatar, null);
            // Full width and as tall as its content. The last argument makes the popup focusable
            // while it is shown.
            avatarPopup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            avatarPopup.setAnimationStyle(R.style.AnimationPush);

            // Alpha 0xA0 is 160 of 255, so the area around the content shows as a dark, partly
            // see-through cover.
            ColorDrawable colorDrawable = new ColorDrawable(0xA0000000);//颜色值可以设置alpha透明度
            avatarPopup.setBackgroundDrawable(colorDrawable);

            View camera = root.findViewById(R.id.tv_camera);
            View album = root.findViewById(R.id.tv_album);
            View cancel = root.findViewById(R.id.tv_cancel);

            // The rows route back to this fragment's onClick.
            camera.setOnClickListener(this);
            album.setOnClickListener(this);
            cancel.setOnClickListener(this);

            // dismiss when the touch is released above the popup content
            root.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The top of ll_top marks where the popup's content begins. A touch released
                    // above it, for example at y 300 when the top is 600, dismisses the popup.
                    int height = root.findViewById(R.id.ll_top).getTop();
                    int y = (int)event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            avatarPopup.dismiss();
                        }
                    }
                    // Every touch is consumed, whether or not it dismisses the popup.
                    return true;
                }
            });

        }

        // Shown centered over the top coordinator layout.
        avatarPopup.showAtLocation(topCoordinatorLayout, Gravity.CENTER, 0, 0);
    }

    private void loadAvatar() {
        // With no bean, this only reloads it from UserManager and loads no image on this call.
        if (userInfo == null) {
            userInfo = UserManager.getInstance().getUserInfo();
        } else {
            String avatar = userInfo.getHeadUrl();
            // A head url equal to the literal "garreria999" loads the bundled default avatar. Any
            // other value is passed to Glide as it is, so it can be a url or a local path.
            Glide.with(mainActivity).asBitmap()
                    .load("garreria999".equals(avatar) ? R.drawable.ic_avatar : avatar)
                    .apply(new RequestOptions().centerCrop().placeholder(R.drawable.ic_avatar))
                    .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The full bitmap goes into the large avatar view. A copy scaled by
                    // BitmapUtils.scale becomes the circular toolbar logo.
                    iv_user_avatar.setImageBitmap(resource);

                    Bitmap circleBitmap = BitmapUtils.scale(resource, 200f, 240f);
                    roundAvatarDrawable =
                            RoundedBitmapDrawableFactory.create(mainActivity.getResources(), circleBitmap);
                    roundAvatarDrawable.setCircular(true);
                    // The logo starts fully transparent, and the app bar listener makes it opaque
                    // only when the bar is collapsed.
                    roundAvatarDrawable.setAlpha(0);

                    mToolbar.setLogo(roundAvatarDrawable);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is detached and this fragment's event subscriptions are dropped before the
        // superclass teardown.
        presenter.detach();

        EventBusHolder.getInstance().unsubscribe(tag);

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refills a missing bean from the cache each time the fragment starts.
        if (userInfo == null) {
            userInfo = userManager.getUserInfo();
        }
    }

    /**
     * Reports whether the app bar is expanded, collapsed or in between.
     */
    abstract static class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
        /**
         * Last state reported, starting as IDLE, so the first offset of 0 reports EXPANDED.
         */
        private State state = State.IDLE;

        /**
         * EXPANDED and COLLAPSED are reported once on entry, while IDLE is reported on every
         * change in between. With a range of 300, the offsets 0, -100, -200, -300, -300 report
         * EXPANDED, IDLE, IDLE, COLLAPSED, and nothing for the repeated -300.
         */
        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
            if (offset == 0) {
                if (state != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED, offset);
                }
                state = State.EXPANDED;
            } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
                if (state != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED, offset);
                }
                state = State.COLLAPSED;
            } else {
                onStateChanged(appBarLayout, State.IDLE, offset);
                state = State.IDLE;
            }
        }

        /**
         * Receives the new state together with the raw offset, which runs from 0 down to minus the
         * scroll range.
         */
        public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int offset);

        enum State {
            EXPANDED,
            COLLAPSED,
            /**
             * IDLE means the bar is partly collapsed, anywhere between the two ends.
             */
            IDLE
        }
    }
}
