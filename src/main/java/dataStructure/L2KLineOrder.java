/*
 * Decodes an L2 order-flow K-line series into m_KPoints, either as a full page or as an
 * incremental update merged into the points already held. setPackType must be called before
 * unpack, and pack type 2 means incremental. A full page reads code info, float-share entries, the
 * kline type, a list of field codes that each L2KLineOrderPoints reads in order, the points
 * themselves, and then trailing per-field series that become extra points placed in front. Both
 * paths end by left-padding the array with a shared empty point when the KData given to setKdata
 * holds more points.
 */
package dataStructure;

import util.BytesTools;

/**
 * 根据m_nPackType进行不同的解包
 */
public class L2KLineOrder implements PackBase {
	
	
	public static final byte CurLength = 60;
	/**
	 * Field codes used both in the per-point field list and as series codes in the additional
	 * section; L2KLineOrderPoints switches on the same values.
	 */
	public static final byte L2_MainBidVolume = 103; // 当前主动买入成交量
	public static final byte L2_MainBidAmount = 104; // 当前主动买入成交额
	public static final byte L2_MainBidTradeCount = 105; // 主动买入成交比数
	public static final byte L2_MainAskVolume = 109; // 当前主动卖出成交量
	public static final byte L2_MainAskAmount = 110; // 当前主动卖出成交额
	public static final byte L2_MainAskTradeCount = 111; // 主动卖出成交比数
	public static final byte L2_RetailBidVolume = 100; // 当前散户买入成交量
	public static final byte L2_RetailAskVolume = 106;  // 当前散户卖出成交量
	public static final byte L2_RetailBidTradeCount = 102; // 散户买入成交比数
	public static final byte L2_RetailAskTradeCount = 108;  // 散户卖出成交比数
	/**
	 * Read offset into the packet, advanced as each section is parsed.
	 */
	private int nStartPos = 0;

	public static class AdditionalPointOrder {
		public byte fieldIndex;
		public byte count;

		public AdditionalPointOrder(byte fieldIndex, byte count) {
			this.fieldIndex = fieldIndex;
			this.count = count;
		}
	}
	
	
	public byte klineType;
	public short nCount;
	byte m_nPackType;
	public int nPageSize;
	/**
	 * Set to the number of parsed points on a full page, then raised only by the length of the
	 * MainAskTradeCount additional series.
	 */
	public int nEffectiveCount;
	public L2KLineOrderPoints[] m_KPoints;
	public long floatshare;
	private KData kData = null;
	/**
	 * Number of points an incremental update added to the array length: nCount - 1 when the first
	 * new point replaces the last held one, nCount otherwise. A full page does not reset it.
	 */
	public int appendLength=0;
	
	public CodeInfo m_CodeInfo = new CodeInfo();
	
	public int getCount()
	{
		return nCount;
	}

	public void setPackType(byte value) {
		m_nPackType = value;
	}

	@Override
	public int size() {
		return pack.length;
	}

