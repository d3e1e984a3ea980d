/*
 * Shows one push message from its intent extras and, on opening, marks it read in MessageService
 * and lowers the stored unread count by one. initData does the read bookkeeping from the mid
 * extra. initViews fills the two bound text views straight from the message and time extras, so
 * the shown text never comes from the stored record.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.bean.MessageInfo;
import com.garreria.kerkrstudent.kerkrstudent.module.message.MessageService;
import com.garreria.kerkrstudent.kerkrstudent.util.common.SpUtils;

/**
 * One push message (extras message, time, mid), opened from its notification. Opening it marks
 * the message read and lowers the unread count.
 */
public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_message_detail);
    }

    @Override
    protected void initData() {
        String mid = getIntent().getStringExtra("mid");
        MessageService messageService = new MessageService(this);
        MessageInfo info = messageService.queryById(mid);
        if (mid != null && !info.isRead()) {
            messageService.read(mid);
            int unread = SpUtils.get("unread_message_count", 0);
            // Clamped at zero, so a stored count of 0 stays 0 instead of becoming -1.
            SpUtils.put("unread_message_count", Math.max(0, unread - 1));
        }
    }

    @Override
    protected void initViews() {
        setTitle("消息详情");
        tv_content.setText(getIntent().getStringExtra("message"));
        tv_time.setText(getIntent().getStringExtra("time"));
    }
}
