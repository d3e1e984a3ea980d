/*
 * Binds a list of DailyInfoBean.PhotoResult items to list rows, each showing a numbered label and
 * a TagsView. setDatas copies the items and stores the day flag, subject and group that are passed
 * to every TagsView bind, then refreshes. setHide only stores flags; they take effect when getView
 * next runs. Rows are recycled through a ViewHolder that remembers the item it last bound, which
 * lets getView refresh just the hide state of a row already showing that item.
 */
package com.garreria.kerkrstudent.kerkrstudent.adaper;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.model.DailyInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.weight.tagview.TagsView;

import java.util.ArrayList;

/**
 * desc 作业 adapter
 */

public class DailyAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<DailyInfoBean.PhotoResult> datas = new ArrayList<>();
    private boolean isToday;

    public DailyAdapter(Context context) {
        this.context = context;
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list stay
     * hidden until setDatas runs again. A null list keeps the old items, but the flags are still
     * replaced and the view is still refreshed.
     */
    public void setDatas(ArrayList<DailyInfoBean.PhotoResult> datas, boolean isToday, String subjectType, String groupId) {
        this.isToday = isToday;
        this.subjectType = subjectType;
        this.groupId = groupId;
        if (null != datas) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    private String subjectType, groupId;
    private boolean isHide;
    private boolean isClick;

    /**
     * No refresh is triggered here, so the new flags reach the rows only on the next getView, for
     * example after notifyDataSetChanged.
     */
    public void setHide(boolean isHide, boolean isClick) {
        this.isHide = isHide;
        this.isClick = isClick;
    }

    /**
     * False when either argument is null; otherwise the result of PhotoResult.equals.
     */
    private boolean compare(DailyInfoBean.PhotoResult dataPic, DailyInfoBean.PhotoResult infoPic) {
        return dataPic != null && infoPic != null && dataPic.equals(infoPic);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id names a different item after setDatas reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_daily_layout, viewGroup, false);
            holder = new ViewHolder();
            assert convertView != null;
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            holder.tagsView = (TagsView) convertView.findViewById(R.id.tagsView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DailyInfoBean.PhotoResult info = datas.get(position);
        // When isClick is set, only the hide state is rebound on a row view that already shows
        // this item. The count text and the bitmap stay as last bound to it.
        if (!isClick || holder.info != info) {
            holder.info = info;
            // The label number is one-based: position 0 formats the string resource with 1.
            // Html.fromHtml renders any markup in that resource.
            holder.tvCount.setText(Html.fromHtml(context.getString(R.string.exchange_txt_hint, position + 1)));
            holder.tagsView.setBitmap(info, isToday, subjectType, groupId);
        }else {
            holder.tagsView.setHide(info.pointsLists,isHide);
        }
        return convertView;
    }

    /**
     * Stored as the row view's tag. Its info field is compared by reference in getView to tell
     * whether the row already shows the item.
     */
    private static class ViewHolder {
        TextView tvCount;
        TagsView tagsView;
        DailyInfoBean.PhotoResult info;
    }

}
