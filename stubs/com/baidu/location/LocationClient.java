// Stand-in for the Baidu location SDK: com.baidu.location.LocationClient; once started it reports the location of
// system property "stub.baidu.location" to its listeners, again every scan span while it runs.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            // The fix comes from this property, read again at every report, instead of from GPS,
            // Wi-Fi or cell as in Baidu's client.
            BDLocation location = new BDLocation(System.getProperty("stub.baidu.location",
                    "39.9087,116.3975,北京市,北京市,东城区,北京市东城区东长安街"));
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stop() {
        handler.removeCallbacks(report);
    }
}
