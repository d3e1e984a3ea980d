/*
 * Shows a web page whose URL and type code arrive through getStartIntent. initData sets up the
 * WebView with JavaScript off, zoom off, single-column layout and font size 18, then loads the
 * URL. The type code only picks the back label: 1 gives "back", any other value gives the
 * create-account label. onResume and onPause report page start and page end to MobclickAgent under
 * the name "WebViewActivity".
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.base.BaseActivity;

public class WebViewActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol);
		initView();
		initData();
	}

	@Override
	public void initView()
	{
		setTitle(R.string.ProtocolActivity);
	}

	@Override
	public void initData()
	{
		WebView webView = (WebView) this.findViewById(R.id.blog_detail_webview);
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setJavaScriptEnabled(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setDefaultFontSize(18);
		// The URL is read under the key "wv_url", the same key getStartIntent writes.
		webView.loadUrl(getIntent().getStringExtra("wv_url"));
		int type = getIntent().getIntExtra("typeCode", -1);
		switch (type)
		{
		case 0:
			// 注册协议
			setBackText(R.string.createAccount);
			break;

		case 1:
			setBackText(R.string.back);
			break;

		// A missing extra (-1) falls through to here and gets the same label as type 0.
		default:
			setBackText(R.string.createAccount);
			break;
		}
	}

	@Override
	public void initListener()
	{

	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The page-end report comes before MobclickAgent.onPause, mirroring the order in onResume.
		// The page name must match the one passed to onPageStart.
		MobclickAgent.onPageEnd("WebViewActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("WebViewActivity");
		MobclickAgent.onResume(this);
	}

	public static Intent getStartIntent(Context ctx, int typeCode, String url)
	{
		Intent intent = new Intent(ctx, WebViewActivity.class);
		intent.putExtra("typeCode", typeCode);
		intent.putExtra("wv_url", url);
		return intent;
	}

}
