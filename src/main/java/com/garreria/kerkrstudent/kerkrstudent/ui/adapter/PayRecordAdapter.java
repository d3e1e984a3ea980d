/*
 * Lists PayRecordBean records in the record row, and holds the RecordHolder that the event, level,
 * question and invitation adapters also use with the same layout. With an empty list, getItemCount
 * reports one row and getItemViewType marks it as type 1. That row inflates the empty layout and
 * is skipped in onBindViewHolder, so records.get is never reached on an empty list.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayRecordBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Oil top-up records: what was bought and when, the money paid, the oil put in and the balance
 * after it. An empty list shows one "no records" row.
 */
public class PayRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<PayRecordBean.Record> records;
    private final DecimalFormat moneyFormat = new DecimalFormat("0.00");

    public PayRecordAdapter(List<PayRecordBean.Record> records) {
        this.records = records;
    }

    @Override
    public int getItemViewType(int position) {
        // Depends only on whether the list is empty, not on position, so all rows share one type.
        return records.isEmpty() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            // A bare anonymous holder, because the empty row has nothing to bind.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_pay_record_empty, parent, false)) {
            };
        }
        return new RecordHolder(inflater.inflate(R.layout.item_pay_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof RecordHolder)) return;
        PayRecordBean.Record record = records.get(position);
        RecordHolder recordHolder = (RecordHolder) holder;
        recordHolder.tv_pay_result.setText(record.getComment());
        recordHolder.tv_time.setText(record.getCreateTime());
        // Two decimals: 12.5 shows 12.50元.
        recordHolder.tv_pay_money.setText(moneyFormat.format(record.getPayMoney()) + "元");
        // Example: input 20 and remain 35 show +20L  余35L.
        recordHolder.tv_pay_oil.setText("+" + record.getInputOil() + "L  余" + record.getRemainOil() + "L");
    }

    @Override
    public int getItemCount() {
        return records.isEmpty() ? 1 : records.size();
    }

    /**
     * Finds four text views by id, so any layout inflated into it needs all four ids or the
     * missing fields stay null.
     */
    static class RecordHolder extends RecyclerView.ViewHolder {
        TextView tv_pay_result;
        TextView tv_time;
        TextView tv_pay_money;
        TextView tv_pay_oil;

        RecordHolder(View itemView) {
            super(itemView);
            tv_pay_result = itemView.findViewById(R.id.tv_pay_result);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_pay_money = itemView.findViewById(R.id.tv_pay_money);
            tv_pay_oil = itemView.findViewById(R.id.tv_pay_oil);
        }
    }
}
