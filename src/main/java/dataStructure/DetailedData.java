/*
 * Decodes a detail packet into an array of DetailedPoints. The caller sets the pack type and the
 * field-list flag before calling unpack. A pack type other than 2 reads a 33-byte code block and
 * the previous close, then builds a new array. Type 2 keeps the existing array and rolls new
 * points onto its end. Each point returns its end offset through getPos, and that offset becomes
 * the start of the next point.
 */
package dataStructure;

import util.BytesTools;

public class DetailedData implements PackBase{

	public CodeInfo m_codeInfo;

	public int m_nPreCls;
	public int m_nTotalSize;
	byte m_nPackType;
	
	public short m_nCount;
	
	public DetailedPoints[] m_DetailedPoints;
	
	private int nStartPos;
	private boolean isLevel2;
	private boolean isOrderFields;
	
	public short tempCount;
	
	public DetailedData(boolean isLevel2){
		m_codeInfo = new CodeInfo();
		nStartPos = 0;
		this.isLevel2 = isLevel2;
		this.isOrderFields = false;
	}
	
	public void setIsIOrderFields(boolean isOrderFields){
		this.isOrderFields = isOrderFields;
	}
	
	@Override
	public void unpack(byte[] pack, int nStartPos, Object objInput) {
		
		this.nStartPos = nStartPos;
		
		if (m_nPackType != 2){
			m_codeInfo.unpack(pack, this.nStartPos, null);
			this.nStartPos += 33; //码表信息固定长度
			m_nPreCls = BytesTools.bytesToInt(pack, this.nStartPos);	
			this.nStartPos += 4;
		}
		
		m_nTotalSize = BytesTools.bytesToInt(pack, this.nStartPos);
		this.nStartPos += 4;
		
		m_nCount = BytesTools.bytesToShort(pack, this.nStartPos);
		tempCount = m_nCount;
		this.nStartPos += 2;
		
		
		byte nFields[] = null;
		
		// When enabled, one count byte is followed by that many field IDs, and the same list is
		// passed to every point.
		if (isOrderFields){
			int nSize = pack[this.nStartPos];
			this.nStartPos += 1;
			nFields = new byte[nSize];
			for (int j=0; j<nFields.length; j++){
				nFields[j] = pack[this.nStartPos];
				this.nStartPos++;
			}
		}
		
		if (m_nPackType == 2){
			// If there are no new points, or more than the array holds, the existing points stay
			// as they are.
			if (m_nCount <= 0) {
				m_nCount = tempCount;
				return;
			}
			
			if (m_DetailedPoints == null || m_nCount > m_DetailedPoints.length) {
				m_nCount = tempCount;
				return;
			}
			
			// For example, with 10 slots and 3 new points, entries 3 to 9 move to slots 0 to 6 and
			// the new points fill slots 7 to 9.
			int nCopyStartPos = m_DetailedPoints.length- m_nCount;
			
			DetailedPoints[] tempPoints = new DetailedPoints[m_DetailedPoints.length];
			
			System.arraycopy(m_DetailedPoints, m_nCount, tempPoints, 0, nCopyStartPos);
			for (int i=0; i<m_nCount; i++){
				int nIndex = nCopyStartPos + i;
				tempPoints[nIndex] = new DetailedPoints(isLevel2, isOrderFields);
				tempPoints[nIndex].unpack(pack, this.nStartPos , nFields);
				this.nStartPos = tempPoints[nIndex].getPos();
			}
			
			System.arraycopy(tempPoints, 0, m_DetailedPoints, 0, tempPoints.length);
			m_nCount = tempCount;
			
		}else{
			m_DetailedPoints = new DetailedPoints[m_nCount];
			for (int i=0; i<m_nCount; i++){
				m_DetailedPoints[i] = new DetailedPoints(isLevel2, isOrderFields);
				m_DetailedPoints[i].unpack(pack, this.nStartPos, nFields);
				this.nStartPos = m_DetailedPoints[i].getPos();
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
