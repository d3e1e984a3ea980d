/*
 * Shows a user's tickets in a RecyclerView, one row per packet, drawn as a discount or fuel card
 * or as a physical-goods card, depending on the cardType fixed at construction. getItemCount and
 * getItemViewType map each position to type 1000 (packet), 1001 (empty placeholder) or 1002
 * (footer). onCreateViewHolder inflates the layout for that type, and onBindViewHolder fills it
 * from packets.get(position). Row buttons start another activity, post a ConvertTicketEvent on
 * EventBus, or copy a tracking number to the clipboard. The list is stored by reference, so
 * changes to it need a RecyclerView notify call.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.common.event.EventBus;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserCardBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.event.ConvertTicketEvent;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.InvalidTicketActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.OilPayActivity;

import java.util.List;

public class UserCardAdapter extends RecyclerView.Adapter {

	private Context context;
	/**
	 * Only 1 and 2 select the card layout in onCreateViewHolder, and any other value gets the
	 * goods layout. Only 3 drops the extra row in getItemCount.
	 */
	private int cardType;//1,2:card,3:goods
	private List<UserCardBean.Packet> packets;
	private ClipboardManager clipboardManager;
	private final boolean showFooter;

	/**
	 * 1:添加一个footer 显示查看过期优惠券
	 * 2:未查看过期优惠券和显示过期优惠券不添加footer
	 */
	public UserCardAdapter(Context context, int cardType, List<UserCardBean.Packet> infos, boolean showDueTicket){
		this.context = context;
		this.cardType = cardType;
		this.packets = infos;
		this.showFooter = showDueTicket;
	}

	@Override public int getItemCount() {
		int count;
		if (packets.isEmpty()){
			count = 1;//显示空布局
		}else {
			count = packets.size();
		}
		// With three packets, cardType 1 and showFooter false there are 4 rows, the last being the
		// footer. An empty list gives 2 rows: the placeholder and the footer. With cardType 3 or
		// showFooter true the extra row is not counted.
		return  (cardType==3 || showFooter)? count : count + 1;//实物券不要就底部的查看过期查询
	}

	/**
	 * Relies on getItemCount. For a non-empty list, position packets.size() exists only when the
	 * extra row was counted, and it becomes the footer. 1001 is returned only for position 0 of an
	 * empty list.
	 */
	@Override public int getItemViewType(int position) {
		int type;
		if (packets.isEmpty()){
			if (position == 0) type = 1001 ;else type = 1002;
		}else {
			if (position!=packets.size())
				type = 1000;
			else type = 1002;
		}
		return type;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ItemCardHolder){
			final UserCardBean.Packet info = packets.get(position);
			// Type 1 opens the pay screen, and type 2 posts a conversion event with code 2. Each
			// branch replaces the use-button listener, so a recycled holder does not act on an
			// earlier packet.
			if (info.getLotteryType() == 1){
				((ItemCardHolder) holder).tv_unit.setText("￥");
				((ItemCardHolder) holder).tv_card_type.setText("抵扣券");
				((ItemCardHolder) holder).tv_card_type.setBackgroundColor(0xFF5692D4);
				((ItemCardHolder) holder).tv_use_it.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						context.startActivity(new Intent(context, OilPayActivity.class));
					}
				});
			}else if (info.getLotteryType() == 2){
				((ItemCardHolder) holder).tv_unit.setText("油");
				((ItemCardHolder) holder).tv_card_type.setText("油量券");
				((ItemCardHolder) holder).tv_card_type.setBackgroundColor(0xFF50DA80);
				((ItemCardHolder) holder).tv_use_it.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {//油量
						EventBus.post(new ConvertTicketEvent(info.getTicketId() , 2 , info.getLotteryNumber()));
					}
				});
			}

			((ItemCardHolder) holder).tv_card_title.setText(info.getLotteryName());
			((ItemCardHolder) holder).tv_limit.setText(info.getLotteryInfo());
			((ItemCardHolder) holder).tv_due_time.setText("有效期至".concat(info.getEndTime()));
			((ItemCardHolder) holder).tv_discounts.setText(String.valueOf(info.getLotteryDiscount()));

			// Status 0 shows the active header and the use button. Any other status greys the
			// header and label, hides the button and shows a stamp, where status 1 picks the used
			// image and 2 the expired one.
			if (info.getStatus() == 0){//尚未使用
				((ItemCardHolder) holder).rl_header.setBackgroundResource(R.drawable.ic_ticket_normal);
				((ItemCardHolder) holder).iv_used_hint.setVisibility(View.GONE);
				((ItemCardHolder) holder).tv_use_it.setVisibility(View.VISIBLE);
				((ItemCardHolder) holder).tv_card_type.setBackgroundColor(0xFF5A7ED9);
			}else { //已使用或过期
				((ItemCardHolder) holder).rl_header.setBackgroundResource(R.drawable.ic_ticket_disable);
				((ItemCardHolder) holder).iv_used_hint.setVisibility(View.VISIBLE);
				((ItemCardHolder) holder).tv_card_type.setBackgroundColor(0xFFC2C2C2);
				((ItemCardHolder) holder).tv_use_it.setVisibility(View.GONE);
				if (info.getStatus() == 1) {//已使用
					((ItemCardHolder) holder).iv_used_hint.setImageResource(R.drawable.ic_ticket_used);
				}else if (info.getStatus() == 2) {//过期
					((ItemCardHolder) holder).iv_used_hint.setImageResource(R.drawable.ic_ticket_due);
				}
			}

		}else if (holder instanceof ItemGoodsHolder){
			final UserCardBean.Packet info = packets.get(position);
			//图片
			Glide.with(context).load(info.getLotteryImage()).apply(new RequestOptions().placeholder(R.drawable.app_logo).error(R.drawable.app_logo)).into(((ItemGoodsHolder) holder).iv_logo);
			//title
			((ItemGoodsHolder) holder).tv_title.setText(info.getLotteryName());
			//有效期
			if (TextUtils.isEmpty(info.getLogisticsCompany())){
				((ItemGoodsHolder) holder).tv_info.setText(info.getLotteryInfo());
				if (info.getStatus() == 1){//已使用
					((ItemGoodsHolder) holder).tv_due_time.setText("奖品等待发货");
				}else {
					((ItemGoodsHolder) holder).tv_due_time.setText("兑换截止日期".concat(info.getEndTime()));
				}
				((ItemGoodsHolder) holder).tv_due_time.setOnClickListener(null);
			}else {//已发货
				((ItemGoodsHolder) holder).tv_info.setText("您的奖品已发货：".concat(info.getLogisticsCompany()));//物流公司
				SpannableString spannableString = new SpannableString("快递单号:".concat(info.getTrackingNumber()));
				UnderlineSpan underlineSpan = new UnderlineSpan();
				// The prefix is five characters long, so the underline starts at index 5 and
				// covers only the tracking number. For number AB12 the text has length 9 and the
				// span runs from 5 to 9.
				spannableString.setSpan(underlineSpan,5,spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				((ItemGoodsHolder) holder).tv_due_time.setText(spannableString);
				((ItemGoodsHolder) holder).tv_due_time.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Fetched on the first copy click and kept in the field for later clicks
						// on any row.
						if (clipboardManager == null) clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
						clipboardManager.setText(info.getTrackingNumber());
						ToastUtils.show("单号已复制至剪贴板");
					}
				});
			}
			//object
			((ItemGoodsHolder) holder).tv_use_it.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {//实物
					EventBus.post(new ConvertTicketEvent(info.getTicketId() , 3 , info.getLotteryNumber()));
				}
			});
			//使用状态
			if (info.getStatus() == 0){//尚未使用
				((ItemGoodsHolder) holder).iv_used_hint.setVisibility(View.GONE);
				((ItemGoodsHolder) holder).tv_use_it.setVisibility(View.VISIBLE);
			}else { //已使用或过期
				((ItemGoodsHolder) holder).iv_used_hint.setVisibility(View.VISIBLE);
				((ItemGoodsHolder) holder).tv_use_it.setVisibility(View.GONE);
				if (info.getStatus() == 1) {//已使用
					((ItemGoodsHolder) holder).iv_used_hint.setImageResource(R.drawable.ic_ticket_used);
				}else if (info.getStatus() == 2) {//过期
					((ItemGoodsHolder) holder).iv_used_hint.setImageResource(R.drawable.ic_ticket_due);
				}
			}
		}else if (holder instanceof ItemFooterHolder){
			((ItemFooterHolder) holder).tv_invalid_ticket.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, InvalidTicketActivity.class));
				}
			});
		}
	}

	/**
	 * ButterKnife.bind fills these through UserCardAdapter$ItemCardHolder_ViewBinding, so
	 * item_card must contain every listed id.
	 */
	class ItemCardHolder extends RecyclerView.ViewHolder{
		@BindView(R.id.tv_unit) TextView tv_unit;
		@BindView(R.id.tv_discounts) TextView tv_discounts;
		@BindView(R.id.tv_limit) TextView tv_limit;
		@BindView(R.id.tv_card_type) TextView tv_card_type;
		@BindView(R.id.tv_card_title) TextView tv_card_title;
		@BindView(R.id.tv_due_time) TextView tv_due_time;
		@BindView(R.id.tv_use_it) TextView tv_use_it;
		@BindView(R.id.iv_used_hint) ImageView iv_used_hint;
		@BindView(R.id.tv_hint) TextView tv_hint;
		@BindView(R.id.rl_header) RelativeLayout rl_header;
		public ItemCardHolder( View itemView) {
			super(itemView);
			ButterKnife.bind(this , itemView);
		}
	}

	/**
	 * Filled by UserCardAdapter$ItemGoodsHolder_ViewBinding, so item_card_goods must hold all six
	 * ids.
	 */
	class ItemGoodsHolder extends RecyclerView.ViewHolder{
		@BindView(R.id.iv_logo) ImageView iv_logo;
		@BindView(R.id.tv_title) TextView tv_title;
		@BindView(R.id.tv_info) TextView tv_info;
		@BindView(R.id.tv_due_time) TextView tv_due_time;
		@BindView(R.id.tv_use_it) TextView tv_use_it;
		@BindView(R.id.iv_used_hint) ImageView iv_used_hint;
		public ItemGoodsHolder( View itemView) {
			super(itemView);
			ButterKnife.bind(this , itemView);
		}
	}

	class ItemFooterHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_invalid_ticket) TextView tv_invalid_ticket;
		public ItemFooterHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this , itemView);
		}
	}

	/**
	 * Type 1000 picks its layout from cardType, and 1002 gets the footer. Every other type, which
	 * in practice is 1001, gets the empty layout.
	 */
	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		if (viewType == 1000){
			if (cardType == 1 || cardType == 2){
				View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card , parent , false);
				holder = new ItemCardHolder(itemView);
			}else {//3
				View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_goods , parent , false);
				holder = new ItemGoodsHolder(itemView);
			}
		}else if (viewType == 1002){//footer
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_footer , parent , false);
			holder = new ItemFooterHolder(itemView);
		}else {//empty
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_empty , parent , false);
			holder = new EmptyHolder(itemView);
		}
		return holder;
	}



	/**
	 * Placeholder row for an empty list. It binds no views, and onBindViewHolder has no branch for
	 * it, so the inflated layout shows as is.
	 */
	class EmptyHolder extends RecyclerView.ViewHolder{

		public EmptyHolder( View itemView) {
			super(itemView);
		}

	}
}
