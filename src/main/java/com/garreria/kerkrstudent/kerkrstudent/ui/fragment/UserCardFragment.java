/*
 * Shows a swipe-refreshable, paged list of the user's cards of one type and lets the user convert
 * tickets. initData builds the presenter, list, adapter and scroll listener and starts the first
 * load. The presenter reports back through onCardsLoaded, showLoading, hideLoading, onError and
 * onConvertSuccess. Pages of 10 are requested by offset, and pageIndex and reachedEnd decide
 * whether scrolling to the bottom fetches more. ConvertTicketEvent messages from the event bus
 * trigger a conversion, either directly or after a contact form, and a successful conversion
 * reloads the list from the first page.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.TicketContract.TicketPresenter;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.TicketContract.TicketView;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.TicketPresenterImpl;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.common.event.EventBus;
import com.garreria.kerkrstudent.kerkrstudent.common.event.EventBusHolder;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserCardBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.event.ConvertTicketEvent;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.UserCardAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */
public class UserCardFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, TicketView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Read from the arguments with a default of 1. It chooses which cards are loaded and which
     * convert events this fragment acts on.
     */
    private int cardType;
    private UserCardAdapter adapter;
    /**
     * The adapter displays this same list, so it is changed in place and each change is followed
     * by a notify call.
     */
    private List<UserCardBean.Packet> packets;
    private LinearLayoutManager layoutManager;

    private UserManager userSession;
    private TicketPresenter cardApi;
    /**
     * Count of full pages loaded; the next request starts at pageIndex * 10, so offset 20 after
     * two full pages.
     */
    private int pageIndex;

    /**
     * Set when a load returns other than 10 items or leaves the list empty; it blocks loadNextPage
     * until the next load recomputes it.
     */
    private boolean reachedEnd;
    private AlertDialog convertDialog;
    /**
     * The ticket the contact dialog will convert. Each type-3 event replaces it, and it is read
     * when OK is tapped.
     */
    private ConvertTicketEvent pendingEvent;

    public static UserCardFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("cardType", type);
        UserCardFragment fragment = new UserCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Skips while the swipe spinner is showing, so a page load does not overlap a refresh.
     */
    private void loadNextPage() {
        if (reachedEnd || mSwipeRefreshLayout.isRefreshing()) return;
        cardApi.loadCards(cardType, userSession.getUserId(), pageIndex * 10, 10, 0);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cardType = getArguments().getInt("cardType", 1);
        return inflater.inflate(R.layout.recycler_content, container, false);
    }

    @Override
    public void onError(int errorCode, String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onConvertSuccess(BaseResp resp) {
        ToastUtils.show("兑换成功");
        // Closes the contact dialog if it is open, then reloads from the first page so the list
        // reflects the conversion.
        if (convertDialog != null && convertDialog.isShowing()) convertDialog.dismiss();
        onRefresh();
    }

    @Override
    public void onCardsLoaded(List<UserCardBean.Packet> data) {
        // A load at page 0 comes from onRefresh, so it replaces the list rather than appending to
        // it.
        if (pageIndex == 0) {
            packets.clear();
            adapter.notifyDataSetChanged();
        }
        // Example: a first page of 10 sets pageIndex to 1 and reachedEnd to false. A second page
        // of 4 is inserted at positions 10 to 13 and sets reachedEnd, leaving pageIndex at 1.
        int start = packets.size();
        packets.addAll(data);
        // A full page of 10 means more may follow.
        if (packets.isEmpty() || data.size() != 10) reachedEnd = true;
        else {
            pageIndex++;
            reachedEnd = false;
        }
        adapter.notifyItemRangeInserted(start, data.size());
    }

    @Override
    protected void initData(boolean firstTime) {
        userSession = UserManager.getInstance();
        cardApi = new TicketPresenterImpl(this);
        // The list, adapter and presenter must exist before the onRefresh at the end, because its
        // result lands in onCardsLoaded, which uses them.
        packets = new ArrayList<>();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.recycler_color1, R.color.recycler_color2, R.color.recycler_color3, R.color.recycler_color4);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new UserCardAdapter(getContext(), cardType, packets, false);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new LoadMoreListener());
        onRefresh();
    }

    @Override
    public void hideLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void bindEvents() {
        EventBus.subscribe(tag, ConvertTicketEvent.class, new EventBus.EventSubscriber<ConvertTicketEvent>() {
            @Override
            public void onComplete() {
                // The subscription's onComplete shows a retry toast.
                ToastUtils.show("出现错误了，请重试");
            }

            @Override
            public void onEvent(final ConvertTicketEvent event) {
                // Judge lottery type.
                if (event.getLotteryType() == 2) {
                    // Converted at once, without contact details.
                    if (cardType == 1) {
                        // Convert the ticket.
                        cardApi.convertTicket(
                                userSession.getUserId(),
                                event.getTicketId(),
                                event.getLotteryType(),
                                event.getLotteryNumber(),
                                "",
                                "",
                                ""
                        );
                    }
                } else if (event.getLotteryType() == 3 && cardType == 3) {
                    // Needs name, phone and address before converting.
                    // The dialog is created once, so the ticket to convert is kept in a field.
                    pendingEvent = event;
                    // The dialog is built once per fragment; its OK handler reads pendingEvent
                    // when tapped, so it always converts the latest ticket.
                    if (convertDialog == null) {
                        final View view = LayoutInflater.from(getContext()).inflate(R.layout.view_convert_card, null, false);
                        final EditText nameInput = (EditText) view.findViewById(R.id.et_name);
                        final EditText phoneInput = (EditText) view.findViewById(R.id.et_phone);
                        final EditText addressInput = (EditText) view.findViewById(R.id.et_address);
                        convertDialog = new AlertDialog.Builder(getContext(), R.style.Custom_Dialog_Dim)
                                .setView(view)
                                .setCancelable(true)
                                .create();
                        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                convertDialog.dismiss();
                            }
                        });
                        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String name = nameInput.getText().toString();
                                String phone = phoneInput.getText().toString();
                                String address = addressInput.getText().toString();
                                // The checks run in order and stop at the first failure. The phone
                                // must be exactly 11 characters, so 10 or 12 are rejected.
                                if (TextUtils.isEmpty(name)) {
                                    ToastUtils.show("请输入姓名");
                                } else if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                                    ToastUtils.show("手机号格式不正确");
                                } else if (TextUtils.isEmpty(address)) {
                                    ToastUtils.show("请输入您的详细地址");
                                } else {
                                    // Do convert.
                                    cardApi.convertTicket(
                                            userSession.getUserId(),
                                            pendingEvent.getTicketId(),
                                            pendingEvent.getLotteryType(),
                                            pendingEvent.getLotteryNumber(),
                                            name,
                                            phone,
                                            address
                                    );
                                }
                            }
                        });
                    }
                    // Shows the dialog unless it is already open, so a repeated event only swaps
                    // pendingEvent.
                    if (!convertDialog.isShowing()) convertDialog.show();
                }
            }
        });
    }

    @Override
    public void showLoading() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onDestroy() {
        // The presenter is detached, the events unsubscribed and the dialog dismissed before
        // destruction.
        cardApi.detach();
        EventBusHolder.getInstance().unsubscribe(tag);
        if (convertDialog != null) convertDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        // Resets to the first page; reachedEnd is not reset here but is recomputed when
        // onCardsLoaded receives the result.
        cardApi.loadCards(cardType, userSession.getUserId(), pageIndex * 10, 10, 0);
    }

    /**
     * Fetches the next page when scrolling stops with the last item visible.
     */
    class LoadMoreListener extends RecyclerView.OnScrollListener {
        private int lastVisiblePosition;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Example: with 10 items, last visible position 9 gives 9 + 1 == 10, so a load is
            // tried.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                loadNextPage();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only updated during scrolling, so the idle check uses the position from the last
            // scroll movement.
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        }
    }
}
