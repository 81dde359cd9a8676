/*
 * Runs the client side of a quote subscription protocol. Each add method builds a request packet
 * with QuoteData, records it in orderList as an OrderObject under an order ID, and sends it. Most
 * requests go over the socket; the HS and HK index lists go over HTTP. Replies reach process,
 * either from the socket or from RData after an HTTP call. process splits the buffer into packets,
 * and dispathData unpacks each one by request type into a reused holder, then hands that holder to
 * every order with the same ID. orderList is the shared state behind all of this: ConnOk and a
 * five-second timer resend its stored packets, the update methods swap a stored packet in place,
 * and cancelOrder with flushCancel sends cancels and drops entries.
 */
package com.evtanix.app.redplate.stock.quotenet;

import android.util.Log;

import com.evtanix.app.redplate.stock.app.AppInfo;
import com.evtanix.app.redplate.stock.neteng.NetEng;
import com.evtanix.app.redplate.stock.neteng.NetEngItem;
import com.evtanix.app.redplate.stock.neteng.ReceiveData;
import com.evtanix.app.redplate.stock.neteng.socket.SocketReceive;
import com.evtanix.app.redplate.stock.neteng.socket.SocketTools;
import com.evtanix.app.redplate.stock.page.AppOper;
import com.evtanix.app.redplate.stock.page.QuoteDataInterface;
import com.evtanix.app.redplate.stock.view.BaseControl;

import dataStructure.DataSelDirData;
import dataStructure.DefHash;
import dataStructure.DetailedData;
import dataStructure.KData;
import dataStructure.L2CancleOrderQueueData;
import dataStructure.L2KLineOrder;
import dataStructure.L2KLineTranc;
import dataStructure.L2LastNTrancData;
import dataStructure.L2LastTradeOrderQueueData;
import dataStructure.L2MinOrderData;
import dataStructure.L2TransStatData;
import dataStructure.MinZipData;
import dataStructure.MonitorData;
import dataStructure.OptionPriceData;
import dataStructure.OverallRankingData;
import dataStructure.PriceData;
import dataStructure.RelInfoData;
import dataStructure.StockSlecData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import util.BytesTools;
import util.Util;

/**
 * Passed as both arguments to SocketTools.getInstance, so socket traffic arrives through the
 * SocketReceive methods process, ConnOk and processError. The AppOper hook OnAction does nothing
 * here.
 */
public class QuoteDataEng implements SocketReceive, AppOper {
    /**
     * Holds the one engine. getInstance fills it and setNull clears it, so the first getInstance
     * after a teardown builds a fresh engine with an empty order list.
     */
    private static QuoteDataEng instance = null;
    /**
     * Reply holders such as this are created on the first reply of their type and then reused.
     * Every listener of that type therefore receives the same object, and each later packet
     * unpacks into it in place.
     */
    private DetailedData dData;
    /**
     * Used only for RQS_ZXGRT replies while indexFlag is set, and replaced by a new object on each
     * such reply.
     */
    private OptionPriceData fDataIndex;
    private StockSlecData weibiData;
    private StockSlecData stockSlecData;
    /**
     * Set by addOptionPrice and updateAddOptionPrice. While true, RQS_ZXGRT replies skip the
     * order-ID routing and go to fDataIndex.
     */
    private boolean indexFlag;
    private DataSelDirData dataSelDirData;
    /**
     * There is one OptionPriceData per ranking route. dispathData chooses among them by the
     * reply's order ID, for example 5000 goes to hangyeData, and any ID it does not list goes to
     * QitafData.
     */
    private OptionPriceData gainianData;
    private OptionPriceData huanshouData;
    private TimerTask aTimerTask;
    private Timer aTimer;
    private OverallRankingData overallRankingData;
    private L2LastTradeOrderQueueData l2LastTradeOrderQueueData;
    private L2LastNTrancData l2LastTrancData;
    private KData kData;
    private L2KLineOrder l2KlineOrderData;
    private L2KLineTranc l2KlineTrancData;
    private L2MinOrderData l2MinOrderData;
    private DetailedData l2dData;
    private PriceData priceData;
    private OptionPriceData hangyeData;
    private OptionPriceData QitafData;
    private OptionPriceData ZiXuanfData;
    private int mRequestid;

    private MonitorData monitorData;
    private L2TransStatData l2TransStatData;
    private OptionPriceData fData;
    private OptionPriceData zhangfuData;
    private OptionPriceData diquData;
    private OptionPriceData liangbiData;
    private Vector<Object[]> minDataV = new Vector<>();
    /**
     * minZipDataV, L2CancleOrderDataV and relInfoV hold Object[2] entries of {Short order ID, data
     * object}. dispathData fills them so that each subscription of those types keeps its own
     * holder, and flushCancel and free empty them.
     */
    private Vector<Object[]> minZipDataV = new Vector<>();
    private Vector<Object[]> L2CancleOrderDataV = new Vector<>();
    private Vector<Object[]> relInfoV = new Vector<>();
    /**
     * Order ID of the latest addCodeList call, starting at 0. cancelOrder refuses to queue this
     * ID.
     */
    private short dicRequestId = 0;
    /**
     * Static, so every engine instance shares it; true means HTTP mode. The constructor clears it
     * when Wi-Fi is on, and sendRquest clears it on every send. The update methods and
     * cancelHttpOrder act only while it is still true.
     */
    public static boolean isHttpConn = true;
    /**
     * The refresh timer skips a tick while this is true. Every RData callback clears it.
     */
    private boolean isHttpRequesting = false;
    /**
     * Reset to 0 by each send and stamped with the current time after each ranking-type reply is
     * dispatched.
     */
    long lastTime = 0;
    /**
     * Last ID handed out by getOrderID. Because it is incremented before use, generated IDs start
     * at 1001.
     */
    private short orderID = 1000;
    /**
     * Builds every request and cancel packet. setNull sets it to null, after which any add method
     * on this old instance fails.
     */
    private QuoteData quoteData = new QuoteData();
    /**
     * Registry of live subscriptions, kept in insertion order. ConnOk and the timer concatenate
     * packets in this order, and dispathData scans it linearly for each reply's order ID.
     */
    private Vector<OrderObject> orderList = new Vector<>();
    /**
     * cancelOrder fills both cancel vectors and flushCancel empties both. cancelIndex holds the
     * IDs to remove from orderList; bufferCancelIndex holds the IDs to write into the next cancel
     * packet.
     */
    private Vector<Short> cancelIndex = new Vector<>();
    private Vector<Short> bufferCancelIndex = new Vector<>();

    /**
     * On Wi-Fi the engine switches to socket mode and starts no timer; otherwise it stays in HTTP
     * mode and starts the refresh timer. Because isHttpConn is static, a value left false by an
     * earlier instance also skips the timer.
     */
    private QuoteDataEng() {
        this.indexFlag = false;
        if (AppInfo.wifiState) {
            isHttpConn = false;
        }
        if (isHttpConn) {
            processRefresh();
        }
    }

    /**
     * Creates the engine lazily on the first call. The constructor may start the refresh timer as
     * a side effect.
     */
    public static QuoteDataEng getInstance() {
        if (instance == null) {
            instance = new QuoteDataEng();
        }
        return instance;
    }

    /**
     * The teardown order matters. Holders are freed and the timer stopped first, then the socket
     * is closed in socket mode, and only then are quoteData and orderList nulled. Callers must
     * fetch a new engine through getInstance, because this object can no longer build or register
     * requests.
     */
    public void setNull() {
        free();
        stopRefresh();
        if (!isHttpConn) {
            cleanSocketConn();
        }
        // The timer task checks orderList for null, so a tick that is already running after this
        // point sends nothing.
        this.quoteData = null;
        this.orderList = null;
        instance = null;
    }

    /**
     * Acts only if a SocketTools instance already exists, so calling this without a connection
     * does not create one. The connection is closed before isHandClosed is set and before the
     * instance is dropped.
     */
    public void cleanSocketConn() {
        if (SocketTools.instance != null) {
            SocketTools.getInstance(QuoteDataEng.this, QuoteDataEng.this).closeConn();
            SocketTools.getInstance(QuoteDataEng.this, QuoteDataEng.this).isHandClosed = true;
            SocketTools.getInstance(QuoteDataEng.this, QuoteDataEng.this).setNull();
        }
    }

    /**
     * Produces a free ID by incrementing orderID and letting sequnce skip any ID already in
     * orderList. Example: last ID 1004 with 1005 registered gives 1005, which is found, so
     * getOrderID runs again and returns 1006.
     */
    public short getOrderID() {
        this.orderID = (short) (this.orderID + 1);
        this.orderID = sequnce(this.orderID);
        return this.orderID;
    }

    /**
     * Throws once orderList holds 32767 orders, before any search. Otherwise it scans orderList
     * for the candidate. On a clash it recurses through getOrderID, which advances the counter
     * again, so a run of n taken IDs costs n nested calls.
     */
    private short sequnce(short orderID) {
        boolean flag = false;
        if (this.orderList.size() >= Short.MAX_VALUE) {
            throw new RuntimeException("The IDs has overd the max index!");
        }
        if (orderID > Short.MAX_VALUE) {
            orderID = 1000;
        }
        int i = 0;
        while (true) {
            if (i >= this.orderList.size()) {
                break;
            } else if (this.orderList.elementAt(i).orderID != orderID) {
                i++;
            } else {
                flag = true;
                break;
            }
        }
        if (flag) {
            return getOrderID();
        }
        return orderID;
    }

    /**
     * Queues a cancel without sending it. A later flushCancel or flashAllCancel sends it.
     */
    public void cancelOrder(short orderID) {
        cancelOrder(orderID, false);
    }

    /**
     * Queues orderID only if an entry in orderList has that ID and the ID differs from
     * dicRequestId; otherwise it returns without effect. A queued ID is added to both cancel
     * vectors, so cancelling the same ID twice before a flush lists it twice in the cancel packet.
     */
    public void cancelOrder(short orderID, boolean flushNow) {
        boolean isExistOrder = false;
        int i = 0;
        while (true) {
            if (i >= this.orderList.size()) {
                break;
            } else if (orderID == this.dicRequestId || orderID != this.orderList.elementAt(i).orderID) {
                i++;
            } else {
                this.cancelIndex.addElement(new Short(orderID));
                isExistOrder = true;
                break;
            }
        }
        if (!isExistOrder) {
            return;
        }
        this.bufferCancelIndex.addElement(new Short(orderID));
        // Without flushNow the cancel waits for the next flushCancel, so several cancels can share
        // one packet.
        if (flushNow) {
            flushCancel();
        }
    }

