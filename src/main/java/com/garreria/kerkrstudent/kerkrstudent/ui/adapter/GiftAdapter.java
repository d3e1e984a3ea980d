/*
 * Binds each GiftBean to the goods row: its drawable picture, its title and description on one
 * line, and its credit cost. A click passes an adapter position to the
 * CashGiftActivity.ItemClickListener given at construction, and the listener looks the gift up
 * itself. The list is held as given, not copied, so changes to it show after a notify call.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.bean.GiftBean;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.CashGiftActivity;

import java.util.List;

/**
 * The gifts credit can be spent on: picture, title with its description, and the credit it costs.
 * A tap hands the position to the listener.
 */
public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftHolder> {
    private final Context context;
    private final List<GiftBean> gifts;
    private final CashGiftActivity.ItemClickListener listener;

    public GiftAdapter(Context context, List<GiftBean> gifts, CashGiftActivity.ItemClickListener listener) {
        this.context = context;
        this.gifts = gifts;
        this.listener = listener;
    }

    @Override
    public GiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final GiftHolder holder, int position) {
        GiftBean gift = gifts.get(position);
        // getPic is used as a drawable resource id, so it must name a local resource.
        holder.iv_image.setImageResource(gift.getPic());
        holder.tv_goods_name.setText(gift.getTitle() + "  " + gift.getDescription());
        holder.tv_goods_count.setText("学分：" + gift.getCostCredit());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position at click time. It is RecyclerView.NO_POSITION if the row is being
                // removed.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    /**
     * Looks up the three views once per row view, so later binds reuse them.
     */
    static class GiftHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView tv_goods_name;
        TextView tv_goods_count;

        GiftHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_goods_count = itemView.findViewById(R.id.tv_goods_count);
        }
    }
}
