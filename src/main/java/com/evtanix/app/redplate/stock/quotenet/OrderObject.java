/*
 * Package-private record for a pending quote request. It pairs the callback that receives the
 * reply with the order id and the encoded request bytes.
 */
package com.evtanix.app.redplate.stock.quotenet;

import com.evtanix.app.redplate.stock.page.QuoteDataInterface;

class OrderObject {
    protected QuoteDataInterface quoteDataInterface;
    protected short orderID;
    protected byte[] packge;
    protected boolean isAutoReflesh;

    /**
     * This shorter constructor turns auto-refresh on by default. Use the four-argument form to
     * send a one-off request.
     */
    protected OrderObject(QuoteDataInterface _quoteDataInterface, short _orderID, byte[] _packge) {
        quoteDataInterface = _quoteDataInterface;
        orderID = _orderID;
        packge = _packge;
        isAutoReflesh = true;
    }

    protected OrderObject(QuoteDataInterface _quoteDataInterface, short _orderID, byte[] _packge, boolean _isAutoReflesh) {
        quoteDataInterface = _quoteDataInterface;
        orderID = _orderID;
        packge = _packge;
        isAutoReflesh = _isAutoReflesh;
    }
}
