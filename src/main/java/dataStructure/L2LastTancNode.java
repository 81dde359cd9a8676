/*
 * Decodes one 13-byte trade record: price, volume and time as 4-byte ints, then a one-byte style,
 * with getPos giving the offset just after it; m_nNum is not read from the packet.
 */
package dataStructure;

import util.BytesTools;

public class L2LastTancNode implements PackBase{
	public int m_nPri;					// 成交价格
	public int m_nVol;					// 成交量
	public int m_nNum;					// 成交笔数
	public int m_nDate;					// 成交时间
	public byte m_bWind;					// 风格
	private int curPos = 0;
	@Override
	public void unpack(byte[] pack, int pos, Object obj) {
		curPos = pos;
		m_nPri = BytesTools.bytesToInt(pack, curPos);
		curPos += 4;
		m_nVol = BytesTools.bytesToInt(pack, curPos);
		curPos += 4;
		
		m_nDate = BytesTools.bytesToInt(pack, curPos);
		curPos += 4;
		m_bWind = BytesTools.readByte(pack, curPos++);
	}
	@Override
	public int size() {
		return pack.length;
	}
	public int getPos() {
		return curPos;
	}
}
