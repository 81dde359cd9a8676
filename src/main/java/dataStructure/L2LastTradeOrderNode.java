/*
 * Decodes one queue entry, a 4-byte remaining volume, after which getCurPos is 4 bytes past the
 * start.
 */
package dataStructure;

import util.BytesTools;

/**
 * 最后一笔交易排队节点
 *
 */
public class L2LastTradeOrderNode  implements  PackBase{
	int curPos; // 当前解包指针
	public int vol; // 剩余量
	@Override
	public int size() {
		return pack.length;
	}
	@Override
	public void unpack(byte[] pack, int pos, Object obj) {
		curPos = pos;
		vol = BytesTools.bytesToInt(pack, curPos);
		curPos += 4;
	}
	public int getCurPos() {
		return curPos;
	}

}
