/*
 * Holds nine values, eight numeric and one String date, each behind its own setter and getter with
 * no checks. Numeric fields start at 0 and date at null.
 */
package com.evtanix.app.redplate.model;

public class TrendBean2 {

    /**
     * cur, high, low, open and presettleprice are ints, so only whole numbers fit, and nothing
     * checks that low stays at or below open and cur, or that these stay at or below high.
     */
    private int cur;
    private String date;
    private int high;
    private int low;
    private int open;
    private int presettleprice;
    /**
     * sum is a long, so it holds values such as 3,000,000,000 that exceed the int maximum of
     * 2,147,483,647, which caps swap and vol.
     */
    private long sum;
    private int swap;
    private int vol;

    public void setCur(int cur) {
        this.cur = cur;
    }

    public int getCur() {
        return cur;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public int getHigh() {
        return high;
    }

    public void setLow(int low) {
        this.low = low;
    }

    public int getLow() {
        return low;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public int getOpen() {
        return open;
    }

    public void setPresettleprice(int presettleprice) {
        this.presettleprice = presettleprice;
    }

    public int getPresettleprice() {
        return presettleprice;
    }

    public void setSum(long sum) {
        this.sum = sum;
    }

    public long getSum() {
        return sum;
    }

    public void setSwap(int swap) {
        this.swap = swap;
    }

    public int getSwap() {
        return swap;
    }

    public void setVol(int vol) {
        this.vol = vol;
    }

    public int getVol() {
        return vol;
    }
}
