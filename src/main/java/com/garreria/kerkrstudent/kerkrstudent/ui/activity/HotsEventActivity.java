/*
 * Wires one text view as a button that asks the pay presenter to grant oil to the current user,
 * then opens MyOilActivity on success. initData creates the presenter and takes the user session;
 * the click listener from initViews reads both only when tapped. The button is disabled while a
 * request is pending and re-enabled by either onObtainSuccess or showError. The presenter is
 * detached in onDestroy.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.manager.UserManager;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.pay.PayPresenter;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.pay.PayView;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.PayPresenterImpl;
import com.garreria.kerkrstudent.kerkrstudent.util.common.ToastUtils;
import com.garreria.kerkrstudent.kerkrstudent.bean.AliPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.FidPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.MyOilBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.NewUserBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayLevelBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserCardBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VerifySaleBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WXPayBean;

import java.util.List;

public class HotsEventActivity extends BaseActivity implements PayView {

    private PayPresenter presenter;
    private UserManager userSession;

    @BindView(R.id.tv_obtain_oil)
    TextView tv_obtain_oil;


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_hot_event);
    }

    @Override
    protected void initViews() {
        tv_obtain_oil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling first blocks repeat taps from sending duplicate claims; it stays
                // disabled until a success or error callback runs.
                tv_obtain_oil.setEnabled(false);
                presenter.obtainOil(userSession.getUserId());
            }
        });
    }

    @Override
    protected void initData() {
        setTitle("油量免费送");
        userSession = UserManager.getInstance();
        presenter = new PayPresenterImpl(this);
    }

    @Override
    public void showLoading() {
        // Delegates to the base activity's progress display; hideLoading dismisses it.
        showProgress("加载中");
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    /**
     * This activity calls only obtainOil on the presenter, so this and the other empty PayView
     * callbacks ignore their results.
     */
    @Override
    public void onNewUserLoaded(NewUserBean newUserBean) {

    }

    @Override
    public void onAliPay(AliPayBean aliPayBean) {

    }

    @Override
    public void onWxPayOrder(WXPayBean wxPayBean) {

    }

    @Override
    public void onFidPaySuccess(FidPayBean fidPayBean) {

    }

    @Override
    public void onObtainSuccess(BaseResp baseResp) {
        // Re-enabling here matters if the user comes back from MyOilActivity to this screen.
        tv_obtain_oil.setEnabled(true);
        ToastUtils.showSuccess("领取成功");
        startActivity(new Intent(this, MyOilActivity.class));
    }

    @Override
    public void onTicketsLoaded(List<UserCardBean.Ticket> tickets) {

    }

    @Override
    public void onVerifySale(VerifySaleBean saleBean) {

    }

    @Override
    public void onPayRecordsLoaded(PayRecordBean myRecordBean) {

    }

    @Override
    public void onPayLevelLoaded(PayLevelBean payLevelBean) {

    }

    @Override
    public void onMyOilLoaded(MyOilBean myOilBean) {

    }

    @Override
    public void showError(int resultCode, String resultMsg) {
        // Errors re-enable the button so the user can retry.
        ToastUtils.showError(resultMsg);
        tv_obtain_oil.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // presenter is assigned in initData; it must have run, or this call throws a
        // NullPointerException.
        presenter.detach();
        super.onDestroy();
    }


}