	@Override
	public void unpack(byte[] pack, int startPos, Object propertyPatchs) {
		nStartPos = startPos;
		if(m_nPackType!=2){
			m_CodeInfo.unpack(pack, nStartPos, null);
			// 代码信息固定占 33 字节
			nStartPos += 33;
			// Each float-share entry takes 12 bytes: an 8-byte long kept in floatshare, then 4
			// skipped bytes, so only the last entry's value remains. With 2 entries this section
			// is 1 + 24 = 25 bytes.
			byte count = pack[nStartPos];
			nStartPos += 1;
			for (int i = 0; i < count; i++) {
				floatshare = BytesTools.bytesToLong(pack, nStartPos);
				nStartPos += 8;
				nStartPos += 4;
			}
		}
		
		klineType = BytesTools.readByte(pack, nStartPos);
		nStartPos += 1;
		// The field-code list: fieldCount bytes holding L2_ codes, which every point then reads in
		// this order.
		byte fieldCount = BytesTools.readByte(pack, nStartPos);
		nStartPos ++;
		byte[] ph = new byte[fieldCount];
		for (int i = 0; i < ph.length; i++) {
			ph[i] = BytesTools.readByte(pack,nStartPos);
			nStartPos += 1;
		}
		nCount = BytesTools.bytesToShort(pack, nStartPos);
		nStartPos += 2;
		if (m_nPackType != 2) {
			m_KPoints = new L2KLineOrderPoints[nCount];
			for (int i = 0; i < nCount; i++) {
				m_KPoints[i] = new L2KLineOrderPoints();
				m_KPoints[i].setKlineType(klineType);
				m_KPoints[i].unpack(pack, nStartPos, ph);
				nStartPos = m_KPoints[i].getCurPos();
			}
			nPageSize = m_KPoints.length;

			nEffectiveCount = m_KPoints.length;
		} else {
			// An incremental pack carries one more byte before the points. A value of 1 or more
			// makes the first new point replace the last held one; 0 or less appends all new
			// points.
			byte type = BytesTools.readByte(pack, nStartPos);
			nStartPos += 1;
			// The merge reads m_KPoints.length, so an earlier full unpack must already have filled
			// m_KPoints.
			if(getCount() != 0){
				L2KLineOrderPoints[] points = new L2KLineOrderPoints[nCount];
				for (int i = 0; i < nCount; i++) {
					points[i] = new L2KLineOrderPoints();
					points[i].setKlineType(klineType);
					points[i].unpack(pack, nStartPos, ph);
					nStartPos = points[i].getCurPos();
				}
				if (type >= 1) {
					if (nCount > 0) {
						appendLength = nCount - 1;

						L2KLineOrderPoints[] tmp = new L2KLineOrderPoints[m_KPoints.length + nCount - 1];
						System.arraycopy(m_KPoints, 0, tmp, 0, m_KPoints.length);
						// j starts at the last held index, so points[0] overwrites it. Example: 10
						// held points and 3 new ones with type 1 give 12 points, with index 9 =
						// points[0], 10 = points[1] and 11 = points[2].
						for (int i = 0, j = m_KPoints.length - 1; j < tmp.length; i++, j++) {
							tmp[j] = points[i];
						}
						m_KPoints = tmp;
					}
				} else {
					if (nCount > 0) {
						appendLength = nCount;

						L2KLineOrderPoints[] tmp = new L2KLineOrderPoints[m_KPoints.length + nCount];
						System.arraycopy(m_KPoints, 0, tmp, 0, m_KPoints.length);
						for (int i = 0, j = m_KPoints.length; j < tmp.length; i++, j++) {
							tmp[j] = points[i];
						}
						m_KPoints = tmp;
					}
				}
				// nCount becomes the merged length, not the count read from this packet.
				nCount = (short) m_KPoints.length;
			}
		}
		L2KLineOrderPoints[] tmpoints = new L2KLineOrderPoints[0];
		int additionalPointCount = 0;
		if (m_nPackType != 2) {
			// Number of additional series; a byte that reads as negative is treated as 0.
			additionalPointCount = BytesTools.readByte(pack, nStartPos);
			nStartPos += 1;
			if (additionalPointCount < 1) additionalPointCount = 0;
			long[] l2MainAskAmount = null;
			long[] l2MainAskTradeCount = null;
			long[] l2MainAskVolume = null;
			long[] l2MainBidAmount = null;
			long[] l2MainBidTradeCount = null;
			long[] l2MainBidVolume = null;
			long[] l2RetailAskTradeCount = null;
			long[] l2RetailAskVolume = null;
			long[] l2RetailBidTradeCount = null;
			long[] l2RetailBidVolume = null;
			int seq = 0;
			int valuableCount = 0;
			// 各附加字段中的最大点数
			int maxCount = 0;
			// Each series is a code byte, a count byte, then count values of 3 bytes each.
			// maxCount keeps the longest series so that all of them can be aligned on one array.
			for (int j = 0; j < additionalPointCount; j++) {
				try {
					seq = BytesTools.readByte(pack, nStartPos);
					nStartPos += 1;
					valuableCount = BytesTools.readByte(pack, nStartPos);
					if (maxCount < valuableCount) {
						maxCount = valuableCount;
					}
					nStartPos += 1;
					long[] objs2 = null;
					// A code not matched here leaves objs2 null, so no values are consumed and the
					// next series header is read right after this count byte.
					switch (seq) {
					case L2_MainAskAmount:
						l2MainAskAmount = new long[valuableCount];
						objs2 = l2MainAskAmount;
						break;
					case L2_MainAskVolume:
						l2MainAskVolume = new long[valuableCount];
						objs2 = l2MainAskVolume;
						break;
					case L2_MainBidAmount:
						l2MainBidAmount = new long[valuableCount];
						objs2 = l2MainBidAmount;
						break;
					case L2_MainBidTradeCount:
						l2MainBidTradeCount = new long[valuableCount];
						objs2 = l2MainBidTradeCount;
						break;
					case L2_MainBidVolume:
						l2MainBidVolume = new long[valuableCount];
						objs2 = l2MainBidVolume;
						break;
					case L2_RetailAskTradeCount:
						l2RetailAskTradeCount = new long[valuableCount];
						objs2 = l2RetailAskTradeCount;
						break;
					case L2_RetailBidVolume:
						l2RetailBidVolume = new long[valuableCount];
						objs2 = l2RetailBidVolume;
						break;
					case L2_RetailBidTradeCount:
						l2RetailBidTradeCount = new long[valuableCount];
						objs2 = l2RetailBidTradeCount;
						break;
					case L2_RetailAskVolume:
						l2RetailAskVolume = new long[valuableCount];
						objs2 = l2RetailAskVolume;
						break;
					case L2_MainAskTradeCount:
						nEffectiveCount += valuableCount;
						l2MainAskTradeCount = new long[valuableCount];
						objs2 = l2MainAskTradeCount;
						break;
					}

					if (objs2 != null) {
						for (int i = 0; i < objs2.length; i++) {
							// Each value advances the offset by 3 bytes, the same width
							// L2KLineOrderPoints uses.
							objs2[i] = BytesTools.readLong(pack, nStartPos);
							nStartPos += 3;
						}
					}
				} catch (Exception e) {
					// A failed read stops the remaining series, but the arrays already filled are
					// still placed below.
					e.printStackTrace();
					break;
				}
			}
			if (maxCount > 0) {
				// Series are right-aligned to the last slot with offset = maxCount - length. With
				// maxCount 5, a 3-value series fills slots 2, 3 and 4. A slot that no series
				// reaches stays null until it is replaced below.
				tmpoints = new L2KLineOrderPoints[maxCount];
				if (l2MainAskAmount != null) {
					int offset = maxCount - l2MainAskAmount.length;
					for (int i = 0; i < l2MainAskAmount.length; i++) {
						int pos = offset + i;
						if (tmpoints[pos] == null) {
							tmpoints[pos] = new L2KLineOrderPoints();
						}
						tmpoints[pos].m_lMainAskAmount = l2MainAskAmount[i];
					}
				}
				if (l2MainAskTradeCount != null) {
					int offset = maxCount - l2MainAskTradeCount.length;
					for (int i = 0; i < l2MainAskTradeCount.length; i++) {
						int pos = offset + i;
						if (tmpoints[pos] == null) {
							tmpoints[pos] = new L2KLineOrderPoints();
						}
						tmpoints[pos].m_lMainAskTradeCount = l2MainAskTradeCount[i];
					}
				}
				if (l2MainAskVolume != null) {
					int offset = maxCount - l2MainAskVolume.length;
					for (int i = 0; i < l2MainAskVolume.length; i++) {
						int pos = offset + i;
						if (tmpoints[pos] == null) {
							tmpoints[pos] = new L2KLineOrderPoints();
						}
						tmpoints[pos].m_lMainAskVolume = l2MainAskVolume[i];
					}
				}
				if (l2MainBidAmount != null) {
					int offset = maxCount - l2MainBidAmount.length;
					for (int i = 0; i < l2MainBidAmount.length; i++) {
						int pos = offset + i;
						if (tmpoints[pos] == null) {
							tmpoints[pos] = new L2KLineOrderPoints();
						}
						tmpoints[pos].m_lMainBidAmount = l2MainBidAmount[i];
					}
				}
				if (l2MainBidTradeCount != null) {
					int offset = maxCount - l2MainBidTradeCount.length;
					for (int i = 0; i < l2MainBidTradeCount.length; i++) {
						int pos = offset + i;
						if (tmpoints[pos] == null) {
							tmpoints[pos] = new L2KLineOrderPoints();
						}
						tmpoints[pos].m_lMainBidTradeCount = l2MainBidTradeCount[i];
					}
				}
				if (l2MainBidVolume != null) {
					int offset = maxCount - l2MainBidVolume.length;
					for (int i = 0; i < l2MainBidVolume.length; i++) {
						int pos = offset + i;
						if (tmpoints[pos] == null) {
							tmpoints[pos] = new L2KLineOrderPoints();
						}
						tmpoints[pos].m_lMainBidVolume = l2MainBidVolume[i];
					}
				}
				if (l2RetailAskTradeCount != null) {
					int offset = maxCount - l2RetailAskTradeCount.length;
					for (int i = 0; i < l2RetailAskTradeCount.length; i++) {
						int pos = offset + i;
						if (tmpoints[pos] == null) {
							tmpoints[pos] = new L2KLineOrderPoints();
						}
						tmpoints[pos].m_lRetailAskTradeCount = l2RetailAskTradeCount[i];
					}
				}
				if (l2RetailAskVolume != null) {
					int offset = maxCount - l2RetailAskVolume.length;
					for (int i = 0; i < l2RetailAskVolume.length; i++) {
						int pos = offset + i;
						if (tmpoints[pos] == null) {
							tmpoints[pos] = new L2KLineOrderPoints();
						}
						tmpoints[pos].m_lRetailAskVolume = l2RetailAskVolume[i];
					}
				}
				if (l2RetailBidTradeCount != null) {
					int offset = maxCount - l2RetailBidTradeCount.length;
					for (int i = 0; i < l2RetailBidTradeCount.length; i++) {
						int pos = offset + i;
						if (tmpoints[pos] == null) {
							tmpoints[pos] = new L2KLineOrderPoints();
						}
						tmpoints[pos].m_lRetailBidTradeCount = l2RetailBidTradeCount[i];
					}
				}
				if (l2RetailBidVolume != null) {
					int offset = maxCount - l2RetailBidVolume.length;
					for (int i = 0; i < l2RetailBidVolume.length; i++) {
						int pos = offset + i;
						if (tmpoints[pos] == null) {
							tmpoints[pos] = new L2KLineOrderPoints();
						}
						tmpoints[pos].m_lRetailBidVolume = l2RetailBidVolume[i];
					}
				}
			}
		}
		// One shared empty instance fills every gap, so all padded slots are the same object, and
		// writing to one changes them all.
		L2KLineOrderPoints emptypoints = new L2KLineOrderPoints();
		if (tmpoints.length > 0) {
			// The additional points go before the parsed ones. Example: 5 extra and 20 parsed give
			// 25 points, with the extras at indexes 0 to 4.
			L2KLineOrderPoints[] tmp = new L2KLineOrderPoints[m_KPoints.length + tmpoints.length];
			for (int i = 0; i < tmp.length; i++) {
				if (i < tmpoints.length) {
					tmp[i] = tmpoints[i];
				} else {
					tmp[i] = m_KPoints[i - tmpoints.length];
				}
				if (tmp[i] == null) {
					tmp[i] = emptypoints;
				}
			}
			m_KPoints = tmp;
		}
		// When KData holds a longer point array, this array is left-padded so the two line up from
		// the end. Example: 25 points against 30 gives 5 pads at indexes 0 to 4, and nPageSize is
		// copied from the KData.
		if (kData != null && kData.m_KPoints != null) {
			if (m_KPoints.length < kData.m_KPoints.length) {
				L2KLineOrderPoints[] tmp = new L2KLineOrderPoints[kData.m_KPoints.length];
				for (int i = 0; i < tmp.length - m_KPoints.length; i++) {
					tmp[i] = emptypoints;
				}
				System.arraycopy(m_KPoints, 0, tmp, tmp.length - m_KPoints.length, m_KPoints.length);
				m_KPoints = tmp;
				nPageSize = kData.nPageSize;
			}
		}
	}
	
	/**
	 * Must be called before unpack for the padding step to apply.
	 */
	public void setKdata(KData mkData) {
		this.kData = mkData;
	}
}
