/*
 * Public-field record for one entry keyed by a time string. avprice starts as NaN and color as
 * Color.BLACK until assigned.
 */
package com.evtanix.app.redplate.bean;

import android.graphics.Color;

public class MinutesBean {

	public float total;
	public float per;
	public float cha;
	public float cjprice;
	public float cjnum;
	public String time;
	public float avprice= Float.NaN;
	public int color = Color.BLACK;
	
	public MinutesBean(){}

}
