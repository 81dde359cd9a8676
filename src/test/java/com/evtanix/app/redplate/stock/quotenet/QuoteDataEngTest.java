/*
 * Drives the QuoteDataEng singleton the way the screens do and checks the decoded replies from the
 * quote server, which starts once for the class. Each request passes a QuoteDataInterface and one
 * or more order ids; the Listener records the first reply for each id and opens its latch once all
 * expected ids have answered, so a test blocks on await and then reads the replies. Before and
 * after each test, setNull drops the engine and its session and the guest user id is restored.
 * Most tests call flashAllCancel before queuing their own orders.
 */
package com.evtanix.app.redplate.stock.quotenet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtanix.app.redplate.stock.app.AppInfo;
import com.evtanix.app.redplate.stock.neteng.socket.SocketTools;
import com.evtanix.app.redplate.stock.page.QuoteDataInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import dataStructure.DetailedData;
import dataStructure.KData;
import dataStructure.KPoints;
import dataStructure.MinZipData;
import dataStructure.OptionPriceData;
import dataStructure.PriceData;
import dataStructure.StockInfo;
import quote.QuoteServer;

/** The quote engine as the screens call it, against the quote stand-in (stubs/data/quote/stocks.txt). */
@RunWith(RobolectricTestRunner.class)
public class QuoteDataEngTest {

    /** Fields the stock lists ask for. */
    static final short[] LIST_FIELDS = {0, 4, 5, 6, 7, 8, 9, 10, 13, 40, 41, 37, 33, 34, 35, 38, 41, 11, 1015};
    /**
     * Passed with the K-line and intraday orders, next to the ids for their accompanying quote.
     */
    static final short[] DETAIL_FIELDS = {0, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
            21, 22, 23, 24, 25, 26, 27, 28, 42, 44, 45, 29, 30, 31, 40, 41, 37, 32, 33, 34, 35, 38, 39};

    /** Keeps the first reply of each order id, or the error text under -1. */
    static class Listener implements QuoteDataInterface {
        /**
         * Concurrent because dispatch may write from the engine's thread while the test thread
         * reads the replies after await.
         */
        final Map<Integer, Object> replies = new ConcurrentHashMap<>();
        /**
         * Counted down once per expected id, so it opens only when every id in ids has its first
         * reply.
         */
        final CountDownLatch done;
        final int[] ids;

        Listener(int... ids) {
            this.ids = ids;
            done = new CountDownLatch(ids.length);
        }

        @Override
        public void dispatch(int orderID, Object reply) {
            // putIfAbsent returns null only for the first reply, so later pushes for the same id
            // neither overwrite it nor count the latch down again; ids not listed are ignored.
            for (int id : ids)
                if (id == orderID && replies.putIfAbsent(orderID, reply) == null) done.countDown();
        }

        @Override
        public void errorReport(String errorMsg) {
            // The first error is kept under -1, and it counts the latch down only when -1 was
            // listed, so an error in a test that waits for real ids ends in the 15 s timeout.
            if (replies.putIfAbsent(-1, errorMsg) == null)
                for (int id : ids) if (id == -1) done.countDown();
        }

        void await() throws InterruptedException {
            // Fails after 15 s and names the ids that did arrive, which points to the order that
            // went unanswered.
            assertTrue("replies " + replies.keySet(), done.await(15, TimeUnit.SECONDS));
        }
    }

    @BeforeClass
    public static void server() {
        QuoteServer.ensureStarted();
    }

    /** A fresh engine and session for each test, whatever earlier tests left behind. */
    @Before
    @After
    public void closeEngine() {
        // QS_userid is reset here because refusedLoginClosesTheSessionUnanswered blanks it.
        QuoteDataEng.getInstance().setNull();
        AppInfo.QS_userid = "10000";
    }

