/*
 * View callbacks for what the home screen loads when it opens: the version check, the one-time
 * message and the advert. onLoaded and onRefresh report load state, and showToast reports a code
 * with its message.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.bean.AdvertiseBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.OnceMessageBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VersionBean;

/**
 * What the home screen loads when it opens: the newest version, the one-time message, the advert.
 */
public interface SettingsContract {

    interface HomeView {
        void showToast(int code, String message);

        void onLoaded();

        void onRefresh();

        void showUpdateDialog(VersionBean bean);

        void onOnceMessage(OnceMessageBean bean);

        void onAdvertise(AdvertiseBean bean);
    }

    /**
     * Declares no methods.
     */
    interface HomePresenter {
    }
}
