/*
 * View and presenter for a course page and its purchase. The presenter loads a course by id for a
 * user and creates orders. The view gets the course, the WeChat, Alipay and other pay replies,
 * oil, ticket and sale data, plus errors with their code. Its loading display comes from
 * LoadingView.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.bean.AliPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.CourseBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.FidPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.MyOilBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.NewUserBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayLevelBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserCardBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VerifySaleBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WXPayBean;
import com.garreria.kerkrstudent.kerkrstudent.util.view.LoadingView;

import java.util.List;

/**
 * A course and its order.
 */
public interface CpkEventContract {

    interface View extends LoadingView {
        void showError(int code, String message);

        void showCourse(CourseBean bean);

        void launchWxPay(WXPayBean bean);

        void showAliPay(AliPayBean bean);

        void showBase(BaseResp resp);

        void showFidPay(FidPayBean bean);

        void showMyOil(MyOilBean bean);

        void showNewUser(NewUserBean bean);

        void showPayLevel(PayLevelBean bean);

        void showPayRecord(PayRecordBean bean);

        void showVerifySale(VerifySaleBean bean);

        void showWxPay(WXPayBean bean);

        void showTickets(List<UserCardBean.Ticket> tickets);
    }

    interface Presenter {
        void loadCourse(String userId, int courseId);

        /**
         * The channel and pay type are plain strings and the price is a double, all for the given
         * userId.
         */
        void createOrder(String channel, int courseId, int courseOid, double price, String payType,
                         String phone, String extra, String userId);

        void detachView();
    }
}
