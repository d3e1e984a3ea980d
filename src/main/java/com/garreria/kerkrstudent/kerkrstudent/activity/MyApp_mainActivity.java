/*
 * Runs the app's main screen. On the first launch after install it shows a stack of guide images
 * over the content; otherwise it shows the content with a bottom tab bar of three fragments and
 * sends a version request. onCreate calls initWindow, initView and initData in that order, so the
 * view fields are set before initData reads them to decide which layout is visible. The tab
 * fragments are attached by initListener, which is reached either straight from initData or from a
 * tap on the last guide image. The back key goes through exit, which needs two presses, and a
 * button opens a popup that links to DetailActivity.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.adaper.QuestionPagerAdapter;
import com.garreria.kerkrstudent.kerkrstudent.app.MyApplication;
import com.garreria.kerkrstudent.kerkrstudent.base.BaseActivity;
import com.garreria.kerkrstudent.kerkrstudent.config.ApiConfig;
import com.garreria.kerkrstudent.kerkrstudent.config.PrefKeys;
import com.garreria.kerkrstudent.kerkrstudent.fragment.HomeWorkFragment;
import com.garreria.kerkrstudent.kerkrstudent.fragment.MyFragment;
import com.garreria.kerkrstudent.kerkrstudent.fragment.QuestionFragment;
import com.garreria.kerkrstudent.kerkrstudent.net.ApiParams;
import com.garreria.kerkrstudent.kerkrstudent.util.StrUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyApp_mainActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myapp_main);

		initWindow();
		initView();
		initData();
	}
	
	private RadioGroup bottomTabGroup;
	private ImageView guideOne, guideTwo, guideThree, guideFour;
	private FrameLayout guideLayout;
	private LinearLayout contentLayout;
	Button showActivityButton;

	@Override
	public void initView()
	{
		bottomTabGroup = (RadioGroup) findViewById(R.id.rg_bottom);
		bottomTabGroup.check(R.id.rb_homework);
		guideOne = (ImageView) findViewById(R.id.iv_guide_one);
		guideTwo = (ImageView) findViewById(R.id.iv_guide_two);
		guideThree = (ImageView) findViewById(R.id.iv_guide_three);
		guideFour = (ImageView) findViewById(R.id.iv_guide_four);
		guideLayout = (FrameLayout) findViewById(R.id.guideLayout);
		contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		showActivityButton = (Button) findViewById(R.id.btn_show_activity);
	}

	/**
	 * 首次进入APP显示导航页
	 */
	@Override
	public void initData()
	{
		getStartIntent(this);
		// SplashActivity sets IS_SHOW to true on a fresh install. Clearing it before the guide is
		// shown means the guide appears only once, even if the user leaves partway through it.
		if (prefs.getBoolean(PrefKeys.IS_SHOW))
		{
			prefs.setBoolean(PrefKeys.IS_SHOW, false);
			guideLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		}
		else
		{
			// When no guide is shown, the tabs are attached here. On the guide path, initListener
			// waits for the iv_guide_five tap instead.
			guideLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			checkVersion();
			initListener();
		}
	}
	
	private void checkVersion()
	{
		HashMap<String, String> params = ApiParams.versionParams();
		String updateUrl = ApiConfig.BASE_URL + "versionNoticeVersion.jspx";
		// The reply is posted to updateHandler with what 1032, which is the case that handler
		// switches on.
		sendRequest(updateUrl, params, updateHandler, 1032, false, "isUpdate");
	}
	
	Handler updateHandler = new Handler(new Handler.Callback()
	{

		@Override
		public boolean handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1032:
				break;
			}
			return false;
		}
	});

	/**
	 * Each initListener call appends three new fragments. That is why it is called on exactly one
	 * path: from initData when there is no guide, or from the iv_guide_five tap.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * 主界面底部导航栏
	 */
	@Override
	public void initListener()
	{
		fragments.add(new HomeWorkFragment());
		fragments.add(new QuestionFragment());
		fragments.add(new MyFragment());
		// The adapter receives the fragments in list order (homework, question, mine), the
		// content_layout container id and the bottom RadioGroup, which initView has already set to
		// rb_homework.
		QuestionPagerAdapter adapter = new QuestionPagerAdapter(this, fragments, R.id.content_layout, bottomTabGroup, 0);
		adapter.setPagerSelectListener(new PagerSelectListener()
		{
			@Override
			public void onPagerSelect(int position)
			{
			}
		});
	}

	public static Intent getStartIntent(Context ctx)
	{
		return new Intent(ctx, MyApp_mainActivity.class);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		// The back key is consumed here and sent to exit(false), so the default back handling
		// never runs.
		case KeyEvent.KEYCODE_BACK:
			exit(false);
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * firstBackPressed is never reset in this class, so after the first back press, any later
	 * press exits, however much time has passed.
	 */
	private boolean firstBackPressed = false;
	private boolean shouldExit = false;
	/**
	 * exit(true) exits at once. exit(false) only shows a toast on its first call and exits on the
	 * next: press 1 sets firstBackPressed and toasts, press 2 reaches the else branch.
	 */
	public void exit(boolean now)
	{
		// 首次按下后退键弹出提示，再次按下退出程序
		if (!firstBackPressed && !now)
		{
			firstBackPressed = true;
			StrUtil.showToast(getString(R.string.try_again_exit_app));
		}
		else
		{
			// shouldExit is set before the application exit so that onPause, which follows, knows
			// to reset the stored stop time.
			shouldExit = true;
			MyApplication.getInstance().exit();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The popup is closed whenever the activity pauses, including on the way out through exit.
		dismissGuidePopup();
		// LAST_ACTIVITY_STOP_TIME is zeroed only when the pause comes from exit, not from an
		// ordinary switch to another screen.
		if (shouldExit)
			prefs.setLong(PrefKeys.LAST_ACTIVITY_STOP_TIME, 0);
	}
	
	boolean initialized = false;
	PopupWindow guidePopup;

	private void showGuidePopup()
	{
		View viewContent;
		viewContent = LayoutInflater.from(this).inflate(R.layout.show_activity_layout, null);
		// The popup covers the full window and is focusable, so it takes touches and keys while it
		// is shown.
		guidePopup = new PopupWindow(viewContent, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		guidePopup.setAnimationStyle(R.style.Fade);
		guidePopup.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		guidePopup.setOutsideTouchable(true);
		guidePopup.setFocusable(true);

		viewContent.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					int x = (int) event.getX();
					int y = (int) event.getY();
					// The rect covers v's own bounds in its local coordinates. Only an ACTION_DOWN
					// outside it dismisses the popup. Returning false lets the event carry on to
					// the children.
					Rect rect = new Rect(0, 0, v.getWidth(), v.getHeight());
					if (!rect.contains(x, y))
					{
						guidePopup.dismiss();
					}
				}
				return false;
			}
		});

		// The popup is anchored to contentLayout and centred with no offset.
		guidePopup.showAtLocation((View) findViewById(R.id.contentLayout), Gravity.CENTER, 0, 0);
	}

	public void dismissGuidePopup()
	{
		// guidePopup stays null until btn_show_activity is first tapped, so pausing or tapping
		// btn_close before then does nothing.
		if (guidePopup != null)
			guidePopup.dismiss();
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		// Each of the first four guide images hides itself when tapped, which reveals the one
		// beneath. The fifth closes the whole guide, shows the content and attaches the tabs.
		case R.id.iv_guide_one:
			guideOne.setVisibility(View.GONE);
			break;

		case R.id.iv_guide_two:
			guideTwo.setVisibility(View.GONE);
			break;

		case R.id.iv_guide_three:
			guideThree.setVisibility(View.GONE);
			break;

		case R.id.iv_guide_four:
			guideFour.setVisibility(View.GONE);
			break;

		case R.id.iv_guide_five:
			guideLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			initListener();
			break;
			
		case R.id.btn_show_activity:
			showGuidePopup();
			break;
			
		case R.id.btn_close:
			dismissGuidePopup();
			break;
			
		case R.id.btn_check_detail:
			// The detail screen is started first and the popup is closed afterwards.
			startActivity(DetailActivity.getStartIntent(this));
			dismissGuidePopup();
			break;

		default:
			break;
		}
	}
}
