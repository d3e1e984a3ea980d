/*
 * Binds each invitation record into the shared record row: the invited user's name, the time, and
 * the oil gained as +N L. The list is held as given and has no empty-state row, so an empty list
 * shows nothing.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.bean.ShareHeroRecordBean;

import java.util.List;

/**
 * The users this user invited: each one's name, when, and the oil each invitation brought.
 */
public class ShareHeroRecordAdapter extends RecyclerView.Adapter<PayRecordAdapter.RecordHolder> {
    private final List<ShareHeroRecordBean.ShareHeroRecord> records;

    public ShareHeroRecordAdapter(List<ShareHeroRecordBean.ShareHeroRecord> records) {
        this.records = records;
    }

    @Override
    public PayRecordAdapter.RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PayRecordAdapter.RecordHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pay_record, parent, false));
    }

    @Override
    public void onBindViewHolder(PayRecordAdapter.RecordHolder holder, int position) {
        ShareHeroRecordBean.ShareHeroRecord record = records.get(position);
        holder.tv_pay_result.setText(record.getNewName());
        holder.tv_time.setText(record.getCreateTime());
        // Example: oil count 5 shows +5L.
        holder.tv_pay_money.setText("+" + record.getOilCount() + "L");
        // Hidden on every bind, because this row has no second amount.
        holder.tv_pay_oil.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}
