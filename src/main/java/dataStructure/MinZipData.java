/*
 * Decodes a compressed minute-bar package with the same header and field-id layout as MinData.
 * Prices are turned into floats by dividing them by ten to the power of the code's decimal count.
 * Each point after the first in a package is rebuilt by adding the previous, already rebuilt point
 * to the values it decodes, so points must be processed in order. Type 2 patches the array from
 * startIndex and keeps earlier slots; other types rebuild the array from slot 0. setPackType and,
 * for history data, setIsHistoryMin must be called before unpack.
 */
package dataStructure;

import util.BytesTools;

public class MinZipData implements PackBase {
    //分钟K数据结构


    public final static byte m_bCurPri = 1;		// 当前价
    public final static byte m_bSum = 2;			// 成交额
    public final static byte m_bVol = 3;			// 成交量
    public final static byte m_bAvgPri = 4;		// 均价
    public final static byte m_bTotalBuyVol = 5;	//累积委买量
    public final static byte m_bTotalSellVol = 6;	//累积委卖量
    public final static byte m_bRdp = 7;		//客户数
    public final static byte m_bOpenInterest = 8;    // 持仓量(期货)

    // 代码
    public CodeInfo m_CodeInfo = new CodeInfo();
    // 昨结算价
    public float preCls;  // 对于股票来说是昨收
    // 当天价总和
    public long total_sum;
    // 当天成交量总和
    public long total_vol;
    // 起始位置
    public short startIndex = 0;
    public byte fieldCount;//字段个数
    public byte[] fieldIndexes;//字段索引
    public short len;          //数据长度
    byte m_nPackType;   //0-分钟K,1压缩分钟,2分钟替换

    public int nStartPos = 0;
    public static int MaxMinCount = 272;
    private final int MAX_NUM = MaxMinCount;
    private boolean isHistoryMin = false;
    public MinZipPoints[] minPoints;
    public int minPointsLen;
    /**
     * Holds the price divisor, ten to the power of m_CodeInfo.m_bDecimal. It is refreshed only
     * when a header is read, so a type 2 package reuses the divisor of the last full package, or
     * 1.0 on a new instance.
     */
    float tempM = 1.0f;

    public MinZipData() {
        isHistoryMin = false;
        minPoints = new MinZipPoints[MAX_NUM];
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
                // The power is cast to int before it is stored. For example, 2 decimals gives 100,
                // and a raw previous close of 1234 becomes 12.34.
                tempM = (int) Math.pow(10.0, m_CodeInfo.m_bDecimal);
                nStartPos += m_CodeInfo.LEN;

                //取得昨结价
                preCls = BytesTools.bytesToInt(pack, nStartPos) / tempM;
                nStartPos += 4;
            }

            //取得当天累计值
            total_sum = BytesTools.bytesToLong(pack, nStartPos);
            nStartPos += 8;

            total_vol = BytesTools.bytesToLong(pack, nStartPos);
            nStartPos += 8;

