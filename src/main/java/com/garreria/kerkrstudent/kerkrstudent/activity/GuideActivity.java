/*
 * Shows a swipeable guide of three images with a dot for each page, and a start button on the last
 * page that opens the main screen. initData records the first setup in prefs, builds one page view
 * and one dot for each entry of guideImages, and attaches the adapter and the page listener.
 * onPageSelected then keeps only the current page's dot highlighted.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.adaper.ViewPagerAdapter;
import com.garreria.kerkrstudent.kerkrstudent.base.BaseActivity;
import com.garreria.kerkrstudent.kerkrstudent.config.PrefKeys;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPagerAdapter pagerAdapter;

    /**
     * pageViews and pointViews stay index-aligned with guideImages, with one entry per image.
     */
    private List<View> pageViews = new ArrayList<>();
    private List<ImageView> pointViews = new ArrayList<ImageView>();
    //引导页图片
    private int[] guideImages = new int[]{R.drawable.guide_350_01, R.drawable.guide_350_02, R.drawable.guide_350_03};

    //左右滑动便浏览
    private ViewPager viewPager;
    private LinearLayout pointLayout;
    private TextView startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);
        initWindow();
        initViews();
        initData();
    }



    @Override
    public void initViews() {
        startButton = (TextView) findViewById(R.id.btn_begin);
        viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        pointLayout = (LinearLayout) findViewById(R.id.point_layout);
        pagerAdapter = new ViewPagerAdapter();
    }

    @Override
    public void initData(){
        // Stored as soon as the guide is shown, before the user reaches the last page.
        prefs.setInt(PrefKeys.IS_FIRST_SETUP, 1);
        for (int i = 0; i < guideImages.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.adapter_guide_viewpager, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.item_imageview);
            imageView.setImageResource(guideImages[i]);
            // Image clicks reach onClick, which acts only on btn_begin, so a tap on an image does
            // nothing.
            imageView.setOnClickListener(this);
            pageViews.add(view);

            ImageView pointImage = new ImageView(this);
            // Each dot is point_size_7 square, with the same margin on all four sides.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) getResources()
                    .getDimension(R.dimen.point_size_7), (int) getResources().getDimension(R.dimen
                    .point_size_7));

            lp.setMargins((int) getResources().getDimension(R.dimen.point_size_7),
                    (int) getResources().getDimension(R.dimen.point_size_7), (int) getResources()
                            .getDimension(R.dimen.point_size_7), (int) getResources().getDimension
                            (R.dimen.point_size_7));
            pointImage.setLayoutParams(lp);
            pointImage.setImageResource(R.drawable.guide_point_normal);
            // Only the first dot starts highlighted, matching setCurrentItem(0) below.
            if (i == 0) {
                pointImage.setImageResource(R.drawable.guide_point_selected);
            }
            pointViews.add(pointImage);
            pointLayout.addView(pointImage);
        }
        pagerAdapter.setViews(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        //当位于最后一页隐藏之前的整个LinearLayout，显示开始按钮
        if(position == 2){
            startButton.setVisibility(View.VISIBLE);
            pointLayout.setVisibility(View.GONE);
        }else{
            startButton.setVisibility(View.GONE);
            pointLayout.setVisibility(View.VISIBLE);
        }
        // Redraws every dot so that only the selected page's dot uses the selected image.
        for (int i = 0; i < pointViews.size(); i++) {
            if (i == position) {
                pointViews.get(i).setImageResource(R.drawable.guide_point_selected);
            } else {
                pointViews.get(i).setImageResource(R.drawable.guide_point_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public static Intent createIntent(Context context){ return new Intent(context,GuideActivity.class);}

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_begin:
                // Opens the main screen and finishes, so Back does not return to the guide.
                startActivity(MyApp_mainActivity.getStartIntent(this));
                finish();
                break;
        }
    }

}