    @Test
    public void watchListQuotesComeBackWithTheServersPrices() throws Exception {
        QuoteDataEng eng = QuoteDataEng.getInstance();
        eng.flashAllCancel();
        Listener l = new Listener(9000);
        // Two codes, both with market byte 1, under the fixed id 9000; the reply lists them in
        // request order, stock first and index second.
        eng.addOptionPrice(new Object[][]{{"600000", (byte) 1}, {"1A0001", (byte) 1}}, LIST_FIELDS, l, (short) 9000, false);
        l.await();

        OptionPriceData d = (OptionPriceData) l.replies.get(9000);
        assertEquals(2, d.m_nLen);
        StockInfo s = d.m_Price[0];
        assertEquals("600000", s.m_codeInfo.m_sCode);
        assertEquals("浦发银行", s.m_codeInfo.m_sName);
        assertEquals(101200, s.m_nPreCls);
        assertEquals(103500, s.m_nCur);
        // The change is kept in hundredths of a percent: (1035 − 1012) × 10000 / 1012 ≈ 227.27,
        // rounded to 227, that is 2.27%.
        assertEquals(Math.round((1035 - 1012) * 10000.0 / 1012), s.m_nDifferRange);
        // Prices arrive as scaled ints, and longToString with the code's decimal count turns
        // 103500 into 10.35.
        assertEquals("10.35", util.MathTools.longToString(s.m_nCur, s.m_codeInfo.m_bDecimal));
        assertEquals("上证指数", d.m_Price[1].m_codeInfo.m_sName);
        assertEquals(1, d.m_Price[1].m_codeInfo.m_bType);
        assertEquals(33725600, d.m_Price[1].m_nCur);
        // The one-argument longToString formats the index's amount as text with a 亿 unit.
        assertEquals("4552.37亿", util.MathTools.longToString(d.m_Price[1].m_lAmount));
    }

    @Test
    public void kLineComesWithHistoryAndAverages() throws Exception {
        QuoteDataEng eng = QuoteDataEng.getInstance();
        eng.flashAllCancel();
        // The ids come from the engine instead of fixed numbers, so the K-line and its quote get
        // two distinct ids.
        short kId = eng.getOrderID(), priceId = eng.getOrderID();
        Listener l = new Listener(kId, priceId);
        KData.AdditionalPointOrder[] add = {new KData.AdditionalPointOrder((byte) 5, (byte) 60),
                new KData.AdditionalPointOrder((byte) 3, (byte) 30), new KData.AdditionalPointOrder((byte) 4, (byte) 30)};
        // The page size is 420, and the additional-point orders ask for 60, 30 and 30; the
        // largest, 60, matches the number of earlier points the reply carries ahead of the page.
        eng.addKData("600000", (byte) 1, (byte) 33, -1, (short) 0, (short) 420, new byte[]{1, 2, 4, 3, 7, 5, 6, 8}, add,
                l, kId, DETAIL_FIELDS, priceId, 1101L, (short) 34, (byte) 0, (byte) 0);
        l.await();

        KData k = (KData) l.replies.get((int) kId);
        assertEquals(420, k.nPageSize);
        assertEquals(480, k.m_KPoints.length);   // 60 closes of history before the 420 days
        KPoints last = k.m_KPoints[479];
        assertEquals(1035, last.m_nCur);
        assertEquals(1015, last.m_nOpen);
        assertEquals(35218900L, last.m_nVol);
        assertTrue(k.m_KPoints[478].m_nDate < last.m_nDate);
        long sum5 = 0, sum60 = 0;
        for (int i = 475; i < 480; i++) sum5 += k.m_KPoints[i].m_nCur;
        // Point 60 is the first of the page, since points 0 to 59 are history, so its 60-point
        // window runs over indices 1 through 60.
        for (int i = 1; i <= 60; i++) sum60 += k.m_KPoints[i].m_nCur;
        // The last point's 5-point average covers indices 475 to 479 and is rounded from a float
        // mean.
        assertEquals(Math.round(sum5 / 5f), last.m_nAvg5);
        // the first of the 420 days already has its 60-day average, reaching into the history
        assertEquals(Math.round(sum60 / 60f), k.m_KPoints[60].m_nAvg60);
        assertEquals(103500, ((PriceData) l.replies.get((int) priceId)).stockInfo.m_nCur);
    }

