/*
 * Lists the user's wallet records on top of BaseListActivity, which provides the refresh layout,
 * items, adapter, pageIndex and noMoreData. initData registers a binder for
 * WalletRecordBean.Record rows and starts the first load. Each reply to showRecords either ends
 * paging or adds rows, and loadMore asks for the next page only while no refresh is running and
 * more data may exist.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.WalletContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.WalletRecordPresenter;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserCardBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WalletBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WalletRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder.WalletRecordBinder;

import java.util.List;

/**
 * 钱包明细
 */
public class WalletRecordActivity extends BaseListActivity implements WalletContract.WalletView {

    private UserManager userManager;
    private WalletContract.WalletPresenterContract presenter;

    @Override
    protected void loadMore() {
        if (mSwipeRefreshLayout.isRefreshing() || noMoreData) {
            return;
        }
        // The page index itself is sent, not a row offset, e.g. the third page sends 2.
        presenter.loadWalletRecords(userManager.getUserId(), pageIndex, 20);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("明细");
        userManager = UserManager.getInstance();
        adapter.register(WalletRecordBean.Record.class, new WalletRecordBinder());
        presenter = new WalletRecordPresenter(this);
        onRefresh();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();

        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        presenter.loadWalletRecords(userManager.getUserId(), pageIndex, 20);
    }

    @Override
    public void showLoading() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showError(int code, String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showResult(BaseResp resp) {

    }

    @Override
    public void showWallet(WalletBean bean) {

    }

    @Override
    public void showRecords(WalletRecordBean bean) {
        // A response code of 1003 ends paging and shows a toast without touching the list.
        if (bean.getCode() == 1003) {
            noMoreData = true;
            ToastUtils.show(getString(R.string.no_more_data));
            return;
        }
        // Page 0 drops the old rows so a refresh replaces the list; later pages append.
        if (pageIndex == 0) {
            items.clear();
        }
        items.addAll(bean.getRows());
        // Fewer than 20 rows marks the last page, e.g. 12 rows sets noMoreData.
        noMoreData = bean.getRows().size() < 20;
        adapter.notifyDataSetChanged();
        pageIndex++;
    }

    @Override
    public void showCards(List<UserCardBean.Packet> packets) {

    }

    @Override
    public void hideLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
