/*
 * View and presenter for logging in or signing up with a QQ or WeChat openId. login sends the
 * openId with the device. register sends it with the profile and location, as in the plain
 * sign-up. The WeChat profile arrives through onWxUserInfo.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.bean.UserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WXUserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.util.view.LoadingView;

/**
 * Log-in and sign-up with a QQ or WeChat identity.
 */
public interface ThirdPartyLogin {

    /**
     * Loading display comes from LoadingView.
     */
    interface ThirdPartyLoginView extends LoadingView {
        void onError(int code, String message);

        /** Logged in or signed up; code 1001 means the identity has no user yet. */
        void onUserInfoLoginResult(UserInfoBean bean);

        void onWxUserInfo(WXUserInfoBean bean);
    }

    interface ThirdPartyLoginPresenter {
        void login(String openId, String deviceId, int deviceType);

        /**
         * openId stands in for the phone and password that the plain sign-up uses.
         */
        void register(String openId, String grade, String nickName, String headUrl, String cityCode,
                      String provinceCode, String deviceId, int deviceType, String longitude,
                      String latitude, String address);

        void detachView();
    }
}