    /**
     * Sends one cancel packet for all buffered IDs, then removes each cancelled order from
     * orderList. The packet goes out only if a SocketTools instance exists, but the removals
     * happen either way. If creatCancel throws IOException the method exits before any state
     * changes, and both vectors wait for the next flush.
     */
    public synchronized void flushCancel() {
        try {
            // The check uses cancelIndex rather than bufferCancelIndex. With nothing queued it
            // returns before building a packet.
            if (this.cancelIndex.size() < 1) {
                return;
            }
            short[] orders = new short[this.bufferCancelIndex.size()];
            for (int i = 0; i < this.bufferCancelIndex.size(); i++) {
                orders[i] = this.bufferCancelIndex.elementAt(i).shortValue();
            }
            byte[] cancel = this.quoteData.creatCancel(orders);
            if (SocketTools.instance != null) {
                sendRquest(cancel, false);
            }
            // The buffer is emptied right after the send so the same IDs are not sent again.
            // cancelIndex is kept until the removal loop below has used it.
            this.bufferCancelIndex.removeAllElements();
            // Only the first order matching each cancelled ID is removed; then the inner loop
            // stops.
            for (int i2 = 0; i2 < this.cancelIndex.size(); i2++) {
                for (int j = 0; j < this.orderList.size(); j++) {
                    if (this.cancelIndex.elementAt(i2).shortValue() == this.orderList.elementAt(j).orderID) {
                        this.orderList.removeElementAt(j);
                        break;
                    }
                }
            }
            // All per-order caches are emptied, not only those of the cancelled orders. Surviving
            // subscriptions get a new MinZipData, L2CancleOrderQueueData or RelInfoData on their
            // next reply.
            this.cancelIndex = new Vector<>();
            this.minDataV.removeAllElements();
            this.minZipDataV.removeAllElements();
            this.L2CancleOrderDataV.removeAllElements();
            this.relInfoV.removeAllElements();
        } catch (IOException ioException) {
        }
    }

    /**
     * Queues every order for cancellation and flushes once, so all cancels share one packet. The
     * order under dicRequestId is skipped by cancelOrder and stays registered.
     */
    public void flashAllCancel() {
        for (int i = 0; i < this.orderList.size(); i++) {
            cancelOrder(this.orderList.elementAt(i).orderID);
        }
        flushCancel();
    }

    /**
     * Registers the HS index list and sends it through sendRquestHttp, which calls httpRequest
     * directly. This request therefore uses HTTP even when the engine is in socket mode.
     */
    public synchronized void addHSIndexOrder(QuoteDataInterface listener, short[] fields, short reportType) {
        try {
            byte[] subBytes = this.quoteData.createOrderHSIndexList(fields, reportType, (byte) 1);
            this.orderList.addElement(new OrderObject(listener, reportType, subBytes));
            sendRquestHttp(subBytes, true);
        } catch (IOException ioException) {
        }
    }

    /**
     * is_full is ignored; the bytes go straight to httpRequest.
     */
    private synchronized void sendRquestHttp(byte[] b, boolean is_full) {
        httpRequest(b);
    }

    /**
     * HTTP mode only. It rebuilds the HS index request with last argument 2 instead of 1 and swaps
     * it into the order registered under reportType. Nothing is sent now; the stored bytes go out
     * on the next timer tick or ConnOk. listener is not used.
     */
    public synchronized void updateAddHSIndexOrder(QuoteDataInterface listener, short[] fields, short reportType) {
        if (isHttpConn) {
            try {
                byte[] subBytes = this.quoteData.createOrderHSIndexList(fields, reportType, (byte) 2);
                updateSendData(subBytes, reportType);
            } catch (IOException ioException) {
            }
        }
    }

    /**
     * Same flow as addHSIndexOrder for the HK index list, also sent over HTTP through
     * sendRquestHttp.
     */
    public synchronized void addHKIndexOrder(QuoteDataInterface listener, short[] fields, short reportType) {
        try {
            byte[] subBytes = this.quoteData.createOrderHKIndexList(fields, reportType, (byte) 1);
            this.orderList.addElement(new OrderObject(listener, reportType, subBytes));
            sendRquestHttp(subBytes, true);
        } catch (IOException ioException) {
        }
    }

    /**
     * Unlike the HS and HK variants, this request goes through sendRquest and so over the socket.
     */
    public synchronized void addSIFIndexOrder(QuoteDataInterface listener, short[] fields, short reportType) {
        try {
            byte[] subBytes = this.quoteData.createOrderSIFIndexList(fields, reportType, (byte) 1);
            this.orderList.addElement(new OrderObject(listener, reportType, subBytes));
            sendRquest(subBytes, true);
        } catch (IOException ioException) {
        }
    }

