/*
 * Shows one wallet reward record per RecyclerView row: the activity name, the reward amount
 * formatted to one decimal place followed by 元, and the creation time. The layout's fourth text
 * field is always hidden.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.bean.WalletRecordBean;

import java.text.DecimalFormat;

import me.drakeet.multitype.ItemViewBinder;

public class WalletRecordBinder extends ItemViewBinder<WalletRecordBean.Record,WalletRecordBinder.WalletRecordHolder> {

    /**
     * Pattern ##0.0 gives at least one integer digit and exactly one decimal: 5 becomes 5.0 and
     * 12.34 becomes 12.3. The instance is shared by all rows of this binder.
     */
    private final DecimalFormat moneyFormat = new DecimalFormat("##0.0");

    @NonNull
    @Override
    protected WalletRecordHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return newWalletRecordHolder(inflater,parent);
    }

    /**
     * Protected hook for subclasses; attachToRoot false leaves adding the row to the RecyclerView.
     */
    @NonNull
    protected WalletRecordHolder newWalletRecordHolder(@NonNull LayoutInflater inflater,@NonNull ViewGroup parent){
        View view = inflater.inflate(R.layout.item_pay_record,parent,false);
        return new WalletRecordHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull WalletRecordHolder holder, @NonNull WalletRecordBean.Record item) {
        bindRecord(holder,item);
    }

    protected void bindRecord(@NonNull WalletRecordHolder holder,@NonNull WalletRecordBean.Record item){
        holder.tv_pay_result.setText(item.getActivity());
        holder.tv_pay_money.setText(moneyFormat.format(item.getRewardCount())+"元" );
        holder.tv_time.setText(item.getCreateTime());
        // Set to GONE on every bind rather than once, so a recycled holder never shows it.
        holder.tv_pay_oil.setVisibility(View.GONE);
    }

    static class WalletRecordHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_pay_result)
        TextView tv_pay_result;
        @BindView(R.id.tv_pay_money)
        TextView tv_pay_money;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_pay_oil)
        TextView tv_pay_oil;

        public WalletRecordHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
