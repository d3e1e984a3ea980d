/*
 * Shows a fixed array of drawable resource ids as a RecyclerView list, one image row per id, using
 * a single view type. The array comes from the caller and is stored as given.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garreria.kerkrstudent.kerkrstudent.R;

public class HelpAdapter extends RecyclerView.Adapter {

    private Integer[] images;

    public HelpAdapter(Integer[] images) {
        this.images = images;
    }

    @Override
    public int getItemCount() {
        // An empty array gives an empty list with no placeholder row, unlike the goods adapters.
        return images.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each entry is a resource id passed to setImageResource. The Integer is unboxed, so a
        // null element throws NullPointerException.
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).tv_image.setImageResource(images[position]);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not consulted.
        return new ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_help_view, parent, false));
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_image)
        ImageView tv_image;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
