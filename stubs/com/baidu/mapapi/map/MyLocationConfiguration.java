// Stand-in for the Baidu map SDK: com.baidu.mapapi.map.MyLocationConfiguration.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL
    }

    /**
     * Arguments ignored; Baidu's sets the location marker style.
     */
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor marker) {
    }
}
