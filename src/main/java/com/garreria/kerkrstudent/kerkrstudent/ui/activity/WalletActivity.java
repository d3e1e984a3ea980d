/*
 * Shows the user's wallet totals. initData asks the presenter for the account, and showWallet
 * writes the three amounts into text views with one decimal place. The withdraw and rule labels
 * show only a notice toast, and the menu item opens WalletRecordActivity for the detailed records.
 * Loading appears as a progress dialog, errors appear as a toast, and the presenter is detached
 * when the activity is destroyed.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.WalletContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.WalletRecordPresenter;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserCardBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WalletBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WalletRecordBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 我的钱包
 */
public class WalletActivity extends BaseActivity implements WalletContract.WalletView {

    @BindView(R.id.tv_total_money)
    TextView tv_total_money;
    @BindView(R.id.tv_remain_money)
    TextView tv_remain_money;
    @BindView(R.id.tv_income_money)
    TextView tv_income_money;
    @BindView(R.id.tv_withdraw)
    TextView tv_withdraw;
    @BindView(R.id.tv_rule)
    TextView tv_rule;

    /**
     * Pattern "##0.0" keeps at least one integer digit and exactly one decimal, with no grouping,
     * e.g. 5 gives "5.0" and 1234.56 gives "1234.6".
     */
    private DecimalFormat moneyFormat;
    private WalletContract.WalletPresenterContract presenter;

    @Override
    public void showLoading() {
        showProgressDialog("加载中");
    }

    @Override
    public void showError(int code, String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showResult(BaseResp resp) {

    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showWallet(WalletBean bean) {
        Log.d(TAG, "onGetWalletAccount: "+bean.getTotalIncome());
        // All three amounts go through moneyFormat, so each shows one decimal place.
        tv_total_money.setText(moneyFormat.format(bean.getTotalIncome()));
        tv_remain_money.setText(moneyFormat.format(bean.getInputIncome()));
        tv_income_money.setText(moneyFormat.format(bean.getWithDrawIncome()));
    }

    @Override
    public void showRecords(WalletRecordBean bean) {

    }

    @Override
    public void showCards(List<UserCardBean.Packet> packets) {

    }

    @Override
    protected int getMenuID() {
        // Menu resource for the base activity; its pay-list item is handled in
        // onOptionsItemSelected.
        return R.menu.menu_my_oil;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_wallet);
    }

    @Override
    protected void initData() {
        setTitle("钱包");
        presenter = new WalletRecordPresenter(this);
        // The account is requested once per creation of the activity.
        presenter.loadWalletAccount(UserManager.getInstance().getUserId());
        moneyFormat = new DecimalFormat("##0.0");
    }

    @Override
    protected void initEvents() {
        // Both labels give the same notice; nothing is sent to the presenter.
        tv_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.show("提现功能将在近期推出，敬请期待");
            }
        });
        tv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.show("提现功能将在近期推出，敬请期待");
            }
        });
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the item as handled; any other item falls through to the
        // superclass.
        if (item.getItemId() == R.id.menu_action_pay_list) {
            startActivity(new Intent(this, WalletRecordActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