            //起始位置
            if (!isHistoryMin) {
                // As in MinData, history packages carry no start index, and startIndex keeps its
                // previous value.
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
                //分钟替换
                if (len < 1) return;
                if (startIndex < 0 || startIndex >= MAX_NUM) return;
                if (len > MAX_NUM - startIndex) len = (short) (MAX_NUM - startIndex);

                for (int i = 0; i < len; i++) {
                    int k = 0;
                    // Errors in the gap fill are only printed, so the patch point itself is still
                    // decoded.
                    try {
                        // Gap fill as in MinData: the slots from minPointsLen up to startIndex
                        // get the last valid point with volume 0.
                        while (startIndex - k > minPointsLen) {
                            minPoints[startIndex - k - 1] = copyPoint(minPoints[minPointsLen - 1]);
                            minPoints[startIndex - k - 1].m_nVol = 0;
                            k++;
                        }
                    } catch (Exception ex) {
                        System.out.println("startIndex:" + startIndex + "  k:" + k + "  minPointsLen:" + minPointsLen);
                    }

                    minPoints[startIndex + i] = new MinZipPoints();
                    // The divisor must be set before unpack, because MinZipPoints divides the raw
                    // price by it while reading.
                    minPoints[startIndex + i].iMultiple = tempM;
                    minPoints[startIndex + i].unpack(pack, nStartPos, fieldIndexes);
                    // The first point of a package is taken as decoded and is not added to the
                    // slot before startIndex. Each later point adds the previous, already rebuilt
                    // point.
                    if (i != 0) {
                        // Example: a decoded price of 0.05 after a rebuilt 12.30, with tempM 100,
                        // gives round(1235.0)/100 = 12.35. Rounding to the price precision keeps
                        // float error from building up across points.
                        minPoints[startIndex + i].m_nPrice = (Math.round((minPoints[startIndex + i].m_nPrice + minPoints[startIndex + i - 1].m_nPrice) * tempM)) / tempM;
                        // The other fields are summed without rounding. The m_sRdp sum is cast
                        // back to short, so it wraps once it passes 32767.
                        minPoints[startIndex + i].m_nVol = minPoints[startIndex + i].m_nVol + minPoints[startIndex + i - 1].m_nVol;
                        minPoints[startIndex + i].m_nSum = minPoints[startIndex + i].m_nSum + minPoints[startIndex + i - 1].m_nSum;
                        minPoints[startIndex + i].m_nAvgPrice = minPoints[startIndex + i].m_nAvgPrice + minPoints[startIndex + i - 1].m_nAvgPrice;
                        minPoints[startIndex + i].m_sRdp = (short) (minPoints[startIndex + i].m_sRdp + minPoints[startIndex + i - 1].m_sRdp);
                        minPoints[startIndex + i].m_lOpenInterest = minPoints[startIndex + i].m_lOpenInterest + minPoints[startIndex + i - 1].m_lOpenInterest;
                        minPoints[startIndex + i].m_TotalBuyVol = minPoints[startIndex + i].m_TotalBuyVol + minPoints[startIndex + i - 1].m_TotalBuyVol;
                        minPoints[startIndex + i].m_TotalSellVol = minPoints[startIndex + i].m_TotalSellVol + minPoints[startIndex + i - 1].m_TotalSellVol;
                    }
                    nStartPos = minPoints[startIndex + i].curPos();
                }
                minPointsLen = startIndex + len;
            } else {
                //不是分钟替换
                for (int i = 0; i < len; i++) {
                    minPoints[i] = new MinZipPoints();
                    minPoints[i].iMultiple = tempM;

                    minPoints[i].unpack(pack, nStartPos, fieldIndexes);
                    // Uses the same delta rebuilding as the patch branch, starting from slot 0.
                    if (i != 0) {
                        minPoints[i].m_nPrice = (Math.round((minPoints[i].m_nPrice + minPoints[i - 1].m_nPrice) * tempM)) / tempM;
                        minPoints[i].m_nVol = minPoints[i].m_nVol + minPoints[i - 1].m_nVol;
                        minPoints[i].m_nSum = minPoints[i].m_nSum + minPoints[i - 1].m_nSum;
                        minPoints[i].m_nAvgPrice = minPoints[i].m_nAvgPrice + minPoints[i - 1].m_nAvgPrice;
                        minPoints[i].m_sRdp = (short) (minPoints[i].m_sRdp + minPoints[i - 1].m_sRdp);
                        minPoints[i].m_lOpenInterest = minPoints[i].m_lOpenInterest + minPoints[i - 1].m_lOpenInterest;
                        minPoints[i].m_TotalBuyVol = minPoints[i].m_TotalBuyVol + minPoints[i - 1].m_TotalBuyVol;
                        minPoints[i].m_TotalSellVol = minPoints[i].m_TotalSellVol + minPoints[i - 1].m_TotalSellVol;
                    }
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

    private static MinZipPoints copyPoint(MinZipPoints src) {
        MinZipPoints p = new MinZipPoints();
        p.iMultiple = src.iMultiple;
        p.m_nPrice = src.m_nPrice;
        p.m_nVol = src.m_nVol;
        p.m_nSum = src.m_nSum;
        p.m_nAvgPrice = src.m_nAvgPrice;
        p.m_sRdp = src.m_sRdp;
        p.m_lOpenInterest = src.m_lOpenInterest;
        p.m_TotalBuyVol = src.m_TotalBuyVol;
        p.m_TotalSellVol = src.m_TotalSellVol;
        return p;
    }
}
