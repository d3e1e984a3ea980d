/*
 * Bound service whose onBind returns the same static Binder to every client and does nothing else.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.customtabs;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class KeepAliveService extends Service {

    private static final Binder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
