/*
 * Decodes a queue of cancel-order records, either as a full snapshot or as an increment added to
 * the records already held. Call setPackType before unpack. Any pack type but 2 reads the type
 * byte, 33 bytes of code info, the previous close and the total size, then a count and that many
 * nodes, and replaces canclePoints. Pack type 2 reads only the type byte, the count and the nodes.
 * getCurPos returns the offset where parsing stopped.
 */
package dataStructure;

import util.BytesTools;

/**
 * 根据m_nPackType进行不同的解包
 */
public class L2CancleOrderQueueData implements PackBase{
	/**
	 * 成交属性
	 */
	public byte type;

	/**
	 * 昨收价
	 */
	public int preCls;
	/**
	 * 总买入手数
	 */
	public int totalSize;

	public L2CancleOrderNode[] canclePoints;

	public CodeInfo m_codeInfo = new CodeInfo();
	byte m_nPackType;
	private int nStartPos ;
	
	public void setPackType(byte value) {
		m_nPackType = value;
	};
	
	@Override
	public int size() {
		return pack.length;
	}
	
	/**
	 * 解包
	 */
	@Override
	public void unpack(byte[] pack, int pos, Object propertyPatchs) {
		nStartPos = pos;
		type = BytesTools.readByte(pack, nStartPos);
		nStartPos++;
		if(m_nPackType!=2){
		      m_codeInfo.unpack(pack, nStartPos, null);
		      // 代码信息固定占 33 字节
		      nStartPos+=33;
		      preCls = BytesTools.bytesToInt(pack, nStartPos);
		      nStartPos += 4;

		      totalSize = BytesTools.bytesToInt(pack, nStartPos);
		      nStartPos += 4;
		}
		// The count is a signed 16-bit value, and each node after it takes 16 bytes.
		short nCount = BytesTools.bytesToShort(pack, nStartPos);
		nStartPos += 2;
		if (m_nPackType != 2) {
			canclePoints = new L2CancleOrderNode[nCount];
			for (int i = 0; i < nCount; i++) {
				canclePoints[i] = new L2CancleOrderNode();
				canclePoints[i].unpack(pack, nStartPos, null);
				nStartPos = canclePoints[i].getCurPos();
			}
		} else {
			// An increment with a count of zero leaves canclePoints untouched.
			if (nCount > 0) {
				L2CancleOrderNode[] tempL2CancleOrderNode = new L2CancleOrderNode[nCount];
				for (int i = 0; i < nCount; i++) {
					tempL2CancleOrderNode[i] = new L2CancleOrderNode();
					tempL2CancleOrderNode[i].unpack(pack,  nStartPos, null);
					nStartPos  = tempL2CancleOrderNode[i].getCurPos();
				}
				{
					int pos2 = 0;
					// This reads canclePoints.length, so an earlier full unpack must already have
					// filled canclePoints. Example: 3 held records plus 2 new ones give 5, with
					// the new ones at indexes 3 and 4.
					L2CancleOrderNode[] tmp = new L2CancleOrderNode[canclePoints.length + nCount];
					System.arraycopy(canclePoints, 0, tmp, 0, canclePoints.length);
					pos2 += canclePoints.length;
					System.arraycopy(tempL2CancleOrderNode, 0, tmp, pos2, tempL2CancleOrderNode.length);
					canclePoints = tmp;
				}
			}
		}
	}
	
	public int getCurPos() {
		return nStartPos;
	}
}
