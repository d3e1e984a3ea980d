/*
 * Binds each event into the shared record row and its RecordHolder, reusing its four text views
 * for title, time and place, likes, and places taken. The like toggle changes the bound Event
 * object in place, redraws that row and then posts UpDownEvent with the new status, so the screen
 * and the posted status agree. setActive gates both tap handlers. Because active starts false,
 * taps do nothing until the owner turns it on.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.bean.EventListBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.event.UpDownEvent;
import com.garreria.kerkrstudent.kerkrstudent.common.event.EventBus;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.EventDetailActivity;

import java.util.List;

/**
 * The events: title, time and place, likes, places taken. A tap on the likes turns the like on or
 * off at once on screen and posts UpDownEvent, which EventFragment sends to the server; a tap on
 * the row opens the event page. Taps count only while the list is active (shown).
 */
public class EventListAdapter extends RecyclerView.Adapter<PayRecordAdapter.RecordHolder> {
    private final Context context;
    private final List<EventListBean.Event> events;
    /**
     * False until setActive(true) is called.
     */
    private boolean active;

    public EventListAdapter(Context context, List<EventListBean.Event> events) {
        this.context = context;
        this.events = events;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public PayRecordAdapter.RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PayRecordAdapter.RecordHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_pay_record, parent, false));
    }

    @Override
    public void onBindViewHolder(final PayRecordAdapter.RecordHolder holder, int position) {
        final EventListBean.Event event = events.get(position);
        holder.tv_pay_result.setText(event.getActTitle());
        // Time and place share one text view, separated by two spaces.
        holder.tv_time.setText(event.getActTime() + "  " + event.getActAddress());
        // likesStatus 1: liked by this user.
        holder.tv_pay_money.setText((event.getLikesStatus() == 1 ? "♥ " : "♡ ") + event.getLikesCount());
        holder.tv_pay_oil.setText("已报名 " + event.getAppliedCnt() + "/" + event.getJoinCntLimit());
        holder.tv_pay_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!active) return;
                // Flips 1 to 0 and any other value to 1, and the count moves with it. Example:
                // status 0 and count 7 become status 1 and count 8; a second tap gives 0 and 7.
                int likesStatus = event.getLikesStatus() == 1 ? 0 : 1;
                event.setLikesStatus(likesStatus);
                event.setLikesCount(event.getLikesCount() + (likesStatus == 1 ? 1 : -1));
                // The position is read at tap time rather than taken from the bind, because rows
                // can move after binding.
                notifyItemChanged(holder.getAdapterPosition());
                EventBus.post(new UpDownEvent(event.getActNumber(), likesStatus));
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!active) return;
                Intent intent = new Intent(context, EventDetailActivity.class);
                intent.putExtra("actLink", event.getActLink());
                // The whole Event goes along as an extra, so it must be Parcelable or Serializable
                // for putExtra to accept it.
                intent.putExtra("result", event);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return events.size();
    }
}
