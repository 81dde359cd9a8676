/*
 * Holds one bar's date, prices and vol, read field by field by the indicator classes.
 */
package com.evtanix.app.redplate.bean;

public class KLineBean {

	public String date;
	public float open;
	public float close;
	public float low;
	public float high;
	public float vol;
	
	public KLineBean(){}
}
