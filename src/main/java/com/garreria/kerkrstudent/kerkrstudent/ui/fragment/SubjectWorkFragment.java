/*
 * Shows one subject's homework tile, with a status label, a camera or report image and a round
 * progress bar, and turns a tap on the tile into the right next step. createView picks the
 * subject's layout and image set from the "subject" argument. updateStatus stores the status and
 * the remaining picture and oil counts, then redraws the tile. The click handler in bindEvents
 * reads those same fields: after camera and storage permission it opens the camera, offers a
 * top-up dialog, posts a status-check event or opens the day's report. The fields go into the
 * saved state and are read back on recreation, so initData can redraw them.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.fragment;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garreria.kerkrstudent.kerkrstudent.BaseApp;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.util.AdvertiseRouter;
import com.garreria.kerkrstudent.kerkrstudent.util.common.GradeUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.listener.ItemClickListener;
import com.garreria.kerkrstudent.kerkrstudent.common.event.EventBus;
import com.garreria.kerkrstudent.kerkrstudent.bean.event.CheckStatusEvent;
import com.garreria.kerkrstudent.kerkrstudent.camera.CameraActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.DailyDetailActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.MainActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.OilPayActivity;
import com.garreria.kerkrstudent.kerkrstudent.weight.RoundProgressBar;

import permission.core.AppSettingsNavigator;
import permission.core.Permission;
import permission.core.PermissionDeniedListener;
import permission.core.PermissionGrantedListener;
import permission.core.PermissionManager;

import java.lang.ref.WeakReference;

/**
 * 拍照模块fragment
 */
public class SubjectWorkFragment extends BaseFragment {

    /**
     * Clickable container of the tile; bindEvents puts all tap handling on it.
     */
    @BindView(R.id.frameLayout)
    FrameLayout cameraContent;
    @BindView(R.id.iv_subject_title)
    ImageView iv_subject_title;
    @BindView(R.id.tv_work_status)
    TextView tv_work_status;
    @BindView(R.id.iv_camera)
    ImageView iv_camera;
    /**
     * Progress ring set by updateStatus: 0 before upload or after CORRECTED, 33 while waiting, 66
     * while checking and 100 when finished.
     */
    @BindView(R.id.rpb_work_status)
    RoundProgressBar homeworkStatus;

    /**
     * Subject code from the arguments. It picks the layout and images, and is sent to other
     * screens as "0" plus the code, so 3 becomes "03".
     */
    private int subject;
    /**
     * Three drawables per subject. Index 0 is the camera image and index 1 the normal report image
     * shown for FINISH. updateStatus reads this array, so createView must have run first.
     */
    private int[] statusImages;

    /**
     * Weak hold on the host activity, set in initData. The click handler returns early when it is
     * unset or cleared, so a tap with no live activity does nothing.
     */
    private WeakReference<Context> contextRef;

    /**
     * Current correction status, one of the five strings handled by updateStatus and the click
     * handler; it starts as NOTUPLOAD.
     */
    private String workStatus = "NOTUPLOAD";
    private int remainPic = 0;
    /**
     * Remaining oil balance. At zero or below, the upload paths show the top-up dialog instead of
     * the camera; otherwise it is passed as the picture limit.
     */
    private int remainOil = 0;
    /**
     * Stays true until updateStatus or setLoading(false) is called; while it is true, a tap only
     * shows a loading toast.
     */
    private boolean loading = true;
    /**
     * Set true by FINISH and CORRECTED and false by NOTUPLOAD; the two in-progress statuses leave
     * it as it was.
     */
    private boolean checked;

