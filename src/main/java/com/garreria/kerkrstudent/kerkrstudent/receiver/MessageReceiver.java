/*
 * Handles JPush broadcasts: a registration-ID event does nothing, and opening a notification
 * starts MyApp_mainActivity with the broadcast's extras; other actions are ignored.
 */
package com.garreria.kerkrstudent.kerkrstudent.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.garreria.kerkrstudent.kerkrstudent.activity.MyApp_mainActivity;

/**
 * 自定义接收器
 * 
 */
public class MessageReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			// 处理注册事件
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			// 处理推送事件
			Intent i = new Intent(context, MyApp_mainActivity.class);
			i.putExtras(bundle);
			// NEW_TASK is needed because a receiver's Context is not an Activity; CLEAR_TOP reuses
			// an existing main screen and closes the screens above it.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(i);
		}
	}

}
