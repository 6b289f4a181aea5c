/*
 * Holds one seat class of a train: its name, the remaining ticket count and the price, all kept as
 * the strings read from the result JSON.
 */
package com.quavador.unit.train.binder.bean;

public class AITrainSeatBean {
    /**
     * Fields start as empty strings, so getters return null only if a setter stored null.
     */
    private String seatPrice = "";
    private String remainderTrainTickets = "";
    private String seatName = "";

    public String getSeatPrice() {
        return seatPrice;
    }

    public void setSeatPrice(String seatPrice) {
        this.seatPrice = seatPrice;
    }

    public String getRemainderTrainTickets() {
        return remainderTrainTickets;
    }

    public void setRemainderTrainTickets(String remainderTrainTickets) {
        this.remainderTrainTickets = remainderTrainTickets;
    }

    public String getSeatName() {
        return seatName;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }
}
