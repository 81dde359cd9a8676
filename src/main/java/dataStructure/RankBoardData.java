/*
 * Decodes a 2-byte count followed by that many BoardData records, each taken as exactly 74 bytes.
 */
package dataStructure;

import util.BytesTools;

public class RankBoardData implements PackBase {
    public short m_Len;
    public BoardData[] m_Board;
    private int nStartPos = 0;

    public RankBoardData() {
    }

    public void unpack(byte[] data, int offset, Object o) {
        this.nStartPos = offset;
        this.m_Len = BytesTools.bytesToShort(data, this.nStartPos);
        this.nStartPos += 2;
        if (this.m_Len < 0 || this.m_Len > (data.length - this.nStartPos) / 74) {
            // A negative count, or one needing more than the remaining bytes, becomes zero and
            // leaves an empty array; e.g. count 3 needs 222 bytes.
            this.m_Len = 0;
        }
        this.m_Board = new BoardData[this.m_Len];

        for(int i = 0; i < this.m_Len; ++i) {
            this.m_Board[i] = new BoardData();
            this.m_Board[i].unpack(data, this.nStartPos, (Object)null);
            this.nStartPos += 74;
        }

    }

    public int size() {
        return this.pack.length;
    }
}
