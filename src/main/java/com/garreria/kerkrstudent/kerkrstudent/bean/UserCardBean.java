/*
 * Holds a user's card data as two lists, packet and tickets, on top of whatever BaseResp defines.
 * The outer class and its nested Packet and Ticket types contain no logic: each getter returns its
 * field unchanged and each setter overwrites it, with no validation, copying or defaults. Nothing
 * here links a Packet to a Ticket; both simply carry a ticketId String.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import java.util.List;

public class UserCardBean extends BaseResp {
    /**
     * Null until setPacket is called; the getter returns the same list reference that was stored,
     * so changes made through it show up in this bean.
     */
    private List<Packet> packet;
    /**
     * Follows the same rules as packet: it starts null and is stored and returned by reference.
     */
    private List<Ticket> tickets;

    /**
     * One entry of the packet list. Numeric fields default to 0 or 0.0 when never set and String
     * fields to null, so a status or lotteryType of 0 looks the same as a missing value.
     */
    public static class Packet {
        private String ticketId;
        private int status;
        /**
         * endTime is kept as a raw String; no date parsing or format check happens here.
         */
        private String endTime;
        private String logisticsCompany;
        /**
         * Stored as a double, so a fractional amount such as 0.1 is held only to binary
         * floating-point precision.
         */
        private double lotteryDiscount;
        private String lotteryImage;
        private String lotteryInfo;
        private String lotteryName;
        private String lotteryNumber;
        private int lotteryType;
        private String trackingNumber;

        public String getEndTime() {
            return endTime;
        }

        public String getLogisticsCompany() {
            return logisticsCompany;
        }

        public double getLotteryDiscount() {
            return lotteryDiscount;
        }

        public String getLotteryImage() {
            return lotteryImage;
        }

        public String getLotteryInfo() {
            return lotteryInfo;
        }

        public String getLotteryName() {
            return lotteryName;
        }

        public String getLotteryNumber() {
            return lotteryNumber;
        }

        public int getLotteryType() {
            return lotteryType;
        }

        public int getStatus() {
            return status;
        }

        public String getTicketId() {
            return ticketId;
        }

        public String getTrackingNumber() {
            return trackingNumber;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setLogisticsCompany(String logisticsCompany) {
            this.logisticsCompany = logisticsCompany;
        }

        public void setLotteryDiscount(double lotteryDiscount) {
            this.lotteryDiscount = lotteryDiscount;
        }

        public void setLotteryImage(String lotteryImage) {
            this.lotteryImage = lotteryImage;
        }

        public void setLotteryInfo(String lotteryInfo) {
            this.lotteryInfo = lotteryInfo;
        }

        public void setLotteryName(String lotteryName) {
            this.lotteryName = lotteryName;
        }

        public void setLotteryNumber(String lotteryNumber) {
            this.lotteryNumber = lotteryNumber;
        }

        public void setLotteryType(int lotteryType) {
            this.lotteryType = lotteryType;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }

        public void setTrackingNumber(String trackingNumber) {
            this.trackingNumber = trackingNumber;
        }
    }

    /**
     * One entry of the tickets list; discountMoney and floorMoney default to 0.0, isAvailable to 0
     * and ticketId to null when unset.
     */
    public static class Ticket {
        private double discountMoney;
        private double floorMoney;
        /**
         * An int rather than a boolean, so any integer can be stored; this class does not decide
         * which values count as available.
         */
        private int isAvailable;
        private String ticketId;

        public double getDiscountMoney() {
            return discountMoney;
        }

        public double getFloorMoney() {
            return floorMoney;
        }

        public int getIsAvailable() {
            return isAvailable;
        }

        public String getTicketId() {
            return ticketId;
        }

        public void setDiscountMoney(double discountMoney) {
            this.discountMoney = discountMoney;
        }

        public void setFloorMoney(double floorMoney) {
            this.floorMoney = floorMoney;
        }

        public void setIsAvailable(int isAvailable) {
            this.isAvailable = isAvailable;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }
    }

    /**
     * Returns null if setPacket was never called, so a caller iterating the list needs a null
     * check.
     */
    public List<Packet> getPacket() {
        return packet;
    }

    /**
     * Likewise null until setTickets runs.
     */
    public List<Ticket> getTickets() {
        return tickets;
    }

    public void setPacket(List<Packet> packet) {
        this.packet = packet;
    }

    public void setTickets(List<Ticket> tickets) {
        this.tickets = tickets;
    }
}
