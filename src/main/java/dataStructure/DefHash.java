/*
 * Defines the shared constants of a binary quote protocol as static fields of one class. Header
 * bytes (version, pack types, mark, request type, a 16-byte session ID and a language code) are
 * public static but not final, so any code can change them and every later reader sees the change.
 * The rest are fixed byte or short codes in separate number spaces: request commands, result
 * codes, query sub-codes, market types, board and ranking codes, data-selection types and quote
 * field IDs. Three arrays list default field IDs. The one method turns two of the result codes
 * into display text.
 */
package dataStructure;

///
/// 协议常量定义
///
public class DefHash
{
	///字节占位定义
	/// 版本号
	public static byte m_nVersion = 0x02;
	/// 采用的压缩方式
	public static byte m_nMinPackType = 0x01;
	/// 采用的压缩方式
	public static byte m_nPackType = 0x01;
	/// 标记
	public static byte m_nMark = 0x02;
	/// 采用的协议
	public static byte m_nRequestType = 0x00;
	/// 会话ID
	public static byte[] m_nSessionID = new byte[16];
	///请求语言  1中文  2繁体  3英文
	public static byte m_nLanguage = 0x01;

	///请求命令
	
	/// 第一,查看会话设置
	public static final byte RQS_MONITOR 	= 0x02;
	/// 命令(请求代码表)
	public static final byte RQS_CODELIST 	= 0x01;
	
	/// 命令(请求代码实际行情数据)
	public static final byte RQS_GGRT 		= 0x21;
	/// 命令(请求压缩的实际行情数据)
	public static final byte RQS_ZXGRT 		= 0x20;
	/// 命令(请求K线的数据，日,周,月,年,..)
	public static final byte RQS_KLINE 		= 0x22;
	/// 命令(请求不复权的K线的数据，日,周,月,年,..)
	public static final byte RQS_DFTKLINE 	= 0x23;
	/// 命令(请求分钟图数据(1,5,15,30,60)期.)
	public static final byte RQS_MIN 		= 0x24;
	
	/// 命令(请求对代码进行拼音匹配的结果)
	public static final byte RQS_PINYIN 	= 0x04;
	/// 命令(请求压缩的分钟行情数据)
	public static final byte RQS_ZIPMIN 	= 0x30;
	/// 命令(请求压缩的K线行情数据)
	public static final byte RQS_ZIPKLINE 	= 0x31;
	/// 命令(请求关联信息数据)
	public static final byte RQS_RELINFO 	= 0x2C;
	/// 命令(请求板块的评率指数)
	public static final byte RQS_BOARDINDEX = 0x2A;
	/// 命令(请求港股指数数据)
	public static final byte RQS_HKINDEX 	= 0x2D;
	/// 命令(请求专家筛选股的服务)
	public static final byte RQS_SIFLIST 	= 0x2E;
	
	/// 命令(请求证券列表)
	public static final byte RQS_GETBOARDLIST = 0x38;
	
	/// 命令(请求数据选股方向表结构)
	public static final byte RQS_DATASELDIRLIST 	= 0x71;
	/// 命令(请求数据选股数据)
	public static final byte RQS_DATASELSTOCK 	= 0x70;
		/// 命令(请求数据选股方向表结构)
	public static final byte RQS_NEWDataSelDirList 	= 0x3A;
	/// 命令(请求数据选股数据)
	public static final byte RQS_NEWDataSelStock 	= 0x39;
	
	/// 命令(请求板块方向表结构)
	public static final byte RQS_PoolDirList 	= 0x41;
	/// 命令(请求板块数据)
	public static final byte RQS_PoolDataList 	= 0x42;
	
	///Level-2
	/// 命令(请求Level-2最近N笔成交数据)
	public static final byte RQS_LEVEL2_LAST_N_TRANSACTION = 0x51;
	/// 命令(请求Level-2最后N笔成交数据，除上海)
	public static final byte RQS_LEVEL2_TRADE_DETAIL = 0x50;
	/// 命令(请求Level-2最后N笔撤单数据，除上海)
	public static final byte RQS_LEVEL2_CANCLE_ORDER_QUEUE = 0x54;
	/// 命令(请求Level-2最后N笔委托成交数据，除上海)
	public static final byte RQS_LEVEL2_LAST_TRADE_ORDER_QUEUE = 0x53;
	
