/*
 * Launch screen that routes after a 2-second delay, based on IS_FIRST_SETUP: 0 goes to the guide,
 * 1 to the main screen, 2 to login. Each route is a delayed message to handler, which starts the
 * target activity and finishes the splash so that back does not return to it.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.base.BaseActivity;
import com.garreria.kerkrstudent.kerkrstudent.config.PrefKeys;

/**
 * 启动界面
 * 
 */
public class SplashActivity extends BaseActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		initWindow();
		initData();
	}

	private static final int MSG_GO_MAIN = 1000, MSG_GO_GUIDE = 1001,
			MSG_GO_LOGIN = 1002;
	/**
	 * The delay is in milliseconds, so 2000 means two seconds.
	 */
	private static final long splashDelay = 2000;

	@Override
	public void initView()
	{
	}

	@Override
	public void initData()
	{

		// Any value other than 0, 1 or 2 posts no message, and the splash screen stays up.
		switch (prefs.getInt(PrefKeys.IS_FIRST_SETUP))
		{
		// 第一次安装
		case 0:
			// IS_SHOW makes MyApp_mainActivity show its guide images once. The same branch also
			// sets IS_DAILY_SHOW.
			prefs.setBoolean(PrefKeys.IS_SHOW, true);
			prefs.setBoolean(PrefKeys.IS_DAILY_SHOW, true);
			handler.sendEmptyMessageDelayed(MSG_GO_GUIDE, splashDelay);
			break;
		case 2:
			handler.sendEmptyMessageDelayed(MSG_GO_LOGIN, splashDelay);
			break;
		case 1:
			handler.sendEmptyMessageDelayed(MSG_GO_MAIN, splashDelay);
			break;
		default:
			break;
		}
	}

	@Override
	public void initListener()
	{
		
	}
	
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			boolean handled;
			switch (msg.what) {
			case MSG_GO_MAIN:
				startActivity(new Intent(SplashActivity.this, MyApp_mainActivity.class));
				finish();
				handled = true;
				break;
			case MSG_GO_GUIDE:
				startActivity(new Intent(SplashActivity.this, GuideActivity.class));
				finish();
				handled = true;
				break;
			case MSG_GO_LOGIN:
				startActivity(new Intent(SplashActivity.this, LoginActivity.class));
				finish();
				handled = true;
				break;
			default:
				handled = false;
				break;
			}
			// true is returned only for the three routing messages, and each of them has already
			// finished the splash.
			return handled;
		}
	});

}
