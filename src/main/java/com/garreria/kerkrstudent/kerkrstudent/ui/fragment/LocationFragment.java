/*
 * Starts a LocationClient that asks for GPS, bd09ll coordinates and an address, and stores what it
 * reports through SpUtils. initData builds the client and its options, bindEvents registers this
 * fragment and starts the client, and onDestroyView stops it, so bindEvents needs initData's
 * client first. Each report matches province and city against the table from
 * FileUtils.loadLocations. It then always writes the coordinates and the address and shows the
 * address.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.bean.LocationBean;
import com.garreria.kerkrstudent.kerkrstudent.common.util.FileUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.SpUtils;

/**
 * Step 2 of sign-up: locates the user and keeps the province and city codes, the coordinates and
 * the address that GradeChoiceFragment sends with the sign-up. SignUpActivity's next item moves on.
 */
public class LocationFragment extends BaseFragment implements BDLocationListener {
    /**
     * Built in initData and used by bindEvents and onDestroyView.
     */
    private LocationClient locationClient;
    private TextView locationText;

    public static LocationFragment newInstance() {
        Bundle args = new Bundle();
        LocationFragment fragment = new LocationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location, container, false);
        locationText = view.findViewById(R.id.tv_location);
        return view;
    }

    @Override
    protected void initData(boolean firstTime) {
        // A new client is built each time initData runs.
        locationClient = new LocationClient(getContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // The longitude and latitude stored below are in this coordinate type.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
    }

    @Override
    protected void bindEvents() {
        locationClient.registerLocationListener(this);
        locationClient.start();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null report changes nothing that is stored.
        if (location == null) return;
        // The codes are kept only for a province and city of the shipped table; a city matches on
        // its city or district name. Otherwise the sign-up sends GradeChoiceFragment's defaults.
        for (LocationBean province : FileUtils.loadLocations()) {
            if (!province.getName().equals(location.getProvince())) continue;
            for (LocationBean.CityBean city : province.getCity()) {
                // The search does not stop at a match, so if several cities match, the last one's
                // codes are kept.
                if (city.getName().equals(location.getCity()) || city.getName().equals(location.getDistrict())) {
                    SpUtils.put("location_province_code", province.getId());
                    SpUtils.put("location_city_code", city.getId());
                }
            }
        }
        // Stored as strings of the double values, whether or not a city matched.
        SpUtils.put("longitude_code", String.valueOf(location.getLongitude()));
        SpUtils.put("latitude_code", String.valueOf(location.getLatitude()));
        SpUtils.put("address_code", location.getAddrStr());
        locationText.setText(location.getAddrStr());
    }

    @Override
    public void onDestroyView() {
        locationClient.stop();
        super.onDestroyView();
    }
}
