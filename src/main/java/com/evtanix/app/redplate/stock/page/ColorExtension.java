/*
 * Holds the app's shared palette as static int colors in Android's ARGB form, where the top byte
 * is alpha and 0xFF means fully opaque. Most entries are compile-time constants, so callers get
 * the value copied in and can use them in switch labels. The two built with Color.parseColor are
 * computed when the class is first loaded, and that needs the Android runtime. Several names hold
 * identical values, so comparing colors by value cannot tell those entries apart.
 */
package com.evtanix.app.redplate.stock.page;

import android.graphics.Color;

public class ColorExtension {

	/**
	 * GT_RED matches RED and GT_GREEN matches GREEN, so code testing a color against one of these
	 * pairs treats both names as the same color.
	 */
	public static final int BG_BLUE = 0xFF117AAA;
	public static final int RWHITE = 0xffffffff;
	public static final int BG_CYT = 0xFFE7F3FF;
	public static final int BG_COLOR = 0xFF000000;
	public static final int GT_RED = 0xffff0000;
	public static final int GT_GREEN = 0xff339900;
	public static final int SCROLL_GRAY = 0xFF81D3FF;
	public static final int guiItemBG = 0xFFD6DBE7;
	public static final int menuBgOffFocus = 0xFFC0C0C0;
	public static final int menuBgOnFocus = 0xFF666666;
	public static final int menuFgOffFocus = 0xFF000000;
	/**
	 * Set to 0xFFFFFFFE rather than 0xFFFFFFFF, so this value, tableQuoteString and WHITE never
	 * compare equal to RWHITE, boxFg or TE_enable, although on screen they differ only by one step
	 * in blue.
	 */
	public static final int menuFgOnFocus = 0xFFFFFFFE;
	public static final int tableQuoteRect = 0xFF000000;
	public static final int tableQuoteBG = 0xFF000000;
	public static final int tableQuoteOnFocus = 0xFF666666;
	public static final int tableQuoteString = 0xFFFFFFFE;
	public static final int tableQuoteStringOnFocus = 0xFFFFFFFE;
	public static final int listOnFocus = 0xFFA1A1A1;
	public static final int listSelect = 0xFF555555;
	public static final int popMenuBG = 0xFFD6DBE7;

	public static final int listClip = 0xFF999999;
	public static final int listLine = 0xFF333333;

	public static final int boxBg = 0xFFA50000;
	public static final int boxFg = 0xFFFFFFFF;
	public static final int boxCBg = 0xFF000000;

	public static final int frameColor = 0xFF004674;
	public static final int titleBG = 0xFF171717;
	public static final int titleFG = 0xFFFFFFFF;
	public static final int titleString = 0xFFCCCCCC;
	public static final int b_rectBG = 0xFFD6DBE7;
	public static final int DARK_GRAY = 0xFF708090;             // 深灰色

	public static final int b_onFouse = 0xFFA50000;
	public static final int b_rect = 0xFFA59AA5;
	public static final int b_offFouse = 0xFF797979;
	public static final int b_unable = 0xFFDDDDDD;

	public static final int tickerBG = 0xFF393C39;
	public static final int tickerFC = 0xFFA1A1A1;

	public static final int tableFG = 0xFF003366;

	public static final int TABLERECT = 0xFF000000;
	public static final int TABLEONFUCSE = 0xFF000000;
	public static final int TABLEBG = 0xFFA59AA5;
	public static final int TABLESTRING = 0xFFFFFFFF;
	public static final int gridBG = 0xFF990000;
	public static final int waitPageBG = 0xFFA59AA5;

	public static final int GREEN2 = 0xFF008000;
	public static final int LIGHTBLUE = 0xFF008BF8;
	public static final int LIGHTBLUE1 = 0xFF0099FF;
	public static final int GREEN1 = 0xFF00E600;
	public static final int DARKRED = 0xFF800000;
	public static final int LISTGARY = 0xFFBCBCBC;

	public static final int toolbarBG = 0xFFC62021;//工具条背景色
	public static final int toolbarRect = 0xFFE4E4E4;//工具条边框色

	public static final int listCtrlBG = 0xFF000000;
	public static final int listCtrlSel = 0xFF3C3C3C;//列表选中背景
	public static final int listCtrlFS = 0xFFFFFFFF;//列表字色赋值
	public static final int listCtrlTBG = 0xFF424242;//列表标题色
	public static final int listCtrlTFont = 0xFFE2E2E2;
	public static final int listCtrlLine = 0xFF686868;//分隔线
	public static final int lineColor = 0xFF3D3D3D;
	public static final int PPZFG = 0xFF0099FF;      //已经定过的字体色
	public static final int DEEPBLUE = 0xFF20588B;      //深蓝底色
	public static final int WHITE = 0xFFFFFFFE;

	public static final int MSGRECT = 0xFFA59AA5;//信息框
	public static final int msgBG = 0xFF318EDE;
	public static final int msgBGLineColor = 0xFF4E4E4E;

