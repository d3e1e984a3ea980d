/*
 * Shows the prize claim for one order in one of two modes, chosen by the "isOil" extra. The oil
 * coupon is claimed with a single request; the coin amount needs a QQ number typed in first.
 * getStartIntent packs the mode, the order number and the amount, and initData reads them back to
 * swap the layouts and the button text. Tapping btn_get sends the request for the current mode,
 * and handler reacts to a successful reply by showing a toast and closing the screen, opening
 * DetailActivity first in the oil case.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.base.BaseActivity;
import com.garreria.kerkrstudent.kerkrstudent.config.ApiConfig;
import com.garreria.kerkrstudent.kerkrstudent.net.ApiParams;
import com.garreria.kerkrstudent.kerkrstudent.util.ImageUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.StrUtil;

import java.util.HashMap;

public class QCoinOrOilActivity extends BaseActivity
{
	TextView successText, qqInfoText, getButton;
	EditText qqInput;
	private LinearLayout oilLayout, coinLayout;
	private TextView coinNumberText;
	/**
	 * The field default matches the default used when reading the extra, so a launch without
	 * extras shows oil mode.
	 */
	private boolean isOil = true;
	private String orderNum;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prize_oil_coin);

		initView();
		initData();
	}

	@Override
	public void initView()
	{
		initWindow();
		oilLayout = (LinearLayout) findViewById(R.id.oilLayout);
		coinLayout = (LinearLayout) findViewById(R.id.coinLayout);
		successText = (TextView) findViewById(R.id.tv_success);
		qqInfoText = (TextView) findViewById(R.id.tv_info_qq);
		qqInput = (EditText) findViewById(R.id.et_input_qq);
		getButton = (TextView) findViewById(R.id.btn_get);
		coinNumberText = (TextView) findViewById(R.id.tv_coin_number);
	}
	
	@Override
	public void initData()
	{
		isOil = getIntent().getBooleanExtra("isOil", true);
		orderNum = getIntent().getStringExtra("orderNum");
		// coinNum is used only for display. A missing extra gives 0, which shows as "0Q币".
		int coinNum = getIntent().getIntExtra("coinNum", 0);
		if (isOil)
		{
			oilLayout.setVisibility(View.VISIBLE);
			coinLayout.setVisibility(View.GONE);
			getButton.setText(R.string.label_prize_btn);
		}
		else
		{
			oilLayout.setVisibility(View.GONE);
			coinLayout.setVisibility(View.VISIBLE);
			coinNumberText.setText(coinNum + "Q币");
			getButton.setText(R.string.label_prize_sure);
			// Keyboard layout control is set up only in coin mode, the only mode with an input
			// field, and is tied to the content view and the button.
			ImageUtils.controlKeyboardLayout(findViewById(R.id.content), getButton);
		}
		
	}

	@Override
	public void initListener()
	{

	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.title_back:
			finish();
			break;

		case R.id.btn_get:
			// isOil was fixed in initData, so this button always sends the request for the layout
			// that is visible.
			if (isOil)
				requestAddOil();
			else
				requestAddCoin();
			break;
			
		case R.id.tv_detail:
			startActivity(DetailActivity.getStartIntent(this));
			break;
			
		default:
			break;
		}
	}
	

	private void requestAddOil()
	{
		// 获取加油优惠券
		HashMap<String, String> params = ApiParams.addOilParams(getUserAccount().getUserId(), orderNum);
		String addOilUrl = ApiConfig.BASE_URL + "addOilActivity.jspx";
		sendRequest(addOilUrl, params, handler, 1034, false, "addOil");
	}
	
	private void requestAddCoin()
	{
		// The input is trimmed so that whitespace-only input counts as empty and only shows the
		// hint toast.
		String qqNumber = qqInput.getText().toString().trim();
		if (StrUtil.isEmpty(qqNumber))
		{
			StrUtil.showToast(getString(R.string.label_hint_qq));
		}
		else
		{
			HashMap<String, String> params = ApiParams.addCoinParams(getUserAccount().getUserId(), orderNum, qqNumber);
			String addCoinUrl = ApiConfig.BASE_URL + "addContactsActivity.jspx";
			sendRequest(addCoinUrl, params, handler, 1035, false, "addCoin");
		}
	}
	
	private Handler handler = new Handler(new Handler.Callback()
	{
		@Override
		public boolean handleMessage(Message msg)
		{
			// String.valueOf turns a null obj into the text "null" rather than throwing.
			String resultStr = String.valueOf(msg.obj);
			switch (msg.what)
			{
			case 1034:
				// On success the order number is read from the inherited jsonData. optString
				// returns an empty string if the key is absent, and that value still goes into the
				// toast and the DetailActivity intent.
				if (parseResult(msg, resultStr, false))
				{
					String orderNo = jsonData.optString("orderNo");
					StrUtil.showToast("申请成功，您的编号为" + orderNo);
					Intent intent = DetailActivity.getStartIntent(QCoinOrOilActivity.this, orderNo);
					startActivity(intent);
					finish();
				}
				break;
			
			case 1035:
				if (parseResult(msg, resultStr, false))
				{
					StrUtil.showToast("已提交");
					finish();
				}
				break;
			
			}
			return false;
		}
	});

	/**
	 * The extra keys here must match the ones initData reads: "isOil", "orderNum" and "coinNum".
	 */
	public static Intent getStartIntent(Context ctx, boolean isOil, String orderNum, int coinAmount)
	{
		Intent intent = new Intent(ctx, QCoinOrOilActivity.class);
		intent.putExtra("isOil", isOil);
		intent.putExtra("orderNum", orderNum);
		intent.putExtra("coinNum", coinAmount);
		return intent;
	}

}
