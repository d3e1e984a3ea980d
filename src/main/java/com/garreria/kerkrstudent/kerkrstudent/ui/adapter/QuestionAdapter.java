/*
 * Binds each QuestionItem of one subject into the shared record row, with the date, the weekday
 * and the error count, and hides the fourth text view. A click opens DailyDetailActivity with the
 * subject given at construction and the item's date as create_time. Every row of one adapter
 * therefore opens the same subject.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.bean.QuestionListBean;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.DailyDetailActivity;

import java.util.List;

/**
 * One row a day of a subject's checked homework: the date, the weekday and the wrong answers. A tap
 * opens that day's report, with the extras SubjectWorkFragment sends.
 */
public class QuestionAdapter extends RecyclerView.Adapter<PayRecordAdapter.RecordHolder> {
    private final Context context;
    private final List<QuestionListBean.QuestionItem> questions;
    private final String subject;

    public QuestionAdapter(Context context, List<QuestionListBean.QuestionItem> questions, String subject) {
        this.context = context;
        this.questions = questions;
        this.subject = subject;
    }

    @Override
    public PayRecordAdapter.RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PayRecordAdapter.RecordHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_pay_record, parent, false));
    }

    @Override
    public void onBindViewHolder(PayRecordAdapter.RecordHolder holder, int position) {
        // The click listener is set again on every bind, so a recycled row opens the item it now
        // shows.
        final QuestionListBean.QuestionItem item = questions.get(position);
        holder.tv_pay_result.setText(item.getDate());
        holder.tv_time.setText(item.getWeek());
        holder.tv_pay_money.setText("错题 " + item.getCountError());
        // Hidden on every bind, because the shared row layout shows this view in the pay record
        // list.
        holder.tv_pay_oil.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DailyDetailActivity.class);
                intent.putExtra("subject", subject);
                // create_time carries the date exactly as shown in the row.
                intent.putExtra("create_time", item.getDate());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }
}
