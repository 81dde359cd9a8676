/*
 * Decodes one compressed minute point in the order of the field-id array passed as obj. The raw
 * integer price is divided by iMultiple, and the raw average price is divided by 10000. The values
 * left here are per-point raw numbers; MinZipData then adds the previous point to them. Reads go
 * through BytesTools readers that receive this point rather than an offset, and curPos() reports
 * the position reached, which becomes the next point's start.
 */
package dataStructure;

import util.BytesTools;

public class MinZipPoints implements PackBase {
    public float m_nPrice;//当前价
    public long m_nSum;//成交额
    public long m_nVol;//成交量
    public float m_nAvgPrice;//均价
    public long m_TotalBuyVol;//累积委买量
    public long m_TotalSellVol;//累积委卖量
    public short m_sRdp;//委托客户数
    public long m_lOpenInterest;// 持仓量(期货)

    /**
     * unpack sets this to startPos and never adds to it itself. Only the readers that receive this
     * point can move it on.
     */
    public int curPos = 0;
    /**
     * Must be set before unpack; if it is left at 1.0, the price is kept at its raw integer value.
     */
    public float iMultiple = 1.0f;

    @Override
    public int size() {
        return pack.length;
    }

    @Override
    public void unpack(byte[] pack, int startPos, Object obj) {

        byte[] fieldIndexes = (byte[]) obj;

        curPos = startPos;
        try {
            //解析每一种数据
            for (int i = 0; i < fieldIndexes.length; i++) {
                switch (fieldIndexes[i]) {
                    case MinZipData.m_bCurPri:		//当前价

                        m_nPrice = BytesTools.readInt(pack, this);
                        m_nPrice = (m_nPrice + 0.0f) / iMultiple;
                        break;
                    case MinZipData.m_bSum:			//成交额
                        m_nSum = BytesTools.readLong(pack, this);
                        break;
                    case MinZipData.m_bVol:			//成交量
                        m_nVol = BytesTools.readLong(pack, this);
                        break;
                    case MinZipData.m_bAvgPri:		//均价
                        m_nAvgPrice = BytesTools.readInt(pack, this);
                        m_nAvgPrice = ((float) m_nAvgPrice) / 10000f;
                        break;
                    case MinZipData.m_bTotalBuyVol:	//累积委买量
                        m_TotalBuyVol = BytesTools.readLong(pack, this);
                        break;
                    case MinZipData.m_bTotalSellVol:	//累积委卖量
                        m_TotalSellVol = BytesTools.readLong(pack, this);
                        break;
                    case MinZipData.m_bRdp:		//客户数
                        m_sRdp = BytesTools.readShort(pack, this);
                        break;
                    case MinZipData.m_bOpenInterest:    // 持仓量(期货)
                        m_lOpenInterest = BytesTools.readLong(pack, this);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Any read failure is rethrown with the point's start offset, and MinZipData's outer
            // catch prints it.
            throw new IllegalArgumentException("Malformed minute point at offset " + startPos, e);
        }

    }

    public int curPos() {
        return curPos;
    }

}
