/*
 * Holds one K-line bar and fills its price, volume and turnover fields from a packet. unpack walks
 * a byte[] of field codes in order, and each code picks the field that receives the next int or
 * long read from the packet. unpack stores the start offset in nStartPos, which getCurPos returns,
 * and the readers are given this object rather than an offset.
 */
package dataStructure;

import util.BytesTools;

/**
 * 适用于日线、周线、月线、年线
 * 以及60分钟线及以下周期的K线
 */
public class KPoints implements PackBase {

	private byte kLineType;
	public int nStartPos;

	public void setKlineType(byte kLineType) {
		this.kLineType = kLineType;
	};

	public byte getKlineType() {
		return kLineType;
	};

	public int m_nDate;
	public int m_nOpen;
	public int m_nHigh;
	public int m_nLow;
	public int m_nCur;
	public long m_nSum;
	public long m_nVol;
	public int m_nSwap;
	public long m_lCjbs;
	public int m_nIndexc;

	public int m_nAvg5;
	public int m_nAvg10;
	public int m_nAvg20;
	public int m_nAvg60;
	public int m_nAvg125;
	public int m_nAvg250;
	public int m_nAvg500;
	public long m_lAvgVol5;
	public long m_lAvgVol10;
	public long m_lAvgVol20;
	public long m_lAvgVol60;
	public long m_lAvgVol125;
	public long m_lAvgVol250;
	public long m_lAvgVol500;

	// 解包函数，输入为报文，包中的指定起始点，包的测试属性，其中包测试属性是表示了报文中的字段元素
	@Override
	public void unpack(byte[] pack, int startPos, Object propertyPatchs) {
		// propertyPatchs must be a byte[]; the cast happens before the try block, so a wrong type
		// throws ClassCastException out of unpack instead of being printed below.
		byte[] fieldList = (byte[]) propertyPatchs;
		int i;
		nStartPos = startPos;
		try {
			for (i = 0; i < fieldList.length; i++) {
				// Codes 1 to 5, 8 and 10 read an int and codes 6 and 7 read a long; code 9 and any
				// other code fall to default and read nothing.
				switch (fieldList[i]) {
				case 1:
					m_nDate = BytesTools.readInt(pack, this);
					break;
				case 2:
					m_nOpen = BytesTools.readInt(pack, this);
					break;
				case 3:
					m_nHigh = BytesTools.readInt(pack, this);
					break;
				case 4:
					m_nLow = BytesTools.readInt(pack, this);
					break;
				case 5:
					m_nCur = BytesTools.readInt(pack, this);
					break;
				case 6:
					m_nSum = BytesTools.readLong(pack, this);
					break;
				case 7:
					m_nVol = BytesTools.readLong(pack, this);
					break;
				case 8:
					m_nSwap = BytesTools.readInt(pack, this);
					break;
				case 10:
					m_nIndexc = BytesTools.readInt(pack, this);
					break;
				default:
					break;
				}

			}
		} catch (Exception e) {
			// A read failure is printed and swallowed. Fields read before it keep their new
			// values, and the rest keep whatever they held.
			e.printStackTrace();
		}
	}

	@Override
	public int size() {
		return pack.length;
	}

	public int getCurPos() {
		return nStartPos;
	}
}
