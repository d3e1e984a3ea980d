/*
 * One click listener shared by the "my" tab's rows and the buttons of its photo and share popups.
 * It dispatches on the clicked view's id to start an activity or call a MyFragment method. An id
 * not listed does nothing.
 */
package com.garreria.kerkrstudent.kerkrstudent.fragment;

import android.content.Intent;
import android.view.View;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.activity.GasstationActivity;
import com.garreria.kerkrstudent.kerkrstudent.activity.GreditActivity;
import com.garreria.kerkrstudent.kerkrstudent.activity.HeadteacherActivity;
import com.garreria.kerkrstudent.kerkrstudent.activity.ModifyActivity;
import com.garreria.kerkrstudent.kerkrstudent.activity.SettingActivity;

/**
 * The rows of the "my" tab and the buttons of its photo and share popups.
 */
class MyFragmentClickListener implements View.OnClickListener {
    private final MyFragment fragment;

    MyFragmentClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each row below opens its screen through that activity's own intent factory, except
            // the gas row, which builds a plain explicit Intent.
            case R.id.tv_teacher:
                fragment.startActivity(HeadteacherActivity.createIntent(fragment.getActivity()));
                break;
            case R.id.tv_gas:
                fragment.startActivity(new Intent(fragment.getActivity(), GasstationActivity.class));
                break;
            case R.id.tv_modifyInfo:
                fragment.startActivity(ModifyActivity.getStartIntent(fragment.getActivity()));
                break;
            case R.id.tv_integral:
                fragment.startActivity(GreditActivity.createIntent(fragment.getActivity()));
                break;
            case R.id.tv_setting:
                fragment.startActivity(SettingActivity.getStartIntent(fragment.getActivity()));
                break;
            // The share row and the avatar each open a popup whose buttons come back to this same
            // listener.
            case R.id.tv_share:
                fragment.showSharePopup();
                break;
            case R.id.iv_photo:
                fragment.showPhotoPopup();
                break;
            // The cancel area closes every popup of the tab, not just the one it sits in.
            case R.id.tel_cancel_layout:
                fragment.dismissPopups();
                break;
            // The popup is closed before the gallery is opened, so it is not left showing when the
            // user returns.
            case R.id.tv_get_photo:
                fragment.dismissPopups();
                fragment.pickPhotoFromGallery();
                break;
            // The boolean picks the WeChat target: false for the chat button and true for the
            // friends button.
            case R.id.wxBtn:
                fragment.shareToWeChat(false);
                break;
            case R.id.friendBtn:
                fragment.shareToWeChat(true);
                break;
            // QQ and QQ Zone have separate methods, with no flag.
            case R.id.qqBtn:
                fragment.shareToQq();
                break;
            case R.id.qqZoneBtn:
                fragment.shareToQzone();
                break;
        }
    }
}
