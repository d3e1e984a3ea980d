/*
 * Pages through the credit gifts and the user's exchange records, and exchanges a gift, each
 * through IGoodsService. Replies with code 1000 reach the matching view callback; everything else
 * reaches onError.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.garreria.kerkrstudent.kerkrstudent.api.common.ApiClient;
import com.garreria.kerkrstudent.kerkrstudent.api.common.service.IGoodsService;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.GoodsContract;

/**
 * Gifts for credit and the records of exchanges.
 */
public class GoodsPresenterImpl extends BasePresenter<GoodsContract.GoodsView>
        implements GoodsContract.GoodsPresenter {
    private final IGoodsService service = ApiClient.create(IGoodsService.class);

    public GoodsPresenterImpl(GoodsContract.GoodsView view) {
        super(view);
    }

    @Override
    protected void showError(int code, String message) {
        view.onError(code, message);
    }

    @Override
    public void loadGoods(int startIndex, int pageCount) {
        call(service.getGoodsList(startIndex, pageCount), b -> view.onGoodsLoaded(b));
    }

    @Override
    public void exchangeGoods(int goodsId, String userId, String info, int chooseCount) {
        // info and chooseCount are passed as given. A refused exchange reaches onError with the
        // server's code, never onGoodsExchanged.
        call(service.convertGoods(goodsId, userId, info, chooseCount), b -> view.onGoodsExchanged(b));
    }

    @Override
    public void loadRecords(String userId, int startIndex, int pageCount) {
        // Records are per user, unlike the gift list above, which takes no userId.
        call(service.getGoodsRecords(userId, startIndex, pageCount), b -> view.onGoodsRecordsLoaded(b));
    }
}
