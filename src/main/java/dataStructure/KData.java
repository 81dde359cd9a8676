/*
 * Turns a binary K-line packet into an array of KPoints, then fills in each point's moving
 * averages of closing price and volume. unpack walks the bytes with the shared cursor nStartPos,
 * which readInt and readLong also advance, so every read depends on the ones before it. A packet
 * of any type other than 2 carries code info and a point list whose fields are deltas from the
 * previous point. It then carries column-wise history values that are placed before those points.
 * A type-2 packet instead merges its points into the m_KPoints left by an earlier unpack, so that
 * earlier call must come first. setPackType, isEXdiviFlag and the window setters must be set
 * before unpack, since they steer how it reads and averages.
 */
package dataStructure;

import java.io.IOException;

import util.BytesTools;

/**
 * K线
 */
public class KData implements PackBase {
	//K点要素的定义
	public static final byte ORDER_DATE = 1;//日期要素
	public static final byte ORDER_OPEN = 2;//开盘价
	public static final byte ORDER_HIGH = 3;//最高值
	public static final byte ORDER_LOW = 4;//最低值
	public static final byte ORDER_CUR = 5;//收盘价
	public static final byte ORDER_SUM = 6;//成交额
	public static final byte ORDER_VOL = 7;//成交量
	public static final byte ORDER_SWAP = 8;//换手率
	public static final byte ORDER_INDEXC = 10;//指数涨跌幅
	/**
	 * These three are static but not final, so changing one alters the default price windows of
	 * instances created afterwards and the volume windows of every instance.
	 */
	public static int AVG5 = 5;
	public static int AVG10 = 10;
	public static int AVG20 = 20;
	public static final int AVG60 = 60;
	public static final int AVG125 = 125;
	public static final int AVG250 = 250;
	public static final int AVG500 = 500;
	//分笔的长度
	public static final byte CurLength = 60;
	/**
	 * Half of CurLength, that is 30.
	 */
	public static final byte HighLowLength = CurLength / 2;
	public KPoints[] m_KPoints; //K点数据数组
	/**
	 * Gives the order of the elements inside each point record, and is passed to KPoints.unpack so
	 * each point reads its fields in this order.
	 */
	public byte[] filedIndexs;//数据包内每个要素的索引
	public byte klineType; //K线类型
	public int nPageSize;//每页大小
	/**
	 * Read from the packet, but reset to the merged array's length after a type-2 merge.
	 */
	public short nCount; //K点个数
	/**
	 * A value of 2 selects the merge path in unpack; the default 0 takes the full path with code
	 * info.
	 */
	byte m_nPackType; //包类型
	/**
	 * m_nPriceAvg1 to 3 take the mutable static AVG values at construction, and the rest take
	 * fixed constants.
	 */
	private int m_nPriceAvg1 = AVG5;//5日均线的设置
	private int m_nPriceAvg2 = AVG10;
	private int m_nPriceAvg3 = AVG20;
	private int m_nPriceAvg4 = AVG60;
	private int m_nPriceAvg5 = AVG125;
	private int m_nPriceAvg6 = AVG250;
	private int m_nPriceAvg7 = AVG500;
	/**
	 * When true, unpack expects one extra byte holding ExdiviType right after the code info.
	 */
	public boolean isEXdiviFlag = false;//是否复权
	private int curprice = 0;
	public byte ExdiviType = 0;//复权
	public CodeInfo m_CodeInfo = new CodeInfo();//代码信息
	//附加点中最高价的个数
	public int attchPointLength_High = 0;
	/**
	 * Set by a type-2 merge to the number of points it added beyond the existing list.
	 */
	public int appendLength = 0;//区间附加点个数
	//当前解析位置
	private int nStartPos = 0;

	/**
	 * Pairs an element index with the number of values that element carries.
	 */
	public static class AdditionalPointOrder {
		public byte fieldIndex;//要素索引
		public byte count;//要素包含的数值数量
		public AdditionalPointOrder(byte fieldIndex, byte count) {
			this.fieldIndex = fieldIndex;
			this.count = count;
		}
	}
	public void setCurprice(int curprice) {
		this.curprice = curprice;
	}

