/*
 * Lists a user's discount tickets in a RecyclerView, choosing among three row kinds: a loading
 * placeholder, an empty notice, and a ticket row. The loaded flag decides between placeholder and
 * real content, and an empty list still yields one row so that placeholder or notice can appear.
 * Ticket rows show amount and threshold, gray out and ignore taps when unavailable, and forward
 * taps on available tickets to the listener with the row position. setLoaded only stores the flag,
 * so rows change once the adapter is notified of a change.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserCardBean;

import java.util.ArrayList;
import java.util.List;

public class TicketSelectAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this list with the caller's own list object, so later edits to that
     * list show up here after a notify.
     */
    private List<UserCardBean.Ticket> tickets = new ArrayList<>();
    private BottomSheetListener listener;
    private boolean loaded;

    public TicketSelectAdapter(@NonNull List<UserCardBean.Ticket> tickets,
                               @NonNull BottomSheetListener listener) {
        this.tickets = tickets;
        this.listener = listener;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row: 0 tickets gives 1 row (loading or empty), 3 tickets
        // give 3 rows.
        return tickets.isEmpty() ? 1 : tickets.size();
    }

    /**
     * With loaded true, 0 tickets give type 1 (empty) and any tickets give type 2; these numbers
     * must match the branches in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        // While loaded is false, every row uses the loading layout. Ticket or empty rows appear
        // only once it is true.
        return !loaded ? 0 :
                tickets.isEmpty() ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            // Only ticket rows carry data; loading and empty holders need no binding.
            UserCardBean.Ticket userCard = tickets.get(holder.getAdapterPosition());
            ((ItemHolder) holder).tv_discounts.setText(String.valueOf(userCard.getDiscountMoney()));
            ((ItemHolder) holder).tv_limit.setText("满" + userCard.getFloorMoney() + "元可用");
            // Holders are recycled, so the unavailable branch clears the click listener a previous
            // available ticket may have left; an isAvailable value other than 0 or 1 changes
            // neither colors nor listener.
            if (userCard.getIsAvailable() == 0) {
                ((ItemHolder) holder).tv_card_title.setTextColor(Color.LTGRAY);
                ((ItemHolder) holder).tv_limit.setTextColor(Color.LTGRAY);
                ((ItemHolder) holder).tv_discounts.setTextColor(Color.LTGRAY);
                ((ItemHolder) holder).tv_unit.setTextColor(Color.LTGRAY);
                ((ItemHolder) holder).tv_due_time.setTextColor(Color.LTGRAY);
                ((ItemHolder) holder).tv_hint.setTextColor(Color.LTGRAY);
                holder.itemView.setOnClickListener(null);
            } else if (userCard.getIsAvailable() == 1) {
                ((ItemHolder) holder).tv_card_title.setTextColor(0xDE000000);
                ((ItemHolder) holder).tv_limit.setTextColor(0xff787878);
                ((ItemHolder) holder).tv_discounts.setTextColor(Color.RED);
                ((ItemHolder) holder).tv_unit.setTextColor(Color.RED);
                ((ItemHolder) holder).tv_due_time.setTextColor(0xff787878);
                ((ItemHolder) holder).tv_hint.setTextColor(0xff787878);
                // The position is read when the tap happens, so it matches the row's current place
                // even after items shift.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, holder.getAdapterPosition());
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            holder = new LoadingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_loading, null, false));
        } else if (viewType == 1) {
            holder = new EmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_empty, null, false));
        } else if (viewType == 2) {
            holder = new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_select, null, false));
        } else {
            // Any type other than the three returned by getItemViewType is rejected.
            throw new IllegalArgumentException("wrong view type");
        }

        return holder;
    }

    /**
     * Holder for one ticket row; ButterKnife fills its fields from the row view.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_unit)
        TextView tv_unit;
        @BindView(R.id.tv_discounts)
        TextView tv_discounts;
        @BindView(R.id.tv_limit)
        TextView tv_limit;
        @BindView(R.id.tv_card_title)
        TextView tv_card_title;
        @BindView(R.id.tv_hint)
        TextView tv_hint;
        @BindView(R.id.tv_due_time)
        TextView tv_due_time;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);

        }
    }

    class LoadingHolder extends RecyclerView.ViewHolder {
        public LoadingHolder(View itemView) {
            super(itemView);

        }
    }
}