	/// 命令(请求逐笔委托服务　行情的计数　Level-2)
	public static final byte RQS_LEVEL2_TRANS_STAT = 0x5A;
	/// 命令(请求逐笔委托服务　委托的数据　Level-2)
	public static final byte RQS_LEVEL2_TRANS_ORDER = 0x5B;
	/// 命令(请求逐笔委托服务　委托的数据按低五队队列　Level-2)
	public static final byte RQS_LEVEL2_TRANS_TRANC = 0x5C;
	/// 命令(请求每分钟委托的笔数　Level-2)
	public static final byte RQS_LEVEL2_MIN_ORDER = 0x5D;
	
	
	///返回码
	/// 测试
	public static final byte RES_TEST 		= 0x00;
	/// 出错
	public static final byte RES_ERROR 		= 0x10;
	/// 取消订购当前的命令
	public static final byte RES_CANCEL_ORDER 	= 0x11;
	
	/// 超时
	public static final byte RES_TIME_OUT 		= 0x22;
	/// 请求的数据不存在
	public static final byte RES_NO_DATA 		= 0x23;
	
	
	
	///K线处理
	/// 日
	public static final byte ASK_CYC_DAY 			= 33;
	/// 1分钟
	public static final byte ASK_CYC_1M 			= 34;
	/// 5分钟
	public static final byte ASK_CYC_5M 			= 35;
	/// 15分钟
	public static final byte ASK_CYC_15M 			= 36;
	/// 30分钟
	public static final byte ASK_CYC_30M 			= 37;
	/// 60分钟
	public static final byte ASK_CYC_60M 			= 38;
	/// 周
	public static final byte ASK_CYC_WEK 			= 39;
	/// 月
	public static final byte ASK_CYC_MON 			= 40;
	
	/// 压缩提问历史分钟线数据，当日不提供
	public static final byte ASK_HISTORY_ZIP_MIN 	= 50;
	/// 提问历史分钟线数据，当日不提供
	public static final byte ASK_HISTORY 			= 52;
	
	/// 提问个股资金数据
	public static final byte ASK_FUND 		= 57;
		
	/// 明细提问
	public static final byte ASK_DETAILED 			= 38;
	/// 历史分钟线数据提问
	public static final byte ASK_HISTORY_MIN 		= 39;
	/// 分时成交量明细
	public static final byte ASK_VMIN 				= 54;
	/// 分时成交金额明细
	public static final byte ASK_VTMIN 				= 55;

	/// 提问市场统计
	public static final byte ASK_MARKET 	= 43;
	/// 提问排行。参数排行类型
	public static final byte ASK_RANKING 	= 40;
	/// 综合排名
	public static final byte ASK_OVERALL_RANKING 	= 41;

	/// 临时没有推送
	public static final byte NOPUSH 		= 64;
	/// 不判断是否明细链接
	public static final byte ASK_IF_DETAILED 		= 67;
	
	/// 请求分时数据
	public static final byte ASK_RTMIN 				= 73;
	
	/// 请求盘多空成交量统计数据
	public static final byte ASK_PDMIN 				= 81;
	/// 请求盘多空排名数据
	public static final byte ASK_PDKDATA 			= 82;
			
	
	/// 交易所定义
	/// 上海A股
	public static final byte SH_A 					= 10;
	/// 上海B股
	public static final byte SH_B 					= 11;
	/// 上海基金
	public static final byte SH_FUND 				= 13;
	/// 深圳A股
	public static final byte SZ_A 					= 20;
	/// 深圳B股
	public static final byte SZ_B 					= 21;
	/// 深圳基金
	public static final byte SZ_FUND 				= 23;
	
	/// 上海含AB股
	public static final byte SH_S_A 				= 9;
	/// 上海债券
	public static final byte SH_BOND 				= 12;
	/// 上海结算指数
	public static final byte SH_S 					= 30;
	/// 深圳债券
	public static final byte SZ_BOND 				= 22;
	/// 综合指数
	public static final byte SANB	 				= 32;
	/// ETF
	public static final byte ETF	 				= 33;
	/// LOF
	public static final byte LOF	 				= 34;
	/// 深圳创业板指数
	public static final byte SZ_CYB	 				= 35;
	
