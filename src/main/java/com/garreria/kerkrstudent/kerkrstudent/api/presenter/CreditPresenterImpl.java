/*
 * Carries the account requests of one screen through IUserInfoService: log-in, sign-up,
 * verification codes, password reset, profile edits, avatar upload, credit, wishes and feedback.
 * Each method maps one service call to one view callback reached on code 1000, with errors in
 * onError. The two feedback methods instead always hand a bean to the view. Several calls add two
 * trailing arguments: an empty string and the current time in milliseconds from now().
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.garreria.kerkrstudent.kerkrstudent.api.common.ApiClient;
import com.garreria.kerkrstudent.kerkrstudent.api.common.service.IUserInfoService;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.GradeContract;
import com.garreria.kerkrstudent.kerkrstudent.bean.DeleteFeedbackBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.FeedbackBean;

/**
 * The account calls of {@link GradeContract}.
 */
public class CreditPresenterImpl extends BasePresenter<GradeContract.ContractView>
        implements GradeContract.ContractPresenter {
    private final IUserInfoService service = ApiClient.create(IUserInfoService.class);

    public CreditPresenterImpl(GradeContract.ContractView view) {
        super(view);
    }

    @Override
    protected void showError(int code, String message) {
        view.onError(code, message);
    }

    @Override
    public void login(String phone, String password, String deviceId, int deviceType) {
        // Sign-in and sign-up report to different callbacks: onUserInfo here and onUserInfoSaved
        // below.
        call(service.userSignIn(phone, password, deviceId, deviceType), b -> view.onUserInfo(b));
    }

    @Override
    public void register(String phone, String password, String deviceId, int deviceType, String grade,
                         String cityCode, String provinceCode, String longitude, String latitude, String address) {
        call(service.userSignUp(phone, password, deviceId, deviceType, grade, cityCode, provinceCode,
                longitude, latitude, address), b -> view.onUserInfoSaved(b));
    }

    @Override
    public void obtainRegisterCode(String phone) {
        // Register and reset codes report to different callbacks: onObtainCodeSuccess here and
        // onObtainCodeResult below.
        call(service.getRegisterCode(phone, "", now()), b -> view.onObtainCodeSuccess(b));
    }

    @Override
    public void obtainResetCode(String phone) {
        call(service.getResetCode(phone, "", now()), b -> view.onObtainCodeResult(b));
    }

    @Override
    public void verifyCode(String code, String phone) {
        // The service takes the phone before the code, the reverse of this method's parameters.
        call(service.checkVerifyUser(phone, code, "", now()), b -> view.onCodeVerified(b));
    }

    @Override
    public void resetPassword(String phone, String password, String code) {
        call(service.modifyPassword(phone, password, code, "", now()), b -> view.onPasswordSaved(b));
    }

    @Override
    public void getUserInfo(String userId) {
        call(service.getUserInfo(userId), b -> view.onUserInfoLoaded(b));
    }

    @Override
    public void updateName(String userId, String nickName) {
        call(service.updateNickname(userId, nickName), b -> view.onUpdateNameSuccess(b));
    }

    @Override
    public void updateGrade(String userId, String grade) {
        call(service.updateUserGrade(userId, grade), b -> view.onUpdateGradeSuccess(b));
    }

    @Override
    public void updateLocation(String userId, String cityCode, String provinceCode) {
        call(service.updateLocation(userId, cityCode, provinceCode), b -> view.onUpdateLocationSuccess(b));
    }

    @Override
    public void getUploadToken(String userId) {
        // This only fetches the token; uploadAvatar later reports the key with the image's width
        // and height.
        call(service.getAvatarUploadToken(userId), b -> view.onUploadTokenLoaded(b));
    }

    @Override
    public void uploadAvatar(String userId, String key, int width, int height) {
        call(service.updateAvatarResult(userId, key, width, height), b -> view.onUploadAvatarResult(b));
    }

    @Override
    public void loadCredit(String userId) {
        call(service.getCredit(userId), b -> view.onCreditLoaded(b));
    }

    /** Takes the points off through givePointWantuo, which adds what it is given. */
    @Override
    public void deductCredit(String userId, int points) {
        // For example, 20 points are sent as -20. A negative points value is sent positive and so
        // adds credit, and Integer.MIN_VALUE negates to itself.
        call(service.addCredit(userId, -points, "", now()), b -> view.onAddCreditSuccess(b));
    }

    @Override
    public void sendWish(String userId, String content) {
        call(service.sendWish(userId, content), b -> view.onWishSent(b));
    }

    @Override
    public void submitFeedback(String userId, String content, String type) {
        call(service.feedback(userId, content, type), b -> view.onSubmitResult(b));
    }

    /** Any answer, and a page that gets none, goes to the view, which reads code 1003 (no feedback). */
    @Override
    public void getFeedbackList(String userId, int startIndex, int pageCount) {
        // FeedbackBean::new makes a fresh bean for each failure: a reply with no body gets its
        // HTTP status as code, and a lost connection gets -1.
        callAny(service.getFeedback(userId, startIndex, pageCount), b -> view.onFeedbackLoaded(b), FeedbackBean::new);
    }

    /** Any answer, and a delete that gets none, goes to the view, which matches each to its delete. */
    @Override
    public void deleteFeedback(String userId, int index) {
        // The failure bean carries no index, only the HTTP status or -1 and the message.
        callAny(service.deleteFeedback(userId, index), b -> view.onDeleteFeedback(b), DeleteFeedbackBean::new);
    }
}
