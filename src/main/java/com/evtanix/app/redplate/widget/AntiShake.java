/*
 * Drops repeated clicks: a static map keeps each key's last accepted click time, and check
 * compares a new click against it under one lock.
 */
package com.evtanix.app.redplate.widget;

import java.util.HashMap;
import java.util.Map;

/**
 * 防止重复点击: check 返回 true 表示同一控件在间隔内再次点击, 调用方应忽略这次点击。
 */
public class AntiShake {
    private static final long INTERVAL = 1000L;
    private static final Map<Object, Long> lastClicks = new HashMap<>();

    public static boolean check(Object id) {
        return check(INTERVAL, id);
    }

    public static synchronized boolean check(long interval, Object id) {
        long now = System.currentTimeMillis();
        Long last = lastClicks.get(id);
        // A rejected click leaves the stored time as it was. With 1000 ms, clicks at 0, 600 and
        // 1100 give false, true, false.
        if (last != null && now - last < interval) {
            return true;
        }
        lastClicks.put(id, now);
        return false;
    }
}
