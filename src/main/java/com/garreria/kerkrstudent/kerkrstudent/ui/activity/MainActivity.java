/*
 * Hosts the three home pages in a ViewPager tied to a TabLayout. It acts as the home view for
 * HomePresenterImpl and answers its callbacks. On an update it shows a dialog that cannot be
 * cancelled. On an advert it downloads the picture into app storage and records its path, link and
 * a show flag in preferences. On a one-time message it shows a dialog only for an id it has not
 * stored yet.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.api.common.ApiClient;
import com.garreria.kerkrstudent.kerkrstudent.api.common.service.IAppService;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.SettingsContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.HomePresenterImpl;
import com.garreria.kerkrstudent.kerkrstudent.bean.AdvertiseBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.OnceMessageBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VersionBean;
import com.garreria.kerkrstudent.kerkrstudent.helper.utils.AppUtils;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.HomeAdapter;
import com.garreria.kerkrstudent.kerkrstudent.util.common.SpUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.schedulers.Schedulers;

/**
 * The home screen: homework, questions and mine in a pager above a tab bar. On opening it asks the
 * server for the newest version, the one-time message and the advert that Splash shows next.
 */
public class MainActivity extends BaseActivity implements SettingsContract.HomeView {

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private HomePresenterImpl homePresenter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initData() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
    }

    @Override
    protected void initViews() {
        // With three pages, a limit of 2 keeps every page alive: from page 0, pages 1 and 2 stay
        // built.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new HomeAdapter(getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        String[] tabTitles = {"作业", "答疑", "我的"};
        for (int i = 0; i < tabTitles.length; i++) {
            // Tabs come from the adapter's pages, so the adapter must supply at least three, or
            // getTabAt returns null.
            mTabLayout.getTabAt(i).setText(tabTitles[i]);
        }
        // The presenter gets this activity as its view and is detached in onDestroy.
        homePresenter = new HomePresenterImpl(this);
    }

    /**
     * The view the pages anchor their snackbars to.
     */
    public View getSnackbarAnchor() {
        return findViewById(R.id.coordinatorLayout);
    }

    @Override
    protected void onDestroy() {
        homePresenter.detach();
        super.onDestroy();
    }

    @Override
    public void showToast(int code, String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onLoaded() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void showUpdateDialog(final VersionBean bean) {
        // Cannot be dismissed by back or an outside tap: the user must choose update or cancel,
        // and only update starts the download.
        new MaterialDialog.Builder(this).iconRes(R.mipmap.ic_launcher).limitIconToDefaultSize().title(R.string.update_notify)
                .content(bean.getComment()).cancelable(false).positiveText(R.string.update_now).negativeText(R.string.cencel)
                .onPositive((dialog, which) -> AppUtils.downloadApk(bean.getDownloadUrl(), bean.getVersionNo())).show();
    }

    /**
     * The advert's picture is stored for Splash's next start.
     */
    @Override
    public void onAdvertise(AdvertiseBean bean) {
        final VersionBean.Advertise adver = bean.getAdver();
        // No advert clears the flag, so a picture stored earlier is no longer offered.
        if (adver == null) {
            SpUtils.putBoolean("advertise_show", false);
            return;
        }
        // Each advert id gets its own file, so a new advert never overwrites another's picture.
        final File file = new File(getFilesDir(), "advertise_" + adver.getId());
        // No observeOn: the file write and the preference updates run on the io thread.
        ApiClient.create(IAppService.class).downloadFile(adver.getPhotoUrl()).subscribeOn(Schedulers.io()).subscribe(response -> {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The whole picture is read into memory before it is written.
                out.write(response.body().bytes());
                SpUtils.putString("advertise_url", file.getPath());
                SpUtils.putString("advertise_link", adver.getLinkUrl());
                // The flag turns true only after the file is written and its path and link are
                // stored; any write or download error sets it false.
                SpUtils.putBoolean("advertise_show", true);
            } catch (IOException e) {
                SpUtils.putBoolean("advertise_show", false);
            }
        }, e -> SpUtils.putBoolean("advertise_show", false));
    }

    /**
     * Shown once: the message's id is kept, so the same message does not come up again.
     */
    @Override
    public void onOnceMessage(OnceMessageBean bean) {
        // The default 0 means a message is shown the first time any id arrives; it stays hidden
        // afterwards until the server sends a different id.
        if (bean.getId() != SpUtils.get("once_message_id", 0)) {
            SpUtils.put("once_message_id", bean.getId());
            new MaterialDialog.Builder(this).title(bean.getTitle()).content(bean.getContent()).positiveText(R.string.ok).show();
        }
    }
}