    @Test
    public void intradayViewGetsMinutesTradesAndQuote() throws Exception {
        QuoteDataEng eng = QuoteDataEng.getInstance();
        eng.flashAllCancel();
        // Four ids are drawn, but only the minute, quote and trade ids are awaited; extra is
        // passed to the engine and not checked.
        short minId = eng.getOrderID(), priceId = eng.getOrderID(), detailId = eng.getOrderID(), extra = eng.getOrderID();
        Listener l = new Listener(minId, priceId, detailId);
        eng.addUniMin("000001", (byte) 1, (short) -1, new byte[]{1, 4, 2, 3, 5, 6}, DETAIL_FIELDS, (byte) 3, (byte) 1, 0,
                l, minId, priceId, detailId, extra, 1101L, (short) 34, (byte) 0);
        l.await();

        MinZipData m = (MinZipData) l.replies.get((int) minId);
        assertEquals(11.30f, m.preCls, 1e-4);
        // The 241 minute points run from index 0 to 240, and the loop below keeps every price
        // inside 11.21 to 11.52.
        assertEquals(241, m.minPointsLen);
        assertEquals(11.46f, m.minPoints[240].m_nPrice, 1e-4);
        long vol = 0;
        for (int i = 0; i < m.minPointsLen; i++) {
            vol += m.minPoints[i].m_nVol;
            assertTrue(m.minPoints[i].m_nPrice >= 11.21f - 1e-4 && m.minPoints[i].m_nPrice <= 11.52f + 1e-4);
        }
        assertEquals(96542100L, vol);

        DetailedData d = (DetailedData) l.replies.get((int) detailId);
        assertEquals(50, d.m_nCount);
        // The trade list carries the previous close as the scaled int 113000, matching the 11.30
        // float in the minute data.
        assertEquals(113000, d.m_nPreCls);
        assertEquals(114600, d.m_DetailedPoints[49].m_nPri);
        // The last two trade stamps rise from 145957 to 150000, the order in which the list keeps
        // them.
        assertEquals(150000, d.m_DetailedPoints[49].m_nDate);
        assertEquals(145957, d.m_DetailedPoints[48].m_nDate);

        StockInfo q = ((PriceData) l.replies.get((int) priceId)).stockInfo;
        assertEquals(114600, q.m_nCur);
        assertEquals(115200, q.m_nHigh);
    }

    @Test
    public void marketListsAreRankedByTheAskedFieldAndPaged() throws Exception {
        QuoteDataEng eng = QuoteDataEng.getInstance();
        eng.flashAllCancel();
        Listener l = new Listener(2000, 3000, 4000, 7000);
        // One call queues the ranked lists with a page size of 25; the test waits for 2000, 3000
        // and 4000, and for the turnover list, which arrives under 7000.
        eng.addAllOrder(1101L, 0, (short) 25, (short) 34, (byte) 0, LIST_FIELDS, l, (short) 2000, (short) 3000,
                (short) 4000, (short) 5000, (short) 6000, (short) 1011, (short) 1010, (short) 1016);
        l.await();

        OptionPriceData gainers = (OptionPriceData) l.replies.get(2000);
        // totalsize counts every matching stock, 36, while m_nLen is the page actually sent, 25.
        assertEquals(36, gainers.totalsize);
        assertEquals(25, gainers.m_nLen);
        for (int i = 1; i < 25; i++)
            assertTrue(gainers.m_Price[i - 1].m_nDifferRange >= gainers.m_Price[i].m_nDifferRange);
        assertEquals("300059", gainers.m_Price[0].m_codeInfo.m_sCode);   // +10.00 %, the day's best
        OptionPriceData turnover = (OptionPriceData) l.replies.get(7000);
        for (int i = 1; i < turnover.m_nLen; i++)
            assertTrue(turnover.m_Price[i - 1].m_nSwap >= turnover.m_Price[i].m_nSwap);
        OptionPriceData industries = (OptionPriceData) l.replies.get(4000);
        assertEquals(16, industries.totalsize);
        assertEquals(3, industries.m_Price[0].m_codeInfo.m_bType);
        // The industry list holds 16 boards, and the first one's board id falls within 2001 to
        // 2016.
        assertTrue(industries.m_Price[0].m_lBlackIndexBoardid >= 2001 && industries.m_Price[0].m_lBlackIndexBoardid <= 2016);
        assertEquals("1A0001", ((OptionPriceData) l.replies.get(3000)).m_Price[0].m_codeInfo.m_sCode);
        // The engine is dropped so that each pricesOfPage call below starts its own session.
        eng.setNull();

        int[] page0 = pricesOfPage(0), page1 = pricesOfPage(10);
        assertEquals(10, page0.length);
        assertEquals(10, page1.length);
        for (int i = 1; i < 10; i++) assertTrue(page1[i - 1] <= page1[i]);
        // Page 0 starts at row 0 and page 1 at row 10; the first page's last price not exceeding
        // the second page's first price shows both pages belong to one ascending order.
        assertTrue(page0[9] <= page1[0]);
    }