    /**
     * A single ranking subscription registered under reportType. dispathData uses that ID to
     * choose which OptionPriceData holder receives the reply.
     */
    public synchronized void addRankOrder(long marketType, int count, short startPos, short rankType, byte isUp, short[] fields, QuoteDataInterface listener, short reportType) {
        try {
            byte[] subBytes = this.quoteData.createOrderRankList(marketType, count, startPos, rankType, isUp, fields, reportType);
            this.orderList.addElement(new OrderObject(listener, reportType, subBytes));
            sendRquest(subBytes, true);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }

    /**
     * Builds five subscriptions, each recorded under its own ID, and joins them with
     * BytesTools.appendBytes so one send carries them all. The last one is an HS index list under
     * the fixed ID 4500, which dispathData routes to diquData. If a builder throws, the entries
     * already added stay in orderList but nothing is sent.
     */
    public synchronized void addGangGu(long hangye, long tehui, long diqu, int count, short startNum, short rankType, byte isUp, short[] fields, QuoteDataInterface listener, short hangye_type, short diqu_type, short tehui_type, short gangguTong) {
        try {
            byte[] subBytes = this.quoteData.createOrderRankList(hangye, count, startNum, rankType, isUp, fields, hangye_type);
            this.orderList.addElement(new OrderObject(listener, hangye_type, subBytes));
            byte[] subBytes1 = this.quoteData.createOrderRankList(tehui, count, startNum, rankType, isUp, fields, diqu_type);
            this.orderList.addElement(new OrderObject(listener, diqu_type, subBytes1));
            byte[] both2 = BytesTools.appendBytes(subBytes, subBytes1);
            byte[] subBytes2 = this.quoteData.createOrderRankList(diqu, count, startNum, rankType, isUp, fields, tehui_type);
            this.orderList.addElement(new OrderObject(listener, tehui_type, subBytes2));
            byte[] both3 = BytesTools.appendBytes(both2, subBytes2);
            byte[] subBytes3 = this.quoteData.createOrderHKIndexList(null, gangguTong, (byte) 1);
            this.orderList.addElement(new OrderObject(listener, gangguTong, subBytes3));
            byte[] both4 = BytesTools.appendBytes(both3, subBytes3);
            byte[] subBytes4 = this.quoteData.createOrderHSIndexList(fields, (short) 4500, (byte) 1);
            this.orderList.addElement(new OrderObject(listener, (short) 4500, subBytes4));
            sendRquest(BytesTools.appendBytes(both4, subBytes4), true);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }

    /**
     * One board list under reportType. RQS_BOARDINDEX replies begin with a two-byte total that
     * dispathData reads before unpacking the rest.
     */
    public synchronized void addBoradIndexOrder(short boradCode, short count, short startPos, short rankType, byte isUp, short[] fields, QuoteDataInterface listener, short reportType) {
        try {
            byte[] subBytes = this.quoteData.createOrderBoradIndexList(boradCode, count, startPos, rankType, isUp, fields, reportType);
            this.orderList.addElement(new OrderObject(listener, reportType, subBytes));
            sendRquest(subBytes, true);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }

    /**
     * Sends seven subscriptions in one packet: a ranking list, an HS index list, three board lists
     * fixed to sort column 34 with isUp 0, and two more ranking lists on the hangye market. Those
     * last two use sort columns 37 and 33 under the fixed IDs 7000 and 8000, which dispathData
     * stores in huanshouData and liangbiData. Entries are added before the send, so an IOException
     * leaves some registrations behind.
     */
    public synchronized void addAllOrder(long hangye, int count, short startIndex, short sortColumn, byte isUp, short[] fields, QuoteDataInterface listener, short paimingType, short zhishuType, short diqu_type, short hangye_type, short gainian_type, short zixuanjiaRan, short qitafRan, short huanshouRan) {
        try {
            byte[] subBytes = this.quoteData.createOrderRankList(hangye, count, startIndex, sortColumn, isUp, fields, paimingType);
            this.orderList.addElement(new OrderObject(listener, paimingType, subBytes));
            byte[] subBytes2 = this.quoteData.createOrderHSIndexList(fields, zhishuType, (byte) 1);
            this.orderList.addElement(new OrderObject(listener, zhishuType, subBytes2));
            byte[] both2 = BytesTools.appendBytes(subBytes, subBytes2);
            // The board list count is cast from int to short, so counts above 32767 wrap.
            byte[] subBytes3 = this.quoteData.createOrderBoradIndexList(zixuanjiaRan, (short) count, startIndex, (short) 34, (byte) 0, fields, diqu_type);
            this.orderList.addElement(new OrderObject(listener, diqu_type, subBytes3));
            byte[] both3 = BytesTools.appendBytes(both2, subBytes3);
            byte[] subBytes4 = this.quoteData.createOrderBoradIndexList(qitafRan, (short) count, startIndex, (short) 34, (byte) 0, fields, hangye_type);
            this.orderList.addElement(new OrderObject(listener, hangye_type, subBytes4));
            byte[] both4 = BytesTools.appendBytes(both3, subBytes4);
            byte[] subBytes5 = this.quoteData.createOrderBoradIndexList(huanshouRan, (short) count, startIndex, (short) 34, (byte) 0, fields, gainian_type);
            this.orderList.addElement(new OrderObject(listener, gainian_type, subBytes5));
            byte[] both5 = BytesTools.appendBytes(both4, subBytes5);
            byte[] subBytes6 = this.quoteData.createOrderRankList(hangye, count, startIndex, (short) 37, isUp, fields, (short) 7000);
            this.orderList.addElement(new OrderObject(listener, (short) 7000, subBytes6));
            byte[] both6 = BytesTools.appendBytes(both5, subBytes6);
            byte[] subBytes7 = this.quoteData.createOrderRankList(hangye, count, startIndex, (short) 33, isUp, fields, (short) 8000);
            this.orderList.addElement(new OrderObject(listener, (short) 8000, subBytes7));
            sendRquest(BytesTools.appendBytes(both6, subBytes7), true);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }

    /**
     * Code-list requests are one-shot. dicRequestId marks the ID so cancelOrder leaves it alone,
     * the OrderObject gets false as its fourth argument, and dispathData removes the order when
     * the RQS_CODELIST reply arrives.
     */
    public synchronized void addCodeList(byte[] opts, short listID, QuoteDataInterface listener) {
        try {
            this.dicRequestId = listID;
            byte[] subBytes = this.quoteData.createCodrlist(opts, listID);
            this.orderList.addElement(new OrderObject(listener, listID, subBytes, false));
            sendRquest(subBytes, false);
        } catch (IOException ioException) {
        }
    }

    /**
     * Joins a compressed K-line request, a single-price request and three ranking lists under the
     * fixed IDs 2000, 3000 and 7000 into one packet. Each additional point adds two bytes,
     * fieldIndex then count, and addP.length is passed as a byte, so addP must not be null.
     * Example: two points give four bytes with a count of 2.
     */
    public synchronized void addKData(String code, byte market, byte period, int count, short StartIndex, short StartDate, byte[] codedata, KData.AdditionalPointOrder[] addP, QuoteDataInterface listener, short klineSingleOrderID, short fields[], short fieldsPriceOrderID, long hangye_code, short hangye_count, byte hangye_startIndex, byte hangye_column) {
        try {
            ByteArrayOutputStream pOutputStream = new ByteArrayOutputStream();
            for (int i = 0; i < addP.length; i++) {
                pOutputStream.write(addP[i].fieldIndex);
                pOutputStream.write(addP[i].count);
            }
            // hangye_column is passed as the last argument of createZipKData; the 1 before it
            // marks an initial request, while the update path passes 2.
            byte[] subBytes = this.quoteData.createZipKData(code, market, period, count, StartIndex, StartDate, codedata, (byte) addP.length, pOutputStream.toByteArray(), klineSingleOrderID, (byte) 1, hangye_column);
            this.orderList.addElement(new OrderObject(listener, klineSingleOrderID, subBytes));
            byte[] subBytes1 = this.quoteData.createSinglePrice(code, market, fields, fieldsPriceOrderID, (byte) 1);
            this.orderList.addElement(new OrderObject(listener, fieldsPriceOrderID, subBytes1));
            byte[] b = BytesTools.appendBytes(subBytes, subBytes1);
            byte[] subBytes2 = this.quoteData.createOrderRankList(hangye_code, 0, (short) 15, hangye_count, hangye_startIndex, fields, (short) 2000);
            this.orderList.addElement(new OrderObject(listener, (short) 2000, subBytes2));
            byte[] b2 = BytesTools.appendBytes(b, subBytes2);
            byte[] subBytes3 = this.quoteData.createOrderRankList(hangye_code, 0, (short) 15, hangye_count, (byte) 1, fields, (short) 3000);
            this.orderList.addElement(new OrderObject(listener, (short) 3000, subBytes3));
            byte[] b3 = BytesTools.appendBytes(b2, subBytes3);
            byte[] subBytes4 = this.quoteData.createOrderRankList(hangye_code, 0, (short) 15, (short) 37, (byte) 0, fields, (short) 7000);
            this.orderList.addElement(new OrderObject(listener, (short) 7000, subBytes4));
            sendRquest(BytesTools.appendBytes(b3, subBytes4), true);
        } catch (IOException ioException) {
        }
    }

    /**
     * Uses the same additional-point encoding as addKData and sends the transaction K-line request
     * alone under orderID.
     */
    public synchronized void addL2KlineTranc(String code, byte market, byte period, int count, short StartIndex, short StartDate, byte[] codedata, KData.AdditionalPointOrder[] addP, QuoteDataInterface listener, short orderID) {
        try {
            ByteArrayOutputStream pOutputStream = new ByteArrayOutputStream();
            for (int i = 0; i < addP.length; i++) {
                pOutputStream.write(addP[i].fieldIndex);
                pOutputStream.write(addP[i].count);
            }
            byte[] subBytes = this.quoteData.createL2KLineTranc(code, market, period, count, StartIndex, StartDate, codedata, (byte) addP.length, pOutputStream.toByteArray(), orderID, (byte) 1);
            this.orderList.addElement(new OrderObject(listener, orderID, subBytes));
            sendRquest(subBytes, true);
        } catch (IOException ioException) {
        }
    }

    /**
     * Order-side counterpart of addL2KlineTranc, with identical encoding and flow.
     */
    public synchronized void addL2KlineOrder(String code, byte market, byte period, int count, short StartIndex, short StartDate, byte[] codedata, KData.AdditionalPointOrder[] addP, QuoteDataInterface listener, short orderID) {
        try {
            ByteArrayOutputStream pOutputStream = new ByteArrayOutputStream();
            for (int i = 0; i < addP.length; i++) {
                pOutputStream.write(addP[i].fieldIndex);
                pOutputStream.write(addP[i].count);
            }
            byte[] subBytes = this.quoteData.createL2KLineOrder(code, market, period, count, StartIndex, StartDate, codedata, (byte) addP.length, pOutputStream.toByteArray(), orderID, (byte) 1);
            this.orderList.addElement(new OrderObject(listener, orderID, subBytes));
            sendRquest(subBytes, true);
        } catch (IOException ioException) {
        }
    }

    /**
     * HTTP mode only. It rebuilds the transaction K-line packet with last argument 2 and stores it
     * over the packet of the order with orderID. Nothing is sent immediately, and listener is not
     * used.
     */
    public synchronized void updateAddL2KlineTranc(String code, byte market, byte period, int count, short StartIndex, short StartDate, byte[] codedata, KData.AdditionalPointOrder[] addP, QuoteDataInterface listener, short orderID) {
        if (isHttpConn) {
            try {
                ByteArrayOutputStream pOutputStream = new ByteArrayOutputStream();
                for (int i = 0; i < addP.length; i++) {
                    pOutputStream.write(addP[i].fieldIndex);
                    pOutputStream.write(addP[i].count);
                }
                byte[] subBytes = this.quoteData.createL2KLineTranc(code, market, period, count, StartIndex, StartDate, codedata, (byte) addP.length, pOutputStream.toByteArray(), orderID, (byte) 2);
                updateSendData(subBytes, orderID);
            } catch (IOException ioException) {
            }
        }
    }

    /**
     * HTTP-mode update for the order-side K-line. It uses the same encoding as addL2KlineOrder,
     * replaces the stored packet for orderID, and leaves the send to the timer or ConnOk.
     */
    public synchronized void updateAddL2OrderKData(String code, byte market, byte period, int count, short StartIndex, short StartDate, byte[] codedata, KData.AdditionalPointOrder[] addP, QuoteDataInterface listener, short orderID) {
        if (isHttpConn) {
            try {
                ByteArrayOutputStream pOutputStream = new ByteArrayOutputStream();
                for (int i = 0; i < addP.length; i++) {
                    pOutputStream.write(addP[i].fieldIndex);
                    pOutputStream.write(addP[i].count);
                }
                byte[] subBytes = this.quoteData.createL2KLineOrder(code, market, period, count, StartIndex, StartDate, codedata, (byte) addP.length, pOutputStream.toByteArray(), orderID, (byte) 2);
                updateSendData(subBytes, orderID);
            } catch (IOException ioException) {
            }
        }
    }

    /**
     * HTTP-mode update of a K-line order. column is passed through to createZipKData in the same
     * position as hangye_column in addKData.
     */
    public synchronized void updateAddKData(String code, byte market, byte period, int count, short StartIndex, short StartDate, byte[] codedata, KData.AdditionalPointOrder[] addP, QuoteDataInterface listener, short orderID, byte column) {
        if (isHttpConn) {
            try {
                ByteArrayOutputStream pOutputStream = new ByteArrayOutputStream();
                for (int i = 0; i < addP.length; i++) {
                    pOutputStream.write(addP[i].fieldIndex);
                    pOutputStream.write(addP[i].count);
                }
                byte[] subBytes = this.quoteData.createZipKData(code, market, period, count, StartIndex, StartDate, codedata, (byte) addP.length, pOutputStream.toByteArray(), orderID, (byte) 2, column);
                updateSendData(subBytes, orderID);
            } catch (IOException ioException) {
            }
        }
    }

    /**
     * Rebuilds the compressed minute request with last argument 2. The result is kept only if an
     * order with orderID exists; otherwise updateSendData discards it.
     */
    public void updateAddMinData(String code, byte market, short count, byte[] miniData, QuoteDataInterface listener, short orderID) {
        if (isHttpConn) {
            try {
                byte[] subBytes = this.quoteData.createZipMin(code, market, count, miniData, orderID, (byte) 2);
                updateSendData(subBytes, orderID);
            } catch (IOException ioException) {
            }
        }
    }

    /**
     * Two minute-chart subscriptions, one per code and market, sharing count and miniData and sent
     * together under orderID1 and orderID2.
     */
    public synchronized void addUniTwoMin(String code, byte market, String code1, byte market1, short count, byte[] miniData, QuoteDataInterface listener, short orderID1, short orderID2) {
        try {
            byte[] subBytes = this.quoteData.createZipMin(code, market, count, miniData, orderID1, (byte) 1);
            this.orderList.addElement(new OrderObject(listener, orderID1, subBytes));
            byte[] subBytes2 = this.quoteData.createZipMin(code1, market1, count, miniData, orderID2, (byte) 1);
            this.orderList.addElement(new OrderObject(listener, orderID2, subBytes2));
            sendRquest(BytesTools.appendBytes(subBytes, subBytes2), true);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }

    /**
     * One L2 minute-order subscription. updateAddL2MinOrderData can later replace its stored
     * packet.
     */
    public synchronized void addL2MinOrder(String code, byte market, short count, byte[] date, QuoteDataInterface listener, short orderID) {
        try {
            byte[] subBytes = this.quoteData.createL2MinOrder(code, market, count, date, orderID, (byte) 1);
            this.orderList.addElement(new OrderObject(listener, orderID, subBytes));
            sendRquest(subBytes, true);
        } catch (IOException ioException) {
        }
    }

    /**
     * HTTP-mode update of the L2 minute-order packet for orderID; in socket mode it does nothing.
     */
    public void updateAddL2MinOrderData(String code, byte market, short count, byte[] date, QuoteDataInterface listener, short orderID) {
        if (isHttpConn) {
            try {
                byte[] subBytes = this.quoteData.createL2MinOrder(code, market, count, date, orderID, (byte) 2);
                updateSendData(subBytes, orderID);
            } catch (IOException ioException) {
            }
        }
    }

    /**
     * Bundles a single-price request first, then a minute chart, a detail request, and three
     * ranking lists under the fixed IDs 2000, 3000 and 7000, all in one packet. Compared with
     * addDetail's argument order, the detail request gets count -1 and 50 in the wantDate
     * position.
     */
    public synchronized void addUniMin(String code, byte market, short count, byte[] date, short fields[], byte discountDistribution, byte wantBuySell, long hangye_code, QuoteDataInterface listener, short orderID1, short orderID2, short orderID3, short orderID4, long hangyefx, short hangyefx_count, byte hangyefx_type) {
        try {
            byte[] subBytes1 = this.quoteData.createSinglePrice(code, market, fields, orderID2, (byte) 1);
            this.orderList.addElement(new OrderObject(listener, orderID2, subBytes1));
            byte[] subBytes = this.quoteData.createZipMin(code, market, count, date, orderID1, (byte) 1);
            this.orderList.addElement(new OrderObject(listener, orderID1, subBytes));
            byte[] b = BytesTools.appendBytes(subBytes1, subBytes);
            byte[] subBytes2 = this.quoteData.createDetail(false, code, market, -1, (short) 50, orderID3, false);
            this.orderList.addElement(new OrderObject(listener, orderID3, subBytes2));
            byte[] b4 = BytesTools.appendBytes(b, subBytes2);
            byte[] subBytes5 = this.quoteData.createOrderRankList(hangyefx, 0, (short) 15, hangyefx_count, hangyefx_type, fields, (short) 2000);
            this.orderList.addElement(new OrderObject(listener, (short) 2000, subBytes5));
            byte[] b5 = BytesTools.appendBytes(b4, subBytes5);
            byte[] subBytes6 = this.quoteData.createOrderRankList(hangyefx, 0, (short) 15, hangyefx_count, (byte) 1, fields, (short) 3000);
            this.orderList.addElement(new OrderObject(listener, (short) 3000, subBytes6));
            byte[] b6 = BytesTools.appendBytes(b5, subBytes6);
            byte[] subBytes7 = this.quoteData.createOrderRankList(hangyefx, 0, (short) 15, (short) 37, (byte) 0, fields, (short) 7000);
            this.orderList.addElement(new OrderObject(listener, (short) 7000, subBytes7));
            sendRquest(BytesTools.appendBytes(b6, subBytes7), true);
        } catch (IOException ioException) {
        }
    }

    /**
     * A one-shot history request. The OrderObject gets false as its fourth argument, and
     * dispathData removes the order after delivering a new MinZipData. historyMin is unboxed, so
     * it must not be null.
     */
    public synchronized void addHistoryMin(String code, byte market, int count, short off_slocDate, byte[] miniData, Short historyMin, QuoteDataInterface listener) {
        try {
            byte[] subBytes = this.quoteData.createHistoryMin(code, market, count, off_slocDate, miniData, historyMin);
            this.orderList.addElement(new OrderObject(listener, historyMin.shortValue(), subBytes, false));
            sendRquest(subBytes, false);
        } catch (IOException ioException) {
        }
    }

    /**
     * L2 detail request, marked by true as the first argument to createDetail, registered under
     * orderID.
     */
    public synchronized void addL2Detail(String code, byte market, int count, short column, QuoteDataInterface listener, short orderID) {
        try {
            byte[] subBytes = this.quoteData.createDetail(true, code, market, count, column, orderID, false);
            this.orderList.addElement(new OrderObject(listener, orderID, subBytes));
            sendRquest(subBytes, true);
        } catch (IOException ioException) {
        }
    }

    /**
     * Registers a single detail request under priceOrder. orderZhuBi is passed into the packet
     * and, negated, as the send flag.
     */
    public synchronized void addDetail(String code, byte market, short[] fields, int count, short wantDate, QuoteDataInterface listener, short priceOrder, short detailOrder, boolean orderZhuBi, long hangyefx, short hangyefx_count, byte hangyefx_type) {
        try {
            byte[] subBytes = this.quoteData.createDetail(false, code, market, count, wantDate, priceOrder, orderZhuBi);
            this.orderList.addElement(new OrderObject(listener, priceOrder, subBytes));
            sendRquest(subBytes, !orderZhuBi);
        } catch (IOException ioException) {
        }
    }

    /**
     * Stock selection request built from miniData and selctStatus and registered under
     * selctStatusOrder.
     */
    public synchronized void addStockSlecData(long miniData, short selctStatus, QuoteDataInterface listener, short selctStatusOrder) {
        try {
            byte[] subBytes = this.quoteData.createDataSelStock(miniData, selctStatus, selctStatusOrder);
            this.orderList.addElement(new OrderObject(listener, selctStatusOrder, subBytes));
            sendRquest(subBytes, true);
        } catch (IOException ioException) {
        }
    }

    /**
     * Stock selection directory request filtered by equalCondition, registered under
     * selctStatusOrder.
     */
    public synchronized void addStockSlecDataDir(short equalCondition, QuoteDataInterface listener, short selctStatusOrder) {
        try {
            byte[] subBytes = this.quoteData.createDataSelDirList(equalCondition, selctStatusOrder);
            this.orderList.addElement(new OrderObject(listener, selctStatusOrder, subBytes));
            sendRquest(subBytes, true);
        } catch (IOException ioException) {
        }
    }

    /**
     * Requests the last N L2 transactions for one code under orderID.
     */
    public synchronized void addL2lastNTranc(String code, byte market, int count, short column, QuoteDataInterface listener, short orderID) {
        try {
            byte[] subBytes = this.quoteData.createL2LastNTranc(code, market, count, column, orderID);
            this.orderList.addElement(new OrderObject(listener, orderID, subBytes));
            sendRquest(subBytes, true);
        } catch (IOException ioException) {
        }
    }

    /**
     * Sends three L2 subscriptions for one code in one packet: detail, last N transactions, and
     * last trade order queue, each under its own ID.
     */
    public synchronized void addL2UniZhuBi(String code, byte market, int count, short column, int countBuySell, short columnBuySell, QuoteDataInterface listener, short orderID, short trancOrderID, short orderID_Queue) {
        try {
            byte[] subBytes = this.quoteData.createDetail(true, code, market, count, column, orderID, false);
            this.orderList.addElement(new OrderObject(listener, orderID, subBytes));
            byte[] subBytes2 = this.quoteData.createL2LastNTranc(code, market, countBuySell, columnBuySell, trancOrderID);
            this.orderList.addElement(new OrderObject(listener, trancOrderID, subBytes2));
            byte[] b2 = BytesTools.appendBytes(subBytes, subBytes2);
            byte[] subBytes3 = this.quoteData.createL2LastTradeOrderQueue(code, market, orderID_Queue);
            this.orderList.addElement(new OrderObject(listener, orderID_Queue, subBytes3));
            sendRquest(BytesTools.appendBytes(b2, subBytes3), true);
        } catch (IOException ioException) {
        }
    }

    /**
     * Last trade order queue request alone under orderID.
     */
    public synchronized void addL2lastTradeOrderQueue(String code, byte market, QuoteDataInterface listener, short orderID) {
        try {
            byte[] subBytes = this.quoteData.createL2LastTradeOrderQueue(code, market, orderID);
            this.orderList.addElement(new OrderObject(listener, orderID, subBytes));
            sendRquest(subBytes, true);
        } catch (IOException ioException) {
        }
    }

    /**
     * L2 transaction statistics request under orderID.
     */
    public synchronized void addL2TransStat(String code, byte market, QuoteDataInterface listener, short orderID) {
        try {
            byte[] subBytes = this.quoteData.createL2TransStat(code, market, orderID);
            this.orderList.addElement(new OrderObject(listener, orderID, subBytes));
            sendRquest(subBytes, true);
        } catch (IOException ioException) {
        }
    }

    /**
     * Two cancel-order queue requests for one code, one built from orderBill and one from
     * sellBill, under separate IDs. dispathData caches L2CancleOrderQueueData per order ID, so the
     * two replies never share an object.
     */
    public synchronized void addL2CancleOrder(byte orderBill, byte sellBill, String code, byte market, int count, short column, QuoteDataInterface listener, short orderBillOrderID, short sellBillOrderID) {
        try {
            byte[] subBytes = this.quoteData.createL2CancleOrder(orderBill, code, market, count, column, orderBillOrderID);
            this.orderList.addElement(new OrderObject(listener, orderBillOrderID, subBytes));
            byte[] subBytes2 = this.quoteData.createL2CancleOrder(sellBill, code, market, count, column, sellBillOrderID);
            this.orderList.addElement(new OrderObject(listener, sellBillOrderID, subBytes2));
            sendRquest(BytesTools.appendBytes(subBytes, subBytes2), true);
        } catch (IOException ioException) {
        }
    }

    /**
     * dispathData caches RelInfo replies per order ID, so several related-info subscriptions keep
     * separate data.
     */
    public synchronized void addRelInfo(String code, byte market, byte count, long column, QuoteDataInterface listener, short orderID) {
        try {
            byte[] subBytes = this.quoteData.createRelInfo(code, market, count, column, orderID);
            this.orderList.addElement(new OrderObject(listener, orderID, subBytes));
            sendRquest(subBytes, true);
        } catch (IOException ioException) {
        }
    }

    /**
     * Single-price subscription for one code and the given field list under orderID.
     */
    public synchronized void addSinglePrice(String code, byte market, short[] fields, QuoteDataInterface listener, short orderID) {
        try {
            byte[] subBytes1 = this.quoteData.createSinglePrice(code, market, fields, orderID, (byte) 1);
            this.orderList.addElement(new OrderObject(listener, orderID, subBytes1));
            sendRquest(subBytes1, true);
        } catch (IOException ioException) {
        }
    }

    /**
     * Also prints the request bytes to standard output through BytesTools.dumpBytes before
     * sending.
     */
    public synchronized void addOverallRanking(long count, int pageNum, QuoteDataInterface listener, short orderID) {
        try {
            byte[] subBytes1 = this.quoteData.createOverallRanking(count, pageNum, orderID);
            this.orderList.addElement(new OrderObject(listener, orderID, subBytes1));
            System.out.println("======>OverallRanking data:[" + BytesTools.dumpBytes(subBytes1) + "]");
            sendRquest(subBytes1, true);
        } catch (IOException ioException) {
        }
    }

    /**
     * Each row of values is a code String followed by Byte values. The code is replaced by what
     * checkStock returns for it, and each following element is written as one byte. Example: a row
     * {code, (byte) 1} writes the checkStock result and then 0x01. Any other element type throws
     * ClassCastException, which this method does not catch. values.length is cast to short as the
     * item count.
     */
    public synchronized void addOptionPrice(Object[][] values, short[] fields, QuoteDataInterface listener, short orderID, boolean isIndexFlag) {
        this.indexFlag = isIndexFlag;
        try {
            ByteArrayOutputStream pOutputStream = new ByteArrayOutputStream();
            for (int i = 0; i < values.length; i++) {
                Object[] objects = values[i];
                for (int j = 0; j < objects.length; j++) {
                    if (j == 0) {
                        pOutputStream.write(this.quoteData.checkStock((String) objects[j]));
                    } else {
                        pOutputStream.write(((Byte) objects[j]).byteValue());
                    }
                }
            }
            byte[] subBytes1 = this.quoteData.createOptionPrice((short) values.length, pOutputStream.toByteArray(), fields, orderID, (byte) 1);
            this.orderList.addElement(new OrderObject(listener, orderID, subBytes1));
            sendRquest(subBytes1, true);
        } catch (IOException ioException) {
        }
    }

    /**
     * HTTP-mode twin of addOptionPrice with the same row encoding and last argument 2. The result
     * replaces the stored packet of orderID instead of being sent. indexFlag changes only in HTTP
     * mode.
     */
    public synchronized void updateAddOptionPrice(Object[][] values, short[] fields, QuoteDataInterface listener, short orderID, boolean isIndexFlag) {
        if (isHttpConn) {
            this.indexFlag = isIndexFlag;
            try {
                ByteArrayOutputStream pOutputStream = new ByteArrayOutputStream();
                for (int i = 0; i < values.length; i++) {
                    Object[] objects = values[i];
                    for (int j = 0; j < objects.length; j++) {
                        if (j == 0) {
                            pOutputStream.write(this.quoteData.checkStock((String) objects[j]));
                        } else {
                            pOutputStream.write(((Byte) objects[j]).byteValue());
                        }
                    }
                }
                byte[] subBytes1 = this.quoteData.createOptionPrice((short) values.length, pOutputStream.toByteArray(), fields, orderID, (byte) 2);
                updateSendData(subBytes1, orderID);
            } catch (IOException ioException) {
            }
        }
    }

    // HTTP is switched off here, so requests always go out over the socket
    private void sendRquest(byte[] b, boolean isFrist) {
        // lastTime is zeroed before the mode check. The packet goes to SocketTools only if the
        // connection reports alive; otherwise it is dropped without error and stays in orderList,
        // so ConnOk can send it later.
        this.lastTime = 0L;
        // This static write also turns off every update method and cancelHttpOrder for the rest of
        // the process.
        isHttpConn = false;
        if (isHttpConn) {
            httpRequest(b);
        } else if (SocketTools.getInstance(this, this).isAlive()) {
            this.lastTime = 0L;
            SocketTools.getInstance(this, this).SendData(b);
        }
    }

    /**
     * Drops the holders listed here and empties the per-order caches, so the next reply of each of
     * these types builds a fresh object. Of the ranking holders only fData is cleared;
     * zhangfuData, the other ranking holders and monitorData keep their objects.
     */
    private void free() {
        this.fData = null;
        this.kData = null;
        this.l2KlineOrderData = null;
        this.l2KlineTrancData = null;
        this.l2MinOrderData = null;
        this.dData = null;
        this.l2dData = null;
        this.priceData = null;
        this.l2LastTrancData = null;
        this.l2LastTradeOrderQueueData = null;
        this.l2TransStatData = null;
        this.overallRankingData = null;
        this.stockSlecData = null;
        this.minDataV.removeAllElements();
        this.minZipDataV.removeAllElements();
        this.L2CancleOrderDataV.removeAllElements();
        this.relInfoV.removeAllElements();
        this.dataSelDirData = null;
    }

    /**
     * A buffer can hold several reply packets back to back. Each header's m_nHeadLength plus 5 is
     * taken as that packet's size, and the remaining tail is copied into a new array so the next
     * UnPackHead parses from index 0. Example: 120 bytes with a first m_nHeadLength of 45 cover 50
     * bytes; the other 70 are copied and parsed, and a second value of 65 brings the offset to
     * 120, which ends the loop. Any exception stops the loop and loses later packets; a null
     * buffer is ignored.
     */
    @Override
    public void process(byte[] b) {
        if (b != null) {
            try {
                UnPackHead hPack = new UnPackHead();
                hPack.unpack(b, 0, null);
                int calllength = hPack.m_nHeadLength + 5;
                dispathData(hPack);
                while (b.length > calllength) {
                    UnPackHead hPack1 = new UnPackHead();
                    byte[] newData = new byte[b.length - calllength];
                    System.arraycopy(b, calllength, newData, 0, newData.length);
                    hPack1.unpack(newData, 0, null);
                    calllength += hPack1.m_nHeadLength + 5;
                    dispathData(hPack1);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                System.out.println("****QuoteDataEng Exception!!");
            }
        }
    }

    /**
     * Chooses a branch by request type, unpacks the payload from getStartPos into a holder, and
     * passes the holder to every order whose ID matches the header. Most holders are single
     * objects reused for all orders of their type. ZIPMIN, cancel-order queue and RelInfo replies
     * use per-order caches, while history minute, code-list and RQS_NEWDataSelStock replies remove
     * their order after delivery. Any exception is printed and the packet is skipped.
     */
    private synchronized void dispathData(UnPackHead hPack) {
        int calllength;
        try {
            // The overall-ranking holder is reused and unpacked at the start position without
            // setting a pack type.
            if (hPack.getRequestType() == DefHash.ASK_OVERALL_RANKING) {
                if (this.overallRankingData == null) {
                    this.overallRankingData = new OverallRankingData();
                }
                int calllength2 = hPack.getStartPos();
                this.overallRankingData.unpack(hPack.getData(), calllength2, null);
                for (int i = 0; i < this.orderList.size(); i++) {
                    OrderObject order = this.orderList.elementAt(i);
                    if (order != null && order.orderID == hPack.m_nOrderID) {
                        order.quoteDataInterface.dispatch(hPack.m_nOrderID, this.overallRankingData);
                    }
                }
                return;
            } else if (hPack.getRequestType() == DefHash.RES_ERROR) {
                // The error text is the payload after the byte at getStartPos, decoded as UTF-8.
                // Example: 40 data bytes with start 10 give a 29-byte message beginning at index
                // 11.
                byte[] bs = hPack.getData();
                byte reb[] = new byte[bs.length - hPack.getStartPos() - 1];
                byte reb2[] = BytesTools.subBytes(bs, hPack.getStartPos() + 1, reb.length);
                String errorStr = new String(reb2, "UTF-8");
                for (int i = 0; i < this.orderList.size(); i++) {
                    OrderObject order = this.orderList.elementAt(i);
                    if (order != null && order.orderID == hPack.m_nOrderID) {
                        order.quoteDataInterface.errorReport(errorStr);
                    }
                }
                // Listeners hear about the error through errorReport first. The order is then
                // dropped, but only in HTTP mode, because cancelHttpOrder checks isHttpConn.
                cancelHttpOrder(hPack.m_nOrderID);
                return;
            } else if (hPack.getRequestType() == 43 || hPack.getRequestType() == DefHash.RQS_ZXGRT || hPack.getRequestType() == DefHash.ASK_RANKING || hPack.getRequestType() == DefHash.RQS_BOARDINDEX || hPack.getRequestType() == 45 || hPack.getRequestType() == 46) {
                // In index mode RQS_ZXGRT replies get a new fDataIndex each time, so a listener
                // that kept the previous object does not see it overwritten.
                if (hPack.getRequestType() == DefHash.RQS_ZXGRT && this.indexFlag) {
                    this.fDataIndex = null;
                    if (this.fDataIndex == null) {
                        this.fDataIndex = new OptionPriceData();
                    }

                    int i = hPack.getStartPos();
                    this.fDataIndex.setPackType(hPack.m_nMinPackType);
                    this.fDataIndex.unpack(hPack.getData(), i, null);
                    for (int j = 0; j < this.orderList.size(); j++) {
                        OrderObject order = this.orderList.elementAt(j);
                        if (order != null && order.orderID == hPack.m_nOrderID) {
                            order.quoteDataInterface.dispatch(hPack.m_nOrderID, this.fDataIndex);
                        }
                    }
                    return;
                } else if (hPack.m_nOrderID == 2000 || hPack.m_nOrderID == 2500) {
                    Log.e("hPack", " hPack.m_nOrderID" + hPack.m_nOrderID);
                    if (this.fData == null) {
                        this.fData = new OptionPriceData();
                    }
                    int calllength2 = hPack.getStartPos();
                    if (hPack.getRequestType() == DefHash.ASK_RANKING) {
                        BytesTools.bytesToLong(hPack.getData(), calllength2);
                        int pos = calllength2 + 8;
                        int total = BytesTools.bytesToInt(hPack.getData(), pos);
                        calllength = pos + 4;
                        this.fData.totalsize = total;
                        this.fData.setPackType((byte) 1);
                    } else if (hPack.getRequestType() == DefHash.RQS_BOARDINDEX) {
                        short total = BytesTools.bytesToShort(hPack.getData(), calllength2);
                        calllength = calllength2 + 2;
                        this.fData.totalsize = total;
                        this.fData.setPackType((byte) 1);
                    } else {
                        calllength = calllength2;
                        this.fData.setPackType(hPack.m_nMinPackType);
                    }
                    this.fData.unpack(hPack.getData(), calllength, null);
                    if (hPack.getRequestType() == 45) {
                        this.fData.totalsize = this.fData.m_nLen;
                    }
                    for (int j = 0; j < this.orderList.size(); j++) {
                        OrderObject order = this.orderList.elementAt(j);
                        if (order != null && order.orderID == hPack.m_nOrderID) {
                            order.quoteDataInterface.dispatch(hPack.m_nOrderID, this.fData);
                        }
                    }
                    this.lastTime = System.currentTimeMillis();
                } else if (hPack.m_nOrderID == 3000 || hPack.m_nOrderID == 3500) {
                    Log.e("hPack", " hPack.m_nOrderID" + hPack.m_nOrderID);
                    if (this.zhangfuData == null) {
                        this.zhangfuData = new OptionPriceData();
                    }
                    int calllength2 = hPack.getStartPos();
                    if (hPack.getRequestType() == DefHash.ASK_RANKING) {
                        BytesTools.bytesToLong(hPack.getData(), calllength2);
                        int pos = calllength2 + 8;
                        int total = BytesTools.bytesToInt(hPack.getData(), pos);
                        calllength = pos + 4;
                        this.zhangfuData.totalsize = total;
                        this.zhangfuData.setPackType((byte) 1);
                    } else if (hPack.getRequestType() == DefHash.RQS_BOARDINDEX) {
                        short total = BytesTools.bytesToShort(hPack.getData(), calllength2);
                        calllength = calllength2 + 2;
                        this.zhangfuData.totalsize = total;
                        this.zhangfuData.setPackType((byte) 1);
                    } else {
                        calllength = calllength2;
                        this.zhangfuData.setPackType(hPack.m_nMinPackType);
                    }
                    this.zhangfuData.unpack(hPack.getData(), calllength, null);
                    if (hPack.getRequestType() == 45) {
                        this.zhangfuData.totalsize = this.zhangfuData.m_nLen;
                    }
                    for (int j = 0; j < this.orderList.size(); j++) {
                        OrderObject order = this.orderList.elementAt(j);
                        if (order != null && order.orderID == hPack.m_nOrderID) {
                            order.quoteDataInterface.dispatch(hPack.m_nOrderID, this.zhangfuData);
                        }
                    }
                    this.lastTime = System.currentTimeMillis();
                } else if (hPack.m_nOrderID == 8000 || hPack.m_nOrderID == 8500) {
                    Log.e("hPack", " hPack.m_nOrderID" + hPack.m_nOrderID);
                    if (this.liangbiData == null) {
                        this.liangbiData = new OptionPriceData();
                    }
                    int calllength2 = hPack.getStartPos();
                    if (hPack.getRequestType() == DefHash.ASK_RANKING) {
                        BytesTools.bytesToLong(hPack.getData(), calllength2);
                        int pos = calllength2 + 8;
                        int total = BytesTools.bytesToInt(hPack.getData(), pos);
                        calllength = pos + 4;
                        this.liangbiData.totalsize = total;
                        this.liangbiData.setPackType((byte) 1);
                    } else if (hPack.getRequestType() == DefHash.RQS_BOARDINDEX) {
                        short total = BytesTools.bytesToShort(hPack.getData(), calllength2);
                        calllength = calllength2 + 2;
                        this.liangbiData.totalsize = total;
                        this.liangbiData.setPackType((byte) 1);
                    } else {
                        calllength = calllength2;
                        this.liangbiData.setPackType(hPack.m_nMinPackType);
                    }
                    this.liangbiData.unpack(hPack.getData(), calllength, null);
                    if (hPack.getRequestType() == 45) {
                        this.liangbiData.totalsize = this.liangbiData.m_nLen;
                    }
                    for (int j = 0; j < this.orderList.size(); j++) {
                        OrderObject order = this.orderList.elementAt(j);
                        if (order != null && order.orderID == hPack.m_nOrderID) {
                            order.quoteDataInterface.dispatch(hPack.m_nOrderID, this.liangbiData);
                        }
                    }
                    this.lastTime = System.currentTimeMillis();
                } else if (hPack.m_nOrderID == 7000 || hPack.m_nOrderID == 7500) {
                    Log.e("hPack", " hPack.m_nOrderID" + hPack.m_nOrderID);
                    if (this.huanshouData == null) {
                        this.huanshouData = new OptionPriceData();
                    }
                    int calllength2 = hPack.getStartPos();
                    if (hPack.getRequestType() == DefHash.ASK_RANKING) {
                        BytesTools.bytesToLong(hPack.getData(), calllength2);
                        int pos = calllength2 + 8;
                        int total = BytesTools.bytesToInt(hPack.getData(), pos);
                        calllength = pos + 4;
                        this.huanshouData.totalsize = total;
                        this.huanshouData.setPackType((byte) 1);
                    } else if (hPack.getRequestType() == DefHash.RQS_BOARDINDEX) {
                        short total = BytesTools.bytesToShort(hPack.getData(), calllength2);
                        calllength = calllength2 + 2;
                        this.huanshouData.totalsize = total;
                        this.huanshouData.setPackType((byte) 1);
                    } else {
                        calllength = calllength2;
                        this.huanshouData.setPackType(hPack.m_nMinPackType);
                    }
                    this.huanshouData.unpack(hPack.getData(), calllength, null);
                    if (hPack.getRequestType() == 45) {
                        this.huanshouData.totalsize = this.huanshouData.m_nLen;
                    }
                    for (int j = 0; j < this.orderList.size(); j++) {
                        OrderObject order = this.orderList.elementAt(j);
                        if (order != null && order.orderID == hPack.m_nOrderID) {
                            order.quoteDataInterface.dispatch(hPack.m_nOrderID, this.huanshouData);
                        }
                    }
                    this.lastTime = System.currentTimeMillis();
                } else if (hPack.m_nOrderID == 6000) {
                    Log.e("hPack", " hPack.m_nOrderID" + hPack.m_nOrderID);
                    if (this.gainianData == null) {
                        this.gainianData = new OptionPriceData();
                    }
                    int calllength2 = hPack.getStartPos();
                    if (hPack.getRequestType() == DefHash.ASK_RANKING) {
                        BytesTools.bytesToLong(hPack.getData(), calllength2);
                        int pos = calllength2 + 8;
                        int total = BytesTools.bytesToInt(hPack.getData(), pos);
                        calllength = pos + 4;
                        this.gainianData.totalsize = total;
                        this.gainianData.setPackType((byte) 1);
                    } else if (hPack.getRequestType() == DefHash.RQS_BOARDINDEX) {
                        short total = BytesTools.bytesToShort(hPack.getData(), calllength2);
                        calllength = calllength2 + 2;
                        this.gainianData.totalsize = total;
                        this.gainianData.setPackType((byte) 1);
                    } else {
                        calllength = calllength2;
                        this.gainianData.setPackType(hPack.m_nMinPackType);
                    }
                    this.gainianData.unpack(hPack.getData(), calllength, null);
                    if (hPack.getRequestType() == 45) {
                        this.gainianData.totalsize = this.gainianData.m_nLen;
                    }
                    for (int j = 0; j < this.orderList.size(); j++) {
                        OrderObject order = this.orderList.elementAt(j);
                        if (order != null && order.orderID == hPack.m_nOrderID) {
                            order.quoteDataInterface.dispatch(hPack.m_nOrderID, this.gainianData);
                        }
                    }
                    this.lastTime = System.currentTimeMillis();
                } else if (hPack.m_nOrderID == 5000) {
                    Log.e("hPack", " hPack.m_nOrderID" + hPack.m_nOrderID);
                    if (this.hangyeData == null) {
                        this.hangyeData = new OptionPriceData();
                    }
                    int calllength2 = hPack.getStartPos();
                    if (hPack.getRequestType() == DefHash.ASK_RANKING) {
                        BytesTools.bytesToLong(hPack.getData(), calllength2);
                        int pos = calllength2 + 8;
                        int total = BytesTools.bytesToInt(hPack.getData(), pos);
                        calllength = pos + 4;
                        this.hangyeData.totalsize = total;
                        this.hangyeData.setPackType((byte) 1);
                    } else if (hPack.getRequestType() == DefHash.RQS_BOARDINDEX) {
                        short total = BytesTools.bytesToShort(hPack.getData(), calllength2);
                        calllength = calllength2 + 2;
                        this.hangyeData.totalsize = total;
                        this.hangyeData.setPackType((byte) 1);
                    } else {
                        calllength = calllength2;
                        this.hangyeData.setPackType(hPack.m_nMinPackType);
                    }
                    this.hangyeData.unpack(hPack.getData(), calllength, null);
                    if (hPack.getRequestType() == 45) {
                        this.hangyeData.totalsize = this.hangyeData.m_nLen;
                    }
                    for (int j = 0; j < this.orderList.size(); j++) {
                        OrderObject order = this.orderList.elementAt(j);
                        if (order != null && order.orderID == hPack.m_nOrderID) {
                            order.quoteDataInterface.dispatch(hPack.m_nOrderID, this.hangyeData);
                        }
                    }
                    this.lastTime = System.currentTimeMillis();
                } else if (hPack.m_nOrderID == 9000) {
                    Log.e("hPack", " hPack.m_nOrderID" + hPack.m_nOrderID);
                    if (this.ZiXuanfData == null) {
                        this.ZiXuanfData = new OptionPriceData();
                    }
                    int calllength2 = hPack.getStartPos();
                    if (hPack.getRequestType() == DefHash.ASK_RANKING) {
                        BytesTools.bytesToLong(hPack.getData(), calllength2);
                        int pos = calllength2 + 8;
                        int total = BytesTools.bytesToInt(hPack.getData(), pos);
                        calllength = pos + 4;
                        this.ZiXuanfData.totalsize = total;
                        this.ZiXuanfData.setPackType((byte) 1);
                    } else if (hPack.getRequestType() == DefHash.RQS_BOARDINDEX) {
                        short total = BytesTools.bytesToShort(hPack.getData(), calllength2);
                        calllength = calllength2 + 2;
                        this.ZiXuanfData.totalsize = total;
                        this.ZiXuanfData.setPackType((byte) 1);
                    } else {
                        calllength = calllength2;
                        this.ZiXuanfData.setPackType(hPack.m_nMinPackType);
                    }
                    this.ZiXuanfData.unpack(hPack.getData(), calllength, null);
                    if (hPack.getRequestType() == 45) {
                        this.ZiXuanfData.totalsize = this.ZiXuanfData.m_nLen;
                    }
                    for (int j = 0; j < this.orderList.size(); j++) {
                        OrderObject order = this.orderList.elementAt(j);
                        if (order != null && order.orderID == hPack.m_nOrderID) {
                            order.quoteDataInterface.dispatch(hPack.m_nOrderID, this.ZiXuanfData);
                        }
                    }
                    this.lastTime = System.currentTimeMillis();
                } else if (hPack.m_nOrderID == 4000 || hPack.m_nOrderID == 4500) {
                    Log.e("hPack", " hPack.m_nOrderID" + hPack.m_nOrderID);
                    if (this.diquData == null) {
                        this.diquData = new OptionPriceData();
                    }
                    int calllength2 = hPack.getStartPos();
                    if (hPack.getRequestType() == DefHash.ASK_RANKING) {
                        BytesTools.bytesToLong(hPack.getData(), calllength2);
                        int pos = calllength2 + 8;
                        int total = BytesTools.bytesToInt(hPack.getData(), pos);
                        calllength = pos + 4;
                        this.diquData.totalsize = total;
                        this.diquData.setPackType((byte) 1);
                    } else if (hPack.getRequestType() == DefHash.RQS_BOARDINDEX) {
                        short total = BytesTools.bytesToShort(hPack.getData(), calllength2);
                        calllength = calllength2 + 2;
                        this.diquData.totalsize = total;
                        this.diquData.setPackType((byte) 1);
                    } else {
                        calllength = calllength2;
                        this.diquData.setPackType(hPack.m_nMinPackType);
                    }
                    this.diquData.unpack(hPack.getData(), calllength, null);
                    if (hPack.getRequestType() == 45) {
                        this.diquData.totalsize = this.diquData.m_nLen;
                    }
                    for (int j = 0; j < this.orderList.size(); j++) {
                        OrderObject order = this.orderList.elementAt(j);
                        if (order != null && order.orderID == hPack.m_nOrderID) {
                            order.quoteDataInterface.dispatch(hPack.m_nOrderID, this.diquData);
                        }
                    }
                    this.lastTime = System.currentTimeMillis();
                } else {
                    Log.e("hPack", " hPack.m_nOrderID" + hPack.m_nOrderID);
                    if (this.QitafData == null) {
                        this.QitafData = new OptionPriceData();
                    }
                    int calllength2 = hPack.getStartPos();
                    if (hPack.getRequestType() == DefHash.ASK_RANKING) {
                        BytesTools.bytesToLong(hPack.getData(), calllength2);
                        int pos = calllength2 + 8;
                        int total = BytesTools.bytesToInt(hPack.getData(), pos);
                        calllength = pos + 4;
                        this.QitafData.totalsize = total;
                        this.QitafData.setPackType((byte) 1);
                    } else if (hPack.getRequestType() == DefHash.RQS_BOARDINDEX) {
                        short total = BytesTools.bytesToShort(hPack.getData(), calllength2);
                        calllength = calllength2 + 2;
                        this.QitafData.totalsize = total;
                        this.QitafData.setPackType((byte) 1);
                    } else {
                        calllength = calllength2;
                        this.QitafData.setPackType(hPack.m_nMinPackType);
                    }
                    this.QitafData.unpack(hPack.getData(), calllength, null);
                    if (hPack.getRequestType() == 45) {
                        this.QitafData.totalsize = this.QitafData.m_nLen;
                    }
                    for (int j = 0; j < this.orderList.size(); j++) {
                        OrderObject order = this.orderList.elementAt(j);
                        if (order != null && order.orderID == hPack.m_nOrderID) {
                            order.quoteDataInterface.dispatch(hPack.m_nOrderID, this.QitafData);
                        }
                    }
                    this.lastTime = System.currentTimeMillis();
                }
            } else if (hPack.getRequestType() == DefHash.RQS_CODELIST) {
                for (int i = 0; i < this.orderList.size(); i++) {
                    OrderObject order = this.orderList.elementAt(i);
                    if (order != null && order.orderID == hPack.m_nOrderID) {
                        order.quoteDataInterface.dispatch(hPack.m_nOrderID, new Object[]{hPack.getData(), new Integer(hPack.getStartPos())});
                        this.orderList.removeElementAt(i);
                    }
                }
            } else if (hPack.getRequestType() == DefHash.RQS_MONITOR) {
                // Only the points from monitorData are dispatched, not the holder itself.
                if (this.monitorData == null) {
                    this.monitorData = new MonitorData();
                }
                this.monitorData.unpack(hPack.getData(), hPack.getStartPos(), null);
                for (int i = 0; i < this.orderList.size(); i++) {
                    OrderObject order = this.orderList.elementAt(i);
                    if (order != null && order.orderID == hPack.m_nOrderID) {
                        order.quoteDataInterface.dispatch(hPack.m_nOrderID, this.monitorData.getPoints());
                    }
                }
                return;
            } else if (hPack.getRequestType() == DefHash.RQS_ZIPMIN) {
                MinZipData minZip = null;
                boolean isExsit = false;
                int i = 0;
                while (true) {
                    if (i >= this.minZipDataV.size()) {
                        break;
                    }
                    if (((Short) this.minZipDataV.elementAt(i)[0]).shortValue() == hPack.m_nOrderID) {
                        minZip = (MinZipData) this.minZipDataV.elementAt(i)[1];
                        isExsit = true;
                        break;
                    }
                    i++;
                }
                if (!isExsit) {
                    Vector<Object[]> minZipTemp = this.minZipDataV;
                    Object[] entry = new Object[2];
                    Short sh = new Short(hPack.m_nOrderID);
                    entry[0] = sh;
                    MinZipData m = new MinZipData();
                    entry[1] = m;
                    minZipTemp.add(entry);
                    minZip = m;
                }
                int calllength2 = hPack.getStartPos();
                minZip.setPackType(hPack.m_nMinPackType);
                minZip.unpack(hPack.getData(), calllength2, null);
                for (int j = 0; j < this.orderList.size(); j++) {
                    OrderObject order = this.orderList.elementAt(j);
                    if (order != null && order.orderID == hPack.m_nOrderID) {
                        order.quoteDataInterface.dispatch(hPack.m_nOrderID, minZip);
                    }
                }
                return;
            } else if (hPack.getRequestType() == DefHash.RQS_LEVEL2_CANCLE_ORDER_QUEUE) {
                L2CancleOrderQueueData l2CancleOrderQueueData = null;
                boolean isExsit2 = false;
                int i = 0;
                while (true) {
                    if (i >= this.L2CancleOrderDataV.size()) {
                        break;
                    }
                    if (((Short) this.L2CancleOrderDataV.elementAt(i)[0]).shortValue() == hPack.m_nOrderID) {
                        l2CancleOrderQueueData = (L2CancleOrderQueueData) this.L2CancleOrderDataV.elementAt(i)[1];
                        isExsit2 = true;
                        break;
                    }
                    i++;
                }
                if (!isExsit2) {
                    Vector<Object[]> l2CancleOrderDataVTemp = this.L2CancleOrderDataV;
                    Object[] entry = new Object[2];
                    Short sh2 = new Short(hPack.m_nOrderID);
                    entry[0] = sh2;
                    L2CancleOrderQueueData l = new L2CancleOrderQueueData();
                    entry[1] = l;
                    l2CancleOrderDataVTemp.add(entry);
                    l2CancleOrderQueueData = l;
                }
                int calllength2 = hPack.getStartPos();
                l2CancleOrderQueueData.setPackType(hPack.m_nMinPackType);
                l2CancleOrderQueueData.unpack(hPack.getData(), calllength2, null);
                for (int j = 0; j < this.orderList.size(); j++) {
                    OrderObject order = this.orderList.elementAt(j);
                    if (order != null && order.orderID == hPack.m_nOrderID) {
                        order.quoteDataInterface.dispatch(hPack.m_nOrderID, l2CancleOrderQueueData);
                    }
                }
                return;
            } else if (hPack.getRequestType() == DefHash.RQS_GGRT) {
                if (this.priceData == null) {
                    this.priceData = new PriceData();
                }
                int calllength2 = hPack.getStartPos();
                this.priceData.unpack(hPack.getData(), calllength2, null);
                for (int j = 0; j < this.orderList.size(); j++) {
                    OrderObject order = this.orderList.elementAt(j);
                    if (order != null && order.orderID == hPack.m_nOrderID) {
                        order.quoteDataInterface.dispatch(hPack.m_nOrderID, this.priceData);
                    }
                }
                return;
            } else if (hPack.getRequestType() == DefHash.ASK_HISTORY_ZIP_MIN) {
                MinZipData minZip2 = new MinZipData();
                minZip2.setIsHistoryMin();
                int calllength2 = hPack.getStartPos();
                minZip2.unpack(hPack.getData(), calllength2, null);
                for (int j = 0; j < this.orderList.size(); j++) {
                    OrderObject order = this.orderList.elementAt(j);
                    if (order != null && order.orderID == hPack.m_nOrderID) {
                        order.quoteDataInterface.dispatch(hPack.m_nOrderID, minZip2);
                        this.orderList.removeElementAt(j);
                    }
                }
                return;
            } else if (hPack.getRequestType() == DefHash.ASK_DETAILED) {
                if (this.dData == null) {
                    this.dData = new DetailedData(false);
                }
                int calllength2 = hPack.getStartPos();
                this.dData.setPackType(hPack.m_nMinPackType);
                this.dData.unpack(hPack.getData(), calllength2, null);
                for (int j = 0; j < this.orderList.size(); j++) {
                    OrderObject order = this.orderList.elementAt(j);
                    if (order != null && order.orderID == hPack.m_nOrderID) {
                        order.quoteDataInterface.dispatch(hPack.m_nOrderID, this.dData);
                    }
                }
                return;
            } else if (hPack.getRequestType() == DefHash.RQS_LEVEL2_TRADE_DETAIL) {
                if (this.l2dData == null) {
                    this.l2dData = new DetailedData(true);
                }
                int calllength2 = hPack.getStartPos();
                this.l2dData.setPackType(hPack.m_nMinPackType);
                this.l2dData.unpack(hPack.getData(), calllength2, null);
                for (int j = 0; j < this.orderList.size(); j++) {
                    OrderObject order = this.orderList.elementAt(j);
                    if (order != null && order.orderID == hPack.m_nOrderID) {
                        order.quoteDataInterface.dispatch(hPack.m_nOrderID, this.l2dData);
                    }
                }
                return;
            } else if (hPack.getRequestType() == DefHash.RQS_LEVEL2_LAST_N_TRANSACTION) {
                if (this.l2LastTrancData == null) {
                    this.l2LastTrancData = new L2LastNTrancData();
                }
                int calllength2 = hPack.getStartPos();
                this.l2LastTrancData.setPackType(hPack.m_nMinPackType);
                this.l2LastTrancData.unpack(hPack.getData(), calllength2, null);
                for (int j = 0; j < this.orderList.size(); j++) {
                    OrderObject order = this.orderList.elementAt(j);
                    if (order != null && order.orderID == hPack.m_nOrderID) {
                        order.quoteDataInterface.dispatch(hPack.m_nOrderID, this.l2LastTrancData);
                    }
                }
                return;
            } else if (hPack.getRequestType() == DefHash.RQS_LEVEL2_LAST_TRADE_ORDER_QUEUE) {
                if (this.l2LastTradeOrderQueueData == null) {
                    this.l2LastTradeOrderQueueData = new L2LastTradeOrderQueueData();
                }
                int calllength2 = hPack.getStartPos();
                this.l2LastTradeOrderQueueData.setPackType(hPack.m_nMinPackType);
                this.l2LastTradeOrderQueueData.unpack(hPack.getData(), calllength2, null);
                for (int j = 0; j < this.orderList.size(); j++) {
                    OrderObject order = this.orderList.elementAt(j);
                    if (order != null && order.orderID == hPack.m_nOrderID) {
                        order.quoteDataInterface.dispatch(hPack.m_nOrderID, this.l2LastTradeOrderQueueData);
                    }
                }
                return;
            } else if (hPack.getRequestType() == DefHash.RQS_RELINFO) {
                RelInfoData relInfoData = null;
                boolean isExsit3 = false;
                int i = 0;
                while (true) {
                    if (i >= this.relInfoV.size()) {
                        break;
                    }
                    if (((Short) this.relInfoV.elementAt(i)[0]).shortValue() == hPack.m_nOrderID) {
                        relInfoData = (RelInfoData) this.relInfoV.elementAt(i)[1];
                        isExsit3 = true;
                        break;
                    }
                    i++;
                }
                if (!isExsit3) {
                    Vector<Object[]> relInfoVTemp = this.relInfoV;
                    Object[] entry = new Object[2];
                    Short sh3 = new Short(hPack.m_nOrderID);
                    entry[0] = sh3;
                    RelInfoData r = new RelInfoData();
                    entry[1] = r;
                    relInfoVTemp.add(entry);
                    relInfoData = r;
                }
                int calllength2 = hPack.getStartPos();
                relInfoData.setPackType(hPack.m_nMinPackType);
                relInfoData.unpack(hPack.getData(), calllength2, null);
                for (int j = 0; j < this.orderList.size(); j++) {
                    OrderObject order = this.orderList.elementAt(j);
                    if (order != null && order.orderID == hPack.m_nOrderID) {
                        order.quoteDataInterface.dispatch(hPack.m_nOrderID, relInfoData);
                    }
                }
                return;
            } else if (hPack.getRequestType() == DefHash.RQS_LEVEL2_TRANS_ORDER) {
                if (this.l2KlineOrderData == null) {
                    this.l2KlineOrderData = new L2KLineOrder();
                }
                int calllength2 = hPack.getStartPos();
                this.l2KlineOrderData.setPackType(hPack.m_nMinPackType);
                this.l2KlineOrderData.unpack(hPack.getData(), calllength2, null);
                for (int j = 0; j < this.orderList.size(); j++) {
                    OrderObject order = this.orderList.elementAt(j);
                    if (order != null && order.orderID == hPack.m_nOrderID) {
                        order.quoteDataInterface.dispatch(hPack.m_nOrderID, this.l2KlineOrderData);
                    }
                }
                return;
            } else if (hPack.getRequestType() == DefHash.RQS_LEVEL2_TRANS_TRANC) {
                if (this.l2KlineTrancData == null) {
                    this.l2KlineTrancData = new L2KLineTranc();
                }
                int calllength2 = hPack.getStartPos();
                this.l2KlineTrancData.setPackType(hPack.m_nMinPackType);
                this.l2KlineTrancData.unpack(hPack.getData(), calllength2, null);
                for (int j = 0; j < this.orderList.size(); j++) {
                    OrderObject order = this.orderList.elementAt(j);
                    if (order != null && order.orderID == hPack.m_nOrderID) {
                        order.quoteDataInterface.dispatch(hPack.m_nOrderID, this.l2KlineTrancData);
                    }
                }
                return;
            } else if (hPack.getRequestType() == DefHash.RQS_LEVEL2_MIN_ORDER) {
                if (this.l2MinOrderData == null) {
                    this.l2MinOrderData = new L2MinOrderData();
                }
                int calllength2 = hPack.getStartPos();
                this.l2MinOrderData.setPackType(hPack.m_nMinPackType);
                this.l2MinOrderData.unpack(hPack.getData(), calllength2, null);
                for (int j = 0; j < this.orderList.size(); j++) {
                    OrderObject order = this.orderList.elementAt(j);
                    if (order != null && order.orderID == hPack.m_nOrderID) {
                        order.quoteDataInterface.dispatch(hPack.m_nOrderID, this.l2MinOrderData);
                    }
                }
                return;
            } else if (hPack.getRequestType() == 59) {
                if (this.kData == null) {
                    this.kData = new KData();
                }
                this.kData.setAVGValueAll(AppInfo.M5, AppInfo.M10, AppInfo.M20, AppInfo.M60, 0, 0);
                int calllength2 = hPack.getStartPos();
                this.kData.setPackType(hPack.m_nMinPackType);
                this.kData.unpack(hPack.getData(), calllength2 + 1, null);
                for (int j = 0; j < this.orderList.size(); j++) {
                    OrderObject order = this.orderList.elementAt(j);
                    if (order != null && order.orderID == hPack.m_nOrderID) {
                        order.quoteDataInterface.dispatch(hPack.m_nOrderID, this.kData);
                    }
                }
                return;
            } else if (hPack.getRequestType() == DefHash.RQS_NEWDataSelDirList) {
                return;
            } else if (hPack.getRequestType() == DefHash.RQS_LEVEL2_TRANS_STAT) {
                if (this.l2TransStatData == null) {
                    this.l2TransStatData = new L2TransStatData();
                }
                int calllength2 = hPack.getStartPos();
                this.l2TransStatData.setPackType(hPack.m_nMinPackType);
                this.l2TransStatData.unpack(hPack.getData(), calllength2, null);
                for (int j = 0; j < this.orderList.size(); j++) {
                    OrderObject order = this.orderList.elementAt(j);
                    if (order != null && order.orderID == hPack.m_nOrderID) {
                        order.quoteDataInterface.dispatch(hPack.m_nOrderID, this.l2TransStatData);
                    }
                }
                return;
            } else if (hPack.getRequestType() == DefHash.RQS_DATASELSTOCK) {
                if (this.stockSlecData == null) {
                    this.stockSlecData = new StockSlecData();
                }
                int calllength2 = hPack.getStartPos();
                this.stockSlecData.unpack(hPack.getData(), calllength2, null);
                for (int j = 0; j < this.orderList.size(); j++) {
                    OrderObject order = this.orderList.elementAt(j);
                    if (order != null && order.orderID == hPack.m_nOrderID) {
                        order.quoteDataInterface.dispatch(hPack.m_nOrderID, this.stockSlecData);
                    }
                }
                return;
            } else if (hPack.getRequestType() == DefHash.RQS_DATASELDIRLIST) {
                if (this.dataSelDirData == null) {
                    this.dataSelDirData = new DataSelDirData();
                }
                int calllength2 = hPack.getStartPos();
                this.dataSelDirData.unpack(hPack.getData(), calllength2, null);
                for (int j = 0; j < this.orderList.size(); j++) {
                    OrderObject order = this.orderList.elementAt(j);
                    if (order != null && order.orderID == hPack.m_nOrderID) {
                        order.quoteDataInterface.dispatch(hPack.m_nOrderID, this.dataSelDirData);
                    }
                }
                return;
            } else if (hPack.getRequestType() == DefHash.RQS_NEWDataSelStock) {
                try {
                    for (int j = 0; j < this.orderList.size(); j++) {
                        OrderObject order = this.orderList.elementAt(j);
                        if (order != null && order.orderID == hPack.m_nOrderID) {
                            int calllength2 = hPack.getStartPos();
                            int retuenSize = BytesTools.bytesToInt(hPack.getData(), calllength2);
                            int pos = calllength2 + 4;
                            order.quoteDataInterface.dispatch(hPack.m_nOrderID, Util.StringBytesToString(hPack.getData(), pos, retuenSize));
                            this.orderList.removeElementAt(j);
                        }
                    }
                    return;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                }
            }
        } catch (Exception exception1) {
            exception1.printStackTrace();
        }
    }

    /**
     * Joins the packet of every registered order, auto-refresh or not, in list order and sends
     * them as one buffer, so all subscriptions are issued again together. Does nothing when
     * orderList is null after setNull, or empty.
     */
    @Override
    public void ConnOk() {
        if (this.orderList != null && this.orderList.size() > 0) {
            byte[] packge = this.orderList.elementAt(0).packge;
            for (int i = 1; i < this.orderList.size(); i++) {
                packge = BytesTools.appendBytes(packge, this.orderList.elementAt(i).packge);
            }
            sendRquest(packge, false);
        }
    }

    /**
     * The request body is b. Replies arrive at a new RData, whose receiveData feeds process. Any
     * Throwable is swallowed, so a failure while building the request produces no callback from
     * here.
     */
    public void httpRequest(byte[] b) {
        try {
            String url = AppInfo.ADD_Quote;
            String parms = "userid=" + AppInfo.userid + "&sessionid=" + AppInfo.SessionID + "&clientversion=1.0.0";
            // When userid is empty or the literal text "null", or SessionID is empty, the QS_
            // credentials are used instead.
            if ("null".equals(AppInfo.userid) || "".equals(AppInfo.userid) || "".equals(AppInfo.SessionID)) {
                parms = "userid=" + AppInfo.QS_userid + "&sessionid=" + AppInfo.QS_SessionID + "&clientversion=1.0.0";
            }
            // Adds the parameters after '&' when the URL already has a query past index 0,
            // directly when it ends with '?', and after a new '?' otherwise.
            String tempURL = url.indexOf("?") > 0 ? url.endsWith("?") ? url + parms : url + "&" + parms : url + "?" + parms;
            NetEngItem item = new NetEngItem(new RData(), tempURL, b, false, true);
            NetEng neteng = new NetEng();
            neteng.setWapGateway(false);
            neteng.setNetEngItem(item);
        } catch (Throwable t) {
        }
    }

    /**
     * Cancels the current task and timer, skipping either one that is null.
     */
    public void stopRefresh() {
        if (this.aTimerTask != null) {
            this.aTimerTask.cancel();
        }
        if (this.aTimer != null) {
            this.aTimer.cancel();
        }
    }

    public void processRefresh() {
        // Each call starts a new Timer. stopRefresh cancels the Timer and task held at that
        // moment.
        this.aTimer = new Timer();
        this.aTimerTask = new TimerTask() {
            @Override
            public final void run() {
                synchronized (QuoteDataEng.this) {
                    // A tick sends only when no HTTP request is pending, the time is inside
                    // isAutoUpdateTime, and orderList is non-empty. It holds the engine's monitor,
                    // so it cannot interleave with the synchronized add and dispatch methods.
                    if (!QuoteDataEng.this.isHttpRequesting && QuoteDataEng.this.isAutoUpdateTime() && QuoteDataEng.this.orderList != null && QuoteDataEng.this.orderList.size() > 0) {
                        byte[] packge = new byte[0];
                        int i = 0;
                        // Nothing is sent unless the first order is auto-refresh. When it is,
                        // later orders are appended only if their own isAutoReflesh is set, and
                        // the combined bytes go through sendRquest.
                        if (QuoteDataEng.this.orderList.elementAt(0).isAutoReflesh) {
                            packge = QuoteDataEng.this.orderList.elementAt(0).packge;
                            i = 1;
                        }
                        if (i > 0) {
                            for (int j = i; j < QuoteDataEng.this.orderList.size(); j++) {
                                if (QuoteDataEng.this.orderList.elementAt(j).isAutoReflesh) {
                                    packge = BytesTools.appendBytes(packge, QuoteDataEng.this.orderList.elementAt(j).packge);
                                }
                            }
                            if (packge.length > 0) {
                                QuoteDataEng.this.sendRquest(packge, false);
                            }
                        }
                    }
                }
            }
        };
        // The first run comes five seconds after scheduling, then one every five seconds.
        // Fixed-rate scheduling tries to catch up after delays.
        this.aTimer.scheduleAtFixedRate(this.aTimerTask, 5000L, 5000L);
    }

    // true between 09:00 and 16:30 (minutes of the day, shifted by the server offset)
    private boolean isAutoUpdateTime() {
        boolean isTime;
        Calendar rightNow = Calendar.getInstance();
        // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE. Adding 1440 before the modulo
        // keeps the result in 0..1439 for offsets down to -1440 minutes. Example: 08:50 with
        // offset +10 gives 540, inside the window; 16:30 with offset +1 gives 991, outside it.
        int cur_minute = ((rightNow.get(11) * 60) + rightNow.get(12) + AppInfo.m_iOffsetMinute + 1440) % 1440;
        if (cur_minute <= 539 || cur_minute >= 991) {
            isTime = false;
        } else {
            isTime = true;
        }
        return isTime;
    }

    /**
     * Replaces the stored packet of the first order with this ID, so ConnOk and the refresh timer
     * send the new bytes. With no match, or with orderList null or empty, the data is dropped.
     */
    private synchronized void updateSendData(byte[] fillterData, short orderID) {
        if (this.orderList != null && this.orderList.size() > 0) {
            for (int i = 0; i < this.orderList.size(); i++) {
                if (orderID == this.orderList.elementAt(i).orderID) {
                    this.orderList.elementAt(i).packge = fillterData;
                    return;
                }
            }
        }
    }

    /**
     * Removes the first order with this ID, but only in HTTP mode. No cancel packet is sent; the
     * order simply stops being resent. In socket mode the call has no effect.
     */
    public void cancelHttpOrder(short order) {
        if (isHttpConn && this.orderList != null && this.orderList.size() > 0) {
            for (int i = 0; i < this.orderList.size(); i++) {
                if (order == this.orderList.elementAt(i).orderID) {
                    this.orderList.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Required by AppOper; any action delivered here is ignored.
     */
    @Override
    public void OnAction(BaseControl control, int actionID, Object objMap) {
    }

    /**
     * Errors reported through this callback change nothing, and orders stay registered for ConnOk
     * to issue again.
     */
    @Override
    public void processError(String state) {
    }

    /**
     * Two model-directory requests, the directory and its filter, sent in one packet under
     * separate IDs.
     */
    public synchronized void addStockSelDataDir(QuoteDataInterface listener, short selDirOrderID, short selFilterOrderID) {
        try {
            byte[] subBytes = this.quoteData.createSelStockModelDir(selDirOrderID);
            this.orderList.addElement(new OrderObject(listener, selDirOrderID, subBytes));
            byte[] subBytes2 = this.quoteData.createSelStockModelFilterDir(selFilterOrderID);
            this.orderList.addElement(new OrderObject(listener, selFilterOrderID, subBytes2));
            sendRquest(BytesTools.appendBytes(subBytes, subBytes2), true);
        } catch (IOException ioException) {
        }
    }

    /**
     * Passes the selection items and model range to createSelStockModelList and registers the
     * result under orderID.
     */
    public synchronized void addSelStockModelList(short countStart, short countDetail, long[][] selItem, int selItemLen, short modelStart, short modelDetail, byte modelLen, QuoteDataInterface listener, short orderID) {
        try {
            byte[] b = this.quoteData.createSelStockModelList(countStart, countDetail, selItem, selItemLen, modelStart, modelDetail, modelLen, orderID);
            this.orderList.addElement(new OrderObject(listener, orderID, b));
            sendRquest(b, true);
        } catch (IOException ioException) {
        }
    }

    /**
     * HTTP reply callback given to NetEngItem by httpRequest. Each of its callbacks clears
     * isHttpRequesting so the refresh timer can send again.
     */
    class RData implements ReceiveData {
        RData() {
        }

        @Override
        public void receiveData(byte[] data) {
            try {
                // The flag is cleared before processing, so a reply that fails to parse still
                // unblocks the timer.
                QuoteDataEng.this.isHttpRequesting = false;
                QuoteDataEng.this.process(data);
            } catch (Exception e) {
                QuoteDataEng.this.isHttpRequesting = false;
            }
        }

        @Override
        public void timeOut() {
            // Timeouts only clear the flag and log. Orders remain registered, so a later tick can
            // send them again.
            QuoteDataEng.this.isHttpRequesting = false;
            System.out.println("Quote timeout!");
        }

        @Override
        public void cancel() {
            // Cancellation is handled like a timeout: the flag is cleared and orderList is left
            // unchanged.
            QuoteDataEng.this.isHttpRequesting = false;
            System.out.println("Quote cancel!");
        }

        @Override
        public void error() {
            QuoteDataEng.this.isHttpRequesting = false;
        }
    }
}
