/*
 * Decodes a level-2 K-line packet into the array m_KPoints, one object per point. A full packet
 * (pack type other than 2) begins with a 33-byte code header and a list of share values. Then come
 * a field-type list and nCount points; each point decodes itself and reports its end offset, which
 * becomes the next start. Pack type 2 is a continuation that merges new points into the existing
 * m_KPoints, either appending them or overwriting the last point first. Full packets may carry
 * main bid/ask detail arrays that are placed ahead of the points, and a longer series given
 * through setKdata left-pads the result to its length, so setPackType and setKdata must be called
 * before unpack.
 */
package dataStructure;

import util.BytesTools;

public class L2KLineTranc  implements PackBase{
	private KData kData = null; // K线数据
	/**
	 * Set only by continuation packets: how many points were added after the existing ones, e.g. 5
	 * received with overwrite gives 4.
	 */
	public int appendLength = 0; // 历史K线扩展数据长度
	public CodeInfo m_CodeInfo = new CodeInfo();
	public byte klineType; // K 线类型
	public short nCount; // K线点个数
	
	/**
	 * When the share list has several entries, only the last entry's value remains here.
	 */
	public long floatshare; // 流通股本
	public int nEffectiveCount; // 有效的数据个数
	public L2KLineTrancPoints[] m_KPoints; // K线点数据
	public int nPageSize; // K线翻页大小
	/**
	 * Read cursor shared by every step of unpack; after each nested point decode it is moved to
	 * that point's getCurPos.
	 */
	private int nStartPos = 0; // 起始位置
	/**
	 * Value 2 selects continuation decoding with no header; any other value is decoded as a full
	 * packet.
	 */
	byte m_nPackType;
	
	/**
	 * 主买额
	 */
	public final static byte L2_MainBidVolume = 103;
	/**
	 * 主卖额
	 */
	public final static byte L2_MainAskVolume = 109;
	/**
	 * 总委托笔数
	 */
	public final static byte L2_TotalTradeCount = 127;
	public final static byte CurLength = 60;
	
	public static class AdditionalPointOrder{
		public byte fieldIndex;
		public byte count;
		public AdditionalPointOrder(byte fieldIndex, byte count) {
			super();
			this.fieldIndex = fieldIndex;
			this.count = count;
		}
		
	}
	