	/// 港股－指标
	public static final byte HK_ZB 					= 51;
	/// 港股－权证
	public static final byte HK_QZ 					= 52;
	/// 港股－基金
	public static final byte HK_JJ 					= 56;
	/// 港股－证券
	public static final byte HK_ZQ 					= 55;
	/// 港股－创业
	public static final byte HK_CY 					= 57;
	/// 香港创业权证
	public static final byte HK_CYQZ 				= 58;
	
	///指数－板块类
	public static final byte ZXBK 	= 31;
	
	//板块分析
	public static final byte BK_HY 	= 1;
	/**
	 * These are bytes, so any new board code must stay within -128 to 127. BK_ZDF, BK_CJL and
	 * BK_CJE use the same numbers as SCALE_AS, VOL_AS and SUM_AS below (10, 20, 30), so the two
	 * groups cannot both be case labels in one switch.
	 */
	public static final byte BK_GN 	= 2;
	public static final byte BK_DQ 	= 3;
	public static final byte BK_ZDF = 10;
	public static final byte BK_CJL = 20;
	public static final byte BK_CJE = 30;
	public static final byte BK_JG  = 43;
	public static final byte BK_SYL = 45;
	public static final byte BK_ZDE = 49;

	
	///字段代码
	///指数－成交类
	public static final byte SUM_AS	= 30;
	/**
	 * SCALE_AS and SCALE_DES sit next to each other at 10 and 11. VOL_AS and SUM_AS step by tens.
	 */
	public static final byte VOL_AS	= 20;
	public static final byte SCALE_AS= 10;
	public static final byte SCALE_DES= 11;
	///指数－其它类
	public static final byte VR_AS	= 41;  //量比
	/**
	 * The measures run from 41 to 48, one number each. NP_AS (43) and EP_AS (45) repeat the values
	 * of BK_JG and BK_SYL above.
	 */
	public static final byte ENT_AS	= 42;  //委比
	public static final byte NP_AS	= 43;  //净买入
	public static final byte NV_AS	= 44;  //净委托
	public static final byte EP_AS	= 45;  //涨跌比
	public static final byte SWAP_AS= 46;  //换手
	public static final byte VELO_AS= 47;  //流速
	public static final byte SW_AS	= 48;  //摇摆率
	
	
	//数据选股方向数据包内容定义
	public static final short DATA_SEL_STOCK_TYPE_FIVE_MIN_UP 			= 1; 		//5分钟最急上涨股票
	/**
	 * Direction types are shorts numbered 1 to 14 in a row. The three families below start at
	 * 1001, 2001 and 3001, so the thousands digit tells the family. A value under 1000 is a
	 * direction type, 1xxx is base data, 2xxx is technical and 3xxx is report.
	 */
	public static final short DATA_SEL_STOCK_TYPE_FIVE_MIN_DOWN 		= 2;		//5分钟最急下跌股票
	public static final short DATA_SEL_STOCK_TYPE_FIVE_DAY_STRONG		= 3;		//5日最强势股票
	public static final short DATA_SEL_STOCK_TYPE_FIVE_DAY_WEK			= 4;		//5日最弱势股票
	public static final short DATA_SEL_STOCK_TYPE_UP_BAY_RANK 			= 5; 		//买入排行
	public static final short DATA_SEL_STOCK_TYPE_DOWN_SELL_RANK 		= 6; 		//卖出排行	
	public static final short DATA_SEL_STOCK_TYPE_HISTORY_UP 			= 7;		//历史最高涨幅
	public static final short DATA_SEL_STOCK_TYPE_HISTORY_DOWN			= 8;		//历史最高跌幅
	public static final short DATA_SEL_STOCK_TYPE_KEEP_UP 				= 9; 		//连续上涨
	public static final short DATA_SEL_STOCK_TYPE_KEEP_DOWN 			= 10; 		//连续下跌	
	public static final short DATA_SEL_STOCK_TYPE_FOUSE 				= 11;		//筹码集中
	public static final short DATA_SEL_STOCK_TYPE_CHANGE_50 			= 12;		//50涨幅换手
	public static final short DATA_SEL_STOCK_TYPE_TIME_WEIBI_UP_50 		= 13; 		//分时委比度上升
	public static final short DATA_SEL_STOCK_TYPE_TIME_WEIBI_DOWN_50 	= 14; 		//分时委比度下降
	
	
	//数据选股－信息定制包内容定义
	public static final short DATA_SEL_STOCK_TYPE_TEC_INFO_01 			= 2001; 	 	//技术选股指标１
	/**
	 * Technical selection types run from 2001 to 2005. The last digit is the index number given in
	 * each line's comment.
	 */
	public static final short DATA_SEL_STOCK_TYPE_TEC_INFO_02 			= 2002; 		//技术选股指标2
	public static final short DATA_SEL_STOCK_TYPE_TEC_INFO_03 			= 2003; 		//技术选股指标3
	public static final short DATA_SEL_STOCK_TYPE_TEC_INFO_04 			= 2004; 		//技术选股指标4
	public static final short DATA_SEL_STOCK_TYPE_TEC_INFO_05 			= 2005; 		//技术选股指标5
	
