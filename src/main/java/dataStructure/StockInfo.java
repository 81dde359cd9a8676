/*
 * Decodes one quote record for a stock or block from a byte buffer into public fields. The record
 * holds only the values named by a caller-supplied list of short field ids. unpack takes the id
 * list as a short[] and passes it to analysisFields. analysisFields walks the list in order, reads
 * each value at a running offset and moves the offset forward by that value's width. LEN ends as
 * the number of bytes consumed, which StockSlecData adds to its offset to reach the next record.
 * Fields whose id is absent from the list keep their previous values, which are the Java defaults
 * on a new object.
 */
package dataStructure;

import util.BytesTools;
import util.Util;

public class StockInfo implements PackBase {
	/**
	 * Filled only when the id list contains 0, and always from the first 33 bytes of the record.
	 */
	public CodeInfo   m_codeInfo = new CodeInfo();
	/**
	 * Bytes consumed by the last analysisFields call, counted from the record start. It stays 0
	 * when unpack gets a null list, so a caller that advances by LEN does not move in that case.
	 */
	public int        LEN = 0;
	/**
	 * Built from exactly 6 bytes with the platform default charset, so any padding bytes remain
	 * part of the string.
	 */
	public String m_sCode; //代码
	public byte m_bMarketId ;//市场ID
	public int m_Date; //日期
	public int m_Time; //时间
	/**
	 * Prices and ratios are stored exactly as the 4-byte ints read from the buffer. This class
	 * applies no scaling.
	 */
	public int m_nPreCls;//前收
	public int m_nOpen ; //今开
	public int m_nHigh ; //最高
	public int m_nLow; //最低
	public int m_nCur ; //现价
	/**
	 * Volumes and amounts are read as 8-byte longs.
	 */
	public long m_lVolume; //总量
	public long m_lCurVol ; //现量
	public long m_lAmount; //总成交金额
	public int m_nSellPrice1;//卖价1
	public int m_nBuyPrice1; //买价1
	public long   m_lSellVolume1;//委卖量1
	public long m_lBuyVolume1 ; //委买量1
	public int m_nSellPrice2;//卖价2
	public int m_nBuyPrice2 ; //买价2
	public long   m_lSellVolume2;//委卖量2
	public long m_lBuyVolume2 ; //委买量2
	public int m_nSellPrice3;//卖价3
	public int m_nBuyPrice3 ; //买价3
	public long   m_lSellVolume3;//委卖量3
	public long m_lBuyVolume3 ; //委买量3
	public int m_nSellPrice4;//卖价4
	public int m_nBuyPrice4 ; //买价4
	public long   m_lSellVolume4;//委卖量4
	public long m_lBuyVolume4 ; //委买量4
	public int m_nSellPrice5;//卖价5
	public int m_nBuyPrice5 ; //买价5
	public long   m_lSellVolume5;//委卖量5
	public long m_lBuyVolume5 ; //委买量5
	public long m_lOutSide;//外盘，主动买盘
	public int m_nVolRate;//量比
	public int m_nDifferRange;//涨幅
	public int m_nDifference;//涨跌
	public int m_n5MDifferRange;//五分钟涨跌幅
	public int m_nSwap;//换手率
	public int m_nWeibi ; //委比
	public long m_nWeicha ;//委差
	public int   m_nPriceExecute;//价格
	public int m_nAmplitude;//振幅
	public int m_nAvgPrice;//均价
	public long m_l5DaysAvgVolume;//5日均量
	public int  m_nRiseLimitPrice;//涨停价格
	public int  m_nDeclineLimitPrice;//跌停价格
	public long m_lInSide;//内盘、主动卖盘
	
	// 板块
	public int        m_nContribution;//贡献率
	public long       m_lTotalshare;//总股本
	public long       m_lFloatShare;//流通股本
	public long m_lBlockId;   //板块ID
	public long m_lBlackIndexBoardid;	// 板块指数ID
	public String     m_sBlockName;   //板块名称
	public int        m_nnetAssetPS;//每股净资产
	public int        m_nEPS;//每股收益EPS
	public long		  m_nWeekDownNum ; //一周下跌家数
	public int		  m_nWeekDownFuDu  ; //一周下跌幅度
	
