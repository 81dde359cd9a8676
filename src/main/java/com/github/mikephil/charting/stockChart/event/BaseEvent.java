package com.github.mikephil.charting.stockChart.event;

/**
 * Event posted on the default EventBus by the charts. method tells what obj carries: 1 is the
 * position (a CirclePositionTime) of the last intraday point, where the pulsing dot is placed.
 */
public class BaseEvent {
    public int method;
    public Object obj;

    public BaseEvent(int method, Object obj) {
        this.method = method;
        this.obj = obj;
    }
}
