/*
 * Decodes a code header, then a short point count, then that many 8-byte fund points, handing each
 * FundPoints its own 8-byte slice.
 */
package dataStructure;

import util.BytesTools;

public class FundQuoteData  implements PackBase {
	public FundQuoteData()
	{
		m_CodeInfo = new CodeInfo();
		nStartPos=0;
	}
	public CodeInfo m_CodeInfo = new CodeInfo();
	public short m_nLen;
	public FundPoints[] f_points;
	private int nStartPos=0;
	@Override
	public int size() {
		return pack.length;
	}

	@Override
	public void unpack(byte[] btBuf,int _startPos,Object obj) {
		nStartPos=_startPos;
		m_CodeInfo.unpack(btBuf, nStartPos, null);
		// CodeInfo 固定占 33 字节
		nStartPos+= 33;
		m_nLen = BytesTools.bytesToShort(btBuf, nStartPos);
		nStartPos+=2;
		int available = (btBuf.length - nStartPos) / FundPoints.LEN;
		// A negative count, or one needing more bytes than remain, becomes zero: with 100 bytes
		// from offset 0, 65 remain, so at most 8 points fit.
		if (m_nLen < 0 || m_nLen > available)
		{
			m_nLen = 0;
		}
		f_points= new FundPoints[m_nLen];
		for(int n=0;n<m_nLen;n++)
		{
			byte[] bts= BytesTools.subBytes(btBuf, nStartPos, FundPoints.LEN);
			f_points[n] = new FundPoints();
			f_points[n].unpack(bts, 0, null);
			nStartPos+=FundPoints.LEN;
		}
	}
}
