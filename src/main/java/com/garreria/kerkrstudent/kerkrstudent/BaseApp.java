/*
 * Starts the app through Tinker's loader, which builds BaseAppLike by class name and forwards the
 * application lifecycle to it.
 */
package com.garreria.kerkrstudent.kerkrstudent;

import com.tencent.tinker.loader.app.TinkerApplication;

public class BaseApp extends TinkerApplication {
    public BaseApp() {
        super(7, "com.garreria.kerkrstudent.kerkrstudent.BaseAppLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
