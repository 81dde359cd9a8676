package dataStructure;

import util.BytesTools;
import util.Util;

/**
 * A security's code information, always 33 bytes: code[6] (ASCII, NUL-padded), market u8,
 * type u8 (1 index, 2 stock, 3 other), decimal places u8, name[24] (UTF-8, NUL-padded).
 */
public class CodeInfo implements PackBase {
	public int LEN = 33;
	public String m_sCode = "";   //代码
	public String m_sName = "";   //名称
	public byte m_bMarket;        //市场
	public byte m_bType;          //类型
	public byte m_bDecimal = 2;   //小数位数

	@Override
	public void unpack(byte[] buf, int pos, Object arg) {
		m_sCode = Util.StringBytesToString(buf, pos, 6).trim();
		m_bMarket = BytesTools.readByte(buf, pos + 6);
		m_bType = BytesTools.readByte(buf, pos + 7);
		m_bDecimal = BytesTools.readByte(buf, pos + 8);
		m_sName = Util.StringBytesToString(buf, pos + 9, 24).trim();
	}

	@Override
	public int size() {
		return pack.length;
	}
}
