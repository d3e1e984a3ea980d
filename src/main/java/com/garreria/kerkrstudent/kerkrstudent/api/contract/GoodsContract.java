/*
 * View and presenter for gifts bought with credit. The presenter pages the gift list, exchanges
 * one gift and pages a user's exchange records. The view has one callback per reply type plus
 * onError.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.GoodsBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.GoodsRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.util.view.LoadingView;

/**
 * Gifts for credit and the records of exchanges.
 */
public interface GoodsContract {

    interface GoodsView extends LoadingView {
        void onError(int code, String message);

        void onGoodsLoaded(GoodsBean bean);

        void onGoodsExchanged(BaseResp resp);

        void onGoodsRecordsLoaded(GoodsRecordBean bean);
    }

    interface GoodsPresenter {
        void loadGoods(int startIndex, int pageCount);

        /**
         * chooseCount is the count asked for, and info is an extra string sent with it.
         */
        void exchangeGoods(int goodsId, String userId, String info, int chooseCount);

        void loadRecords(String userId, int startIndex, int pageCount);

        void detach();
    }
}
