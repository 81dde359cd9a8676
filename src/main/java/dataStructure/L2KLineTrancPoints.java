/*
 * Decodes one K-line point whose field list is passed in as obj, moving nStartPos past each field
 * so the caller can resume at getCurPos. The two volume fields take three bytes each, total trade
 * count uses the variable-length reader, and any other field code uses no bytes.
 */
package dataStructure;

import util.BytesTools;

public class L2KLineTrancPoints implements PackBase{
	public int nStartPos;
	private byte kLineType;//k线类型
	public long m_lTotalTradeCount; // 总委托笔数
	public long m_lMainBidVolume; // 主买量
	public long m_lMainAskVolume; // 主卖量
	public void setKlineType(byte kLineType) {
		this.kLineType = kLineType;
	}
	public byte getKlineType() {
		return kLineType;
	}
	@Override
	public void unpack(byte[] pack, int pos, Object obj) {
		byte[] fieldTypes = (byte[]) obj;
		nStartPos = pos;
			// An exception is printed and swallowed, leaving the fields read so far and the cursor
			// where the failure happened.
			try {
				for(int i=0;i<fieldTypes.length;i++) {
					switch (fieldTypes[i]) {
					case L2KLineTranc.L2_MainBidVolume:
						m_lMainBidVolume = BytesTools.readLong(pack, nStartPos);
						nStartPos += 3;
						break;
					case L2KLineTranc.L2_MainAskVolume:
						m_lMainAskVolume = BytesTools.readLong(pack, nStartPos);
						nStartPos += 3;
						break;
					case L2KLineTranc.L2_TotalTradeCount:
						m_lTotalTradeCount = readLong(pack);
						break;
					default:
						break;
					}
				};
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	@Override
	public int size() {
		return pack.length;
	}
	public int getCurPos() {
		return nStartPos;
	}
	// 变长整数：每字节低7位为数据，最高位置位表示结束，首字节0x40位为符号
	private long readLong(byte pack[]) {
		int pos = 0;
		long lResult = 0;
		try {
			for (pos = 0;; pos++) {
				byte lTemp = pack[nStartPos + pos];
				if (pos == 0) {
					if ((lTemp & 0x40) != 0) {
						lResult = -1;
					}
				}
				lResult = lResult << 7 | (lTemp & 0X7F);
				if ((lTemp & 0x80) != 0) {
					break;
				}
			}
			// The cursor moves only after a complete value; if reading runs past the array, the
			// partial value is returned and nStartPos is left unchanged.
			nStartPos += pos + 1;// 移动已读字节数
		} catch (Exception e) {
			
		}
		return lResult;
	}
}