	//数据选股－基础数据包内容定义
	public static final short DATA_SEL_STOCK_TYPE_BASE_INFO_01 			= 1001; 	 	//基础指标1
	/**
	 * Base-data types run from 1001 to 1008. These numbers are also used by the market-index field
	 * IDs further down, which form a separate space.
	 */
	public static final short DATA_SEL_STOCK_TYPE_BASE_INFO_02 			= 1002; 		//基础指标2
	public static final short DATA_SEL_STOCK_TYPE_BASE_INFO_03 			= 1003; 		//基础指标3
	public static final short DATA_SEL_STOCK_TYPE_BASE_INFO_04 			= 1004; 		//基础指标4
	public static final short DATA_SEL_STOCK_TYPE_BASE_INFO_05 			= 1005; 		//基础指标5
	public static final short DATA_SEL_STOCK_TYPE_BASE_INFO_06 			= 1006; 		//基础指标6
	public static final short DATA_SEL_STOCK_TYPE_BASE_INFO_07 			= 1007; 		//基础指标7
	public static final short DATA_SEL_STOCK_TYPE_BASE_INFO_08 			= 1008; 		//基础指标8
	
	
	//数据选股－报表包内容定义
	public static final short DATA_SEL_STOCK_TYPE_REPORT_01 			= 3001; //报表指标1
	/**
	 * Report types run from 3001 to 3008, in the same way as the base and technical families.
	 */
	public static final short DATA_SEL_STOCK_TYPE_REPORT_02 			= 3002; //报表指标2
	public static final short DATA_SEL_STOCK_TYPE_REPORT_03 			= 3003; //报表指标3
	public static final short DATA_SEL_STOCK_TYPE_REPORT_04 			= 3004; //报表指标4
	public static final short DATA_SEL_STOCK_TYPE_REPORT_05 			= 3005; //报表指标5
	public static final short DATA_SEL_STOCK_TYPE_REPORT_06 			= 3006; //报表指标6
	public static final short DATA_SEL_STOCK_TYPE_REPORT_07 			= 3007; //报表指标7
	public static final short DATA_SEL_STOCK_TYPE_REPORT_08 			= 3008; //报表指标8
	
	
	
	
	
	//返回码对应的描述信息	
	public static String getStatusInfo(byte bCode)
	{
		// The result starts as an empty string. Any code with no case, including RES_ERROR (0x10)
		// and RES_TEST, comes back as "" and never as null.
		String strRet = "";
		
		// Only two result codes are mapped. For example, getStatusInfo(RES_TIME_OUT), which is
		// 0x22, takes the first case below, while 0x10 matches no case and falls through to the
		// empty default.
		switch(bCode)
		{
		case RES_TIME_OUT:
			strRet = "超时";
			break;
		case RES_NO_DATA:
			strRet = "无此请示数据";
			break;
		}
		
		// Callers can treat an empty return as "no text for this code".
		return strRet;
	}
	
	///---------------------------------------------------------------
	///------------------------协议属性--------------------------------
	///---------------------------------------------------------------
	
