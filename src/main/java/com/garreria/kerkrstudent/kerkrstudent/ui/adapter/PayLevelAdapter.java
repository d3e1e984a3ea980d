/*
 * Drives the pay screen's RecyclerView: one cell per PayLevel plus a last row for the coupon and
 * the way to pay, with getSpanSize for the GridLayoutManager's span lookup. A tapped level becomes
 * selectedIndex, is highlighted and is reported to PayView. The coupon row sends a typed code to
 * PayView, and its ticket button posts the selected level. Coupon text arrives later through
 * showDiscount, which redraws only the last row. Call confirmSelection before getPayWay, because
 * the way to pay is read from the radio group only then.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.pay.PayView;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayLevelBean;
import com.garreria.kerkrstudent.kerkrstudent.common.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The pay screen's grid: a cell for each pay level, then one full-width row with the coupon (a code
 * typed in, or one of the user's tickets, which the pay screen lists when the selected level is
 * posted on the bus) and the way to pay: 0 WeChat, 1 Alipay.
 */
public class PayLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only for its span count, so the last row spans the full width.
     */
    private final GridLayoutManager layoutManager;
    private final List<PayLevelBean.PayLevel> payLevels;
    private final PayView listener;
    private final DecimalFormat moneyFormat = new DecimalFormat("0.00");
    /**
     * Starts at 0, so the first level is highlighted and is the level posted for tickets until the
     * user taps another.
     */
    private int selectedIndex;
    /**
     * Empty until a coupon is shown; the last row sets this text on every bind.
     */
    private String discount = "";
    /**
     * The radio group of the last row as most recently bound; null until that row is bound.
     */
    private RadioGroup payWayGroup;
    /**
     * 0 WeChat, 1 Alipay. Stays 0 until confirmSelection reads the group.
     */
    private int payWay;

    public PayLevelAdapter(GridLayoutManager layoutManager, List<PayLevelBean.PayLevel> payLevels, PayView listener) {
        this.layoutManager = layoutManager;
        this.payLevels = payLevels;
        this.listener = listener;
    }

    /** A level takes one column, the coupon and pay row the whole width. */
    public int getSpanSize(int position) {
        // Example: with span count 3 and four levels, positions 0 to 3 take one column each and
        // position 4 takes all three.
        return position < payLevels.size() ? 1 : layoutManager.getSpanCount();
    }

    /** A coupon the server checked: money off from baseMoney on, or "FID" for an oil coupon. */
    public void showDiscount(String money, String baseMoney) {
        // Example: money 10 and baseMoney 100 give 优惠10元，满100元可用. payLevels.size() is the last
        // row's position.
        discount = "FID".equals(money) ? "兑换券：按券充入油量" : "优惠" + money + "元，满" + baseMoney + "元可用";
        notifyItemChanged(payLevels.size());
    }

    /** A ticket chosen from the user's own. */
    public void showTicketDiscount(String discountMoney, String floorMoney) {
        // Ticket amounts take the same path and format as a checked code, so "FID" here also gives
        // the oil coupon text.
        showDiscount(discountMoney, floorMoney);
    }

    /** Takes the way to pay checked on screen. */
    public void confirmSelection() {
        if (payWayGroup != null) {
            // Any checked id other than rb_alipay, including none (-1), means WeChat.
            payWay = payWayGroup.getCheckedRadioButtonId() == R.id.rb_alipay ? 1 : 0;
        }
    }

    public int getPayWay() {
        return payWay;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 for a level cell and 1 for the last row. onCreateViewHolder and onBindViewHolder both
        // branch on this.
        return position < payLevels.size() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // One more than the levels, for the coupon and pay row, so an empty level list still shows
        // that row.
        return payLevels.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new PayRecordAdapter.RecordHolder(inflater.inflate(R.layout.item_pay_record, parent, false));
        }
        return new PayWayHolder(inflater.inflate(R.layout.item_pay_way, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PayRecordAdapter.RecordHolder) {
            PayLevelBean.PayLevel level = payLevels.get(position);
            PayRecordAdapter.RecordHolder levelHolder = (PayRecordAdapter.RecordHolder) holder;
            // Present oil is cut to whole litres: 20.7 shows 20L.
            levelHolder.tv_pay_result.setText((int) level.getPresentOil() + "L");
            // The corner label shows only when isCorner is 1. Otherwise the text is cleared,
            // because a reused holder may come from a row that had one.
            levelHolder.tv_time.setText(level.getIsCorner() == 1 ? level.getCorner() : "");
            levelHolder.tv_pay_money.setText("¥" + moneyFormat.format(level.getPresentPrice()));
            levelHolder.tv_pay_oil.setText("原价¥" + moneyFormat.format(level.getOriginalPrice()));
            // Every bind sets the background, so a recycled row does not keep an old highlight.
            levelHolder.itemView.setBackgroundColor(position == selectedIndex ? 0xFFFFE0B2 : Color.WHITE);
            levelHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = holder.getAdapterPosition();
                    // A full refresh, because both the old and the new highlighted rows must be
                    // redrawn.
                    notifyDataSetChanged();
                    listener.onPayLevelSelected(selectedIndex);
                }
            });
        } else {
            final PayWayHolder payWayHolder = (PayWayHolder) holder;
            // Saved on each bind, so confirmSelection reads whichever group is on screen.
            payWayGroup = payWayHolder.rg_pay_way;
            payWayHolder.tv_discount.setText(discount);
            payWayHolder.tv_verify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The typed code is trimmed; an empty string is still passed to onTicketInput.
                    listener.onTicketInput(payWayHolder.et_ticket.getText().toString().trim());
                }
            });
            payWayHolder.tv_choose_ticket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected PayLevel object itself goes on the bus.
                    EventBus.post(payLevels.get(selectedIndex));
                }
            });
        }
    }

    static class PayWayHolder extends RecyclerView.ViewHolder {
        EditText et_ticket;
        TextView tv_verify;
        TextView tv_choose_ticket;
        TextView tv_discount;
        RadioGroup rg_pay_way;

        PayWayHolder(View itemView) {
            super(itemView);
            et_ticket = itemView.findViewById(R.id.et_ticket);
            tv_verify = itemView.findViewById(R.id.tv_verify);
            tv_choose_ticket = itemView.findViewById(R.id.tv_choose_ticket);
            tv_discount = itemView.findViewById(R.id.tv_discount);
            rg_pay_way = itemView.findViewById(R.id.rg_pay_way);
        }
    }
}
