/*
 * Shows one screen whose TextView is set up as either a notice or a location prompt, chosen by an
 * integer extra, and whose button then opens the next screen. createIntent packs the "typeCode"
 * and "isThLogin" extras that initData reads back. onCreate inflates the layout before it runs
 * initBaseViews, initViews and initData in that order. The location case also requests location
 * permissions at runtime. onClick reads the same noticeType to pick either MyApp_mainActivity or
 * BaiduMapsActivity, then finishes this screen.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.Manifest.permission;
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
import java.util.List;

/**
 * 通知或选择地点
 */

public class NoticeAndLocationActivity extends BaseActivity {
    private TextView noticeTextView;
    /**
     * -1 means no type was given; any value other than 0 or 1 takes the notice branch in both
     * initData and onClick.
     */
    private int noticeType=-1;
    private boolean thirdPartyLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        initBaseViews();
        // initViews must run before initData, since initData calls methods on noticeTextView.
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        noticeTextView = (TextView) findViewById(R.id.tv_notice);
    }

    @Override
    public void initData() {
        noticeType = this.getIntent().getIntExtra("typeCode", -1);
        // Defaults to false when the extra is absent and is only used when onClick passes it to
        // BaiduMapsActivity.
        thirdPartyLogin = this.getIntent().getBooleanExtra("isThLogin",false);
        switch (noticeType) {
            case 0: {
                //加载通知界面
                
                ImageUtils.addDrawableToTextView(this, noticeTextView, R.drawable.inform_icon, 2);
                noticeTextView.setText(R.string.notice_text);
                break;
            }
            case 1: {
                //加载选择地点的界面
                ImageUtils.addDrawableToTextView(this, noticeTextView, R.drawable.location_icon, 2);    
                noticeTextView.setText(R.string.location);
                // Only the location case asks for permissions, so the notice screen never shows a
                // permission dialog.
                requestLocationPermissions();
                break;
            }
            default:
                ImageUtils.addDrawableToTextView(this, noticeTextView, R.drawable.inform_icon, 2);
                noticeTextView.setText(R.string.notice_text);
                break;    
        }
    }

    @Override
    public void setupListeners() {

    }
    
    /**
     * The extra keys must match those read in initData; for example, createIntent(ctx, 1, true)
     * gives the location screen, whose button opens the map with the login flag set to true.
     */
    public static Intent createIntent(Context context, int typeCode,boolean isThLogin){
        Intent intent = new Intent(context, NoticeAndLocationActivity.class);
        intent.putExtra("typeCode", typeCode);
        intent.putExtra("isThLogin",isThLogin);
        return intent;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.noticeBtn:
                switch (noticeType){      //type=0 加载通知界面
                    case 0: {
                        startActivity(MyApp_mainActivity.getStartIntent(this));
                        break;
                    }

                    case 1: {
                        //跳转到选择地点的界面
                        
                        startActivity(BaiduMapsActivity.newIntent(this,thirdPartyLogin));
                        break;
                    }

                    default:
                        startActivity(MyApp_mainActivity.getStartIntent(this));
                        break;    
                }
                // Finishing after startActivity drops this screen from the back stack, so Back
                // does not return to it.
                finish();     
                break;
            default:
                break;
        }
    }
    
    private void requestLocationPermissions(){
        // Runtime permission checks exist only from API 23; below that, manifest permissions are
        // granted at install.
        if(Build.VERSION.SDK_INT >= 23){
            List<String> permissionList = new ArrayList<String>();
            if(this.checkSelfPermission(permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED){
                permissionList.add(permission.ACCESS_FINE_LOCATION);
            }
            if(this.checkSelfPermission(permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED){
                permissionList.add(permission.ACCESS_COARSE_LOCATION);
            }
                // Only permissions not yet granted are requested, so no dialog appears when both
                // are already held; 127 is the request code.
                if(permissionList.size() > 0){
                    this.requestPermissions(permissionList.toArray(new String[permissionList.size()]),127);
                }
        }
    }
}
