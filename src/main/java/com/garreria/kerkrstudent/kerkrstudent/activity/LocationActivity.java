/*
 * Shows a location notice with an icon, asks at runtime for fine and coarse location permission,
 * and on the notice button passes the caller's third-party-login flag on to BaiduMapsActivity. The
 * flag travels from getStartIntent through the "isThLogin" extra into thirdLogin in initData.
 * onClick reads that field, so initData must have run before any click.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.base.BaseActivity;
import com.garreria.kerkrstudent.kerkrstudent.util.ImageUtils;

import java.util.ArrayList;

public class LocationActivity extends BaseActivity {

    private TextView noticeText;
    /**
     * False unless the starting intent carried "isThLogin" as true; read once in initData and only
     * forwarded, never changed.
     */
    private boolean thirdLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        initBaseViews();
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        noticeText = (TextView) findViewById(R.id.tv_notice);
    }

    @Override
    public void initData() {
        thirdLogin = getIntent().getBooleanExtra("isThLogin", false);
        ImageUtils.addDrawableToTextView(this,noticeText,R.drawable.location_icon,2);
        noticeText.setText(R.string.location);
        requestLocationPermission();
    }

    @Override
    public void initListeners() {

    }

    public static Intent getStartIntent(Context context,boolean isThirdLogin){
        Intent intent = new Intent(context,LocationActivity.class);
        intent.putExtra("isThLogin",isThirdLogin);
        return intent;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.noticeBtn:
                // finish removes this notice screen, so pressing back on the map does not return
                // here.
                startActivity(BaiduMapsActivity.newIntent(this,thirdLogin));
                finish();
                break;
        }
    }

    @SuppressWarnings("all")
    private void requestLocationPermission() {
        // Runtime permission checks exist only from API 23; below that the manifest grant applies
        // and nothing is asked.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // Requests only the permissions still missing, so with both granted the list is empty
            // and no dialog appears; 127 is the request code the system hands back with the
            // result.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 127);
            }
        }
    }
}
