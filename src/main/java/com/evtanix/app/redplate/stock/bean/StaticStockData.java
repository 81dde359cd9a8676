package com.evtanix.app.redplate.stock.bean;

/**
 * Describe: 静态股票信息
 */
public class StaticStockData {
}
