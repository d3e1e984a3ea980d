/*
 * Shows a single photo from the "photoUrl" intent extra, loaded with Glide into a DragPhotoView,
 * and closes the activity when the view reports a drag-to-exit.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.wingsofts.dragphotoview.DragPhotoView;

/*
* 查看拍照图片 activity
* */
public class DragPhotoActivity extends BaseActivity {

    @BindView(R.id.pv_photo)
    DragPhotoView pv_photo;
    private String photoUrl;
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_photo);
    }

    @Override
    protected void initViews() {
        // The callback's translation and size arguments are ignored; any exit simply finishes the
        // activity.
        pv_photo.setOnExitListener(new DragPhotoView.OnExitListener() {
            @Override
            public void onExit(DragPhotoView dragPhotoView, float translateX, float translateY, float w, float h) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The URL is read once and handed straight to Glide.
        photoUrl=getIntent().getStringExtra("photoUrl");
        Glide.with(this)
                .load(photoUrl)
                .into(pv_photo);
    }
}