    /** Ten rows of block 1101 by price, low to high, from the given row, as StocksListActivity asks. */
    private int[] pricesOfPage(int start) throws InterruptedException {
        QuoteDataEng eng = QuoteDataEng.getInstance();
        eng.flashAllCancel();
        Listener l = new Listener(2000);
        // The same block and sort arguments are sent for every page, so pages taken at different
        // start rows come from one ordering.
        eng.addRankOrder(1101L, start, (short) 10, (short) 8, (byte) 1, LIST_FIELDS, l, (short) 2000);
        l.await();
        OptionPriceData d = (OptionPriceData) l.replies.get(2000);
        assertEquals(36, d.totalsize);
        int[] p = new int[d.m_nLen];
        for (int i = 0; i < p.length; i++) p[i] = d.m_Price[i].m_nCur;
        eng.setNull();
        return p;
    }

    @Test
    public void indexListComesOverHttp() throws Exception {
        // No flashAllCancel precedes this request; the index list comes over HTTP, so the test
        // waits only for 3000 and reads the third of the 13 indices.
        Listener l = new Listener(3000);
        QuoteDataEng.getInstance().addHSIndexOrder(l, LIST_FIELDS, (short) 3000);
        l.await();
        OptionPriceData d = (OptionPriceData) l.replies.get(3000);
        assertEquals(13, d.m_nLen);
        assertEquals("399001", d.m_Price[2].m_codeInfo.m_sCode);
        assertEquals(106507800, d.m_Price[2].m_nCur);
    }

    @Test
    public void unknownCodeIsReportedAsAnError() throws Exception {
        QuoteDataEng eng = QuoteDataEng.getInstance();
        eng.flashAllCancel();
        // Only the error slot -1 is awaited: the unknown code must produce an error text that
        // names it and no reply under 9000.
        Listener l = new Listener(-1);
        eng.addOptionPrice(new Object[][]{{"999999", (byte) 1}}, LIST_FIELDS, l, (short) 9000, false);
        l.await();
        assertTrue((String) l.replies.get(-1), ((String) l.replies.get(-1)).contains("999999"));
        assertNull(l.replies.get(9000));
    }

    @Test
    public void refusedLoginClosesTheSessionUnanswered() throws Exception {
        AppInfo.QS_userid = "";   // no guest account: the server answers "not logged in"
        QuoteDataEng eng = QuoteDataEng.getInstance();
        Listener l = new Listener(9000);
        eng.addOptionPrice(new Object[][]{{"600000", (byte) 1}}, LIST_FIELDS, l, (short) 9000, false);
        // SocketTools.instance turning null marks the closed session; the loop polls it for up to
        // 10 s, and the 300 ms pause after it lets any late reply land before the check that none
        // came.
        long until = System.currentTimeMillis() + 10000;
        while (SocketTools.instance != null && System.currentTimeMillis() < until) Thread.sleep(50);
        assertNull(SocketTools.instance);
        Thread.sleep(300);
        assertTrue(l.replies.isEmpty());
        eng.setNull();

        // With the guest id restored, a request on a fresh engine must be answered, so a refused
        // login does not block later sessions.
        AppInfo.QS_userid = "10000";
        Listener again = new Listener(9000);
        QuoteDataEng.getInstance().addOptionPrice(new Object[][]{{"600000", (byte) 1}}, LIST_FIELDS, again, (short) 9000, false);
        again.await();
    }
}
