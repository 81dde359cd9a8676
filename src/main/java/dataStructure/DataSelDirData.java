package dataStructure;

import util.BytesTools;

/**
 * Reply of request type 113 (stock-selection directory): i16 n, then n entries of
 * {i16 directory id, name[24] UTF-8}.
 */
public class DataSelDirData implements PackBase {
	public short m_nCount;
	public short[] m_nDirIds = new short[0];
	public String[] m_sDirNames = new String[0];

	@Override
	public void unpack(byte[] buf, int pos, Object arg) {
		m_nCount = BytesTools.bytesToShort(buf, pos);
		pos += 2;
		int n = Math.max(0, Math.min(m_nCount, (buf.length - pos) / 26));
		m_nDirIds = new short[n];
		m_sDirNames = new String[n];
		for (int i = 0; i < n; i++) {
			m_nDirIds[i] = BytesTools.bytesToShort(buf, pos);
			m_sDirNames[i] = util.Util.StringBytesToString(buf, pos + 2, 24);
			pos += 26;
		}
	}

	@Override
	public int size() {
		return pack.length;
	}
}
