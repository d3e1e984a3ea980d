/*
 * Carries which ticket to convert, its lottery type and its number, and is read through getters
 * only.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean.event;

/**
 * A card is to be converted; lotteryType 2 converts at once, 3 asks for contact details first.
 */
public class ConvertTicketEvent {
    private String ticketId;
    private int lotteryType;
    private String lotteryNumber;

    /**
     * All three values are fixed here, since the event has no setters.
     */
    public ConvertTicketEvent(String ticketId, int lotteryType, String lotteryNumber) {
        this.ticketId = ticketId;
        this.lotteryType = lotteryType;
        this.lotteryNumber = lotteryNumber;
    }

    public String getTicketId() {
        return ticketId;
    }

    public int getLotteryType() {
        return lotteryType;
    }

    public String getLotteryNumber() {
        return lotteryNumber;
    }
}
