/*
 * Returns a fresh SDKOptions on each call, so a caller can change it without affecting the options
 * of another call.
 */
package com.garreria.kerkrstudent.kerkrstudent.common;

import com.netease.nimlib.sdk.SDKOptions;

/**
 * The options BaseAppLike hands to NIMClient.init: the SDK's defaults.
 */
public class NimOptionsProvider {

    public static SDKOptions getOptions() {
        return new SDKOptions();
    }
}
