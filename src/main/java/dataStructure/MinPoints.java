/*
 * Decodes one minute point whose layout is given by the field-id array passed as obj. Ids are read
 * in array order, and each consumes its own width: 4 bytes for price and average price, 2 for the
 * client count and 8 for the rest. An unknown id is skipped without advancing the offset. curPos()
 * returns the offset just past the point, and MinData uses it as the next point's start.
 */
package dataStructure;

import util.BytesTools;

public class MinPoints implements PackBase {
    public int m_nPrice;//当前价
    public long m_nSum;//成交额
    public long m_nVol;//成交量
    public int m_nAvgPrice;//均价
    public long m_TotalBuyVol;//累积委买量
    public long m_TotalSellVol;//累积委卖量
    public short m_sRdp;//委托客户数
    public long m_lOpenInterest;// 持仓量(期货)


    private int curPos = 0;

    @Override
    public int size() {
        return pack.length;
    }

    @Override
    public void unpack(byte[] pack, int startPos, Object obj) {

        // obj must be the byte array of field ids; any other type fails the cast, and null fails
        // at the loop bound.
        byte[] fieldIndexes = (byte[]) obj;

        curPos = startPos;

        //解析每一种数据
        for (int i = 0; i < fieldIndexes.length; i++) {
            // Fields not listed keep their previous values, which are zero on a new instance. For
            // example, ids {1,3} read an int at startPos and a long at startPos+4, which leaves
            // curPos at startPos+12.
            switch (fieldIndexes[i]) {
                case MinData.m_bCurPri:		//当前价
                    m_nPrice = BytesTools.bytesToInt(pack, curPos);
                    curPos += 4;
                    break;
                case MinData.m_bSum:			//成交额
                    m_nSum = BytesTools.bytesToLong(pack, curPos);
                    curPos += 8;
                    break;
                case MinData.m_bVol:			//成交量
                    m_nVol = BytesTools.bytesToLong(pack, curPos);
                    curPos += 8;
                    break;
                case MinData.m_bAvgPri:		//均价
                    m_nAvgPrice = BytesTools.bytesToInt(pack, curPos);
                    curPos += 4;
                    break;
                case MinData.m_bTotalBuyVol:	//累积委买量
                    m_TotalBuyVol = BytesTools.bytesToLong(pack, curPos);
                    curPos += 8;
                    break;
                case MinData.m_bTotalSellVol:	//累积委卖量
                    m_TotalSellVol = BytesTools.bytesToLong(pack, curPos);
                    curPos += 8;
                    break;
                case MinData.m_bRdp:		//客户数
                    m_sRdp = BytesTools.bytesToShort(pack, curPos);
                    curPos += 2;
                    break;
                case MinData.m_bOpenInterest:    // 持仓量(期货)
                    m_lOpenInterest = BytesTools.bytesToLong(pack, curPos);
                    curPos += 8;
                    break;
                default:
                    break;
            }
        }

    }

    public int curPos() {
        return curPos;
    }

}
