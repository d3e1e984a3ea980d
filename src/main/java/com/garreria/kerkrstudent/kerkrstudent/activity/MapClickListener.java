/*
 * Empty handler for taps on the Baidu map; it keeps no reference to the activity.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;

/**
 * Taps on the map choose nothing: the place is the one located.
 */
class MapClickListener implements BaiduMap.OnMapClickListener {
    MapClickListener(BaiduMapsActivity activity) {
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }
}