    /**
     * Puts the subject code in the arguments bundle, where createView reads it, so the code
     * survives recreation.
     */
    public static SubjectWorkFragment newInstance(int subject) {
        Bundle arg = new Bundle();
        arg.putInt("subject", subject);
        SubjectWorkFragment fragment = new SubjectWorkFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the fields saved by onSaveInstanceState under the same keys, so initData can
        // later push them into the views.
        if (savedInstanceState != null) {
            loading = savedInstanceState.getBoolean("isLoading");
            workStatus = savedInstanceState.getString("mWorkStatus");
            remainPic = savedInstanceState.getInt("mRemainPic");
            subject = savedInstanceState.getInt("subject");
            remainOil = savedInstanceState.getInt("mRemainOil");
        }
        // This read comes after the restore, so the subject is always taken from the arguments.
        subject = getArguments().getInt("subject");
        View view;
        // Codes 2, 3 and 4 choose the math, English and composition resources. Any other code,
        // including a missing key read as 0, falls to the Chinese set.
        switch (subject) {
            case 2:
                statusImages = new int[]{R.drawable.shoot_camera_math, R.drawable.shoot_report_math_normal,
                        R.drawable.shoot_report_math_highlight};
                view = inflater.inflate(R.layout.fragment_camera_math, container, false);
                break;
            case 3:
                statusImages = new int[]{R.drawable.shoot_camera_english, R.drawable.shoot_report_english_normal,
                        R.drawable.shoot_report_english_highlight};
                view = inflater.inflate(R.layout.fragment_camera_english, container, false);
                break;
            case 4:
                statusImages = new int[]{R.drawable.shoot_camera_composition, R.drawable.shoot_report_composition_normal,
                        R.drawable.shoot_report_composition_highlight};
                view = inflater.inflate(R.layout.fragment_camera_article, container, false);
                break;
            default:
                statusImages = new int[]{R.drawable.shoot_camera_chinese, R.drawable.shoot_report_chinese_normal,
                        R.drawable.shoot_report_chinese_highlight};
                view = inflater.inflate(R.layout.fragment_camera_chinese, container, false);
                break;
        }
        return view;
    }

