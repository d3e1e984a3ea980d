/*
 * Wraps the advert of a VersionBean and keeps it only when the version says an advert is present.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * The advert that comes with the version reply; null when the server has none to show.
 */
public class AdvertiseBean extends BaseResp {
    private final VersionBean.Advertise adver;

    public AdvertiseBean(VersionBean version) {
        // Any hasAd other than 1, such as 0, leaves adver null even when the version carries one.
        adver = version.getHasAd() == 1 ? version.getAdver() : null;
    }

    public VersionBean.Advertise getAdver() {
        return adver;
    }
}