	public static final short STOCK_INFO_ORDER_CODE_INFO = 0;//码表信息
	/**
	 * Field IDs are shorts in a sparse space. 0 to 57 cover the basic quote and book levels 1 to
	 * 5. 306 to 359 cover share and board data, 400 to 419 book levels 6 to 10, 500 to 509 HK
	 * order counts, 700 to 707 open-interest data, and 1001 to 1016 market and board index values.
	 */
	public static final short STOCK_INFO_ORDER_CODE = 1;
	public static final short STOCK_INFO_ORDER_DATE = 2;
	public static final short STOCK_INFO_ORDER_TIME = 3;
	public static final short STOCK_INFO_ORDER_PRECLOSE = 4;
	public static final short STOCK_INFO_ORDER_OPEN = 5;
	public static final short STOCK_INFO_ORDER_HIGH = 6;
	public static final short STOCK_INFO_ORDER_LOW = 7;
	public static final short STOCK_INFO_ORDER_NOW = 8;
	public static final short STOCK_INFO_ORDER_VOLUME = 9;
	public static final short STOCK_INFO_ORDER_CURVOLUME = 10;
	public static final short STOCK_INFO_ORDER_Amount = 11;
	
	/**
	 * Book levels 1 to 5 take four IDs each, in the order sell price, buy price, sell volume, buy
	 * volume. Level n starts at 12 + 4(n-1), so level 3 starts at 20 with SellPrice3 and ends at
	 * 23 with BuyVolume3.
	 */
	public static final short STOCK_INFO_ORDER_SellPrice1 = 12;
	public static final short STOCK_INFO_ORDER_BuyPrice1 = 13;
	public static final short STOCK_INFO_ORDER_SellVolume1 = 14;
	public static final short STOCK_INFO_ORDER_BuyVolume1 = 15;
	public static final short STOCK_INFO_ORDER_SellPrice2 = 16;
	public static final short STOCK_INFO_ORDER_BuyPrice2 = 17;
	public static final short STOCK_INFO_ORDER_SellVolume2 = 18;
	public static final short STOCK_INFO_ORDER_BuyVolume2 = 19;
	public static final short STOCK_INFO_ORDER_SellPrice3 = 20;
	public static final short STOCK_INFO_ORDER_BuyPrice3 = 21;
	public static final short STOCK_INFO_ORDER_SellVolume3 = 22;
	public static final short STOCK_INFO_ORDER_BuyVolume3 = 23;
	public static final short STOCK_INFO_ORDER_SellPrice4 = 24;
	public static final short STOCK_INFO_ORDER_BuyPrice4 = 25;
	public static final short STOCK_INFO_ORDER_SellVolume4 = 26;
	public static final short STOCK_INFO_ORDER_BuyVolume4 = 27;
	public static final short STOCK_INFO_ORDER_SellPrice5 = 28;
	public static final short STOCK_INFO_ORDER_BuyPrice5 = 29;
	public static final short STOCK_INFO_ORDER_SellVolume5 = 30;
	public static final short STOCK_INFO_ORDER_BuyVolume5 = 31;
	
	/**
	 * Levels 6 to 10 keep the same four-field order but start again at 400. Level n starts at 400
	 * + 4(n-6), so level 8 is 408 to 411.
	 */
	public static final short STOCK_INFO_ORDER_SellPrice6 = 400;
	public static final short STOCK_INFO_ORDER_BuyPrice6 = 401;
	public static final short STOCK_INFO_ORDER_SellVolume6 = 402;
	public static final short STOCK_INFO_ORDER_BuyVolume6 = 403;
	public static final short STOCK_INFO_ORDER_SellPrice7 = 404;
	public static final short STOCK_INFO_ORDER_BuyPrice7 = 405;
	public static final short STOCK_INFO_ORDER_SellVolume7 = 406;
	public static final short STOCK_INFO_ORDER_BuyVolume7 = 407;
	public static final short STOCK_INFO_ORDER_SellPrice8 = 408;
	public static final short STOCK_INFO_ORDER_BuyPrice8 = 409;
	public static final short STOCK_INFO_ORDER_SellVolume8 = 410;
	public static final short STOCK_INFO_ORDER_BuyVolume8 = 411;
	public static final short STOCK_INFO_ORDER_SellPrice9 = 412;
	public static final short STOCK_INFO_ORDER_BuyPrice9 = 413;
	public static final short STOCK_INFO_ORDER_SellVolume9 = 414;
	public static final short STOCK_INFO_ORDER_BuyVolume9 = 415;
	public static final short STOCK_INFO_ORDER_SellPrice10 = 416;
	public static final short STOCK_INFO_ORDER_BuyPrice10 = 417;
	public static final short STOCK_INFO_ORDER_SellVolume10 = 418;
	public static final short STOCK_INFO_ORDER_BuyVolume10 = 419;
	
