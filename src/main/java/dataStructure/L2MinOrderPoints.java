/*
 * Decodes one minute point: for each code in the field list passed as obj it reads a value and
 * moves the cursor three bytes, and an unknown code uses no bytes. Values stay as read, and
 * L2MinOrderData sums four of them; curPos gives the offset where the next point starts.
 */
package dataStructure;

import util.BytesTools;

public class L2MinOrderPoints implements PackBase{
	public long m_lLittleAmountDiff; // 小单
	public long m_lMidAmountDiff; // 中单
	public long m_lBigAmountDiff; // 大单
	public long m_lBiggerAmountDiff; // 特大单
	public long m_lMainVolumeDiff; // 主力
	private int curPos = 0;
	@Override
	public void unpack(byte[] pack, int pos, Object obj) {
		byte[] fieldIndexes = (byte[]) obj;
		curPos = pos;
		// Fields are read in the order the list gives, not in the order of the switch cases.
		for (int i = 0; i < fieldIndexes.length; i++) {
			switch (fieldIndexes[i]) {
		 	case L2MinOrderData.m_bBiggerAmountDiff:
		 		m_lBiggerAmountDiff = BytesTools.readLong(pack, curPos);
		 		curPos+=3;	 		
				break;
		 	case L2MinOrderData.m_bBigAmountDiff:
		 		m_lBigAmountDiff = BytesTools.readLong(pack, curPos);
		 		curPos+=3;
		 		
				break;
		 	case L2MinOrderData.m_bMidAmountDiff:
		 		m_lMidAmountDiff = BytesTools.readLong(pack, curPos);;
		 		curPos+=3;
		 	
		 		break;
		 	case L2MinOrderData.m_bMainVolumeDiff:
		 		m_lMainVolumeDiff = BytesTools.readLong(pack, curPos);;
		 		curPos+=3;
	 		
		 		break;
		 	case L2MinOrderData.m_bLittleAmountDiff:
		 		m_lLittleAmountDiff = BytesTools.readLong(pack, curPos);;
		 		curPos+=3;
		 		
		 		break;
			 
			 default:
				break;
			}
		}
	}
	@Override
	public int size() {
		return pack.length;
	}
	public int curPos() {
		return curPos;
	}

}
