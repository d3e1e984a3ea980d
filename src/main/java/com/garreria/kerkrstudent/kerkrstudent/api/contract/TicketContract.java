/*
 * Pairs a screen of the user's cards with a presenter that loads them a page at a time and
 * converts a ticket. Server replies come back through the view's callbacks, errors through
 * onError, and detach stops any further delivery.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserCardBean;
import com.garreria.kerkrstudent.kerkrstudent.util.view.LoadingView;

import java.util.List;

/**
 * The user's cards and tickets.
 */
public interface TicketContract {

    interface TicketView extends LoadingView {
        void onError(int code, String message);

        /**
         * Gets the packet list already taken out of the reply, not the reply bean.
         */
        void onCardsLoaded(List<UserCardBean.Packet> packets);

        void onConvertSuccess(BaseResp resp);
    }

    interface TicketPresenter {
        /** flag 1: used and expired ones. */
        void loadCards(int cardType, String userId, int startIndex, int pageCount, int flag);

        void convertTicket(String userId, String ticketId, int lotteryType, String lotteryNumber,
                           String name, String phone, String address);

        void detach();
    }
}
