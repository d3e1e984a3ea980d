/*
 * Pages through the user's cards and converts a ticket through IGasStationService, handing code
 * 1000 replies to the ticket view and everything else to onError.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.garreria.kerkrstudent.kerkrstudent.api.common.ApiClient;
import com.garreria.kerkrstudent.kerkrstudent.api.common.service.IGasStationService;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.TicketContract;

/**
 * The user's cards and tickets.
 */
public class TicketPresenterImpl extends BasePresenter<TicketContract.TicketView>
        implements TicketContract.TicketPresenter {
    private final IGasStationService service = ApiClient.create(IGasStationService.class);

    public TicketPresenterImpl(TicketContract.TicketView view) {
        super(view);
    }

    @Override
    protected void showError(int code, String message) {
        view.onError(code, message);
    }

    @Override
    public void loadCards(int cardType, String userId, int startIndex, int pageCount, int flag) {
        // The service takes userId before cardType, the reverse of this method, and only the
        // packet list reaches the view.
        call(service.getCards(userId, cardType, startIndex, pageCount, flag), b -> view.onCardsLoaded(b.getPacket()));
    }

    @Override
    public void convertTicket(String userId, String ticketId, int lotteryType, String lotteryNumber,
                              String name, String phone, String address) {
        // All seven fields go to the server unchanged; the view hears of a conversion only on code
        // 1000.
        call(service.convertTicket(userId, ticketId, lotteryType, lotteryNumber, name, phone, address),
                b -> view.onConvertSuccess(b));
    }
}
