/*
 * RecyclerView adapter over a list of QuestionItem rows that it owns. Callers append pages with
 * addData or empty the list with clearData, and each call redraws the whole list. Binding fills in
 * the date, weekday and error count. It also sets click handlers that read the listener fields at
 * tap time, so listeners set after binding still work.
 */
package com.garreria.kerkrstudent.kerkrstudent.adaper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.bean.QuestionListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of days with their count of wrong answers, for one subject.
 */
public class WeekendAdapter extends RecyclerView.Adapter<WeekendAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(View view, QuestionListBean.QuestionItem item);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, QuestionListBean.QuestionItem item);
    }

    /**
     * The adapter's own list: addData copies elements in, so later changes to a caller's list do
     * not show here.
     */
    private final List<QuestionListBean.QuestionItem> items = new ArrayList<>();
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    public void addData(List<QuestionListBean.QuestionItem> data) {
        // A null page adds nothing but still triggers a refresh.
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final QuestionListBean.QuestionItem item = items.get(position);
        holder.date.setText(item.getDate());
        holder.week.setText(item.getWeek());
        // The count is made into a string so setText shows the number itself.
        holder.count.setText(String.valueOf(item.getCountError()));
        // item is captured for this row, and the handlers are replaced on every bind, so a
        // recycled view never acts on the row it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onItemClick(v, item);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener the long press returns false, which leaves the event
                // unconsumed.
                return longClickListener != null && longClickListener.onItemLongClick(v, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the three text views once per inflated row rather than on every bind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView date, week, count;

        Holder(View view) {
            super(view);
            date = (TextView) view.findViewById(R.id.tv_date);
            week = (TextView) view.findViewById(R.id.tv_week);
            count = (TextView) view.findViewById(R.id.tv_count);
        }
    }
}
