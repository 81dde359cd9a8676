package dataStructure;

import util.BytesTools;

/**
 * One board of a RankBoardData reply, a fixed 74 bytes: i64 board id, the board's CodeInfo (33)
 * and the CodeInfo of its leading stock (33).
 */
public class BoardData implements PackBase {
	public long m_lBlockId;
	public CodeInfo m_CodeInfo = new CodeInfo();
	public CodeInfo m_LeadCodeInfo = new CodeInfo();

	@Override
	public void unpack(byte[] buf, int pos, Object arg) {
		m_lBlockId = BytesTools.bytesToLong(buf, pos);
		m_CodeInfo.unpack(buf, pos + 8, null);
		m_LeadCodeInfo.unpack(buf, pos + 8 + m_CodeInfo.LEN, null);
	}

	@Override
	public int size() {
		return pack.length;
	}
}
