/*
 * Shows a Baidu map with the device's location. From each location fix it looks up the matching
 * province and city codes in the list from JsonUtils and stores them in prefs. onCreate
 * initialises the SDK, then initView creates the map and starts a LocationClient that polls every
 * second, initData configures the location layer, and initListener attaches LocationListener and a
 * map click listener. LocationListener writes to the map layer, the one-shot isFirstLocate flag
 * and the two code fields, while onDestroy stops the client and nulls mapView. The next and skip
 * buttons go on to GradeChoiceActivity and carry the isThLogin flag.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.base.BaseActivity;
import com.garreria.kerkrstudent.kerkrstudent.config.PrefKeys;
import com.garreria.kerkrstudent.kerkrstudent.model.CityBean;
import com.garreria.kerkrstudent.kerkrstudent.model.ProvinceAndCityBean;
import com.garreria.kerkrstudent.kerkrstudent.util.JsonUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.StrUtil;

import java.util.ArrayList;

public class BaiduMapsActivity extends BaseActivity {

    private MapView mapView = null;
    private LocationClient locationClient;
    public LocationListener locationListener = new LocationListener();
    BitmapDescriptor locationMarker;
    BaiduMap baiduMap;
    /**
     * Cleared on the first fix, so the camera centres on the user only once and not on every
     * one-second update.
     */
    boolean isFirstLocate = true;
    /**
     * Read from the launching intent in initData and passed on to GradeChoiceActivity.
     */
    private boolean isFromThLogin;
    /**
     * Both codes start empty and keep their last matched value, so an empty string is stored if
     * nothing has ever matched.
     */
    private String cityCode = "";
    private String provinceCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_maps);
        initBaidu();
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        //获取地图控件引用
        mapView = (MapView) findViewById(R.id.map_view);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //开启定位图层
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // A scan span of 1000 ms asks for a fix about every second, so onReceiveLocation runs
        // repeatedly. bd09ll is the Baidu map's coordinate type, and setIsNeedAddress is what
        // fills province, city and district on each BDLocation.
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        // Location starts here, before initListener registers locationListener in onCreate's call
        // order.
        locationClient.start();
    }

    @Override
    public void initData() {
        initLocation(this);
        isFromThLogin = getIntent().getBooleanExtra("isThLogin", false);
        // 配置定位图层显示方式
        MyLocationConfiguration configuration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, locationMarker);
        baiduMap.setMyLocationConfigeration(configuration);
    }

    @Override
    public void initListener() {
        locationClient.registerLocationListener(locationListener);
        // MapClickListener receives the activity, and click handling lives there.
        baiduMap.setOnMapClickListener(new MapClickListener(this));
    }

    @Override
    public void onResume() {
        // The map view's lifecycle calls follow the activity's, so the map pauses and resumes with
        // it.
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location updates stop first, then the layer is disabled, then the view is destroyed.
        // Nulling mapView makes any callback still in flight stop at the null check in
        // onReceiveLocation.
        locationClient.stop();
        //关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.btn_next:
            case R.id.tv_skip:
                // Next and skip lead to the same grade choice screen. If a fix matched, the codes
                // saved by the listener are already in prefs by then.
                startActivity(GradeChoiceActivity.createIntent(this, isFromThLogin));
                break;
        }
    }

    private void initBaidu() {
        SDKInitializer.initialize(getApplicationContext());
    }

    /** The location layer keeps the SDK's own marker (locationMarker stays null). */
    private void initLocation(Context context) {
    }

    public static Intent newIntent(Context context, boolean isThLogin) {
        Intent intent = new Intent(context, BaiduMapsActivity.class);
        // The key must match the one read in initData, which falls back to false when the extra is
        // absent.
        intent.putExtra("isThLogin", isThLogin);
        return intent;
    }

    /**
     * 定位回调监听
     */
    public class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix, or one that arrives after onDestroy cleared mapView, is dropped before
            // it touches the map.
            if (location == null || mapView == null) {
                return;
            }
            // Accuracy comes from the fix radius, and direction is fixed at 100 rather than read
            // from a sensor.
            MyLocationData locationData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            baiduMap.setMyLocationData(locationData);
            // The first fix animates the camera to zoom 15 at its coordinates, and later fixes
            // only move the marker.
            if (isFirstLocate) {
                isFirstLocate = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(15.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
            // Every province is scanned without a break, so the last match wins. Provinces match
            // by name only. Each city in every province is compared with both the fix's city and
            // its district, so a district listed as a city, or a same-named city under another
            // province, can set cityCode. A null name from the fix never equals a list entry.
            ArrayList<ProvinceAndCityBean> provinceAndCityList = JsonUtils.getProvinceList();
            String currentProvinceName = location.getProvince();
            if (provinceAndCityList != null) {
                for (ProvinceAndCityBean provinceAndCityBean : provinceAndCityList) {
                    if (provinceAndCityBean.getName().equals(currentProvinceName)) {
                        provinceCode = provinceAndCityBean.getId();
                    }
                    if (provinceAndCityBean.getCityList() != null) {
                        ArrayList<CityBean> cityList = provinceAndCityBean.getCityList();
                        for (CityBean cityBean : cityList) {
                            if (cityBean.getName().equals(
                                    location.getCity()) || cityBean.getName().equals(
                                    location.getDistrict()))
                                cityCode = cityBean.getId();
                        }
                    }
                }
            }
            // Both codes are written on every callback, about once a second, even when they have
            // not changed.
            prefs.setString(PrefKeys.PROVINCE_CODE, provinceCode);
            prefs.setString(PrefKeys.CITY_CODE, cityCode);
            //定位结果
            int code = location.getLocType();
            if (code == BDLocation.TypeServerError) {
                StrUtil.showToast("服务端网络定位失败");
            } else if (code == BDLocation.TypeNetWorkException) {
                StrUtil.showToast("网络不同导致定位失败，请检查网络是否通畅");
            } else if (code == BDLocation.TypeCriteriaException) {
                StrUtil.showToast("手机处于飞行模式，请重启手机");
            }
        }

        public void handleLocation(BDLocation location) {

        }
    }
}
