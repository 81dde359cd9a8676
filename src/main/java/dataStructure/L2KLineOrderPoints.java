/*
 * Holds the L2 buy and sell volume, amount and trade-count values of one K-line point and fills
 * them from a packet. unpack takes the byte[] of field codes read by L2KLineOrder. For each code
 * it reads a value at nStartPos into the matching field and advances 3 bytes, so getCurPos returns
 * where the next point starts. L2KLineOrder also sets these fields directly when it builds points
 * from its additional series.
 */
package dataStructure;

import util.BytesTools;

/**
 * 适用于日线、周线、月线、年线
 * 以及60分钟线及以下周期的K线
 */
public class L2KLineOrderPoints implements PackBase {
	private byte kLineType;	
	public int nStartPos;
	public void setKlineType(byte kLineType)
	{
		this.kLineType = kLineType;
	};
	public byte getKlineType()
	{
		return kLineType;
		
	};
	public long m_lRetailBidVolume;
	public long m_lMainBidVolume;
	public long m_lMainBidAmount;
	public long m_lMainBidTradeCount;
	public long m_lMainAskVolume;
	public long m_lMainAskAmount;
	public long m_lMainAskTradeCount;
	public long m_lRetailAskVolume;
	public long m_lRetailBidTradeCount;
	public long m_lRetailAskTradeCount;


	//解包函数，输入为报文，包中的指定起始点，包的测试属性，其中包测试属性是表示了报文中的字段元素
	@Override
	public void unpack(byte[] pack, int startPos, Object propertyPatchs)
			 {
		// Codes are handled in array order; a code not in the switch reads nothing and does not
		// advance the offset. Example: codes {103, 109} from startPos 50 fill MainBidVolume and
		// MainAskVolume and leave nStartPos at 56.
		byte[] fieldList = (byte[])propertyPatchs;
		int i;
		nStartPos = startPos;
		try
		{
		for (i = 0; i < fieldList.length; i++)
		{
			switch(fieldList[i])
			{
			case L2KLineOrder.L2_MainBidVolume:
				 m_lMainBidVolume= BytesTools.readLong(pack, nStartPos);
				 nStartPos += 3;
				 break;
			case L2KLineOrder.L2_MainAskVolume:
				 m_lMainAskVolume = BytesTools.readLong(pack, nStartPos);
				 nStartPos += 3;
				 break;
			case L2KLineOrder.L2_MainBidAmount:					 
				 m_lMainBidAmount = BytesTools.readLong(pack, nStartPos);
				 nStartPos += 3;
				 break;
			case L2KLineOrder.L2_MainAskAmount:
				 m_lMainAskAmount = BytesTools.readLong(pack, nStartPos);
				 nStartPos += 3;
				break;
			case L2KLineOrder.L2_RetailBidVolume:
				 m_lRetailBidVolume = BytesTools.readLong(pack, nStartPos);
				 nStartPos += 3;
				 break;
			case L2KLineOrder.L2_RetailAskVolume:
				 m_lRetailAskVolume = BytesTools.readLong(pack, nStartPos);
				 nStartPos += 3;
				 break;
			case L2KLineOrder.L2_MainBidTradeCount:
				 m_lMainBidTradeCount = BytesTools.readLong(pack, nStartPos);
				 nStartPos += 3;
				 break;
			case L2KLineOrder.L2_MainAskTradeCount:
				 m_lMainAskTradeCount = BytesTools.readLong(pack, nStartPos);
				 nStartPos += 3;
				 break;
			case L2KLineOrder.L2_RetailBidTradeCount:
				 m_lRetailBidTradeCount = BytesTools.readLong(pack, nStartPos);
				 nStartPos += 3;
				 break;
			case L2KLineOrder.L2_RetailAskTradeCount:
				 m_lRetailAskTradeCount = BytesTools.readLong(pack, nStartPos);
				 nStartPos += 3;
				 break;				
			}
			
		}
		}
		catch(Exception e)
		{
			// A read failure is rethrown with the offset reached. L2KLineOrder's point loops do
			// not catch it, so it propagates out of L2KLineOrder.unpack.
			throw new IllegalArgumentException("Malformed packet at position " + nStartPos, e);
		}
	}
	@Override
	public int size()
	{
		return pack.length;
	}
	public int getCurPos()
	{
		return nStartPos;
		
	}
}
