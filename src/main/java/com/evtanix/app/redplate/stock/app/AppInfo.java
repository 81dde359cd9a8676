package com.evtanix.app.redplate.stock.app;

import com.evtanix.app.redplate.stock.StockUrl;

/**
 * Settings of the quote engine and the stock screens, read and written by both.
 */
public class AppInfo {
	/** HTTP address of the quote service; the screens' failover may replace it. */
	public static String ADD_Quote = StockUrl.ADD_Quote;

	/** The user's account and session (HTTP queries; the socket login when Level2Flag). */
	public static String userid = "";
	public static String SessionID = "";
	/** Quote-service guest account: a number, and a session of 16..32 hex digits. */
	public static String QS_userid = "10000";
	public static String QS_SessionID = "5d2b6f1e0c9a48e3b7f4a1c2d3e4f5a6";
	/** Log in with the user's own account (Level-2 quotes). */
	public static boolean Level2Flag = false;

	/** 0 direct connection, 1 through the WAP gateway. */
	public static int connType = 0;
	public static boolean wifiState = false;

	/** Progress shown while a request runs. */
	public static boolean ifShowPGS = false;
	public static int progressW = 0;
	public static boolean ifNetCancel = false;

	/** Minutes added to the local clock to get exchange time. */
	public static int m_iOffsetMinute = 0;

	/** Moving-average periods of the K-line. */
	public static int M5 = 5;
	public static int M10 = 10;
	public static int M20 = 20;
	public static int M60 = 60;

	/** Block whose constituents the stock screens rank (1101 Shanghai-Shenzhen A). */
	public static long ZhiShuCurrentBlockID = 1101;
}
