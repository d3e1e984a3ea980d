/*
 * Shows one subject's homework status as a label, an icon and a round progress bar, and turns taps
 * on the icon into navigation. The status comes in through newInstance's arguments and is read in
 * initData when the view is built. setStatus can replace it later, and both paths run through
 * updateViews, which also keeps the finished flag that onCameraClick checks.
 */
package com.garreria.kerkrstudent.kerkrstudent.camera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.DailyActivity;
import com.garreria.kerkrstudent.kerkrstudent.base.BaseFragment;
import com.garreria.kerkrstudent.kerkrstudent.config.PrefKeys;
import com.garreria.kerkrstudent.kerkrstudent.util.StrUtil;
import com.garreria.kerkrstudent.kerkrstudent.weight.RoundProgressBar;

public class ChineseFragment extends BaseFragment {
    private View rootView;

    private TextView statusText;
    private RoundProgressBar progressBar;
    private ImageView cameraImage;

    /**
     * Expected values are NOTUPLOAD, UNCORRECTED, CORRECTING, FINISH and CORRECTED. Any other
     * value matches no case, so the views keep their previous contents and a tap does nothing.
     */
    private String status = "NOTUPLOAD";

    /**
     * Read once from preferences in initData; setStatus does not refresh it.
     */
    private boolean hasReport = false;
    /**
     * Set true by FINISH and CORRECTED and false only by NOTUPLOAD. The two in-progress states
     * leave it unchanged, so it remembers an earlier finished state.
     */
    private boolean finished = false;

    /**
     * Stores the status under the arguments key "arg", which initData reads back, so it is kept
     * when the framework recreates the fragment.
     */
    public static ChineseFragment newInstance(String status) {
        ChineseFragment fragment = new ChineseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("arg", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chinese, container, false);
        // The order matters: views are bound first, initData then draws into them through
        // updateViews, and listeners are attached last.
        initViews();
        initData();
        initListeners();
        return rootView;
    }

    @Override
    public String getPageName() {
        return "ChineseFragment";
    }

    @Override
    public void initViews() {
        statusText = (TextView) rootView.findViewById(R.id.tv_check);
        progressBar = (RoundProgressBar) rootView.findViewById(R.id.roundPB);
        cameraImage = (ImageView) rootView.findViewById(R.id.iv_camera);
    }

    @Override
    public void initData() {
        status = getArguments().getString("arg");
        hasReport = preferences.getBoolean(PrefKeys.CHINESE_STATUS);
        updateViews();
    }

    /**
     * Progress steps are 0, 33, 66 and 100, with both finished states at 100. Those two states
     * also swap the camera icon for a report icon, normal for FINISH and highlighted for
     * CORRECTED.
     */
    private void updateViews() {
        switch (status) {
            case "NOTUPLOAD":
                statusText.setText(R.string.label_no_upload);
                cameraImage.setImageResource(R.drawable.shoot_camera_chinese);
                progressBar.setProgress(0);
                finished = false;
                break;
            case "UNCORRECTED":
                statusText.setText(R.string.label_waiting_check);
                cameraImage.setImageResource(R.drawable.shoot_camera_chinese);
                progressBar.setProgress(33);
                break;
            case "CORRECTING":
                statusText.setText(R.string.label_checking);
                cameraImage.setImageResource(R.drawable.shoot_camera_chinese);
                progressBar.setProgress(66);
                break;
            case "FINISH":
                statusText.setText(R.string.label_checked);
                cameraImage.setImageResource(R.drawable.shoot_report_chinese_normal);
                progressBar.setProgress(100);
                finished = true;
                break;
            case "CORRECTED":
                statusText.setText(R.string.label_finish);
                cameraImage.setImageResource(R.drawable.shoot_report_chinese_highlight);
                progressBar.setProgress(100);
                finished = true;
                break;
        }
    }

    /**
     * Redraws at once, so it must be called only after onCreateView has bound the views.
     */
    public void setStatus(String status) {
        this.status = status;
        updateViews();
    }

    @Override
    public void initListeners() {
        cameraImage.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_camera:
                    onCameraClick();
                    break;
            }
        }
    };

    /**
     * Returns early when StrUtil.isEmpty reports no status. NOTUPLOAD opens the camera with code
     * "01". The in-progress states show a toast and open DailyActivity with false only when
     * finished or hasReport is true, and the finished states open it with true.
     */
    final void onCameraClick() {
        if (StrUtil.isEmpty(status)) {
            return;
        }
        switch (status) {
            case "NOTUPLOAD":
                startActivity(CameraActivity.createIntent(getActivity(), "01"));
                break;
            case "UNCORRECTED":
                StrUtil.showToast(getString(R.string.label_waiting_check));
                // Example: after CORRECTED and then setStatus("UNCORRECTED"), finished is still
                // true, so the tap opens the daily page even when hasReport is false.
                if (finished) {
                    startActivity(DailyActivity.newIntent(getActivity(), "01", StrUtil.getDateTime(), false));
                } else {
                    if (hasReport) {
                        startActivity(DailyActivity.newIntent(getActivity(), "01", StrUtil.getDateTime(), false));
                    }
                }
                break;
            case "CORRECTING":
                StrUtil.showToast(getString(R.string.label_checking));
                if (finished) {
                    startActivity(DailyActivity.newIntent(getActivity(), "01", StrUtil.getDateTime(), false));
                } else {
                    if (hasReport) {
                        startActivity(DailyActivity.newIntent(getActivity(), "01", StrUtil.getDateTime(), false));
                    }
                }
                break;
            case "FINISH":
            case "CORRECTED":
                startActivity(DailyActivity.newIntent(getActivity(), "01", StrUtil.getDateTime(), true));
                break;
        }
    }
}
