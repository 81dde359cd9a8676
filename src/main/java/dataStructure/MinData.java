/*
 * Decodes a minute-bar package with this layout: an optional CodeInfo and previous-close header,
 * the day totals, an optional start index, a point count and a list of field ids. That many
 * MinPoints follow, each holding only the listed fields, and each point's end offset is the next
 * point's start. setPackType, and setIsHistoryMin for history data, must be called before unpack.
 * Type 2 patches the held minPoints array in place from startIndex, so points from earlier calls
 * survive. Other types rebuild the array from slot 0. minPointsLen marks how many leading slots
 * are valid.
 */
package dataStructure;

import util.BytesTools;

public class MinData implements PackBase {
    //分钟K数据结构


    public final static byte m_bCurPri = 1;		// 当前价
    public final static byte m_bSum = 2;			// 成交额
    public final static byte m_bVol = 3;			// 成交量
    public final static byte m_bAvgPri = 4;		// 均价
    public final static byte m_bTotalBuyVol = 5;	//累积委买量
    public final static byte m_bTotalSellVol = 6;	//累积委卖量
    public final static byte m_bRdp = 7;		//客户数
    public final static byte m_bOpenInterest = 8;    // 持仓量
    /**
     * Sets the capacity of minPoints. MAX_NUM copies it when an instance is built, so changing
     * this static later does not resize existing instances.
     */
    public static int MaxMinCount = 272;

    // 代码
    public CodeInfo m_CodeInfo = new CodeInfo();

    // 昨结算价
    public int preCls;  // 对于股票来说是昨收

    // 当天价总和
    public long total_sum;
    // 当天成交量总和
    public long total_vol;
    // 起始位置
    public short startIndex = 0;
    public byte fieldCount;//字段个数
    public byte[] fieldIndexes;//字段索引
    public short len;          //数据长度
    /**
     * Type 2 skips the code and previous-close header, so m_CodeInfo and preCls keep the values
     * from the last full package.
     */
    byte m_nPackType;   //0-分钟K,1压缩分钟,2分钟替换

    private int nStartPos = 0;
    private final int MAX_NUM = MaxMinCount;
    private boolean isHistoryMin = false;
    public MinPoints[] minPoints;
    public int minPointsLen;

    public MinData() {
        isHistoryMin = false;
        minPoints = new MinPoints[MAX_NUM];
        minPointsLen = 0;
    }

    public void setIsHistoryMin() {
        isHistoryMin = true;
    }

    @Override
    public int size() {
        return pack.length;
    }

    @Override
    public void unpack(byte[] pack, int StartPos, Object obj) {
        try {
            nStartPos = StartPos;
            if (m_nPackType != 2) {
                //解析代码信息
                m_CodeInfo.unpack(pack, nStartPos, null);
                nStartPos += m_CodeInfo.LEN;

                //取得昨结价
                preCls = BytesTools.bytesToInt(pack, nStartPos);
                nStartPos += 4;
            }

            //取得当天累计值
            total_sum = BytesTools.bytesToLong(pack, nStartPos);
            nStartPos += 8;

            total_vol = BytesTools.bytesToLong(pack, nStartPos);
            nStartPos += 8;

            //起始位置
            if (!isHistoryMin) {
                startIndex = BytesTools.bytesToShort(pack, nStartPos);
                nStartPos += 2;
            }

            //1 取得包总数，为了得到本包大小
            len = BytesTools.bytesToShort(pack, nStartPos);//本包分钟K个数
            nStartPos += 2;

            fieldCount = BytesTools.readByte(pack, nStartPos);//字段数
            ++nStartPos;

            fieldIndexes = new byte[fieldCount];
            for (int i = 0; i < fieldCount; i++) {
                fieldIndexes[i] = BytesTools.readByte(pack, nStartPos);
                ++nStartPos;
            }

            if (m_nPackType == 2) {
                if (len < 1) return;
                if (startIndex < 0 || startIndex >= MAX_NUM) return;
                // Clamps the patch to the array. For example, startIndex 270 and len 5 give len 2,
                // so only slots 270 and 271 are written.
                if (len > MAX_NUM - startIndex) len = (short) (MAX_NUM - startIndex);

                for (int i = 0; i < len; i++) {
                    int k = 0;
                    // When the patch starts past the current end, the slots from minPointsLen up
                    // to startIndex are given the last valid point with its volume set to 0.
                    while (startIndex - k > minPointsLen) {
                        // Example: with minPointsLen 3 and startIndex 5, k 0 fills slot 4 and k 1
                        // fills slot 3, both from slot 2. A copy is stored so that zeroing its
                        // volume leaves slot 2 unchanged.
                        minPoints[startIndex - k - 1] = copyPoint(minPoints[minPointsLen - 1]);
                        minPoints[startIndex - k - 1].m_nVol = 0;
                        k++;
                    }

                    minPoints[startIndex + i] = new MinPoints();
                    minPoints[startIndex + i].unpack(pack, nStartPos, fieldIndexes);
                    nStartPos = minPoints[startIndex + i].curPos();
                }
                // Any slots past startIndex+len fall out of the valid range, even if an earlier
                // call filled them.
                minPointsLen = startIndex + len;
            } else {
                //如果是当日，每次都是独立的数据
                for (int i = 0; i < len; i++) {
                    minPoints[i] = new MinPoints();
                    minPoints[i].unpack(pack, nStartPos, fieldIndexes);
                    nStartPos = minPoints[i].curPos();
                }
                minPointsLen = len;
            }
        } catch (Exception ex) {
            System.out.println("m_nPackType:" + m_nPackType + "  len:" + pack.length + "  nStartPos:" + nStartPos);
            ex.printStackTrace();
        }
    }

    public void setPackType(byte type) {
        m_nPackType = type;
    }

    private static MinPoints copyPoint(MinPoints src) {
        MinPoints p = new MinPoints();
        p.m_nPrice = src.m_nPrice;
        p.m_nSum = src.m_nSum;
        p.m_nVol = src.m_nVol;
        p.m_nAvgPrice = src.m_nAvgPrice;
        p.m_TotalBuyVol = src.m_TotalBuyVol;
        p.m_TotalSellVol = src.m_TotalSellVol;
        p.m_sRdp = src.m_sRdp;
        p.m_lOpenInterest = src.m_lOpenInterest;
        return p;
    }
}
