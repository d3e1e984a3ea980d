/*
 * Receives push-service broadcasts and turns them into app state. A new registration ID is saved,
 * and unless the IS_ALIAS preference is true it is posted as message 1001 to the handler, which
 * registers it as the push alias; a timeout result re-posts the same message after a delay. A
 * received notification is stored through MessageService, raises the unread counter in SpUtils
 * and, for one fixed title, posts a CheckStatusEvent. An opened notification is looked up by its
 * message ID and shown in MessageDetailActivity.
 */
package com.garreria.kerkrstudent.kerkrstudent.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.util.common.SpUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.common.GradeUtils;
import com.garreria.kerkrstudent.kerkrstudent.common.event.EventBus;
import com.garreria.kerkrstudent.kerkrstudent.bean.MessageInfo;
import com.garreria.kerkrstudent.kerkrstudent.bean.event.CheckStatusEvent;
import com.garreria.kerkrstudent.kerkrstudent.module.message.MessageService;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.MessageDetailActivity;

import java.util.Set;

public class GarreriaReceiver extends BroadcastReceiver {

  /**
   * Result of setAliasAndTags. Code 0 is success. 6002 is a timeout, retried by posting message
   * 1001 with the same alias. Any other code is only logged and never retried.
   */
  private final TagAliasCallback tagAliasCallback = new TagAliasCallback() {
    @Override public void gotResult(int code, String alias, Set<String> tags) {
      switch (code) {
        case 0:
          Log.i("GarreriaReceiver", "Set tag and alias success");
          break;
        case 6002:
          Log.i("GarreriaReceiver",
            "Failed to set alias and tags due to timeout. Try again after 60s.");
          // The delay is 1000 * 60 = 60,000 ms, and the alias from the failed call is reused as
          // the message payload.
          handler.sendMessageDelayed(handler.obtainMessage(1001, alias), 1000 * 60);
          break;
        default:
          Log.e("GarreriaReceiver", "Failed with errorCode = " + code);
      }
    }
  };
  /**
   * Handler(Callback) uses the looper of the thread that constructs the receiver, so retries run
   * on that thread.
   */
  private final Handler handler = new Handler(new Handler.Callback() {
    @Override public boolean handleMessage(Message msg) {
      switch (msg.what) {
        // 极光推送处理发送TAG和别名的消息
        case 1001:
          Log.d("GarreriaReceiver", "Set alias in handler.");
          // msg.obj holds the alias string put there by onReceive or by the retry path.
          JPushInterface.setAliasAndTags(BaseAppLike.getAppContext(), (String) msg.obj, null,
              tagAliasCallback);
          break;
        default:
          Log.i("GarreriaReceiver", "Unhandled msg - " + msg.what);
      }
      return true;
    }
  });

  @Override public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // 接收到RegistrationID之后，在这里现取设置别名和TAG
    if (action.equals(JPushInterface.ACTION_REGISTRATION_ID)) {
      Log.i("GarreriaReceiver", "MyReceiver接收到的消息内容： title: ACTION_REGISTRATION_ID");
      Bundle bundle = intent.getExtras();
      String registrationId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
      // The ID is saved even when the alias step is skipped.
      SpUtils.put("app_device_id", registrationId);
      // The flag defaults to false, so the alias is set unless the preference has been stored as
      // true.
      if (!SpUtils.get("IS_ALIAS", false)) {
        handler.sendMessage(handler.obtainMessage(1001, registrationId));
      }
    }

    // 当网络状态改变的时候，广播将会收到这条消息
    else if (action.equals(JPushInterface.ACTION_CONNECTION_CHANGE)) {
      Log.i("GarreriaReceiver", "MyReceiver接收到的消息内容： title: ACTION_CONNECTION_CHANGE");
    }

    // 接收到推送下来的通知以后，在这里存储通知
    else if (action.equals(JPushInterface.ACTION_NOTIFICATION_RECEIVED)) {
      MessageService messageService = new MessageService(context);
      Bundle bundle = intent.getExtras();
      Log.i("GarreriaReceiver",
        "MyReceiver接收到的消息内容： " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
      // The custom-message text is preferred, and the notification title is the fallback; if both
      // are null, nothing is stored or counted.
      String title = bundle.getString(JPushInterface.EXTRA_MESSAGE);
      if (title == null) {
        title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
      }

      if (title != null) {
        String message = GradeUtils.buildMessage(title, bundle.getString(JPushInterface.EXTRA_ALERT));
        String notificationId = bundle.getString(JPushInterface.EXTRA_MSG_ID);

        if ("作业批改完成".equals(title)) {
          //作业批改完成时发送状态事件
          EventBus.post(new CheckStatusEvent());
        }

        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setTitle(title);
        messageInfo.setMessage(message);
        messageInfo.setTime(GradeUtils.getCurrentTime());
        messageInfo.setNotificationId(notificationId);
        messageInfo.setRead(false);
        messageService.insert(messageInfo);

        // Read, increment and write back: a stored count of 3 becomes 4, and a missing value
        // starts from 0 and becomes 1.
        int currentCount =
          SpUtils.get("unread_message_count", 0);
        SpUtils.put("unread_message_count", ++currentCount);
      }
    }

    // 自定义消息不做处理
    else if (action.equals(JPushInterface.ACTION_MESSAGE_RECEIVED)) {
    }

    // 用户点击打开一条通知（朝哪里跳转）
    else if (action.equals(JPushInterface.ACTION_NOTIFICATION_OPENED)) {
      Log.i("GarreriaReceiver", "MyReceiver接收到的消息内容： title: ACTION_NOTIFICATION_OPENED");
      Bundle bundle = intent.getExtras();
      String notificationId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
      MessageService messageService = new MessageService(context);
      // The lookup key is the same EXTRA_MSG_ID that was saved as notificationId when the
      // notification arrived.
      MessageInfo info = messageService.queryById(notificationId);

      Intent next = new Intent(context, MessageDetailActivity.class);
      // A broadcast receiver's context is not an activity, so starting an activity from it needs a
      // new task.
      next.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      next.putExtra("message", info.getMessage());
      next.putExtra("time", info.getTime());
      next.putExtra("mid", info.getNotificationId());
      context.startActivity(next);
    }
  }
}
