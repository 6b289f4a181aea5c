package com.quavador.uiintegrate.uicontract.train.bean;

/**
 * One seat class of a train as sent to the UI app.
 */
public class TrainSeat {

    private String seatName;
    private String remainderTrainTickets;
    private String seatPrice;

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    public void setRemainderTrainTickets(String remainderTrainTickets) {
        this.remainderTrainTickets = remainderTrainTickets;
    }

    public void setSeatPrice(String seatPrice) {
        this.seatPrice = seatPrice;
    }
}
