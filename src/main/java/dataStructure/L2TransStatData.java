/*
 * Decodes one per-trade statistics record: a code header, then eight 8-byte volumes read in a
 * fixed order, four buy-side sizes followed by four sell-side sizes. The header depends on
 * m_nPackType, so setPackType must be called before unpack. Type 1 reads a CodeInfo block of
 * CodeInfo.LEN bytes; any other type reads a 6-byte UTF-8 code and a 1-byte market. curPos carries
 * the read offset from one field to the next.
 */
package dataStructure;

import java.io.UnsupportedEncodingException;

import util.BytesTools;

/**
 * L2 逐笔统计数据
 */
public class L2TransStatData implements PackBase {
    public byte market;        //市场类型

    public long bidLittleVol;    // 主买小单量
    public long bidMiddleVol;    // 主买中单量
    public long bidBigVol;    // 主买大单量
    public long bidBiggerVol;    // 主买超大单量

    public long askLittleVol;    // 主卖小单量
    public long askMiddleVol;    // 主卖中单量
    public long askBigVol;    // 主卖大单量
    public long askBiggerVol;    // 主卖超大单量

    public String code;

    public CodeInfo m_CodeInfo = new CodeInfo();       // 代码
    /**
     * Only the value 1 selects the CodeInfo header; 0, which is the value before setPackType is
     * called, or any other value takes the code-plus-market branch.
     */
    byte m_nPackType;     //1 带代码信息，其它为代码+市场

    private int curPos;       //数据起始位置

    @Override
    public int size() {
        return pack.length;
    }

    @Override
    public void unpack(byte[] pack, int startPos, Object obj) {
        curPos = startPos;

        if (m_nPackType == 1) {
            m_CodeInfo.unpack(pack, curPos, null);
            // 取得代码
            curPos += m_CodeInfo.LEN;
        } else {
            // The code and market take 7 bytes, so the volumes start at startPos+7. For example,
            // startPos 10 puts bidLittleVol at 17, and the eight volumes end at 17+64=81.
            byte[] bCode = new byte[6];
            bCode = BytesTools.subBytes(pack, curPos, bCode.length);
            try {
                code = new String(bCode, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
            }
            curPos += 6;

            market = BytesTools.readByte(pack, curPos);
            curPos += 1;
        }

        // 买盘数据
        bidLittleVol = BytesTools.bytesToLong(pack, curPos);
        curPos += 8;

        bidMiddleVol = BytesTools.bytesToLong(pack, curPos);
        curPos += 8;

        bidBigVol = BytesTools.bytesToLong(pack, curPos);
        curPos += 8;

        bidBiggerVol = BytesTools.bytesToLong(pack, curPos);
        curPos += 8;

        // 卖盘数据
        askLittleVol = BytesTools.bytesToLong(pack, curPos);
        curPos += 8;

        askMiddleVol = BytesTools.bytesToLong(pack, curPos);
        curPos += 8;

        askBigVol = BytesTools.bytesToLong(pack, curPos);
        curPos += 8;

        askBiggerVol = BytesTools.bytesToLong(pack, curPos);
        curPos += 8;
    }

    public void setPackType(byte type) {
        m_nPackType = type;
    }
}