    /**
     * Takes a fresh status from outside: it clears loading, stores all three values and redraws
     * the label, image and ring. It writes to the bound views, so they must be bound first. status
     * must not be null, because switching on a null String throws NullPointerException. An unknown
     * status still replaces workStatus but leaves the views unchanged, and a later tap then does
     * nothing after the permission step.
     */
    public void updateStatus(String status, int remainPic, int remainOil) {
        loading = false;
        workStatus = status;
        this.remainPic = remainPic;
        this.remainOil = remainOil;
        switch (workStatus) {
            case "NOTUPLOAD":
                tv_work_status.setText(R.string.label_no_upload);
                iv_camera.setImageResource(statusImages[0]);
                homeworkStatus.setProgress(0);
                checked = false;
                break;
            case "UNCORRECTED":
                tv_work_status.setText(R.string.label_waiting_check);
                iv_camera.setImageResource(statusImages[0]);
                homeworkStatus.setProgress(33);
                break;
            case "CORRECTING":
                tv_work_status.setText(R.string.label_checking);
                iv_camera.setImageResource(statusImages[0]);
                homeworkStatus.setProgress(66);
                break;
            case "FINISH":
                tv_work_status.setText(R.string.label_checked);
                iv_camera.setImageResource(statusImages[1]);
                homeworkStatus.setProgress(100);
                checked = true;
                break;
            // CORRECTED resets the ring to 0 and shows the camera image again, matching the click
            // handler, which sends this status back to the camera.
            case "CORRECTED":
                tv_work_status.setText(getString(R.string.label_continue));
                iv_camera.setImageResource(statusImages[0]);
                homeworkStatus.setProgress(0);
                checked = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData(boolean firstTime) {
        // On recreation, pushes the restored fields into the views. On first creation, the
        // views keep the layout's own look until a status arrives.
        if (!firstTime) updateStatus(workStatus, remainPic, remainOil);
        // Refreshed on each call, so the weak reference points at whichever activity hosts the
        // fragment at that time.
        contextRef = new WeakReference<Context>(getActivity());
    }

    /**
     * Lets the host put the tile back into the loading state, in which taps only show the toast.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    protected void bindEvents() {
        cameraContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // While loading, workStatus may still be the default NOTUPLOAD, so the tap is
                // turned away instead of opening the camera on a stale status.
                if (loading)
                    ToastUtils.show("正在加载作业批改进度...");
                else {
                    if (contextRef == null || contextRef.get() == null) return;
                    // Requests camera and storage permission together. Everything else the tap
                    // does runs in the onResult callback.
                    PermissionManager.getInstance()
                            .permissions(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE)
                            .setForce(true)
                            .onDenied(new PermissionDeniedListener() {
                                @Override
                                public void onDenied(DeniedPermissions results) {
                                    ToastUtils.show(getString(R.string.label_no_permission_camera));
                                }
                            })
                            .onResult(new PermissionGrantedListener() {
                                @Override
                                public void onResult(boolean isAllGranted) {
                                    if (!isAllGranted) {
                                        // Casts the host to MainActivity to get the snackbar
                                        // anchor, so this path needs MainActivity as the host or
                                        // the cast fails. The snackbar action opens the settings
                                        // page named by the Java package name of BaseApp.
                                        Snackbar.make(((MainActivity) getActivity()).getSnackbarAnchor(), "未授予拍照权限，请手动打开", Snackbar.LENGTH_SHORT)
                                                .setAction("去设置", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        AppSettingsNavigator.open(getActivity(), BaseApp.class.getPackage().getName());
                                                    }
                                                }).show();
                                    } else {
                                        // Both intents are built up front; which one starts, if
                                        // any, depends on workStatus.
                                        Intent intent = new Intent(getActivity(), CameraActivity.class);
                                        final Intent detailIntent = new Intent(getActivity(), DailyDetailActivity.class);
                                        switch (workStatus) {
                                            case "NOTUPLOAD":
                                                // With no oil left, the ad dialog replaces the
                                                // camera. Choosing its first item opens
                                                // OilPayActivity, and the return skips the launch.
                                                if (remainOil <= 0) {
                                                    AdvertiseRouter.showDialog(getActivity(), new ItemClickListener() {
                                                        @Override
                                                        public void onItemClick(View v, int pos) {
                                                            if (pos == 0)
                                                                startActivity(new Intent(getContext(), OilPayActivity.class));
                                                        }
                                                    });
                                                    return;
                                                }
                                                intent.putExtra("re_upload_photo", false);
                                                // Subject 2 is sent as "02", and max_picture_capture
                                                // passes the oil balance as the picture limit.
                                                intent.putExtra("subject", "0" + subject);
                                                intent.putExtra("max_picture_capture", remainOil);
                                                // The thumbnail scale-up animation needs API 16, so
                                                // older devices start the camera without it. The
                                                // drawing cache gives a snapshot of the tile; the
                                                // tile is unpressed first so the snapshot does not
                                                // show the pressed state, and the cache is turned
                                                // off again after the launch.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                    v.setDrawingCacheEnabled(true);
                                                    v.setPressed(false);
                                                    v.refreshDrawableState();
                                                    Bitmap cacheBitmap = v.getDrawingCache();
                                                    ActivityOptions options = ActivityOptions.makeThumbnailScaleUpAnimation(v, cacheBitmap, 0, 0);
                                                    startActivity(intent, options.toBundle());
                                                    v.setDrawingCacheEnabled(false);
                                                } else startActivity(intent);
                                                break;
                                            case "UNCORRECTED":
                                                ToastUtils.show(getString(R.string.label_waiting_check));
                                                // Besides the toast, posts a CheckStatusEvent on the
                                                // app's EventBus for whatever subscribes to it.
                                                EventBus.post(new CheckStatusEvent());
                                                break;
                                            case "CORRECTING":
                                                ToastUtils.show(getString(R.string.label_checking));
                                                EventBus.post(new CheckStatusEvent());
                                                break;
                                            case "FINISH":
                                                // Opens the report for the current date from
                                                // GradeUtils, with the subject sent as "0" plus the
                                                // code.
                                                detailIntent.putExtra("subject", "0" + subject);
                                                detailIntent.putExtra("create_time", GradeUtils.getCurrentDate());
                                                startActivity(detailIntent);
                                                break;
                                            case "CORRECTED":
                                                // Composition (code 4) skips the oil check: with
                                                // remainOil 0 it still opens the camera and passes 0
                                                // as max_picture_capture. Other subjects get the
                                                // top-up dialog.
                                                if (subject != 4 && remainOil <= 0) {
                                                    AdvertiseRouter.showDialog(getActivity(), new ItemClickListener() {
                                                        @Override
                                                        public void onItemClick(View v, int pos) {
                                                            if (pos == 0)
                                                                startActivity(new Intent(getContext(), OilPayActivity.class));
                                                        }
                                                    });
                                                    return;
                                                }
                                                intent.putExtra("re_upload_photo", false);
                                                intent.putExtra("subject", "0" + subject);
                                                intent.putExtra("max_picture_capture", remainOil);
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                    v.setDrawingCacheEnabled(true);
                                                    v.setPressed(false);
                                                    v.refreshDrawableState();
                                                    Bitmap cacheBitmap = v.getDrawingCache();
                                                    ActivityOptions options = ActivityOptions.makeThumbnailScaleUpAnimation(v, cacheBitmap, 0, 0);
                                                    startActivity(intent, options.toBundle());
                                                    v.setDrawingCacheEnabled(false);
                                                } else startActivity(intent);
                                                break;
                                        }
                                    }
                                }
                            }).request(getActivity());
                }
            }
        });
    }

    /**
     * Writes the fields under the keys createView reads back, then lets the base class save its
     * own state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isLoading", loading);
        outState.putString("mWorkStatus", workStatus);
        outState.putInt("mRemainPic", remainPic);
        outState.putInt("subject", subject);
        outState.putInt("mRemainOil", remainOil);
        super.onSaveInstanceState(outState);
    }
}
