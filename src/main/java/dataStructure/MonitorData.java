/*
 * Decodes a list of monitor entries: a 2-byte count, then that many 18-byte records made of an
 * index byte, a type byte and two longs. Each record is wrapped in a MonitorPonit. getPoints
 * returns the array from the last unpack, or null before the first one.
 */
package dataStructure;

import util.BytesTools;

public class MonitorData implements PackBase {
    public short m_nLen;
    public MonitorPonit[] orderFields = null;

    @Override
    public void unpack(byte[] pack, int startPos, Object obj) {
        try {
            if (pack == null) {
                System.out.println("data is null");
                return;
            }
            m_nLen = BytesTools.bytesToShort(pack, startPos);

            startPos += 2;
            // If the buffer ends partway through the list, the error is printed and the later
            // slots of this array stay null.
            orderFields = new MonitorPonit[m_nLen];

            for (int i = 0; i < orderFields.length; i++) {
                byte index = BytesTools.readByte(pack, startPos);
                startPos++;

                byte type = BytesTools.readByte(pack, startPos);
                startPos++;

                long value1 = BytesTools.bytesToLong(pack, startPos);
                startPos += 8;
                long value2 = BytesTools.bytesToLong(pack, startPos);
                startPos += 8;
                orderFields[i] = new MonitorPonit(index, type, value1, value2);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int size() {
        return pack.length;
    }

    public MonitorPonit[] getPoints() {
        return orderFields;
    }
}
