package com.facebook.appevents.a.bidding;

/**
 * Bidding side of an ad adapter: the game asks for a price, then tells the adapter whether its bid
 * won or lost the auction. destructCallback drops callbacks that arrive after the game gave up.
 */
public interface IAdBidding {
    void bidQueryPrice();

    void notifyWin(float price);

    void notifyLoss(float price);

    void destructCallback();
}
