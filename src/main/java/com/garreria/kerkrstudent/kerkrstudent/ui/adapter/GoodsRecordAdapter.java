/*
 * Shows exchange records as a vertical timeline in a RecyclerView, with one placeholder row when
 * there are none. Each bound row hides the connector line above the first entry and below the
 * last. It also picks one of twenty icon drawables at random and fills the date, image, name,
 * per-unit cost, quantity and status label from the record. An icon spins once when tapped, and a
 * failed record's underlined status opens a dialog with the failure reason. As in
 * GoodsListAdapter, type 0 is the placeholder and type 1 is every record row.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.util.common.GradeUtils;
import com.garreria.kerkrstudent.kerkrstudent.bean.GoodsRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.widget.TriangleImageView;

import java.util.List;
import java.util.Random;

public class GoodsRecordAdapter extends RecyclerView.Adapter {

    /**
     * The list is stored without copying, so row positions index straight into it.
     */
    private List<GoodsRecordBean.GoodsRecord> records;

    private Context context;

    public GoodsRecordAdapter(Context context, List<GoodsRecordBean.GoodsRecord> records) {
        this.records = records;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Zero records still give one row for the placeholder; otherwise there is one row per
        // record.
        return records.isEmpty() ? 1 : records.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, so rows are either all placeholder
        // or all records.
        return records.isEmpty() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only record rows are bound; the placeholder layout takes no data.
        if (holder instanceof ItemHolder) {

            ((ItemHolder) holder).v_line_top.setVisibility(View.VISIBLE);
            ((ItemHolder) holder).v_line_bottom.setVisibility(View.VISIBLE);
            // Both lines are first made visible because holders are recycled, and a holder last
            // used at an end would otherwise keep a hidden line. Then the top line is hidden on
            // row 0 and the bottom line on the last row. With 3 records, row 0 lacks a top line,
            // row 2 lacks a bottom line and row 1 shows both. With a single record, both lines are
            // hidden.
            if (position == 0) {
                ((ItemHolder) holder).v_line_top.setVisibility(View.INVISIBLE);
            }
            if (position == records.size()-1) {
                ((ItemHolder) holder).v_line_bottom.setVisibility(View.INVISIBLE);
            }

            // nextInt(20) returns 0 to 19, mapped in order to icecream_01 through icecream_20. The
            // icon is drawn again on every bind, so a row scrolled away and back may show a
            // different one.
            switch (new Random().nextInt(20)) {
                case 0:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_01);
                    break;
                case 1:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_02);
                    break;
                case 2:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_03);
                    break;
                case 3:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_04);
                    break;
                case 4:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_05);
                    break;
                case 5:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_06);
                    break;
                case 6:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_07);
                    break;
                case 7:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_08);
                    break;
                case 8:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_09);
                    break;
                case 9:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_10);
                    break;
                case 10:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_11);
                    break;
                case 11:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_12);
                    break;
                case 12:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_13);
                    break;
                case 13:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_14);
                    break;
                case 14:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_15);
                    break;
                case 15:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_16);
                    break;
                case 16:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_17);
                    break;
                case 17:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_18);
                    break;
                case 18:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_19);
                    break;
                case 19:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_20);
                    break;
                default:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_20);
                    break;

            }

            ((ItemHolder) holder).iv_goods_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap rotates the icon one full turn, from 0 to 360 degrees, over 600 ms.
                    ObjectAnimator.ofFloat(((ItemHolder) holder).iv_goods_type, "rotation", 0, 360).setDuration(600).start();
                }
            });

            final GoodsRecordBean.GoodsRecord record = records.get(position);
            // startTime is split on '-'. Part 1 must parse as an integer month, and part 2 begins
            // with the day, which is cut off at the first space. In a yyyy-MM-dd HH:mm string,
            // part 1 "03" becomes 3 and part 2 "07 12:00" becomes "07". Fewer than three parts or
            // a non-numeric month throws.
            String[] dateParts = record.getStartTime().split("-");
            // GradeUtils.monthName turns the month number into the text shown above the day.
            String month = GradeUtils.monthName(Integer.parseInt(dateParts[1]));
            ((ItemHolder) holder).tv_month.setText(month);
            ((ItemHolder) holder).tv_day.setText(dateParts[2].split(" ")[0]);
            Glide.with(context).load(record.getGiftImage()).into(((ItemHolder) holder).tiv_goods_img);
            ((ItemHolder) holder).tv_name.setText(record.getGiftName());

            // Cost is shown per item: the record's total points divided by this count. For
            // example, 150 points over 3 items gives 50 per item.
            int count = record.getConvertCount();

            ((ItemHolder) holder).tv_cost.setText("学分：x"+record.getCostPoint()/count);

            ((ItemHolder) holder).tv_count.setText("数量：x" + count);

            ((ItemHolder) holder).tv_status.setOnClickListener(null);
            // The status click listener is cleared just before this, so a recycled holder drops
            // any failure-dialog handler from an earlier record; only status 5 sets one again.
            // Statuses 1 and 2 share the waiting label, 3 is completed and 4 cancelled. Any other
            // value sets no new text.
            switch (record.getStatus()) {
                case 1:
                case 2:
                    ((ItemHolder) holder).tv_status.setText("等待兑换");
                    break;
                case 3:
                    ((ItemHolder) holder).tv_status.setText("完成(√)");
                    break;
                case 4:
                    ((ItemHolder) holder).tv_status.setText("已取消");
                    break;
                case 5:
                    // The whole label is underlined, with a span from 0 to its length, and given a
                    // click listener.
                    SpannableString content = new SpannableString("兑换失败");
                    content.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    ((ItemHolder) holder).tv_status.setText(content);

                    ((ItemHolder) holder).tv_status.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // record is final, so the listener reads this record's reason when
                            // tapped. The dialog is built on the adapter's context, and the user
                            // can close it with the positive button or by cancelling.
                            new MaterialDialog.Builder(context)
                                    .title("失败原因")
                                    .content(record.getReason())
                                    .positiveText(R.string.got_it)
                                    .cancelable(true)
                                    .show();
                        }
                    });
                    break;
            }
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
                    .inflate(R.layout.item_goods_record, parent, false);
            holder = new ItemHolder(view);
        } else {
            // getItemViewType yields only 0 or 1.
            throw new IllegalArgumentException("unknown view type");
        }
        return holder;
    }


    /**
     * ButterKnife.bind fills these fields through GoodsRecordAdapter$ItemHolder_ViewBinding.
     * tiv_goods_img receives the Glide-loaded goods picture.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_goods_type)
        ImageView iv_goods_type;
        @BindView(R.id.v_line_top)
        View v_line_top;
        @BindView(R.id.v_line_bottom)
        View v_line_bottom;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_cost)
        TextView tv_cost;
        @BindView(R.id.tv_count)
        TextView tv_count;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_month)
        TextView tv_month;
        @BindView(R.id.tv_day)
        TextView tv_day;
        @BindView(R.id.tiv_goods_img)
        TriangleImageView tiv_goods_img;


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
