/*
 * Video detail screen that switches between two states. In the first, only the play FAB shows. In
 * the second, the toolbar, dim mask and video controller are visible. Tapping the FAB hides it
 * and, once it is gone, shows the controls. Tapping the controller's play button brings the FAB
 * back and hides the controls. initData sets up a translucent status bar and two tabs, then starts
 * the video at once. Activity results are passed on to the Tencent handler when one exists.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.BindView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.util.FabUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.StatusBarUtils;
import com.tencent.tauth.Tencent;

public class ScienceDetailActivity extends BaseActivity {
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppbarLayout;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.fl_container)
    FrameLayout fl_container;

    @BindView(R.id.rl_video_controller)
    RelativeLayout rl_video_controller;

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.v_mask)
    View v_mask;

    @BindView(R.id.fab_play)
    FloatingActionButton fab_play;

    @BindView(R.id.ib_play)
    ImageButton ib_play;

    @BindView(R.id.mVideoView)
    VideoView mVideoView;

    /**
     * Receives forwarded activity results only when non-null.
     */
    private Tencent tencentAuth;

    /**
     * Shows the toolbar, mask and controller together; hideControls reverses all three, so the two
     * must stay in step.
     */
    private void showControls() {
        mToolbar.setVisibility(View.VISIBLE);
        v_mask.setVisibility(View.VISIBLE);
        showVideoController();
    }

    private void hideControls() {
        mToolbar.setVisibility(View.GONE);
        v_mask.setVisibility(View.GONE);
        hideVideoController();
    }

    private void showVideoController() {
        rl_video_controller.setVisibility(View.VISIBLE);
    }

    private void hideVideoController() {
        rl_video_controller.setVisibility(View.GONE);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_science_detail2);
    }

    @Override
    protected void initViews() {
        fab_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled for the hide animation so a second tap cannot start another hide.
                // onHidden turns it back on.
                fab_play.setEnabled(false);
                FabUtils.hide(fab_play, new FloatingActionButton.OnVisibilityChangedListener() {
                    @Override
                    public void onHidden(FloatingActionButton fab) {
                        // Controls appear only after the FAB has finished hiding, so the two never
                        // show at once.
                        showControls();
                        fab_play.setEnabled(true);
                    }
                });
            }
        });

        ib_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The FAB is re-enabled before it is shown, so it can be tapped again at once.
                fab_play.setEnabled(true);
                FabUtils.show(fab_play);
                hideControls();
            }
        });
    }

    @Override
    public void initData() {
        // The status bar is made translucent first, and then the toolbar is fitted to it.
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.fitToolbar(this, mToolbar);

        setTitle("氰化钾氧化实验");

        mTabLayout.addTab(mTabLayout.newTab().setText("简介"));
        mTabLayout.addTab(mTabLayout.newTab().setText("评论"));

        mVideoView.setVideoURI(Uri.parse("https://res.exexm.com/cw_145225549855002"));
        mVideoView.start();
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_event_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the Tencent handler only when it has been created; super always runs
        // first.
        if (tencentAuth != null)
            tencentAuth.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
