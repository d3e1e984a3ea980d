/*
 * Lists goods in a RecyclerView, or shows one placeholder row when the list is empty. getItemCount
 * and getItemViewType switch between the two modes. An empty list yields a single row of type 0,
 * which onCreateViewHolder inflates as an EmptyHolder. Otherwise every row is type 1 and is bound
 * from goods.get(position). Tapping a goods image passes that row's position to the listener
 * supplied by the caller.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.bean.GoodsBean;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.GoodsListActivity;

import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter {

    private List<GoodsBean.Goods> goods;
    private Context context;

    private GoodsListActivity.GoodsItemListener listener;

    public GoodsListAdapter(Context context, List<GoodsBean.Goods> goods, GoodsListActivity.GoodsItemListener listener) {
        this.context = context;
        this.goods = goods;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the placeholder can appear. For example, 0 goods
        // give 1 row and 3 goods give 3.
        return goods.isEmpty() ? 1 : goods.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on position, so all rows share
        // one type at any time.
        return goods.isEmpty() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // EmptyHolder rows bind nothing. ItemHolder rows exist only when goods is non-empty, so
        // goods.get(position) has an element to return.
        if (holder instanceof ItemHolder) {
            GoodsBean.Goods good = goods.get(position);
            Glide.with(context).load(good.getGiftImage()).into(((ItemHolder) holder).iv_image);

            ((ItemHolder) holder).iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is captured when the row is bound. The listener is replaced on
                    // each bind, so a recycled view reports the position it was last bound to.
                    listener.showItemSheet(position);
                }
            });

            ((ItemHolder) holder).tv_goods_name.setText(good.getGiftName());

            ((ItemHolder) holder).tv_goods_count.setText("库存："+good.getGiftCount());
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pay_record_empty, parent, false);
            holder = new EmptyHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_goods_list, parent, false);
            holder = new ItemHolder(view);
        } else {
            // getItemViewType yields only 0 or 1; any other type is rejected.
            throw new IllegalArgumentException("unknown view type");
        }
        return holder;
    }


    /**
     * ButterKnife.bind fills these fields through GoodsListAdapter$ItemHolder_ViewBinding.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_image)
        ImageView iv_image;
        @BindView(R.id.tv_goods_name)
        TextView tv_goods_name;
        @BindView(R.id.tv_goods_count)
        TextView tv_goods_count;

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

}