	/**
	 * 32 to 46 form a run once STOCK_INFO_ORDER_VolumeRatio (33), declared below, is counted in.
	 */
	public static final short  STOCK_INFO_ORDER_RedVolume= 32;
	public static final short  STOCK_INFO_ORDER_DifferRange = 34;    //涨幅
	public static final short  STOCK_INFO_ORDER_Difference = 35;
	public static final short  STOCK_INFO_ORDER_5MDifferRange = 36; //5分钟涨幅
	public static final short  STOCK_INFO_ORDER_Huanshou = 37;
	public static final short  STOCK_INFO_ORDER_Weibi = 38;
	public static final short  STOCK_INFO_ORDER_Weicha = 39;
	public static final short  STOCK_INFO_ORDER_PE = 40;
	public static final short  STOCK_INFO_ORDER_Amplitude = 41; 	//振幅
	public static final short  STOCK_INFO_ORDER_AvgPrice = 42;
	public static final short  STOCK_INFO_ORDER_5DaysAvgVolume = 43;
	public static final short  STOCK_INFO_ORDER_RiseLimitPrice = 44;    //涨停价
	public static final short  STOCK_INFO_ORDER_DeclineLimitPrice = 45; //跌停价
	public static final short  STOCK_INFO_ORDER_GreenVolume = 46;
	
	/**
	 * 49 and 50 follow GreenVolume (46). CONTRIBUTION is declared apart from them at 57.
	 */
	public static final short  STOCK_INFO_ORDER_totalBidQty = 49;
	public static final short  STOCK_INFO_ORDER_totalAskQty = 50;
	public static final short  STOCK_INFO_ORDER_VolumeRatio = 33;
	public static final short  STOCK_INFO_ORDER_CONTRIBUTION= 57;
		
	/**
	 * HK sell order counts take the odd numbers and buy counts the even numbers. Level n is 499 +
	 * 2n for sell and 498 + 2n for buy, so level 3 is 505 and 504.
	 */
	public static final short  STOCK_INFO_ORDER_HK_SellOrders1 = 501;
	public static final short  STOCK_INFO_ORDER_HK_SellOrders2 = 503;
	public static final short  STOCK_INFO_ORDER_HK_SellOrders3 = 505;
	public static final short  STOCK_INFO_ORDER_HK_SellOrders4 = 507;
	public static final short  STOCK_INFO_ORDER_HK_SellOrders5 = 509;
	
					 
	public static final short STOCK_INFO_ORDER_HK_BuyOrders1 = 500;
	public static final short STOCK_INFO_ORDER_HK_BuyOrders2 = 502;
	public static final short STOCK_INFO_ORDER_HK_BuyOrders3 = 504;
	public static final short STOCK_INFO_ORDER_HK_BuyOrders4 = 506;
	public static final short STOCK_INFO_ORDER_HK_BuyOrders5 = 508;
		
	/**
	 * 1001 to 1003 are today's counts and 1004 to 1006 the previous day's, in the same up, same,
	 * down order. The IDs then jump to 1012.
	 */
	public static final short STOCK_INFO_ORDER_MARKET_INDEX_UpNum = 1001;//上涨家数
	public static final short STOCK_INFO_ORDER_MARKET_INDEX_SameNum = 1002;//打平家数
	public static final short STOCK_INFO_ORDER_MARKET_INDEX_DownNum = 1003;//下跌家数
	public static final short STOCK_INFO_ORDER_MARKET_INDEX_OldUpNum = 1004;//昨日上涨家数
	public static final short STOCK_INFO_ORDER_MARKET_INDEX_OldSameNum = 1005;//昨日打平家数
	public static final short STOCK_INFO_ORDER_MARKET_INDEX_OldDownNum = 1006;//昨日下跌家数
	public static final short STOCK_INFO_ORDER_MARKET_INDEX_LeadingIndex = 1012;  //领先指标
	public static final short STOCK_INFO_ORDER_MARKET_INDEX_Rdp  = 1013;  //人气
	
