/*
 * Logs in or signs up with a third-party openId through IThirdLoginService. Both end in
 * onUserInfoLoginResult, and failures go to onError.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.garreria.kerkrstudent.kerkrstudent.api.common.ApiClient;
import com.garreria.kerkrstudent.kerkrstudent.api.common.service.IThirdLoginService;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.ThirdPartyLogin;

/**
 * Log-in and sign-up with a QQ or WeChat identity.
 */
public class ThirdPartyLoginPresenterImpl extends BasePresenter<ThirdPartyLogin.ThirdPartyLoginView>
        implements ThirdPartyLogin.ThirdPartyLoginPresenter {
    private final IThirdLoginService service = ApiClient.create(IThirdLoginService.class);

    public ThirdPartyLoginPresenterImpl(ThirdPartyLogin.ThirdPartyLoginView view) {
        super(view);
    }

    @Override
    protected void showError(int code, String message) {
        view.onError(code, message);
    }

    /** Code 1001 (no user yet) goes to the view, which signs the identity up. */
    @Override
    public void login(String openId, String deviceId, int deviceType) {
        // Because 1001 also lands in onUserInfoLoginResult, the view has to read the bean's code
        // to tell a new identity from a logged-in one.
        call(service.thirdLogin(openId, deviceId, deviceType), b -> view.onUserInfoLoginResult(b), 1001);
    }

    @Override
    public void register(String openId, String grade, String nickName, String headUrl, String cityCode,
                         String provinceCode, String deviceId, int deviceType, String longitude,
                         String latitude, String address) {
        // Sign-up passes only code 1000, so once the identity is signed up the view receives the
        // same callback as a successful log-in.
        call(service.thirdSignup(openId, grade, nickName, headUrl, cityCode, provinceCode, deviceId,
                deviceType, longitude, latitude, address), b -> view.onUserInfoLoginResult(b));
    }
}
