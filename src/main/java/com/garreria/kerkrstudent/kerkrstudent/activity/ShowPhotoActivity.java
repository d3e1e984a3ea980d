/*
 * Full-screen photo viewer. The caller passes an image URL through getStartIntent, and initData
 * hands it to the shared ImageLoader with the app's display options, drawing into a PhotoView and
 * reporting loading to a PhotoLoadingListener.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.app.MyApplication;
import com.garreria.kerkrstudent.kerkrstudent.base.BaseActivity;
import com.garreria.kerkrstudent.kerkrstudent.weight.photoview.PhotoView;

public class ShowPhotoActivity extends BaseActivity
{
	PhotoView photoView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_photo);

		initView();
		initData();
	}

	@Override
	public void initView()
	{
		// Here initWindow is called inside initView rather than in onCreate.
		initWindow();
		photoView = (PhotoView) findViewById(R.id.iv_photo);
	}

	@Override
	public void initData()
	{
		String imageUrl = getIntent().getStringExtra("imageUrl");
		// The URL is read under the key "imageUrl", the same key getStartIntent writes.
		ImageLoader.getInstance().displayImage(imageUrl, photoView, MyApplication.getDisplayOptions(), new PhotoLoadingListener(this));
	}

	@Override
	public void initListener()
	{

	}

	public static Intent getStartIntent(Context ctx, String imageUrl)
	{
		Intent intent = new Intent(ctx, ShowPhotoActivity.class);
		intent.putExtra("imageUrl", imageUrl);
		return intent;
	}

}
