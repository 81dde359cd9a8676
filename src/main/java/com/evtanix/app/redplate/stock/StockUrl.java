/*
 * Keeps a public, mutable static base address that quote requests start from.
 */
package com.evtanix.app.redplate.stock;

public class StockUrl {


    public static String ADD_Quote = "http://quote.example:8088/v2cnservice?";

    private int version = 1;
}
