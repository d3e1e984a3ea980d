/*
 * Feeds a RecyclerView with a ranked list of users, and each row shows the position, an avatar, a
 * name and a count. getItemCount and getItemViewType turn an empty list into a single placeholder
 * row. onCreateViewHolder picks the row layout from the view type and from mode, and
 * onBindViewHolder fills whichever kind of holder it gets. The constructor keeps a reference to
 * the list, so the caller changes that list and then notifies the adapter. It also reads the
 * current user's id once and uses it to mark that user's row.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.bean.TopSignBean;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.widget.PolygonImageView.view.PolygonImageView;

import java.util.List;

public class UserRankAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Picks the style of the ranking rows. A value of 0 gives ItemSignHolder rows with a styled
     * count and a self marker. Any other value gives ItemTopHolder rows with a plain count.
     */
    private int mode;
    private List<TopSignBean.TopSign> signs;
    /**
     * Read only in the constructor, so a later change to the id returned by UserManager shows up
     * only in a new adapter.
     */
    private String selfUserId;

    public UserRankAdapter(Context context, int mode, List<TopSignBean.TopSign> signs) {
        this.context = context;
        this.mode = mode;
        this.signs = signs;
        selfUserId = UserManager.getInstance().getUserId();
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item, the placeholder row. For example, 0 signs give a
        // count of 1, and 5 signs give 5.
        return signs.isEmpty() ? 1 : signs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1001: empty placeholder, 1000: ranking item
        if (signs.isEmpty()) {
            // Every position gets this type, because an empty list has only the one placeholder
            // row.
            return 1001;
        } else {
            return 1000;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // EmptyHolder matches neither branch, so the placeholder row is shown as inflated, with
        // nothing bound.
        if (viewHolder instanceof ItemSignHolder) {
            ((ItemSignHolder) viewHolder).tv_index.setText(String.valueOf(position + 1));
            final TopSignBean.TopSign sign = signs.get(position);
            // Positions 0 to 2 get their own badge drawables and white text. The else branch must
            // clear both, because a recycled holder may still carry a top-three badge from an
            // earlier position.
            if (position == 0) {
                ((ItemSignHolder) viewHolder).tv_index.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rank_top1_index_shap));
                ((ItemSignHolder) viewHolder).tv_index.setTextColor(context.getResources().getColor(R.color.white));
            } else if (position == 1) {
                ((ItemSignHolder) viewHolder).tv_index.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rank_top2_index_shap));
                ((ItemSignHolder) viewHolder).tv_index.setTextColor(context.getResources().getColor(R.color.white));
            } else if (position == 2) {
                ((ItemSignHolder) viewHolder).tv_index.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rank_top3_index_shap));
                ((ItemSignHolder) viewHolder).tv_index.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                ((ItemSignHolder) viewHolder).tv_index.setBackgroundDrawable(null);
                ((ItemSignHolder) viewHolder).tv_index.setTextColor(Color.parseColor("#8e969e"));
            }
            // the placeholder head url means the default avatar is shown
            Glide.with(context).load("garreria999".equals(sign.getHeadUrl()) ? R.drawable.ic_avatar : sign.getHeadUrl()).into(((ItemSignHolder) viewHolder).piv_avatar);
            ((ItemSignHolder) viewHolder).tv_name.setText(sign.getUserName());
            // The formatted count text must contain 次. Otherwise indexOf returns -1 and setSpan
            // rejects a negative start.
            String des = context.getString(R.string.rank_count, sign.getCount());
            SpannableString spannableString = new SpannableString(des);
            int unitStart = des.indexOf("次");
            // Makes the text from the 次 to the end 10 dip, since the true flag means
            // density-independent units. For a 5-character text with 次 at index 3, characters 3
            // and 4 get the smaller size.
            spannableString.setSpan(new AbsoluteSizeSpan(10, true), unitStart, des.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((ItemSignHolder) viewHolder).tv_count.setText(spannableString);
            // INVISIBLE rather than GONE keeps the marker's space, so rows line up whether or not
            // they belong to the current user. Both branches set the visibility because holders
            // are reused.
            if (sign.getUserId().equals(selfUserId)) {
                ((ItemSignHolder) viewHolder).v_self.setVisibility(View.VISIBLE);
            } else {
                ((ItemSignHolder) viewHolder).v_self.setVisibility(View.INVISIBLE);
            }
        } else if (viewHolder instanceof ItemTopHolder) {
            ((ItemTopHolder) viewHolder).tv_index.setText(String.valueOf(position + 1));
            // Same badge styling as the sign rows, and the else branch resets it for the same
            // reuse reason.
            if (position == 0) {
                ((ItemTopHolder) viewHolder).tv_index.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rank_top1_index_shap));
                ((ItemTopHolder) viewHolder).tv_index.setTextColor(context.getResources().getColor(R.color.white));
            } else if (position == 1) {
                ((ItemTopHolder) viewHolder).tv_index.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rank_top2_index_shap));
                ((ItemTopHolder) viewHolder).tv_index.setTextColor(context.getResources().getColor(R.color.white));
            } else if (position == 2) {
                ((ItemTopHolder) viewHolder).tv_index.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rank_top3_index_shap));
                ((ItemTopHolder) viewHolder).tv_index.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                ((ItemTopHolder) viewHolder).tv_index.setBackgroundDrawable(null);
                ((ItemTopHolder) viewHolder).tv_index.setTextColor(Color.parseColor("#8e969e"));
            }
            final TopSignBean.TopSign sign = signs.get(position);
            Glide.with(context).load("garreria999".equals(sign.getHeadUrl()) ? R.drawable.ic_avatar : sign.getHeadUrl()).into(((ItemTopHolder) viewHolder).piv_avatar);
            ((ItemTopHolder) viewHolder).tv_name.setText(sign.getUserName());
            ((ItemTopHolder) viewHolder).tv_count.setText(String.valueOf(sign.getCount()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // The two ranking layouts are chosen by mode rather than by view type, so each adapter
        // instance shows only one kind of ranking row.
        if (viewType == 1000) {
            if (mode == 0) {
                final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rank_sign, viewGroup, false);
                vh = new ItemSignHolder(view);
            } else {
                final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rank_top, viewGroup, false);
                vh = new ItemTopHolder(view);
            }
        } else {
            // Every type other than 1000 gets the placeholder layout, and getItemViewType returns
            // only 1000 or 1001.
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pay_record_empty, viewGroup, false);
            vh = new EmptyHolder(view);
        }
        return vh;
    }

    /**
     * Its fields stay package-private so that the ViewBinding class in this package can assign
     * them.
     */
    class ItemSignHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_index)
        TextView tv_index;
        @BindView(R.id.piv_avatar)
        PolygonImageView piv_avatar;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_count)
        TextView tv_count;
        @BindView(R.id.v_self)
        View v_self;

        public ItemSignHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ItemTopHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_index)
        TextView tv_index;
        @BindView(R.id.piv_avatar)
        PolygonImageView piv_avatar;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_count)
        TextView tv_count;

        public ItemTopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the placeholder row and has no fields, because nothing is bound into it.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }
}
