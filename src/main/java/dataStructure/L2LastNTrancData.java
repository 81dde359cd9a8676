/*
 * Decodes a list of recent trades. Full packets carry a 33-byte header and the previous close,
 * then the last trade index, a count and that many nodes decoded one after another. Pack type 2
 * merges new nodes into the existing array, keeping the newest older nodes in front of the new
 * ones.
 */
package dataStructure;

import util.BytesTools;

public class L2LastNTrancData implements PackBase{
	public CodeInfo m_codeInfo = new CodeInfo();
	public int m_nPreCls; 				// 昨收
	public int m_nLastTradeIndex; 			// 最后一笔交易的索引
	public short m_nCount; 					// 内容个数
	public short tempCount; 
	public L2LastTancNode [] m_DetailedPoints; 	// 内容
	byte m_nPackType;
	private int nStartPos = 0;
	@Override
	public void unpack(byte[] pack, int pos, Object obj) {
		nStartPos = pos;
		
		if(m_nPackType != 2)
		{
			m_codeInfo.unpack(pack, nStartPos, null); // 头数据
			nStartPos += 33; // 偏移代码结构长度
			m_nPreCls = BytesTools.bytesToInt(pack, nStartPos);
			nStartPos += 4;
		}

		// 详细数据解释
		m_nLastTradeIndex = BytesTools.bytesToInt(pack, nStartPos);
		nStartPos += 4; // 偏移4位
		// tempCount keeps the count as received, and m_nCount is set back from it on both
		// continuation exits.
		tempCount = m_nCount = BytesTools.bytesToShort(pack, nStartPos);
		nStartPos += 2;
		if(m_nPackType == 2)
		{
			// A count of zero or less in a continuation leaves the existing nodes untouched.
			if(m_nCount<=0) {
				//长度不够解
				m_nCount = tempCount;
				return;
			}
			// Example: 100 old and 30 new give newLen 100 and startPos 70, so old nodes 30 to 99
			// move to the front and the new ones fill 70 to 99; 100 or more new drop every old
			// node.
			int newLen = Math.max(m_DetailedPoints.length, m_nCount);
			int startPos = newLen - m_nCount;
			L2LastTancNode temp[] = new L2LastTancNode[newLen];
			System.arraycopy(m_DetailedPoints, m_DetailedPoints.length - startPos, temp, 0, startPos);
			for (int i = 0; i < m_nCount; i++) {
				temp[i+startPos] = new L2LastTancNode();
				temp[i+startPos].unpack(pack, nStartPos, null);
				nStartPos = temp[i+startPos].getPos();
			}
			m_DetailedPoints = temp;
			
			m_nCount = tempCount;
		}else {
			m_DetailedPoints = new L2LastTancNode[m_nCount];
			for (int i = 0; i < m_nCount; i++) {
				 
				m_DetailedPoints[i] = new L2LastTancNode();
				m_DetailedPoints[i].unpack(pack, nStartPos, null);
				nStartPos = m_DetailedPoints[i].getPos();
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