	@Override
	public void unpack(byte[] pack, int pos, Object obj) {
		 nStartPos = pos;
		if(m_nPackType != 2)
		{
			m_CodeInfo.unpack(pack, nStartPos, null); // 头数据
			nStartPos += 33; // 偏移代码结构长度
			
			// Each share entry takes 12 bytes, an 8-byte value followed by 4 skipped bytes, so a
			// count of 2 moves the cursor 24 bytes.
			byte priceListSize = pack[nStartPos++];
			for(int i=0;i<priceListSize;i++) {
				floatshare = BytesTools.bytesToLong(pack, nStartPos);
				nStartPos += 8;
				nStartPos += 4; // 跳过4字节
			}
		}
		// 后面的连续不变的数据
		 klineType = BytesTools.readByte(pack, nStartPos++); // 股票K线类型
		 byte fieldCount = BytesTools.readByte(pack, nStartPos++); // 个数
			 
		// The same field list is handed to every point and fixes which fields each point holds and
		// in what order.
		byte fieldTypes[] = new byte[fieldCount];
		for(int i=0;i<fieldTypes.length;i++) {
			fieldTypes[i] = BytesTools.readByte(pack, nStartPos++);
		}
		
		nCount = BytesTools.bytesToShort(pack, nStartPos); // K线点个数
		nStartPos += 2;

		// 多点k线
		if(m_nPackType != 2)
		{
			 m_KPoints = new L2KLineTrancPoints[nCount];
			for (int i = 0; i < nCount; i++) {
				m_KPoints[i] = new L2KLineTrancPoints();
				 m_KPoints[i].setKlineType(klineType); // 设置数据类型，
				 m_KPoints[i].unpack(pack, nStartPos, fieldTypes);
				 // The wire value is a delta from the previous point, and the previous value is
				 // already summed, so deltas 10, 3, 4 become 10, 13, 17.
				 if(i!=0) {
					 m_KPoints[i].m_lTotalTradeCount += m_KPoints[i-1].m_lTotalTradeCount;
				 }
				 nStartPos = m_KPoints[i].getCurPos();
			}
			nPageSize = m_KPoints.length;
			nEffectiveCount = nCount;
		}
		else
		{
			// This byte exists only in continuation packets and chooses between appending and
			// overwriting the last existing point.
			byte fieldCountInStruct = BytesTools.readByte(pack, nStartPos++); // 字段个数.
			 
			// 解释压缩点数据
			L2KLineTrancPoints zipPoints[] = {};
			if(nCount!=0) {
				zipPoints = new L2KLineTrancPoints[nCount];
				for(int i = 0; i < nCount; i ++) {
					zipPoints[i] = new L2KLineTrancPoints();
					zipPoints[i].setKlineType(klineType); // 设置数据类型，
					zipPoints[i].unpack(pack, nStartPos, fieldTypes);
					if(i!=0) {
						 // The running sum starts again from the first received point, not from
						 // the last point already held in m_KPoints.
						 zipPoints[i].m_lTotalTradeCount += zipPoints[i-1].m_lTotalTradeCount;
					 }
					nStartPos = zipPoints[i].getCurPos();
				}
				// A value below 1 appends every received point, e.g. 240 existing and 3 received
				// give 243 points.
				if(fieldCountInStruct < 1) {
					if(nCount>0) {
						appendLength = nCount;
						// m_KPoints must already hold an earlier decode here, because it is cloned
						// without a null check.
						L2KLineTrancPoints temp[] = (L2KLineTrancPoints[])m_KPoints.clone();
						m_KPoints = new L2KLineTrancPoints[temp.length + nCount];
						System.arraycopy(temp, 0, m_KPoints, 0, temp.length);
						int j=0;
						for(int i=temp.length;i<m_KPoints.length; i=i+1,j =j+1) {
							m_KPoints[i] = zipPoints[j];
						}
					}
					
				}else if(nCount>0) {
					// The first received point replaces the old last point, e.g. 240 existing and
					// 3 received give 242, with the first new point written at index 239.
					appendLength = nCount - 1;
					L2KLineTrancPoints temp[] = (L2KLineTrancPoints[])m_KPoints.clone();
					// 首个续传点覆盖原有的最后一个点
					m_KPoints = new L2KLineTrancPoints[temp.length+nCount-1];
					System.arraycopy(temp, 0, m_KPoints, 0, temp.length);
					int j=0;
					for(int i=temp.length-1;i<m_KPoints.length; i = i +1,j = j+1) {
						m_KPoints[i] = zipPoints[j];
					}
				}
				// After a merge, nCount counts the whole merged array, not just the points in this
				// packet.
				nCount = (short) m_KPoints.length;
			}
		}
		 L2KLineTrancPoints detailPoints[] = {};
		if(m_nPackType != 2)
		{
		 // Detail arrays are read only for full packets; a negative length byte is treated as no
		 // detail entries.
		 byte additionalPointOrdersLen = BytesTools.readByte(pack, nStartPos++);
		 if(additionalPointOrdersLen<1) additionalPointOrdersLen = 0; // 无详细数据, 继续后续处理

		 // Keeps the longest detail array length, which sets the size of detailPoints.
		 byte length = 0;
		 // 详细数据
		 long l2_MainBidVolume[] = null; // 主买额
		 long l2_MainAskVolume[] = null; // 主卖额
		 for(int i=0;i<additionalPointOrdersLen;i++) {
			try {
				byte fieldIndex = BytesTools.readByte(pack, nStartPos++); // 字段下标
				byte len = BytesTools.readByte(pack, nStartPos); // 数据长度
				if(length<len) {
					length = len;
				}
				nStartPos++;
				if(fieldIndex == L2_MainBidVolume) {
					l2_MainBidVolume = new long[len];
					for (int j = 0; j < l2_MainBidVolume.length; j++) {
						l2_MainBidVolume[j] = BytesTools.readLong(pack, nStartPos);
						// Each detail value moves the cursor three bytes.
						nStartPos+=3;// 压缩数据
					}
				}else if(fieldIndex == L2_MainAskVolume) {
					l2_MainAskVolume = new long[len];
					for (int j = 0; j < l2_MainAskVolume.length; j++) {
						l2_MainAskVolume[j] = BytesTools.readLong(pack, nStartPos);
						nStartPos+=3;// 压缩数据
					}
				}
			} catch (Exception e) {
				// A failed entry stops the detail loop, and any arrays already read are still
				// used.
				e.printStackTrace();
				break;
			}
		 }
		 if(length>0) {
			detailPoints = new L2KLineTrancPoints[length];
			if(l2_MainBidVolume!=null) {
				// Shorter arrays are right-aligned, e.g. length 5 with 3 bid values gives dd 2, so
				// the values land at indexes 2 to 4.
				int dd = length - l2_MainBidVolume.length;
				for (int j = 0; j < l2_MainBidVolume.length; j++) {
					if(detailPoints[j+dd] == null) {
						detailPoints[j+dd] = new L2KLineTrancPoints();
					}
					detailPoints[j+dd].m_lMainBidVolume = l2_MainBidVolume[j];
				}
			}
			if(l2_MainAskVolume!=null) {
				int dd = length - l2_MainAskVolume.length;
				for (int j = 0; j < l2_MainAskVolume.length; j++) {
					if(detailPoints[j+dd] == null) {
						detailPoints[j+dd] = new L2KLineTrancPoints();
					}
					detailPoints[j+dd].m_lMainAskVolume = l2_MainAskVolume[j];
				}
			}
		 }
		}
		 // The same instance fills every gap slot, both here and in the padding below.
		 L2KLineTrancPoints emptyNode = new L2KLineTrancPoints();
		 if(detailPoints.length>0) {
			// Detail points go first and K points after them, so 3 detail and 240 K points make
			// 243 slots.
			L2KLineTrancPoints temp[] = new L2KLineTrancPoints[m_KPoints.length+detailPoints.length];
			for(int i=0;i<temp.length;i++) {
				if(i<detailPoints.length) {
					temp[i] = detailPoints[i]; // 详细数据置于前部.
				}else {
					temp[i] = m_KPoints[i-detailPoints.length];
				}
				if(temp[i] == null) {
					temp[i] = emptyNode;
				}
			}
			m_KPoints = temp;
		 }

		if(kData != null) {
			// A longer reference series is matched by padding at the front so the last points line
			// up, e.g. 243 against 250 leaves the first 7 slots as the empty node, and the
			// reference page size is copied.
			if(kData.m_KPoints!=null&&m_KPoints.length<kData.m_KPoints.length) {
				L2KLineTrancPoints temp3[] = (L2KLineTrancPoints[])m_KPoints.clone();
				m_KPoints = new L2KLineTrancPoints[kData.m_KPoints.length];
				for (int i = 0; i < kData.m_KPoints.length-temp3.length; i++) {
					m_KPoints[i] = emptyNode; // 前部填充空
				}
				System.arraycopy(temp3, 0, m_KPoints, kData.m_KPoints.length-temp3.length, temp3.length);
				nPageSize = kData.nPageSize;
			}
		}				
	}
	@Override
	public int size() {
		return pack.length;
	}
	
	public int getCount() {
		return nCount;
	}
	public void setPackType(byte m_nPackType) {
		this.m_nPackType = m_nPackType;
	}
	public void setKdata(KData kdata) {
		this.kData = kdata;
	}
}
