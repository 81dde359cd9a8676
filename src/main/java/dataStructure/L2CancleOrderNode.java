/*
 * Decodes one fixed 16-byte cancel-order record: a 4-byte int price, an 8-byte long volume and a
 * 4-byte int time; propertyPatchs is ignored.
 */
package dataStructure;

import util.BytesTools;

public class L2CancleOrderNode implements PackBase{
	
	int curPos;
	
	/**
	 * 价格
	 */
	public int pri;

	/**
	 * 成交量
	 */
	public long vol;

	/**
	 * 时间
	 */
	public int date;

	@Override
	public int size() {
		return pack.length;
	}
	

	@Override
	public void unpack(byte[] pack, int pos, Object propertyPatchs) {
		curPos = pos;
		pri = BytesTools.bytesToInt(pack, curPos);
		curPos += 4;
		vol = BytesTools.bytesToLong(pack, curPos);
		curPos += 8;
		date = BytesTools.bytesToInt(pack, curPos);
		// curPos ends at pos + 16, so a caller starts the next record at getCurPos().
		curPos += 4;
	}
	
	public int getCurPos() {
		return curPos;
	};
}
