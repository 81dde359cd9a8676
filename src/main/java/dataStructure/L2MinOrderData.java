/*
 * Decodes per-minute order-flow points into a fixed array of MinZipData.MaxMinCount slots. Full
 * packets have a header and the float share, then a field list, a start index and a count, and
 * fill slots from index 0. Pack type 2 writes from startIndex onward over the tail of earlier
 * data. The four amount-difference fields arrive as deltas and are summed with the previous slot;
 * the main-volume field is kept as read, and minPointsLen marks how many slots are valid.
 */
package dataStructure;

import util.BytesTools;

/**
 * 分钟委托数据
 *
 */
public class L2MinOrderData implements PackBase{
	public CodeInfo m_CodeInfo = new CodeInfo();
	public long floatShare; // 流通股本
	 /**
	  * These codes name fields in fieldIndexes and pick the branch in L2MinOrderPoints.unpack.
	  */
	 public final static byte m_bLittleAmountDiff = 112;
	 public final static byte m_bMidAmountDiff = 113;
	 public final static byte m_bBigAmountDiff = 114;
	 public final static byte m_bBiggerAmountDiff = 115;
	 public final static byte m_bMainVolumeDiff = 117;

	public short startIndex = 0; // 起始值
	private int nStartPos = 0; // 起始位置
	private final int MAX_NUM = MinZipData.MaxMinCount; // 最大个数
	public byte fieldCount;
	public byte[] fieldIndexes;
	public short len;
	/**
	 * Allocated once, so a continuation builds on slots left by earlier decodes.
	 */
	public L2MinOrderPoints minPoints[]  = new L2MinOrderPoints[MAX_NUM];
	public int minPointsLen = 0;
	public int appendLength;
	byte m_nPackType;
	@Override
	public void unpack(byte[] pack, int pos, Object obj) {
		try {
				nStartPos = pos;
			if(m_nPackType != 2) {
				m_CodeInfo.unpack(pack, nStartPos, null); // 头数据
				nStartPos += 33; // 偏移代码结构长度
				floatShare = BytesTools.bytesToLong(pack, nStartPos);
				nStartPos += 8;
			}
				fieldCount = BytesTools.readByte(pack, nStartPos++);
				fieldIndexes = new byte[fieldCount];
				for (int i = 0; i < fieldIndexes.length; i++) {
					fieldIndexes[i] = BytesTools.readByte(pack, nStartPos++);
				}
				startIndex = BytesTools.bytesToShort(pack, nStartPos);
				 nStartPos+=2;
				 len = BytesTools.bytesToShort(pack, nStartPos);
				 nStartPos+=2;
				 
				if (m_nPackType == 2) {
					if(len < 1) {
						//长度不够解
						return;
					}
					// Index 0 is refused because each new point adds the slot before it, which
					// must already be filled or the catch below is reached.
					if(startIndex < 1 || startIndex >= MAX_NUM) {
						return;
					}
					// len is cut to the slots left, e.g. 3 free slots and len 5 keep 3.
					if(len > MAX_NUM - startIndex) {
						len = (short) (MAX_NUM - startIndex);
					}
					for (int i = 0; i < len; ) {
						 minPoints[startIndex+i] = new L2MinOrderPoints();
						 minPoints[startIndex+i].unpack(pack, nStartPos, fieldIndexes);
						 nStartPos = minPoints[startIndex+i].curPos();
						 minPoints[startIndex+i].m_lLittleAmountDiff += minPoints[startIndex+i-1].m_lLittleAmountDiff;
						 minPoints[startIndex+i].m_lMidAmountDiff += minPoints[startIndex+i-1].m_lMidAmountDiff;
						 minPoints[startIndex+i].m_lBigAmountDiff += minPoints[startIndex+i-1].m_lBigAmountDiff;
						 minPoints[startIndex+i].m_lBiggerAmountDiff += minPoints[startIndex+i-1].m_lBiggerAmountDiff;
						 i++;
					}
					appendLength = len;
					// The valid length becomes the end of this write, which can be shorter than
					// before if startIndex lies inside older data.
					minPointsLen = startIndex + len ;
					
				}
				else
				{
					// Full packets clamp the count into 0 to MAX_NUM before filling from index 0.
					if(len > MAX_NUM) {
						len = (short) MAX_NUM;
					} else if(len < 0) {
						len = 0;
					}
					for (int i = 0; i < len; i++) {
						 minPoints[i] = new L2MinOrderPoints();
						 minPoints[i].unpack(pack, nStartPos, fieldIndexes);
						 if(i!=0) {
							 minPoints[i].m_lLittleAmountDiff += minPoints[i-1].m_lLittleAmountDiff;
							 minPoints[i].m_lMidAmountDiff += minPoints[i-1].m_lMidAmountDiff;
							 minPoints[i].m_lBigAmountDiff += minPoints[i-1].m_lBigAmountDiff;
							 minPoints[i].m_lBiggerAmountDiff += minPoints[i-1].m_lBiggerAmountDiff;
						 }
						 nStartPos = minPoints[i].curPos();
					}
					minPointsLen = len;
				}
			} catch (Exception e) {
				System.out.println("m_nPackType:"+m_nPackType + "  len:"+pack.length+"  nStartPos:"+nStartPos);
				e.printStackTrace();
				// After a failure a full packet reports no valid points, while a continuation
				// keeps its earlier minPointsLen even though some slots may already hold new data.
				appendLength = 0;
				if (m_nPackType != 2) {
					minPointsLen = 0;
				}
			}
	}
	public void setPackType(byte m_nPackType) {
		this.m_nPackType = m_nPackType;
	}
	@Override
	public int size() {
		return pack.length;
	}
}
