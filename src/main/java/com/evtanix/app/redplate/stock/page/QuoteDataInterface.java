package com.evtanix.app.redplate.stock.page;

/**
 * Receiver for quote replies. orderID matches the request's id, and the payload arrives untyped.
 */
public interface QuoteDataInterface {
    abstract public void dispatch(int orderID, Object reply);

    /**
     * Called with a message instead of dispatch when a request fails.
     */
    abstract public void errorReport(String errorMsg);
}