	public int getCurPrice() {
		return curprice;
	}
	/**
	 * 设置均线参数
	 */
	public void setMx(int x1, int x2, int x3) {
		// Values are stored unchecked: a window of 0 makes getAvgPrice divide 0 by 0 as floats,
		// and Math.round of that NaN gives 0.
		m_nPriceAvg1 = x1;
		m_nPriceAvg2 = x2;
		m_nPriceAvg3 = x3;
	}
	
	/**
	 * 解包
	 */
	@Override
	public void unpack(byte[] pack, int offset, Object param) {
		//初始化可变数据参数
		nStartPos = offset;
		// Type-2 packets skip the code info block; any other type, including the default 0, reads
		// it.
		if (m_nPackType != 2) {//判断不是多数据回应
			m_CodeInfo.unpack(pack, nStartPos, null);
			// 33 is the fixed length of the code info block inside the packet.
			nStartPos += 33;//代码信息长度
		}
		//解析扩展标志位
		if(isEXdiviFlag){
			// Read as a raw byte, before the kline type, only when isEXdiviFlag is set.
			ExdiviType = pack[nStartPos];
			nStartPos++;
		}
		//读取K线种类
		klineType = BytesTools.readByte(pack, nStartPos);
		nStartPos++;
		//读取要素长度
		byte orderLen = BytesTools.readByte(pack, nStartPos);
		nStartPos++;
		// A negative length (byte values of 128 and above read as signed) or one longer than the
		// bytes left ends the unpack here, leaving m_KPoints as it was and computing no averages.
		if (orderLen < 0 || orderLen > pack.length - nStartPos) {
			return;
		}
		//读取要素数据包顺序
		filedIndexs = new byte[orderLen];
		for(int j = 0; j < filedIndexs.length; j++) {
			filedIndexs[j] = BytesTools.readByte(pack, nStartPos);
			nStartPos++;
		}
		//读取K点数
		if (pack.length - nStartPos < 2) {
			return;
		}
		nCount = BytesTools.bytesToShort(pack, nStartPos);
		nStartPos += 2;
		// When fields exist, a count larger than the number of remaining bytes is rejected before
		// any array is sized from it.
		if (nCount < 0 || (orderLen > 0 && nCount > pack.length - nStartPos)) {
			return;
		}
		KPoints[] tempKPoints = null;//临时变量供赋值m_KPoints
		if (m_nPackType != 2){//判断不是多数据回应
			m_KPoints = new KPoints[nCount];
			//依次解包
			for (int i = 0; i < m_KPoints.length; i++)  {
				m_KPoints[i] = new KPoints();
				m_KPoints[i].setKlineType(klineType);//K线类型
				// Each point decodes its fields in filedIndexs order starting at the cursor, and
				// the cursor then moves to where the point reports it stopped.
				m_KPoints[i].unpack(pack, nStartPos, filedIndexs);
				// The previous point is already absolute, so adding it makes each field a running
				// sum: raw dates 100, 2 and -1 become 100, 102 and 101.
				if(i!=0){
					//现在日期为相对与上一天的差值
					m_KPoints[i].m_nDate = m_KPoints[i].m_nDate+this.m_KPoints[i-1].m_nDate;
					//各个值都为相对与上一天的差值
					m_KPoints[i].m_nOpen = m_KPoints[i].m_nOpen+this.m_KPoints[i-1].m_nOpen;
					m_KPoints[i].m_nHigh = m_KPoints[i].m_nHigh+this.m_KPoints[i-1].m_nHigh;
					m_KPoints[i].m_nLow = m_KPoints[i].m_nLow+this.m_KPoints[i-1].m_nLow;
					m_KPoints[i].m_nCur = m_KPoints[i].m_nCur+this.m_KPoints[i-1].m_nCur;
					m_KPoints[i].m_nVol = m_KPoints[i].m_nVol+this.m_KPoints[i-1].m_nVol;
					m_KPoints[i].m_nSwap = m_KPoints[i].m_nSwap+this.m_KPoints[i-1].m_nSwap;
					m_KPoints[i].m_nSum = m_KPoints[i].m_nSum+this.m_KPoints[i-1].m_nSum;
					m_KPoints[i].m_nIndexc = m_KPoints[i].m_nIndexc+this.m_KPoints[i-1].m_nIndexc;
				}
				nStartPos = m_KPoints[i].getCurPos();
			}
			// Counts only the points decoded from this packet.
			nPageSize = m_KPoints.length;
		} else {//客户端处理及多数据部分
			//读取附加K点个数
			byte additionalPointCount = BytesTools.readByte(pack, nStartPos);
			nStartPos++;

			//先解析一下附加点数据 按需加上
			if (nCount != 0) {
				//保存附加点数据
				KPoints[] additionalKPoints = new KPoints[nCount];
				//依次解包
				for (int i = 0; i < nCount; i++) {
					additionalKPoints[i] = new KPoints();
					additionalKPoints[i].setKlineType(klineType);//K线类型
					additionalKPoints[i].unpack(pack, nStartPos, filedIndexs);
					//目的是解析时使各个要素的绝对值，而不是相邻点的相对值
					if(i != 0){
						//现在日期为相对与上一天的差值
						additionalKPoints[i].m_nDate = additionalKPoints[i].m_nDate + additionalKPoints[i - 1].m_nDate;
						//各个值都为相对与上一天的差值
						additionalKPoints[i].m_nOpen = additionalKPoints[i].m_nOpen + additionalKPoints[i - 1].m_nOpen;
						additionalKPoints[i].m_nHigh = additionalKPoints[i].m_nHigh + additionalKPoints[i - 1].m_nHigh;
						additionalKPoints[i].m_nLow = additionalKPoints[i].m_nLow + additionalKPoints[i - 1].m_nLow;
						additionalKPoints[i].m_nCur = additionalKPoints[i].m_nCur + additionalKPoints[i - 1].m_nCur;
						additionalKPoints[i].m_nVol = additionalKPoints[i].m_nVol + additionalKPoints[i - 1].m_nVol;
						additionalKPoints[i].m_nSwap = additionalKPoints[i].m_nSwap + additionalKPoints[i - 1].m_nSwap;
						additionalKPoints[i].m_nSum = additionalKPoints[i].m_nSum + additionalKPoints[i - 1].m_nSum;
						additionalKPoints[i].m_nIndexc = additionalKPoints[i].m_nIndexc + additionalKPoints[i - 1].m_nIndexc;
					}
					nStartPos = additionalKPoints[i].getCurPos();
					//将新获得的附加点覆盖到已有的K线点列表中
					for (int j=0; j < m_KPoints.length; j++) {
						if (m_KPoints[j].m_nDate == additionalKPoints[i].m_nDate) {
							//保留原有的5、10、20日均线数据
							additionalKPoints[i].m_nAvg5 = m_KPoints[j].m_nAvg5;
							additionalKPoints[i].m_nAvg10 = m_KPoints[j].m_nAvg10;
							additionalKPoints[i].m_nAvg20 = m_KPoints[j].m_nAvg20;
							m_KPoints[j] = additionalKPoints[i];
							break;
						}
					}
				}

				// With a zero or negative count, every decoded point goes after the existing ones,
				// so 100 existing and 3 new give 103 points.
				if (additionalPointCount < 1) {
					if(nCount > 0) {
						appendLength = nCount;
						KPoints[] orginalKPoints = m_KPoints;
						m_KPoints = new KPoints[m_KPoints.length + nCount];
						System.arraycopy(orginalKPoints, 0, m_KPoints, 0, orginalKPoints.length);
						int j = 0;
						for (int i = orginalKPoints.length; i < m_KPoints.length; i++) {
							m_KPoints[i] = additionalKPoints[j];
							j++;
						}
					}
				} else {
					if (nCount > 0) {
						// Otherwise the first new point lands on the last old slot: 100 existing
						// and 3 new give 102 points, with new points 0 to 2 at indices 99 to 101.
						appendLength = nCount - 1;//首个附加点覆盖原最后一个点
						KPoints[] orginalKPoints = m_KPoints;
						m_KPoints = new KPoints[m_KPoints.length + nCount - 1];
						System.arraycopy(orginalKPoints, 0, m_KPoints, 0, orginalKPoints.length);
						int j = 0;
						for (int i = orginalKPoints.length - 1; i < m_KPoints.length; i++) {
							m_KPoints[i] = additionalKPoints[j];
							j++;
						}
					}
				}
				// After merging, nCount follows the merged length, cast to short.
				nCount = (short) m_KPoints.length;
			}
		}

		// Stays empty for type 2, so only the full path puts history points in front.
		tempKPoints = new KPoints[0];
		if (m_nPackType != 2) {
			//数据类型数量
			byte dataTypeCount = BytesTools.readByte(pack, nStartPos);
			nStartPos++;
			// A packet without history columns returns here, so no averages are computed in this
			// unpack.
			if(dataTypeCount < 1)
				return;
			// 生成附加K点
			int[] date = null;
			int[] open = null;
			int[] high = null;
			int[] low = null;
			int[] cur = null;
			long[] sum = null;
			long[] vol = null;
			int[] swap = null;
			int[] indexc = null;
			int tLength=0;
			// Each column holds a one-byte element id and a one-byte value count, followed by that
			// many variable-length values, each a delta from the one before it in the same column.
			for (int i = 0; i < dataTypeCount; i++) {
				try {
					byte orderId = BytesTools.readByte(pack, nStartPos);
					nStartPos++;
					byte orderLength = BytesTools.readByte(pack, nStartPos);
					// tLength ends as the longest column's count and sizes the history array.
					if (tLength < orderLength ){
						tLength = orderLength;
					}
					nStartPos++;
					switch (orderId) {
					case ORDER_DATE:
						date = new int[orderLength];
						for(int j = 0; j < orderLength; j++) {
							//先解析点之间的相对差距值，然后算出绝对值
							date[j] = readInt(pack);
							if (j != 0) {
								date[j] += date[j - 1];
							}
						}
						break;
					case ORDER_OPEN:
						open = new int[orderLength];
						for(int j = 0; j < orderLength; j++) {
							//先解析点之间的相对差距值，然后算出绝对值
							open[j] = (int)readInt(pack);
							if (j != 0) {
								open[j] += open[j - 1];
							}
						}
						break;
					case ORDER_HIGH:
						attchPointLength_High = orderLength;
						high = new int[orderLength];
						for(int j = 0; j < orderLength; j++) {
							//先解析点之间的相对差距值，然后算出绝对值
							high[j] = (int)readInt(pack);
							if (j != 0) {
								high[j] += high[j - 1];
							}
						}
						break;
					case ORDER_LOW:
						low = new int[orderLength];
						for(int j = 0; j < orderLength; j++) {
							//先解析点之间的相对差距值，然后算出绝对值
							low[j] = (int)readInt(pack);
							if (j != 0) {
								low[j] += low[j - 1];
							}
						}
						break;
					case ORDER_CUR:
						cur = new int[orderLength];
						for(int j = 0; j < orderLength; j++) {
							//先解析点之间的相对差距值，然后算出绝对值
							cur[j] = (int)readInt(pack);
							if (j != 0) {
								cur[j] += cur[j - 1];
							}
						}
						break;
					case ORDER_SUM:
						sum = new long[orderLength];
						for(int j = 0; j < orderLength; j++) {
							//先解析点之间的相对差距值，然后算出绝对值
							sum[j] = readLong(pack);
							if (j != 0) {
								sum[j] += sum[j - 1];
							}
						}
						break;
					case ORDER_VOL:
						vol = new long[orderLength];
						for(int j = 0; j < orderLength; j++) {
							//先解析点之间的相对差距值，然后算出绝对值
							vol[j] = readLong(pack);
							if (j != 0) {
								vol[j] += vol[j - 1];
							}
						}
						break;
					case ORDER_SWAP:
						swap = new int[orderLength];
						for(int j = 0; j < orderLength; j++) {
							//先解析点之间的相对差距值，然后算出绝对值
							swap[j] = (int)readInt(pack);
							if (j != 0) {
								swap[j] += swap[j - 1];
							}
						}
						break;
					case ORDER_INDEXC://沪市和深圳指数的涨跌幅
						indexc = new int[orderLength];
						for(int j = 0; j < orderLength; j++) {
							//先解析点之间的相对差距值，然后算出绝对值
							indexc[j] = (int)readInt(pack);
							if (j != 0) {
								indexc[j] += indexc[j - 1];
							}
						}
						break;
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					break;
				}
			}
			// Slots that no column reaches stay null, and getAvgPrice and getAvgVol skip null
			// slots.
			tempKPoints = new KPoints[tLength];
			//各要素数据靠尾部对齐填入附加K点
			if(date != null) {
				int stSize = tLength - date.length;
				for(int j = 0; j < date.length; j++) {
					int tj = stSize + j;
					if(tempKPoints[tj] == null) {
						tempKPoints[tj] = new KPoints();
					}
					tempKPoints[tj].m_nDate = date[j];
				}
			}
			if(open != null) {
				int stSize = tLength - open.length;
				for(int j = 0; j < open.length; j++) {
					int tj = stSize + j;
					if(tempKPoints[tj] == null) {
						tempKPoints[tj] = new KPoints();
					}
					tempKPoints[tj].m_nOpen = open[j];
				}
			}
			if(high != null) {
				int stSize = tLength - high.length;
				for(int j = 0; j < high.length; j++) {
					int tj = stSize + j;
					if(tempKPoints[tj] == null) {
						tempKPoints[tj] = new KPoints();
					}
					tempKPoints[tj].m_nHigh = high[j];
				}
			}
			if(low != null) {
				int stSize = tLength - low.length;
				for(int j = 0; j < low.length; j++) {
					int tj = stSize + j;
					if(tempKPoints[tj] == null) {
						tempKPoints[tj] = new KPoints();
					}
					tempKPoints[tj].m_nLow = low[j];
				}
			}
			if(cur != null) {
				int stSize = tLength - cur.length;
				for(int j = 0; j < cur.length; j++) {
					int tj = stSize + j;
					if(tempKPoints[tj] == null) {
						tempKPoints[tj] = new KPoints();
					}
					tempKPoints[tj].m_nCur = cur[j];
				}
			}
			if(sum != null) {
				int stSize = tLength - sum.length;
				for(int j = 0; j < sum.length; j++) {
					int tj = stSize + j;
					if(tempKPoints[tj] == null) {
						tempKPoints[tj] = new KPoints();
					}
					tempKPoints[tj].m_nSum = sum[j];
				}
			}
			if(vol != null) {
				int stSize = tLength - vol.length;
				for(int j = 0; j < vol.length; j++) {
					int tj = stSize + j;
					if(tempKPoints[tj] == null) {
						tempKPoints[tj] = new KPoints();
					}
					tempKPoints[tj].m_nVol = vol[j];
				}
			}
			if(swap != null) {
				int stSize = tLength - swap.length;
				for(int j = 0; j < swap.length; j++) {
					int tj = stSize + j;
					if(tempKPoints[tj] == null) {
						tempKPoints[tj] = new KPoints();
					}
					tempKPoints[tj].m_nSwap = swap[j];
				}
			}
			if(indexc != null) {
				int stSize = tLength - indexc.length;
				for(int j = 0; j < indexc.length; j++) {
					int tj = stSize + j;
					if(tempKPoints[tj] == null) {
						tempKPoints[tj] = new KPoints();
					}
					tempKPoints[tj].m_nIndexc = indexc[j];
				}
			}
		}
		/**
		 * 处理均线值
		 */
		KPoints[] processPoints = new KPoints[m_KPoints.length + tempKPoints.length];
		// History points come first and the packet's points after them; averages are computed only
		// for the packet's points, with the history serving as earlier values.
		for(int j = 0; j < processPoints.length; j++) {
			if (j < tempKPoints.length) {
				processPoints[j] = tempKPoints[j];
			}
			else {
				processPoints[j] = m_KPoints[j - tempKPoints.length];
				// A series shorter than the window gives 0; otherwise a point with fewer than
				// window-1 points before it gets -1. With 12 points and a window of 10, indices 0
				// to 8 get -1 and indices 9 to 11 get averages.
				if (processPoints.length < AVG5) {
					processPoints[j].m_lAvgVol5 = 0;
				}
				else {
					processPoints[j].m_lAvgVol5 = getAvgVol(processPoints, j, AVG5);
				}
				if(processPoints.length < m_nPriceAvg1){
					processPoints[j].m_nAvg5 = 0;
				}else{
					// Price averages use the settable windows m_nPriceAvg1 to 7, while volume
					// averages use the fixed AVG constants.
					processPoints[j].m_nAvg5 = getAvgPrice(processPoints, j,m_nPriceAvg1); 
				}
				if(processPoints.length < m_nPriceAvg2){
					processPoints[j].m_nAvg10 = 0;
				}else{
					processPoints[j].m_nAvg10 = getAvgPrice(processPoints, j,m_nPriceAvg2); 
				}
				if (processPoints.length < AVG10) {
					processPoints[j].m_lAvgVol10 = 0;
				}
				else {
					processPoints[j].m_lAvgVol10 = getAvgVol(processPoints, j, AVG10);
				}
				if (processPoints.length < m_nPriceAvg3) {
					processPoints[j].m_nAvg20 = 0;
				}
				else {
					processPoints[j].m_nAvg20 = getAvgPrice(processPoints, j, m_nPriceAvg3);
				}
				if (processPoints.length < AVG20) {
					processPoints[j].m_lAvgVol20 = 0;
				}
				else {
					processPoints[j].m_lAvgVol20 = getAvgVol(processPoints, j, AVG20);
				}
				if (processPoints.length < m_nPriceAvg4) {
					processPoints[j].m_nAvg60 = 0;
				}
				else {
					processPoints[j].m_nAvg60 = getAvgPrice(processPoints, j, m_nPriceAvg4);
				}
				if (processPoints.length < AVG60) {
					processPoints[j].m_lAvgVol60 = 0;
				}
				else {
					processPoints[j].m_lAvgVol60 = getAvgVol(processPoints, j, AVG60);
				}
				if (processPoints.length < m_nPriceAvg5) {
					processPoints[j].m_nAvg125 = 0;
				}
				else {
					processPoints[j].m_nAvg125 = getAvgPrice(processPoints, j, m_nPriceAvg5);
				}
				if (processPoints.length < AVG125) {
					processPoints[j].m_lAvgVol125 = 0;
				}
				else {
					processPoints[j].m_lAvgVol125 = getAvgVol(processPoints, j, AVG125);
				}
				if (processPoints.length < m_nPriceAvg6) {
					processPoints[j].m_nAvg250 = 0;
				}
				else {
					processPoints[j].m_nAvg250 = getAvgPrice(processPoints, j, m_nPriceAvg6);
				}
				if (processPoints.length < AVG250) {
					processPoints[j].m_lAvgVol250 = 0;
				}
				else {
					processPoints[j].m_lAvgVol250 = getAvgVol(processPoints, j, AVG250);
				}
				if (processPoints.length < m_nPriceAvg7) {
					processPoints[j].m_nAvg500 = 0;
				}
				else {
					processPoints[j].m_nAvg500 = getAvgPrice(processPoints, j, m_nPriceAvg7);
				}
			}
			
		}
		// The result replaces m_KPoints, so the history points become part of the array the next
		// type-2 merge sees.
		m_KPoints = processPoints;
	}
	
	/**
	 * Averages m_nCur over the avg points ending at index, rounding half up: closes of 10, 11, 12,
	 * 13 and 14 with avg 5 at index 4 sum to 60 and give 12. Null slots add nothing but still
	 * count in the divisor.
	 */
	private int getAvgPrice(KPoints[] processPoints, int index, int avg) {
		if(index < (avg - 1)){
			return -1;
		}
		if(processPoints.length < avg){
			avg = processPoints.length;
		}
		//求和
		long d_sum=0;
		for(int i=avg - 1; i > -1 ; i--){
			//去除均线的错误
			if(index < i){
				continue;
			}
			if(processPoints[index - i] == null){
				continue;
			}
			int curPrice = processPoints[index - i].m_nCur;
			d_sum += curPrice;
		}
		int result =Math.round((float)d_sum/(float)avg);
		return result;
	}
	
	/**
	 * Walks the window the same way over m_nVol, but the long division truncates, so volumes of 3,
	 * 4 and 4 with avg 3 give 11/3 = 3.
	 */
	private long getAvgVol(KPoints[] points, int p, int avg) {
		if(p < (avg - 1)) {
			return -1;
		}
		if(points.length < avg){
			avg = points.length;
		}
		long d_sum=0;
		for(int i=avg-1;i>-1;i--){
			//去除均线的错误
			if(p < i){
				continue;
			}
			if(points[p - i] == null){
				continue;
			}
			d_sum+=points[p - i].m_nVol;
		}
		
		return d_sum/avg;
	}

	/**
	 * After a non-merge unpack this is the packet's point count, not m_KPoints.length, which also
	 * counts the history points.
	 */
	public int getCount() {
		return nCount;
	}
	/**
	 * 设置包类型
	 * @param type 包类型
	 */
	public void setPackType(byte type){
		// Must be called before unpack; a value of 2 selects the merge path.
		m_nPackType = type;
	}

	@Override
	public int size() {
		return pack.length;
	}
	
	/**
	 * 读取int类型数据值
	 */
	private int readInt(byte[] bytes) throws IOException {
	    int passedNum = 0;
	    int value = 0;
	    byte vByte = 0;
	    do {
	    	// A value is stored most significant group first in 7-bit groups, and the byte with
	    	// its high bit set is the last one.
	    	byte t = bytes[nStartPos + passedNum];
	    	if (passedNum == 0) {
	    		// 处理负数 int 符号位
	    		if ((t & 0x40) != 0) {
	    			value = -1; // 32位全1
	    		}
	    	}
	    	vByte = t;
	        passedNum++;
	        // 左移7位后按位或上低7位，最高位为1的字节为最后一个字节
	        value = (value << 7) | (vByte & 0x7f);
	    } while ((vByte & 0x80) == 0);
	    // The cursor moves only after the whole value is read; a packet that ends before a
	    // terminating byte throws ArrayIndexOutOfBoundsException.
	    nStartPos += passedNum;
	    return value;
	}
	
	/**
	 * 64-bit twin of readInt with the same sign and terminator rules; in both readers, bits
	 * shifted past the top are dropped without error.
	 */
	private long readLong(byte[] bytes) throws IOException {
	    int passedNum = 0;
	    long value = 0;
	    byte vByte = 0;
	    do {
	    	byte t = bytes[nStartPos + passedNum];
	    	if (passedNum == 0) {
	    		// 处理负数 数据 符号位
	    		if ((t & 0x40) != 0) {
	    			// 高格式化为1
	    			value = -1; // 64位全1
	    		}
	    	}
	    	vByte = t;
	        passedNum++;
	        // 左移7位后按位或上低7位，最高位为1的字节为最后一个字节
	        value = (value << 7) | (vByte & 0x7f);
	    } while ((vByte & 0x80) == 0);
	    nStartPos += passedNum;
	    return value;
	}
	
	//日均线参数调整
	@Deprecated
	public void setAVGValue(int a,int b,int c){
		// A zero or negative argument leaves its current window unchanged.
		if(a>0)m_nPriceAvg1=a;
		if(b>0)m_nPriceAvg2=b;
		if(c>0)m_nPriceAvg3=c;
	}
	/**
	 * Applies the same rule to six windows; m_nPriceAvg7 is never changed here.
	 */
	public void setAVGValueAll(int a,int b,int c,int d,int e,int f){
		if(a>0)m_nPriceAvg1=a;
		if(b>0)m_nPriceAvg2=b;
		if(c>0)m_nPriceAvg3=c;
		if(d>0)m_nPriceAvg4=d;
		if(e>0)m_nPriceAvg5=e;
		if(f>0)m_nPriceAvg6=f;
	}
}
