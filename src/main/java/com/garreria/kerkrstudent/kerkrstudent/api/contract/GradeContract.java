/*
 * View and presenter for everything about the user's own account. Each presenter call has one
 * matching view callback. Log-in ends in onUserInfo, sign-up in onUserInfoSaved, and getUserInfo
 * in onUserInfoLoaded. The two code requests end in their own callbacks. Errors from any call
 * share onError with the server's code.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.bean.AddCreditBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.CreditBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.DeleteFeedbackBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.FeedbackBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ObtainCodeBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SavePasswordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SendWishBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UploadAvatarBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UploadAvatarResult;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VerifyCodeBean;
import com.garreria.kerkrstudent.kerkrstudent.util.view.LoadingView;

/**
 * The user's account: sign-up and log-in, codes and password, profile and avatar, credit and
 * wishes, feedback.
 */
public interface GradeContract {

    /**
     * Loading display comes from LoadingView.
     */
    interface ContractView extends LoadingView {
        void onError(int code, String message);

        /** The register code was sent. */
        void onObtainCodeSuccess(ObtainCodeBean bean);

        /** The reset code was sent. */
        void onObtainCodeResult(ObtainCodeBean bean);

        void onCodeVerified(VerifyCodeBean bean);

        void onPasswordSaved(SavePasswordBean bean);

        /** Logged in. */
        void onUserInfo(UserInfoBean bean);

        /** Signed up. */
        void onUserInfoSaved(UserInfoBean bean);

        /** The user's info as the server holds it. */
        void onUserInfoLoaded(UserInfoBean bean);

        /**
         * The three profile edits each have their own callback, though all take a plain BaseResp.
         */
        void onUpdateNameSuccess(BaseResp resp);

        void onUpdateGradeSuccess(BaseResp resp);

        void onUpdateLocationSuccess(BaseResp resp);

        /** Feedback sent. */
        void onSubmitResult(BaseResp resp);

        void onFeedbackLoaded(FeedbackBean bean);

        void onDeleteFeedback(DeleteFeedbackBean bean);

        void onCreditLoaded(CreditBean bean);

        void onAddCreditSuccess(AddCreditBean bean);

        void onWishSent(SendWishBean bean);

        /** The upload token and key for a new avatar. */
        void onUploadTokenLoaded(UploadAvatarBean bean);

        void onUploadAvatarResult(UploadAvatarResult result);
    }

    interface ContractPresenter {
        /**
         * deviceId and deviceType are sent with every log-in and sign-up.
         */
        void login(String phone, String password, String deviceId, int deviceType);

        /**
         * Sign-up carries the grade and location codes with the coordinates and address as
         * strings.
         */
        void register(String phone, String password, String deviceId, int deviceType, String grade,
                      String cityCode, String provinceCode, String longitude, String latitude, String address);

        void obtainRegisterCode(String phone);

        void obtainResetCode(String phone);

        /**
         * Checks a code for a phone; the result goes to onCodeVerified.
         */
        void verifyCode(String code, String phone);

        /**
         * The result goes to onPasswordSaved.
         */
        void resetPassword(String phone, String password, String code);

        void getUserInfo(String userId);

        void updateName(String userId, String nickName);

        void updateGrade(String userId, String grade);

        void updateLocation(String userId, String cityCode, String provinceCode);

        /**
         * Avatar change takes two steps: this call's reply brings the key, which uploadAvatar then
         * sends with the image size, and that result reaches onUploadAvatarResult.
         */
        void getUploadToken(String userId);

        void uploadAvatar(String userId, String key, int width, int height);

        void loadCredit(String userId);

        /**
         * points is the amount taken from the user's credit.
         */
        void deductCredit(String userId, int points);

        void sendWish(String userId, String content);

        void submitFeedback(String userId, String content, String type);

        /**
         * Feedback is paged by startIndex and pageCount.
         */
        void getFeedbackList(String userId, int startIndex, int pageCount);

        /**
         * index picks the feedback entry to delete; the reply goes to onDeleteFeedback.
         */
        void deleteFeedback(String userId, int index);

        void detach();
    }
}
