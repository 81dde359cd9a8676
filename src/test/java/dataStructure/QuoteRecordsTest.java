/*
 * Builds quote records by hand and checks that OptionPriceData, KData and MinZipData unpack them
 * into the expected fields. Fixed-width fields go through DataOutputStream, which writes
 * big-endian. Point series go through FastEncodeUtil, with each value after the first written as
 * the delta from the one before. Every record starts with the same code block written by codeInfo.
 * JUnit makes a new instance for each test, so each test fills an empty buffer and hands the whole
 * array to unpack from offset 0.
 */
package dataStructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import util.FastEncodeUtil;

/** Quote records decode what an encoder wrote (big-endian fixed fields, stop-bit varints). */
public class QuoteRecordsTest {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    /**
     * Writes a 33-byte code block: a 6-byte ASCII code, then the market, type and decimal bytes,
     * then a 24-byte UTF-8 name. The target arrays start zeroed, so shorter text is padded with
     * zero bytes. Text longer than 6 or 24 bytes makes arraycopy throw. "浦发银行" is 4 characters of
     * 3 UTF-8 bytes each, 12 bytes, so it fits.
     */
    private void codeInfo(String code, int market, int type, int decimal, String name) throws IOException {
        byte[] c = new byte[6], n = new byte[24];
        byte[] cs = code.getBytes(StandardCharsets.US_ASCII), ns = name.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(cs, 0, c, 0, cs.length);
        System.arraycopy(ns, 0, n, 0, ns.length);
        out.write(c);
        out.write(new byte[]{(byte) market, (byte) type, (byte) decimal});
        out.write(n);
    }

    @Test
    public void optionPriceDataReadsRowsInFieldOrder() throws IOException {
        // A field count and the field ids come before the rows. Each row's values follow its code
        // block in this order: int, int, long, int.
        short[] ids = {0, 4, 8, 9, 34};
        out.writeShort(ids.length);
        for (short id : ids) out.writeShort(id);
        // Row count, matched by the assertion m_nLen == 2.
        out.writeShort(2);
        codeInfo("600000", 1, 2, 2, "浦发银行");
        // The test expects the second int to land in m_nCur, the long in m_lVolume and the last
        // int in m_nDifferRange.
        out.writeInt(101200); out.writeInt(103500); out.writeLong(123456789L); out.writeInt(227);
        codeInfo("1A0001", 1, 1, 2, "上证指数");
        out.writeInt(31000000); out.writeInt(30690000); out.writeLong(9L); out.writeInt(-100);

        OptionPriceData data = new OptionPriceData();
        data.unpack(bytes.toByteArray(), 0, null);

        assertEquals(2, data.m_nLen);
        StockInfo a = data.m_Price[0], b = data.m_Price[1];
        assertEquals("600000", a.m_codeInfo.m_sCode);
        assertEquals("浦发银行", a.m_codeInfo.m_sName);
        assertEquals(2, a.m_codeInfo.m_bType);
        assertEquals(103500, a.m_nCur);
        assertEquals(123456789L, a.m_lVolume);
        assertEquals(227, a.m_nDifferRange);
        assertEquals("1A0001", b.m_codeInfo.m_sCode);
        assertEquals(30690000, b.m_nCur);
        assertEquals(-100, b.m_nDifferRange);
    }

    @Test
    public void kDataUndoesDeltasAndAveragesOverLeadingHistory() throws IOException {
        codeInfo("600000", 1, 2, 2, "浦发银行");
        out.writeByte(33);                       // day K
        // Field count 3, then the field ids, in the order each point's values are written below.
        out.writeByte(3); out.write(new byte[]{1, 5, 7}); // date, close, vol
        int[] dates = {20240102, 20240103, 20240104};
        int[] close = {1000, 1010, 990};
        long[] vol = {5000, 7000, 6000};
        // The dates are written as 20240102, then +1, then +1, so unpack has to add each delta to
        // the previous value.
        out.writeShort(dates.length);
        for (int i = 0; i < dates.length; i++) {
            FastEncodeUtil.writeInt(out, i == 0 ? dates[i] : dates[i] - dates[i - 1]);
            FastEncodeUtil.writeInt(out, i == 0 ? close[i] : close[i] - close[i - 1]);
            FastEncodeUtil.writeLong(out, i == 0 ? vol[i] : vol[i] - vol[i - 1]);
        }
        out.writeByte(1);                        // one block: four closes before the first point
        int[] before = {960, 970, 980, 990};
        // A field id and a count of 4 closes, delta coded as 960, +10, +10, +10.
        out.writeByte(5); out.writeByte(before.length);
        for (int i = 0; i < before.length; i++)
            FastEncodeUtil.writeInt(out, i == 0 ? before[i] : before[i] - before[i - 1]);

        KData k = new KData();
        k.unpack(bytes.toByteArray(), 0, null);

        assertEquals("600000", k.m_CodeInfo.m_sCode);
        assertEquals(3, k.nPageSize);
        // The 4 history closes come ahead of the 3 page points, so the last page point sits at
        // index 6.
        assertEquals(7, k.m_KPoints.length);
        KPoints last = k.m_KPoints[6];
        assertEquals(20240104, last.m_nDate);
        assertEquals(990, last.m_nCur);
        assertEquals(6000L, last.m_nVol);
        // MA5 of 980, 990, 1000, 1010, 990
        assertEquals(994, last.m_nAvg5);
        // 960 + 970 + 980 + 990 + 1000 = 4900, and 4900 / 5 = 980.
        assertEquals(980, k.m_KPoints[4].m_nAvg5); // 960..1000: the first point reaches into the block
    }

    @Test
    public void minZipDataScalesPricesAndSumsPoints() throws IOException {
        codeInfo("000001", 2, 2, 2, "平安银行");
        out.writeInt(1050);                      // pre close, x100
        // Only the second long is asserted, as total_vol.
        out.writeLong(99999999L); out.writeLong(88888L);
        // The point count is the second short, matched by minPointsLen == 3.
        out.writeShort(0); out.writeShort(3);
        out.writeByte(3); out.write(new byte[]{1, 4, 3});
        int[] price = {1052, 1049, 1060};
        // The average price is written at a scale of 10000, unlike the price at a scale of 100:
        // 105300 becomes 10.53.
        int[] avg = {105200, 105100, 105300};
        long[] vol = {300, 100, 250};
        for (int i = 0; i < 3; i++) {
            FastEncodeUtil.writeInt(out, i == 0 ? price[i] : price[i] - price[i - 1]);
            FastEncodeUtil.writeInt(out, i == 0 ? avg[i] : avg[i] - avg[i - 1]);
            FastEncodeUtil.writeLong(out, i == 0 ? vol[i] : vol[i] - vol[i - 1]);
        }

        MinZipData m = new MinZipData();
        m.unpack(bytes.toByteArray(), 0, null);

        assertEquals(10.50f, m.preCls, 1e-6);
        assertEquals(88888L, m.total_vol);
        assertEquals(3, m.minPointsLen);
        // 1052 - 3 = 1049, which is 10.49 at the price scale of 100.
        assertEquals(10.49f, m.minPoints[1].m_nPrice, 1e-6);
        assertEquals(10.60f, m.minPoints[2].m_nPrice, 1e-6);
        assertEquals(10.53f, m.minPoints[2].m_nAvgPrice, 1e-4);
        assertEquals(250L, m.minPoints[2].m_nVol);
        // The array is longer than minPointsLen, and slots past the count stay null.
        assertNull(m.minPoints[3]);
    }
}
