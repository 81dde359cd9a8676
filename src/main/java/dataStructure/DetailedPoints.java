/*
 * Decodes one trade record from a byte buffer, either in the order given by a list of field codes
 * or in a fixed order, and leaves curPos after the last byte read so getPos tells the caller where
 * the next record starts.
 */
package dataStructure;

import util.BytesTools;

//成交回报
public class DetailedPoints implements PackBase {
	public int m_nPri; /* 成交价 */
	public long m_nVol; /* 成交量 */
	public int m_nDate;
	public int m_nNum; /* 成交笔数 */
	public byte m_bWind; /* 买卖标志 */
	public int m_nKaiVol; /* 开仓累计 */
	public int m_nPingVol; /* 平仓累计 */
	/**
	 * 成交类型<br>
	 * 主要是针对深圳逐笔成交：<br>
	 * 返回 0：为正常撤单或买卖成交或其他（卖方主动成交报量为负，买方主动成交,报量为正，其他没方向）<br>
	 * 返回 1：新增委托单<br>
	 * 返回 2：集合竞价，或收市集合竞价时刻的撤单<br>
	 */
	public byte m_bTradeType; 
	private int curPos;
	public int getPos() {
		return curPos;
	}
	private boolean isLevel2 = false;
	private boolean isOrderFields = false;
	public int tradeIndex = -1;//逐笔成交的索引
	public DetailedPoints(boolean isLevel2,boolean isOrderFields){
		this.isLevel2=isLevel2;
		this.isOrderFields=isOrderFields;
	}

	@Override
	public void unpack(byte[] btBuf,int start,Object obj) {
		curPos=start;
		// The field-code path runs only when a code list is passed and the constructor enabled it;
		// otherwise the fixed layout is read even if a list is given.
		if(obj!=null&&isOrderFields)
		{
			// obj 为字段顺序表，按其给出的字段编号依次解析
			byte[] orders= (byte[]) obj;
			for (int n = 0; n < orders.length; n++) {
				// Codes 1 to 8 read 4, 8, 4, 4, 1, 4, 4 and 1 bytes; an unknown code reads nothing
				// and leaves curPos where it is.
				switch(orders[n]){
				case 1:
					m_nPri = BytesTools.bytesToInt(btBuf, curPos);
					curPos+=4;
					break;
				case 2:
					m_nVol = BytesTools.bytesToLong(btBuf, curPos);
					curPos+=8;
					break;
				case 3:
					m_nDate = BytesTools.bytesToInt(btBuf, curPos);
					curPos+=4;
					break;
				case 4:
					m_nNum = BytesTools.bytesToInt(btBuf, curPos);
					curPos+=4;
					break;
				case 5:
					m_bWind = btBuf[curPos];
					curPos++;
					break;
				case 6:
					m_nKaiVol = BytesTools.bytesToInt(btBuf, curPos);
					curPos+=4;
					break;
				case 7:
					m_nPingVol = BytesTools.bytesToInt(btBuf, curPos);
					curPos+=4;
					break;
				case 8:
					m_bTradeType = btBuf[curPos];
					curPos++;
					break;
				default:
					break;
				}
			}
		}else{
			// The fixed layout takes 21 bytes, or 25 with the level-2 index, so from start 10
			// curPos ends at 31 or 35.
			this.m_nPri = BytesTools.bytesToInt(btBuf, curPos);
			curPos+=4;
			this.m_nVol = BytesTools.bytesToLong(btBuf, curPos);
			curPos+=8;
			this.m_nDate = BytesTools.bytesToInt(btBuf, curPos);
			curPos+=4;
			this.m_nNum = BytesTools.bytesToInt(btBuf, curPos);
			curPos+=4;
			m_bWind = btBuf[curPos];
			curPos++;
			if(isLevel2)
			{
				tradeIndex = BytesTools.bytesToInt(btBuf, curPos);
				curPos+=4;
			}
		}
		
	}

	@Override
	public int size() {
		return pack.length;
	}
}
