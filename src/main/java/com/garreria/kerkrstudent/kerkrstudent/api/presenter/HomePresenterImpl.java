/*
 * Starts both of its requests from the constructor, so creating the presenter is what loads the
 * home data; errors reach the view as toasts.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.garreria.kerkrstudent.kerkrstudent.api.common.ApiClient;
import com.garreria.kerkrstudent.kerkrstudent.api.common.service.IAppService;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.SettingsContract;
import com.garreria.kerkrstudent.kerkrstudent.bean.AdvertiseBean;

/**
 * Loads, when made, the newest version (the dialog only when the server gives notice of it), the
 * advert that comes with it, and the one-time message.
 */
public class HomePresenterImpl extends BasePresenter<SettingsContract.HomeView>
        implements SettingsContract.HomePresenter {
    private final IAppService service = ApiClient.create(IAppService.class);

    public HomePresenterImpl(SettingsContract.HomeView view) {
        super(view);
        // service is already set here, because field initializers run right after super(view). The
        // two requests run in parallel and may answer in either order.
        call(service.getLastVersion(1, 2), b -> {
            if (b.getNotice() == 1) view.showUpdateDialog(b);
            // The advert is built from the version bean every time, whether or not the dialog was
            // shown.
            view.onAdvertise(new AdvertiseBean(b));
            view.onLoaded();
        });
        call(service.getOnceMessage(2), b -> view.onOnceMessage(b));
    }

    @Override
    protected void showError(int code, String message) {
        view.showToast(code, message);
    }
}
