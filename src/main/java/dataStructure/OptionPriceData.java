/*
 * Decodes a list of quotes: a 2-byte field count, that many 2-byte field ids and a 2-byte quote
 * count. The quotes follow and are parsed by StockInfo using those ids, each advancing the offset
 * by its LEN. setPackType must be called first. Type 2 merges the quotes into the held m_Price
 * array by matching code; other types replace the array.
 */
package dataStructure;

import util.BytesTools;

public class OptionPriceData implements PackBase {
    public short m_nLen;
    public StockInfo[] m_Price;
    public int totalsize;

    byte m_nPackType;

    private int nStartPos = 0;

    @Override
    public void unpack(byte[] pack, int startPos, Object obj) {
        try {
            if (pack == null) System.out.println("data is null");
            nStartPos = startPos;

            //解析字段个数
            short fieldCount = BytesTools.bytesToShort(pack, nStartPos);
            nStartPos += 2;

            //解析字段索引
            short[] fieldIndexes = new short[fieldCount];
            for (int i = 0; i < fieldIndexes.length; i++) {
                fieldIndexes[i] = BytesTools.bytesToShort(pack, nStartPos);
                nStartPos += 2;
            }
            m_nLen = BytesTools.bytesToShort(pack, nStartPos);
            nStartPos += 2;

            if (m_nPackType == 2) {
                //如果是替换的包
                if (m_Price == null) return;
                StockInfo curQuote = null;
                for (int i = 0; i < m_nLen; i++) {
                    curQuote = new StockInfo();
                    curQuote.unpack(pack, nStartPos, fieldIndexes);
                    for (int j = 0; j < m_Price.length; j++) {
                        // A match keeps the held m_codeInfo and replaces the rest of the entry.
                        // Quotes whose code matches no held entry are skipped.
                        if (m_Price[j].m_codeInfo.m_sCode.equals(curQuote.m_sCode)) {
                            curQuote.m_codeInfo = m_Price[j].m_codeInfo;
                            m_Price[j] = curQuote;
                            break;
                        }
                    }
                    nStartPos += curQuote.LEN;
                }
                // After a merge, m_nLen is the size of the held array, not the number of quotes in
                // this package.
                m_nLen = (short) m_Price.length;
            } else {
                //全部是新的包
                m_Price = new StockInfo[m_nLen];
                for (int i = 0; i < m_nLen; i++) {
                    m_Price[i] = new StockInfo();
                    m_Price[i].unpack(pack, nStartPos, fieldIndexes);
                    nStartPos += m_Price[i].LEN;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int size() {
        return pack.length;
    }

    public void setPackType(byte type) {
        m_nPackType = type;
    }
}
