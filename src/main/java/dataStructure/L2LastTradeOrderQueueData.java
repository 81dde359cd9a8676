/*
 * Decodes the order queues at the best bid and best ask. Full packets start with a 33-byte header
 * and the previous close; pack type 2 starts directly with the bid side. Each side holds a 4-byte
 * price, an 8-byte volume, a one-byte count and that many 4-byte nodes, read in order through each
 * node's getCurPos.
 */
package dataStructure;

import util.BytesTools;

/**
 * 最后一笔交易排队数据
 *
 */
public class L2LastTradeOrderQueueData  implements PackBase{
	public CodeInfo m_codeInfo = new CodeInfo();
	public int preCls = 0; // 代码昨收
	public int bidPri1;			// 买1价
	public long bidVol1;			// 买1量
	public byte bidlen;			// 买1队列长度
	public L2LastTradeOrderNode [] bidPoints; 	// 买1队列

	public int askPri1;			// 卖1价
	public long askVol1;			// 卖1量
	public byte asklen;			// 卖1队列长度
	public L2LastTradeOrderNode [] askPoints;  	// 卖1队列

	byte m_nPackType;
	private int nStartPos;

	public void setPackType(byte m_nPackType) {
		this.m_nPackType = m_nPackType;
	}

	@Override
	public int size() {
		return pack.length;
	}

	@Override
	public void unpack(byte[] pack, int pos, Object obj) {
		nStartPos = pos;
		if(m_nPackType != 2) {
			m_codeInfo.unpack(pack, nStartPos, null); // 头数据
			nStartPos += 33; // 偏移代码结构长度
			preCls = BytesTools.bytesToInt(pack, nStartPos);
			nStartPos += 4;
		}
			

		bidPri1 = BytesTools.bytesToInt(pack, nStartPos);
		nStartPos += 4;
		bidVol1 = BytesTools.bytesToLong(pack, nStartPos);
		nStartPos += 8;
		// The count is a signed byte, so a side holds at most 127 nodes; one node makes the side 4
		// + 8 + 1 + 4 = 17 bytes.
		bidlen = BytesTools.readByte(pack, nStartPos++);
		bidPoints = new L2LastTradeOrderNode[bidlen];
		for (int i = 0; i < bidlen; i++) {
			bidPoints[i] = new L2LastTradeOrderNode();
			bidPoints[i].unpack(pack, nStartPos, null);
			nStartPos = bidPoints[i].getCurPos();
		}

		askPri1 = BytesTools.bytesToInt(pack, nStartPos);
		nStartPos += 4;
		askVol1 = BytesTools.bytesToLong(pack, nStartPos);
		nStartPos += 8;
		asklen = BytesTools.readByte(pack, nStartPos++);
		askPoints = new L2LastTradeOrderNode[asklen];
		for (int i = 0; i < asklen; i++) {
			askPoints[i] = new L2LastTradeOrderNode();
			askPoints[i].unpack(pack, nStartPos, null);
			nStartPos = askPoints[i].getCurPos();
		}
	}
	/**
	 * Gives the offset just after the ask queue.
	 */
	public int getCurPos() {
		return nStartPos;
	}
}