	public static final int TRADE_LIST_TITLE = 0xFFE4E4E4;
	public static final int TRADE_LIST_FOCUSE = 0xFFF9DDA6;
	public static final int TRADE_LIST_CLIP = 0xFFC2C2C2;
	public static final int RECT_GRAY = 0xFF733131;
	public static final int TRADE_LIST_TITLE_WORD = 0xFF999898;
	public static final int MYSTOCK_BLUE = 0xFF0CD4F8;
	public static final int COMBOX_BLUE = 0xFF006BEF;
	public static final int PHONEGRAY = 0xFF797979;
	public static final int ENTER_BLUE = 0xFF7BCEEF;
	public static final int LIGHTGRAY = 0xffc0c0c0;//浅灰色
	public static final int FOCUS_BLUE = 0xFF7BCEFF;
	public static final int TE_enable = 0xFFFFFFFF;
	public static final int TE_unenable = 0xFFEDEDED;
	public static final int TE_offFouse = 0xFF000000;
	public static final int TE_onFouse = 0xFF000000;
	public static final int LIGHTGREEN = 0xFFA9F8A3;
	public static final int TE_unenable_rect = 0xFF999999;

	/**
	 * Computed at class load. A six-digit "#RRGGBB" string has no alpha part, so parseColor
	 * returns an opaque color, here the same int as 0xFF305895. Because this is not a constant
	 * expression, it cannot appear in a switch case label.
	 */
	public static final int KLINE_BUTTON = Color.parseColor("#305895");       //K线的底色
	public static final int GREEN = 0xff339900;       //绿色
	public static final int BLACK = 0xff000000;       //黑色
	public static final int YELLOW = 0xffffff00;       //黄色
	/**
	 * Holds the same value as YELLOW, so the two are interchangeable as written.
	 */
	public static final int DEEP_YELLOW = 0xffffff00;       //黄色
	public static final int BLUE = 0xff0000ff;       //蓝色
	public static final int GREENBLUE = 0xff00ffff;//发光的蓝色
	public static final int RED = 0xffff0000;       //红色
	public static final int ORANGE = 0xFFFF9618;
	public static final int PINK = 0xFFF5574B;
	public static final int BROWN = 0xff804000;

	public static final int PURPLE = 0xFF8000FF;  //紫色

	public static final int PINGPANBG = 0xffebe9e9;

	/**
	 * This is the only entry whose alpha is below 0xFF. An alpha of 0x70 is 112 of 255, about 44
	 * percent, so it darkens whatever is drawn beneath it instead of covering it.
	 */
	public static final int DARKGRAY = 0x70000000;

	/**
	 * Like KLINE_BUTTON, this is resolved by parseColor at class load. The result is opaque
	 * 0xFFEFEFEF.
	 */
	public static final int BEIJING_DANHUANGSE = Color.parseColor("#efefef"); //页面的背景色
	/**
	 * Its value is 0xFFFF4040, the same as HONGEE.
	 */
	public static final int Color_F85256 = 0xFFFF4040; //红色
	public static final int color_5DA6EB = 0xFF5DA6EB; //蓝色
	public static final int Color_2A2A2A = 0xFF2A2A2A; //黑色
	public static final int Color_f5f5f5 = 0xFFF5F5F5; //滑块背景灰色
	public static final int Color_333333 = 0xFF333333;

	public static final int QIANHUI = 0xffacacac;
	public static final int ZHUBEIJING = 0xffffffff;
	public static final int HONGEE = 0xffff4040;
	public static final int NEWBLACK = 0xff1e1e29;
	public static final int NEWBLACKBackG = 0xff2e2f41;
	public static final int color_F4F1EC = 0xffF4F1EC;
	public static final int color_D8D8D8 = 0xffd8d8d8;
	public static final int NEWBLACKDANGHANG = 0xff242431;
	public static final int QIDONG = 0xff419af7;
	public static final int NEWTEXTCOLORA = 0xff8c96b4;
	public static final int SHARE_TEXT = 0xff2A2A2A;
	public static final int NEWDIBUTEXT = 0xff6b6b6b;
	public static final int NEWXIAN = 0xff3b4050;
	public static final int XIAN = 0xffe9e9e9;
	public static final int SHICAHNGHENFU = 0xffe5f2fa;
	public static final int NEWTHREE = 0xff555555;

	public static final int M5 = 0xffff52f9;  // 洋红
	public static final int M10 = 0xfff6bb45; // 橙色
	public static final int M20 = 0xff5c9ded; // 淡蓝
	/**
	 * Shares 0xff888888 with MORENLAZHU below.
	 */
	public static final int M60 = 0xff888888; // 深灰色


	public static final int LAZHULV = 0xff30ae0e;

	public static final int BUZHANGBUDIE = 0xff6d6d6d;

	//默认劳资数字的颜色
	public static final int MORENLAZHU = 0xff888888;
}