	public int        m_nSettlePrice;//今结算价
	public int        m_nPreSettlePrice;//昨结算价
	public long       m_lPreOpenInterest;//昨日持仓量
	public long       m_lOpenInterest;//今日持仓量
	public long       m_lDayOpenInterest;//日增仓量
	/**
	 * Read from id 706 as a 4-byte int, while m_lDayOpenInterest with the same label comes from id
	 * 707 as an 8-byte long.
	 */
	public int        m_nIncreasedOpenInterest;//日增仓量
	public int        m_nPriceDiffer;//价格涨跌
	public int        m_nPriceDifferRatio;//价格涨跌幅
	public int        m_curIndustryDiff;//行业当前涨跌

	public int        m_nFocus ; //关注度
    /**
     * Depth levels 6 to 10 use ids 400 to 419, four per level, in the order sell price, buy price,
     * sell volume, buy volume. The base id is 400 + 4*(level-6), so level 8 maps to 408, 409, 410
     * and 411.
     */
    public long       m_lBuyVolume6 ; //买6量
    public long       m_lSellVolume6 ; //卖6量
    public long       m_lBuyVolume7 ; //买7量
    public long       m_lSellVolume7 ; //卖7量
    public long       m_lBuyVolume8 ; //买8量
    public long       m_lSellVolume8 ; //卖8量
    public long       m_lBuyVolume9 ; //买9量
    public long       m_lSellVolume9 ; //卖9量
    public long       m_lBuyVolume10 ; //买10量
    public long       m_lSellVolume10 ; //卖10量
    public int        m_nBuyPrice6 ; //买6价
    public int        m_nSellPrice6 ;//卖6价
    public int        m_nBuyPrice7 ; //买7价
    public int        m_nSellPrice7 ;//卖7价
    public int        m_nBuyPrice8 ; //买8价
    public int        m_nSellPrice8 ;//卖8价
    public int        m_nBuyPrice9 ; //买9价
    public int        m_nSellPrice9 ;//卖9价
    public int        m_nBuyPrice10 ; //买10价
    public int        m_nSellPrice10 ;//卖10价

//财务和其它信息
    public long m_lTotalBidQty; //委买总量
    public long m_lTotalAskQty; //委卖总量
//涨跌分布
    public short  m_sUpNum ; //涨
    public short  m_sSameNum ;//平
    public short  m_sDownNum ;//跌
    public int m_nFiveDaysUpDown; //五日涨跌幅
    public int m_nTenDaysUpDown; //10日涨跌幅
    public int m_nDataSelPrePrice; //前复权收盘价
    public int m_nWeekEndPre ; //一周前收
    public int m_nWeekUpDown ; //周涨跌
    public int m_nWeekOpen ; //周开盘
    public int m_nWeekChange;//周涨跌幅

    /**
     * The up-day count is read from id 2010 and the down-day count from id 2011.
     */
    public short  m_nWeekDownDay ; //周跌天数
    public short  m_nWeekUpDay ; //周涨天数
    public short  m_sTotalNum;  //分类标签数量

    /**
     * Record start offset, written by each analysisFields call that gets past the null check.
     * analysisFields keeps its reading position in a local variable with the same name.
     */
    public int nsPos = 0;
	/**
	 * The id list from the most recent unpack, kept after the call returns.
	 */
	private short[] fields;
	
