/*
 * Binds DailyDetailItem rows to a footer holding a MyRatingBar for the multitype RecyclerView
 * adapter. bindFooter lets the bar be tapped only when the item has photos. Each rating change
 * collects the ids and position labels of photos whose status is FINISH and posts them, with the
 * rating, as a DailyDetailEvent on DetailEventBus.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.core.bus.DetailEventBus;
import com.garreria.kerkrstudent.kerkrstudent.bean.DailyDetailBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.event.DailyDetailEvent;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder.item.DailyDetailItem;
import com.garreria.kerkrstudent.kerkrstudent.widget.MyRatingBar;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class DailyFooterBinder extends ItemViewBinder<DailyDetailItem,DailyFooterBinder.FooterHolder> {
    @NonNull
    @Override
    protected FooterHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return newFooterHolder(inflater,parent);
    }

    /**
     * Protected so subclasses can change the layout; inflating with the parent but attachToRoot
     * false applies the parent's layout params without adding the view, which the RecyclerView
     * does itself.
     */
    @NonNull
    protected FooterHolder newFooterHolder(@NonNull LayoutInflater inflater,@NonNull ViewGroup parent){
        View footerView = inflater.inflate(R.layout.item_daily_footer,parent,false);
        return new FooterHolder(footerView);
    }

    @Override
    protected void onBindViewHolder(@NonNull FooterHolder holder, @NonNull DailyDetailItem item) {
        bindFooter(holder, item);
    }

    protected void bindFooter(@NonNull FooterHolder holder,@NonNull final DailyDetailItem item){
        // Both branches set clickability because holders are recycled and may carry the state of a
        // previous item.
        if (item.getPhotos().isEmpty()) {
            holder.ratingBarScore.setmClickable(false);
        }else {
            holder.ratingBarScore.setmClickable(true);
        }
        holder.ratingBarScore.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(int rateCount) {
                // Photos are read when the rating changes, not at bind time, from the item
                // captured at bind.
                ArrayList<DailyDetailBean.PhotoResult> photos = item.getPhotos();
                List<String> itemStrings = new ArrayList<String>();
                StringBuilder stringBuilder = new StringBuilder();
                // collect the ids and labels of the finished photos
                for (int i = 0; i < photos.size(); i++) {
                    if (photos.get(i).getTaskStatus().equals("FINISH")) {
                        stringBuilder.append(photos.get(i).getPhotoId());
                        stringBuilder.append("/");
                        // Labels use the photo's position in the full list. For three photos with
                        // ids 7, 8, 9 where only the first and third are FINISH, the labels are
                        // 第1张 and 第3张 and the id string is 7/9/, trailing slash included; with
                        // none finished, both are empty.
                        itemStrings.add("第" + (i + 1) + "张");
                    }
                }
                DetailEventBus.post(new DailyDetailEvent(2,rateCount,itemStrings.toArray(new String[itemStrings.size()]),stringBuilder.toString()));
            }
        });
    }

    static class FooterHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.ratingBarScore)
        MyRatingBar ratingBarScore;
        public FooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
