/*
 * Shows a swipeable pager of image files whose paths arrive in the launching intent's bundle, and
 * lets the user delete the page at currentPosition. The adapter reads the same path list that
 * initData stores, so removing an entry and notifying the adapter shrinks the pager. The close
 * button, the back key and each successful delete set result code 1001 with extra "typeCode"
 * holding how many paths remain.
 */
package com.garreria.kerkrstudent.kerkrstudent.camera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.app.MyApplication;
import com.garreria.kerkrstudent.kerkrstudent.base.BaseActivity;
import com.garreria.kerkrstudent.kerkrstudent.util.FileOperateUtil;
import com.garreria.kerkrstudent.kerkrstudent.util.StrUtil;
import com.garreria.kerkrstudent.kerkrstudent.weight.LoopViewPager;

import java.util.ArrayList;

/**
 * 功能描述:相册界面
 */
public class AlbumActivity extends BaseActivity {
    /**
     * Zero-based index of the page the delete button removes; it starts at the first page,
     * matching setCurrentItem(0).
     */
    int currentPosition = 0;
    TextView currentText;
    /**
     * Path list shared with the adapter; removing an entry here is what removes a page.
     */
    private ArrayList<String> filePaths = null;
    private AlbumPagerAdapter adapter;
    private LoopViewPager viewPager;
    private TextView totalText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        findViews();
        initData();
        setListeners();
    }

    @Override
    public void findViews() {
        initBaseViews();
        viewPager = (LoopViewPager) findViewById(R.id.child_container);
        currentText = (TextView) findViewById(R.id.tv_current);
        totalText = (TextView) findViewById(R.id.tv_total);
    }

    @Override
    public void initData() {
        // The launcher must supply a bundle under "bundle" holding a string list under "filePath",
        // as createIntent does; without either, this line or the size call below throws.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        filePaths = bundle.getStringArrayList("filePath");
        adapter = new AlbumPagerAdapter();
        // The total reads like "/5"; the current page number is a separate text view.
        totalText.setText("/" + String.valueOf(filePaths.size()));
    }

    @Override
    public void setListeners() {
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // The listener is built with this activity; currentPosition and currentText are
        // package-visible, so code outside this class can reach them.
        viewPager.setOnPageChangeListener(new AlbumPageChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        switch (v.getId()) {
            case R.id.btn_close:// 关闭按钮
                // typeCode carries the number of paths left, which CameraActivity adopts as its
                // photo count when it sees result 1001.
                data.putExtra("typeCode", filePaths.size());
                setResult(1001, data);
                finish();
                break;
            case R.id.btn_delete:// 删除按钮
                String filePath = filePaths.get(currentPosition);
                // The entry leaves the list only after the file delete reports success, so a
                // failed delete leaves the pages and counter unchanged.
                if (FileOperateUtil.deleteSourceFile(filePath, this)) {
                    StrUtil.showToast(getString(R.string.label_delete));
                    filePaths.remove(currentPosition);
                    data.putExtra("typeCode", filePaths.size());
                    setResult(1001, data);
                    //刷新相册
                    if (currentPosition == 0 && filePaths.size() == 0) {
                        finish();
                    } else {
                        adapter.notifyDataSetChanged();
                        totalText.setText("/" + String.valueOf(adapter.getCount()));
                        // After removal the counter shows currentPosition + 1 for the first page
                        // and currentPosition otherwise; e.g. deleting index 2 of 5 gives "/4" and
                        // "2", and deleting index 0 of 5 gives "/4" and "1".
                        if (currentPosition == 0) {
                            currentText.setText(String.valueOf(currentPosition + 1));
                        } else {
                            currentText.setText(String.valueOf(currentPosition));
                        }
                    }
                } else {
                    StrUtil.showToast(getString(R.string.label_delete_fail));
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent data = new Intent();
            data.putExtra("typeCode", filePaths.size());
            setResult(1001, data);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /***
     * 图片ViewPager的适配器
     */
    private class AlbumPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A null list counts as zero pages rather than throwing.
            return filePaths == null ? 0 : filePaths.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE，刷新时重建页面
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching so it can be added explicitly below; the view itself is
            // the page key, matching the identity test in isViewFromObject and the cast in
            // destroyItem.
            View view = LayoutInflater.from(AlbumActivity.this).inflate(R.layout.item_album_layout, container, false);
            assert view != null;
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_album);
            // Plain file paths are wrapped into the image loader's file-scheme URI and loaded with
            // the application's shared display options.
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(filePaths.get(position)), imageView, MyApplication.getDisplayOptions());
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public static Intent createIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AlbumActivity.class);
        // "bundle" is the key initData reads.
        intent.putExtra("bundle", bundle);
        return intent;
    }
}