	/**
	 * 1015 and 1016 describe a board itself. BlockId and BlockName (356, 357) are the board a
	 * stock belongs to.
	 */
	public static final short STOCK_INFO_ORDER_BLACK_INDEX_Boardid           = 1015;  //板块码
	public static final short STOCK_INFO_ORDER_BLACK_INDEX_STOCK_COUNT       = 1016;  //包含股票 只数
	public static final short STOCK_INFO_ORDER_BlockId     		     		 = 356;   //所属板块码
	public static final short STOCK_INFO_ORDER_BlockName   		             = 357;   //所属版块名
	
	/**
	 * The derived IDs follow the formulas in their comments. For example, a settle price of 3500
	 * against a previous settle of 3400 gives 100 for 704 and 100/3400, about 2.94%, for 705.
	 */
	public static final short STOCK_INFO_ORDER_IF_PreOpenInterest = 700;//昨持仓
	public static final short STOCK_INFO_ORDER_IF_OpenInterest = 701;//持仓
	public static final short STOCK_INFO_ORDER_IF_SettlePrice 	= 702;//结算价 
	public static final short STOCK_INFO_ORDER_IF_PreSettlePrice= 703;//昨日结算价
	public static final short STOCK_INFO_ORDER_IF_PriceDiffer   = 704;//结算价－昨结算价()
	public static final short STOCK_INFO_ORDER_IF_PriceDifferRatio= 705;//涨幅((结算价－昨结算价)/昨结算价)
	public static final short STOCK_INFO_ORDER_IF_IncreasedOpenInterest = 706;//日增仓(持仓－昨持仓)
	public static final short STOCK_INFO_ORDER_IF_DayOpenInterest= 707;//日持仓
	
	//特别提出的类型..
	public static final short STOCK_INFO_ORDER_Totalshare= 306;	//总股本
	/**
	 * The share-data IDs are not in a row: 306, 348, 350 and 351 each stand alone.
	 */
	public static final short STOCK_INFO_ORDER_EPS= 350;//每股收益
	public static final short STOCK_INFO_ORDER_FloatShare= 351;//流通股本
	public static final short STOCK_INFO_ORDER_netAssetPS= 348;//每股净资产
	
	/**
	 * 359 sits next to the per-stock board IDs 356 and 357.
	 */
	public static final short STOCK_INFO_ORDER_INDUSTRYDIFF= 359;//板块涨幅
	
	//默认排序的属性
	public static short[] defaultFields = new short[]{0,STOCK_INFO_ORDER_PRECLOSE,
		STOCK_INFO_ORDER_OPEN,STOCK_INFO_ORDER_HIGH,STOCK_INFO_ORDER_LOW,STOCK_INFO_ORDER_NOW,
		STOCK_INFO_ORDER_VOLUME,STOCK_INFO_ORDER_CURVOLUME,STOCK_INFO_ORDER_Amount,
		STOCK_INFO_ORDER_SellPrice1,STOCK_INFO_ORDER_BuyPrice1,STOCK_INFO_ORDER_PE,
		STOCK_INFO_ORDER_Amplitude,STOCK_INFO_ORDER_Huanshou,STOCK_INFO_ORDER_VolumeRatio,
		STOCK_INFO_ORDER_DifferRange,STOCK_INFO_ORDER_Difference,STOCK_INFO_ORDER_Weibi};
	
	//分时排序的属性
	public static short[] defaultMinFields = new short[]{STOCK_INFO_ORDER_CODE,STOCK_INFO_ORDER_DATE,
		STOCK_INFO_ORDER_TIME,STOCK_INFO_ORDER_PRECLOSE,STOCK_INFO_ORDER_OPEN,
		STOCK_INFO_ORDER_HIGH
	};
	
	//默认价格属性
	public static short[] defaultPriceFields = new short[]{STOCK_INFO_ORDER_CODE_INFO,STOCK_INFO_ORDER_DATE,
		STOCK_INFO_ORDER_TIME,STOCK_INFO_ORDER_PRECLOSE,STOCK_INFO_ORDER_OPEN,STOCK_INFO_ORDER_HIGH,
		STOCK_INFO_ORDER_LOW,STOCK_INFO_ORDER_NOW,STOCK_INFO_ORDER_VOLUME,STOCK_INFO_ORDER_CURVOLUME,
		STOCK_INFO_ORDER_Amount
	};
}
