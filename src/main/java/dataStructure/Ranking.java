/*
 * Reads a 2-byte count, then that many PriceData records back to back, each beginning at the
 * previous record's end. Impossible counts become zero.
 */
package dataStructure;

import util.BytesTools;

public class Ranking implements PackBase {
    public short m_Len;
    public PriceData m_Price[];
    private int nStartPos;
    public Ranking() {
    	
    }
	@Override
	public void unpack(byte[] pack, int pos, Object arg) {
		nStartPos = pos;
		m_Len = BytesTools.bytesToShort(pack, nStartPos);//数据个数
		nStartPos += 2;
		if (m_Len < 0 || m_Len > (pack.length - nStartPos) / 2) {
			m_Len = 0;
		}
		m_Price = new PriceData[m_Len];
		for(int i = 0; i < m_Len; i++) {			
			m_Price[i] = new PriceData();
			m_Price[i].unpack(pack, nStartPos, null);
			nStartPos = m_Price[i].getCurPos();			
		}
	}
	@Override
	public int size() {
		return pack.length;
	}
    
}