	@Override
	public void unpack(byte[] buffer, int pos, Object objcets) {
		fields = (short[])objcets;
		this.analysisFields(buffer, pos, fields);
	}
	@Override
	public int size() {
		return pack.length;
	}
	/**
	 * The byte layout of the record is set entirely by the order of ids in fields. For example,
	 * with fields {1, 8, 9} and pos 100, id 1 reads 7 bytes (to 107), id 8 reads 4 bytes (to 111)
	 * and id 9 reads 8 bytes (to 119), so LEN is 19.
	 */
	private void  analysisFields(byte[] buffer, int pos, short[] fields)
	{
		if (fields == null) {
			return;
		}
		// 成员 nsPos 保存记录的起始偏移，局部 nsPos 为当前读取位置
		this.nsPos = pos;
		int nsPos = this.nsPos;
		// Order in the list matters, because each case reads at the current running offset. Order
		// among the case labels has no effect.
		for (int i = 0; i < fields.length; i++) {
			switch (fields[i]) {
				// Id 0 always resets the position to the record start plus 33, wherever it appears
				// in the list. Any ids before it are therefore overlapped by the code-info block.
				case 0:
					// 代码信息从记录起始位置解析，长度 33 字节
					m_codeInfo.unpack(buffer, this.nsPos, null);
					nsPos = this.nsPos + 33;
					break;
				// Reads the 6-byte code and then the 1-byte market id, 7 bytes in all.
				case 1: {
					byte[] codeBytes = BytesTools.subBytes(buffer, nsPos, 6);
					m_sCode = new String(codeBytes);
					nsPos += codeBytes.length;
					m_bMarketId = BytesTools.readByte(buffer, nsPos);
					nsPos++;
					break;
				}
				// Ids 4 to 8 are 4-byte ints.
				case 4:
					m_nPreCls = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				
				case 5:
					m_nOpen = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 6:
					m_nHigh = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				
				case 7:
					m_nLow = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 8:
					m_nCur = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				// Ids 9 to 11 are 8-byte longs.
				case 9://总量
					m_lVolume = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 10://现量
					m_lCurVol = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 11://总额
					m_lAmount = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				// Depth levels 1 to 5 use ids 12 to 31, four per level, in the order sell price
				// (int), buy price (int), sell volume (long), buy volume (long). The base id is 12
				// + 4*(level-1), so level 3 maps to ids 20 to 23.
				case 12:
					m_nSellPrice1 = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 13:
					m_nBuyPrice1 = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 14:
					m_lSellVolume1 = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 15:
					m_lBuyVolume1 = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 16:
					m_nSellPrice2 = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 17:
					m_nBuyPrice2 = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 18:
					m_lSellVolume2 = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 19:
					m_lBuyVolume2 = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 20:
					m_nSellPrice3 = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 21:
					m_nBuyPrice3 = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 22:
					m_lSellVolume3 = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 23:
					m_lBuyVolume3 = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 24:
					m_nSellPrice4 = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 25:
					m_nBuyPrice4 = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 26:
					m_lSellVolume4 = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 27:
					m_lBuyVolume4 = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 28:
					m_nSellPrice5 = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 29:
					m_nBuyPrice5 = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 30:
					m_lSellVolume5 = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 31:
					m_lBuyVolume5 = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				// Ids 32 to 46 mix widths: 32, 39, 43 and 46 are 8-byte longs, and the rest are
				// 4-byte ints.
				case 32:
					m_lOutSide = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 33:
					m_nVolRate = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 34:
					m_nDifferRange = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 35:
					m_nDifference = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 36:
					m_n5MDifferRange = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 37:
					m_nSwap = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 38:
					m_nWeibi = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 39:
					m_nWeicha = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 40:
					m_nPriceExecute = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 41:
					m_nAmplitude = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 42:
					m_nAvgPrice = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 43:
					m_l5DaysAvgVolume = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 44:
					m_nRiseLimitPrice = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 45:
					m_nDeclineLimitPrice = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 46:
					m_lInSide = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				// Date and time come before the price ids in the list order, even though their
				// cases appear here.
				case 2:
					m_Date = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 3:
					m_Time = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				// Ids 49 and 50 are 8-byte longs.
				case 49:
					m_lTotalBidQty = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 50:
					m_lTotalAskQty = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				// Ids 1001 to 1003 are 2-byte shorts.
				case 1001:
					m_sUpNum = BytesTools.bytesToShort(buffer, nsPos);
					nsPos += 2;
					break;
				case 1002:
					m_sSameNum = BytesTools.bytesToShort(buffer, nsPos);
					nsPos += 2;
					break;
				case 1003:
					m_sDownNum = BytesTools.bytesToShort(buffer, nsPos);
					nsPos += 2;
					break;
				// Ids 700, 701 and 707 are 8-byte longs, and ids 702 to 706 are 4-byte ints.
				case 701:
					m_lOpenInterest = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 700:
					m_lPreOpenInterest = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 702:
					m_nSettlePrice = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 703:
					m_nPreSettlePrice = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 704:
					m_nPriceDiffer = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 705:
					m_nPriceDifferRatio = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 706:
					m_nIncreasedOpenInterest = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 707:
					m_lDayOpenInterest = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 57:
					m_nContribution = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				// Share counts (306, 351) are 8-byte longs, and per-share values (348, 350) are
				// 4-byte ints.
				case 306:
					m_lTotalshare = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 348:
					m_nnetAssetPS = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 351:
					m_lFloatShare = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 350:
					m_nEPS = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 356:
				    m_lBlockId = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 2031:
					m_nFocus = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				// The block name always takes a fixed 24 bytes, so the position moves by 24
				// whatever the decoded text length.
				case 357:
					m_sBlockName = Util.StringBytesToString(buffer, nsPos, 24);
					nsPos += 24;
					break;
				case 359:
					m_curIndustryDiff = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				// Weekly day counts (2010, 2011) and 1016 are 2-byte shorts. Ids 2020 and 1015 are
				// 8-byte longs, and the other 2000-range ids are 4-byte ints.
				case 2010:
					m_nWeekUpDay = BytesTools.bytesToShort(buffer, nsPos);
					nsPos += 2;
					break;
				case 2011:
					m_nWeekDownDay = BytesTools.bytesToShort(buffer, nsPos);
					nsPos += 2;
					break;
				case 2021:
					m_nWeekDownFuDu = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 2000:
					m_nWeekEndPre = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 2001:
					m_nWeekUpDown = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 2002:
					m_nWeekOpen = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 2003:
					m_nWeekChange = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 1016:
					this.m_sTotalNum = BytesTools.bytesToShort(buffer, nsPos);
					nsPos += 2;
					break;
				case 2020:
				    m_nWeekDownNum = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 1015:
				    m_lBlackIndexBoardid = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 2043:
					m_nDataSelPrePrice = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 2041:
					m_nFiveDaysUpDown = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 2042:
					m_nTenDaysUpDown = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				// Depth levels 6 to 10 follow the layout described on the m_lBuyVolume6 field:
				// volumes are 8-byte longs and prices are 4-byte ints.
				case 403:
					m_lBuyVolume6 = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 402:
					m_lSellVolume6 = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 407:
					m_lBuyVolume7 = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 406:
					m_lSellVolume7 = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 411:
					m_lBuyVolume8 = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 410:
					m_lSellVolume8 = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 415:
					m_lBuyVolume9 = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 414:
					m_lSellVolume9 = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 419:
					m_lBuyVolume10 = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 418:
					m_lSellVolume10 = BytesTools.bytesToLong(buffer, nsPos);
					nsPos += 8;
					break;
				case 401:
					m_nBuyPrice6 = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 400:
					m_nSellPrice6 = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 405:
					m_nBuyPrice7 = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 404:
					m_nSellPrice7 = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 409:
					m_nBuyPrice8 = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 408:
					m_nSellPrice8 = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 413:
					m_nBuyPrice9 = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 412:
					m_nSellPrice9 = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 417:
					m_nBuyPrice10 = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;
				case 416:
					m_nSellPrice10 = BytesTools.bytesToInt(buffer, nsPos);
					nsPos += 4;
					break;

				// An id not handled here consumes no bytes, so the next id in the list is read
				// from the same offset.
				default:
					break;
			}

			// LEN is recomputed after every id, so after the loop it is the total width of the
			// record. For example, with fields {0, 8} and a start of 50, id 0 moves the position
			// to 83 and id 8 moves it to 87, giving LEN 37. An empty list leaves LEN unchanged.
			LEN = nsPos - this.nsPos;
		}
	}
}
