package com.evtanix.app.redplate.stock.bean;

/**
 * A message of the watch-list page. Nothing reads its fields.
 */
public class MessageBean {
}
