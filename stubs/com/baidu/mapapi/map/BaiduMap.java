// Stand-in for the Baidu map SDK: com.baidu.mapapi.map.BaiduMap; it keeps what is set and shows it on its MapView.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    private final MapView view;
    MyLocationData locationData;
    MapStatus status;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int type) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        view.invalidate();
    }

    /**
     * Applied at once with no animation; Baidu's map animates to the new status.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        status = update.status;
        view.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }
}
