package com.evtanix.app.redplate.stock.quotenet;

import dataStructure.DefHash;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import util.BytesTools;
import util.StringTools;

/**
 * Builds the request packets sent to the quote server. Every builder follows the same order: set
 * DefHash.m_nRequestType and DefHash.m_nMinPackType, write packHead (which reads those two static
 * fields), write the payload, then frame it with a length prefix, the DefHash.m_nPackType byte and
 * the body. The length prefix counts only header plus payload, not the pack-type byte or the
 * prefix itself. DataOutputStream writes every multi-byte field big-endian. No method here sets
 * m_nPackType, so the framing byte is whatever DefHash holds at the time.
 */
public class QuoteData {
  /**
   * 检验股票数据
   * @param stockCode String
   * @return byte[]
   */
  protected byte[] checkStock(String stockCode) {
    // Normalizes a code to exactly 6 bytes for the fixed-width code field used by most requests.
    // Padding and truncation count bytes from stringToBytes, not characters. So "600" becomes its
    // 3 bytes plus 3 zero bytes, "1234567" keeps its first 6 bytes, and an empty string yields 6
    // zero bytes.
    byte[] stock = StringTools.stringToBytes(stockCode);
    // 判断stock的长度是否为6，如果大于6截取6个，小于6补0
    int nPad = 6 - stock.length;
    // An nPad of 0 means the code is already 6 bytes long; the loop then does nothing and the
    // array is returned as is.
    if (nPad >= 0) {
      for (int i = 0; i < nPad; i++) {
        stock = BytesTools.appendByte(stock, (byte) 0);
      }
    }
    else {
      stock = BytesTools.subBytes(stock, 0, 6);
    }
    return stock;
  }

  /**
   * 获取编码列表
   * @param arrCode byte[]
   * @throws IOException
   * @return byte[]
   */
  protected byte[] createCodrlist(byte[] arrCode, short nSeq) throws IOException {
    // Body is the 9-byte header with reserve field 0, a short count, then the raw arrCode bytes.
    // The count is arrCode.length, a byte count cast to short, so lengths above 32767 wrap
    // negative.
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    DataOutputStream p = new DataOutputStream(o);
    // Both fields must be set before packHead below, since the header copies them.
    DefHash.m_nRequestType = DefHash.RQS_CODELIST;
    DefHash.m_nMinPackType = 1; //普通
    //1.写入包头
    p.write(packHead(nSeq, true));
    //2.写入股票个数
    if (arrCode == null) {
      // A null array still produces a valid packet, with count 0 and no code bytes after it.
      p.writeShort((short) 0);
    }
    else {
      p.writeShort((short) arrCode.length);
      //3.写入股票组
      p.write(arrCode);
    }
    //======================================
    return BytesTools.appendBytes(BytesTools.intToBytes( (o.toByteArray()).length),
                                  BytesTools.appendByte(DefHash.m_nPackType,
        o.toByteArray()));
  }

  /**
   * 监控请求
   * 
   * @param arrCode byte[]
   * @throws IOException
   * @return byte[]
   */
  protected byte[] createMonitor(byte[] arrCode, short nSeq) throws
      IOException {
    // Same layout as createCodrlist but with request type 2. There is no null branch here, so a
    // null arrCode throws NullPointerException at the length read.
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    DataOutputStream p = new DataOutputStream(o);
    DefHash.m_nRequestType = DefHash.RQS_MONITOR;
    DefHash.m_nMinPackType = 1; //普通
    //1.写入包头
    p.write(packHead(nSeq, true));
    //2.写入股票个数
    p.writeShort((short) arrCode.length);
    //3.写入股票组
    p.write(arrCode);
    //=======================================

    return BytesTools.appendBytes(BytesTools.intToBytes( (o.toByteArray()).length),
      BytesTools.appendByte(DefHash.m_nPackType, o.toByteArray()));
  }

  /**
   * 构建请求分钟数据包
   * 
   * @param stock String
   * @param nMarket byte
   * @param cycle short
   * @param values byte[]
   * @throws IOException
   * @return byte[]
   */
  protected synchronized byte[] createL2MinOrder(String stock, byte nMarket,
                                                 short cycle, byte[] values,
                                                 short nSeq,
                                                 byte nMinPacketType) throws
      IOException {
    // synchronized holds this instance's lock from setting the static DefHash fields until framing
    // reads m_nPackType. Two such calls on the same instance therefore cannot interleave their
    // header values. Payload is the 6-byte code, market byte, 2-byte cycle, 1-byte indicator
    // count, then the indicator bytes. The body is 9 + 6 + 1 + 2 + 1 + values.length bytes, e.g.
    // 22 for three indicators.
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    DataOutputStream p = new DataOutputStream(o);
    //1,设置协议类型
    DefHash.m_nRequestType = DefHash.RQS_LEVEL2_MIN_ORDER;
    DefHash.m_nMinPackType = nMinPacketType;

    p.write(packHead(nSeq, false));
    p.write(checkStock(stock));
    p.writeByte(nMarket);
    p.writeShort(cycle); //从1开始0代表全天
    // writeByte keeps only the low 8 bits. More than 255 values writes a wrapped count (256 writes
    // 0), while all the value bytes still follow.
    p.writeByte(values.length);
    for (int i = 0; i < values.length; i++) {
      p.writeByte(values[i]);
    }
    //======================================
    return BytesTools.appendBytes(BytesTools.intToBytes( (o.toByteArray()).length),
                                  BytesTools.appendByte(DefHash.m_nPackType,
        o.toByteArray()));
  }

  /**
   * 当前股票分钟数据
   * 
   * @param stockCode String
   * @param nMarket byte
   * @param cycle short
   * @param values byte[]
   * @param nSeq short
   * @throws IOException
   * @return byte[]
   */
  protected synchronized byte[] createZipMin(String stockCode, byte nMarket,
                                             short cycle, byte[] values,
                                             short nSeq, byte nMinPacketType) throws
      IOException {
    // Same layout and count rules as createL2MinOrder, with request type 48.
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    DataOutputStream p = new DataOutputStream(o);
    //1,设置协议类型
    DefHash.m_nRequestType = DefHash.RQS_ZIPMIN;
    DefHash.m_nMinPackType = nMinPacketType;
    p.write(packHead(nSeq, false));
    p.write(checkStock(stockCode));
    p.writeByte(nMarket);
    p.writeShort(cycle); //从1开始0代表全天
    p.writeByte(values.length);
    for (int i = 0; i < values.length; i++) {
      p.writeByte(values[i]);
    }
    //======================================
    return BytesTools.appendBytes(BytesTools.intToBytes( (o.toByteArray()).length),
                                  BytesTools.appendByte(DefHash.m_nPackType,
        o.toByteArray()));
  }

  /**
   * 总排名
   * 
   * @param nID long
   * @param compileTime int
   * @throws IOException
   * @return byte[]
   */
  protected byte[] createOverallRanking(long nID, int compileTime, short nSeq) throws
      IOException {
    // Body is the 9-byte header, 8-byte nID and 4-byte compileTime, so the length prefix encodes
    // 21.
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    DataOutputStream p = new DataOutputStream(o);
    DefHash.m_nRequestType = DefHash.ASK_OVERALL_RANKING;
    DefHash.m_nMinPackType = 1;
    //1.写入包头
    p.write(packHead(nSeq, false));
    p.writeLong(nID);
    p.writeInt(compileTime);
    //================================================
    return BytesTools.appendBytes(BytesTools.intToBytes( (o.toByteArray()).length),
                                  BytesTools.appendByte(DefHash.m_nPackType,
        o.toByteArray()));
  }

  /**
   * 商品/个股历史分时
   * 
   * @param sStockCode String
   * @param nMarket byte
   * @param nDate int
   * @param nCycle short
   * @param values byte[]
   * @throws IOException
   * @return byte[]
   */
  protected byte[] createHistoryMin(String sStockCode, byte nMarket, int nDate,
                                    short nCycle, byte[] values, short nSeq) throws
      IOException {
    // The header here uses reserve value 0, unlike the minute requests above.
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    DataOutputStream p = new DataOutputStream(o);
    //1.设置协议类型
    DefHash.m_nRequestType = DefHash.ASK_HISTORY_ZIP_MIN;
    DefHash.m_nMinPackType = 1; //普通
    //2.构建包头
    p.write(packHead(nSeq, true));
    //3.设置内容
    p.write(checkStock(sStockCode));
    p.writeByte(nMarket);
    p.writeInt(nDate);
    // nCycle is a short but goes out as a 4-byte int. createL2MinOrder and createZipMin write
    // their cycle in 2 bytes, and the receiver's layout for this request depends on this width.
    p.writeInt(nCycle); //从1开始0代表全天
    p.writeByte(values.length);
    for (int i = 0; i < values.length; i++) {
      p.writeByte(values[i]);
    }
    //======================================
    return BytesTools.appendBytes(BytesTools.intToBytes( (o.toByteArray()).length),
                                  BytesTools.appendByte(DefHash.m_nPackType,
        o.toByteArray()));
  }

  /**
   * 单日分价表
   * 
   * @param stockCode String
   * @param nMarket byte
   * @param nArrPrice short[]
   * @param nSeq short
   * @throws IOException
   * @return byte[]
   */
  protected byte[] createSinglePrice(String stockCode, byte nMarket,
                                     short[] nArrPrice, short nSeq,
                                     byte nMinPacketType) throws IOException {
    // Payload is the 6-byte code, market byte, short count, then one short per price. A null
    // nArrPrice throws NullPointerException before anything is returned.
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    DataOutputStream p = new DataOutputStream(o);
    //1，设置协议类型
    DefHash.m_nRequestType = DefHash.RQS_GGRT;
    DefHash.m_nMinPackType = nMinPacketType;
    //2,写入包头
    p.write(packHead(nSeq, false));
    //3.写入安全码 /商品名
    p.write(checkStock(stockCode));
    //4.写市场号
    p.writeByte(nMarket);

    //5.写分价表的数量
    p.writeShort(nArrPrice.length);

    for (int i = 0; i < nArrPrice.length; i++) {
      p.writeShort(nArrPrice[i]);
    }
    //=========================

    return BytesTools.appendBytes(BytesTools.intToBytes( (o.toByteArray()).length),
                                  BytesTools.appendByte(DefHash.m_nPackType,
        o.toByteArray()));
  }

  /**
   * 单日分价表
   * 
   * @param flag short
   * @param bCode byte[]
   * @param nArrPrice short[]
   * @param nSeq short
   * @throws IOException
   * @return byte[]
   */
  protected byte[] createOptionPrice(short flag, byte[] bCode,
                                     short[] nArrPrice, short nSeq,
                                     byte nMinPacketType) throws IOException {
    // Unlike createSinglePrice, bCode goes out raw without checkStock. Its length is whatever the
    // caller passes and it is not padded to 6 bytes.
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    DataOutputStream p = new DataOutputStream(o);
    //1，设置协议类型
    DefHash.m_nRequestType = DefHash.RQS_ZXGRT;
    DefHash.m_nMinPackType = nMinPacketType;
    //2,写入包头
    p.write(packHead(nSeq, false));
    //3.写入标志
    p.writeShort(flag);
    //4.写股票码
    p.write(bCode);
    //5.写分价表的数量
    p.writeShort(nArrPrice.length);
    for (int i = 0; i < nArrPrice.length; i++) {
      p.writeShort(nArrPrice[i]);
    }
    //=========================
    return BytesTools.appendBytes(BytesTools.intToBytes( (o.toByteArray()).length),
                                  BytesTools.appendByte(DefHash.m_nPackType,
        o.toByteArray()));
  }

  /**
   * 明细
   * 
   * @param isIndex boolean
   * @param stockCode String
   * @param nMarket byte
   * @param nPos int
   * @param nCount short
   * @param nSeq short
   * @throws IOException
   * @return byte[]
   */
  protected byte[] createDetail(boolean isIndex, String stockCode, byte nMarket,
                                int nPos,
                                short nCount, short nSeq,
                                boolean isRight) throws
      IOException {
    // isIndex picks the request type: 80 for an index, 38 otherwise. isRight is passed as the
    // header reserve flag, where true writes 0 and false writes 1.
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    DataOutputStream p = new DataOutputStream(o);
    //1.设置协议号
    if (isIndex) {
      DefHash.m_nRequestType = DefHash.RQS_LEVEL2_TRADE_DETAIL;
    }
    else {
      DefHash.m_nRequestType = DefHash.ASK_DETAILED;
    }
    DefHash.m_nMinPackType = 1; //普通
    //2.设置包头
    p.write(packHead(nSeq, isRight));
    //3.设置消息内容
    p.write(checkStock(stockCode));
    p.writeByte(nMarket);
    p.writeInt(nPos);
    p.writeShort(nCount);
    //=============================
    return BytesTools.appendBytes(BytesTools.intToBytes( (o.toByteArray()).length),
                                  BytesTools.appendByte(DefHash.m_nPackType,
        o.toByteArray()));
  }

  /**
   * 逐笔成交请求
   * 快照行情模块
   * @param sStockCode String
   * @param nMarket byte
   * @param nPos int
   * @param nIndex short
   * @param nSeq short
   * @throws IOException
   * @return byte[]
   */
  protected byte[] createL2LastNTranc(String sStockCode, byte nMarket, int nPos,
                                      short nIndex, short nSeq) throws
      IOException {
    // nIndex goes out as the 2-byte count after the 4-byte start position.
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    DataOutputStream p = new DataOutputStream(o);
    //1,设置协议类型
    DefHash.m_nRequestType = DefHash.RQS_LEVEL2_LAST_N_TRANSACTION;
    DefHash.m_nMinPackType = 1; //普通类型
    //2.构建包头
    p.write(packHead(nSeq, false));
    //3.写入请求的code
    p.write(checkStock(sStockCode));
    //4.写入市场
    p.writeByte(nMarket);
    //5.请求点位
    p.writeInt(nPos);
    //6.请求个数
    p.writeShort(nIndex);
    //=================================
    return BytesTools.appendBytes(BytesTools.intToBytes( (o.toByteArray()).length),
                                  BytesTools.appendByte(DefHash.m_nPackType,
        o.toByteArray()));
  }

  /**
   * 逐笔成交队列请求
   * 快照行情模块
   * @param sStockCode String
   * @param nMarket byte
   * @param nSeq short
   */
  protected byte[] createL2LastTradeOrderQueue(String sStockCode, byte nMarket,
                                               short nSeq) throws IOException {
    // Payload is only the 6-byte code and the market byte, so the body is 9 + 6 + 1 = 16 bytes.
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    DataOutputStream p = new DataOutputStream(o);
    //1,设置协议类型(交易逐笔)
    DefHash.m_nRequestType = DefHash.RQS_LEVEL2_LAST_TRADE_ORDER_QUEUE;
    DefHash.m_nMinPackType = 1; //普通类型
    //2.构建包头
    p.write(packHead(nSeq, false));
    //3.写入请求的code
    p.write(checkStock(sStockCode));
    //4.写入市场
    p.writeByte(nMarket);
    //=================================
    return BytesTools.appendBytes(BytesTools.intToBytes( (o.toByteArray()).length),
                                  BytesTools.appendByte(DefHash.m_nPackType,
        o.toByteArray()));
  }

  /**
   * 成交统计请求
   * 快照行情模块
   * @param sStockCode String
   * @param nMarket byte
   * @param nSeq short
   */
  protected byte[] createL2TransStat(String sStockCode, byte nMarket,
                                     short nSeq) throws IOException {
    // Same 16-byte body as createL2LastTradeOrderQueue, with request type 90.
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    DataOutputStream p = new DataOutputStream(o);
    //1,设置协议类型(交易统计)
    DefHash.m_nRequestType = DefHash.RQS_LEVEL2_TRANS_STAT;
    DefHash.m_nMinPackType = 1; //普通类型
    //2.构建包头
    p.write(packHead(nSeq, false));
    //3.写入请求的code
    p.write(checkStock(sStockCode));
    //4.写入市场
    p.writeByte(nMarket);
    //=================================
    return BytesTools.appendBytes(BytesTools.intToBytes( (o.toByteArray()).length),
                                  BytesTools.appendByte(DefHash.m_nPackType,
        o.toByteArray()));
  }

  /**
   * 逐笔委托成交撤单
   * 快照行情模块
   * @param nType byte
   * @param sStockCode String
   * @param nMarket byte
   * @param nSetID int
   * @param nIndex short
   * @param nSeq short
   * @throws IOException
   * @return byte[]
   */
  protected byte[] createL2CancleOrder(byte nType, String sStockCode,
                                       byte nMarket, int nSetID,
                                       short nIndex, short nSeq) throws
      IOException {
    // nType is written before the code here; in the other code requests the code follows the
    // header directly.
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    DataOutputStream p = new DataOutputStream(o);
    //1,设置协议类型 (撤单)
    DefHash.m_nRequestType = DefHash.RQS_LEVEL2_CANCLE_ORDER_QUEUE;
    DefHash.m_nMinPackType = 1; //普通类型
    //2.构建包头
    p.write(packHead(nSeq, false));
    //3.设置标识位
    p.writeByte(nType);
    p.write(checkStock(sStockCode));
    p.writeByte(nMarket);
    p.writeInt(nSetID);
    p.writeShort(nIndex);
    //=================================
    return BytesTools.appendBytes(BytesTools.intToBytes( (o.toByteArray()).length),
                                  BytesTools.appendByte(DefHash.m_nPackType,
        o.toByteArray()));
  }

  /**
   * 数据模块(关联资讯)
   * 
   * @param sStockCode String
   * @param nMarket byte
   * @param nType byte
   * @param lTime long
   * @param nSeq short
   * @throws IOException
   * @return byte[]
   */
  protected byte[] createRelInfo(String sStockCode, byte nMarket, byte nType,
                                 long lTime,
                                 short nSeq) throws IOException {
    // Body is 9 + 6 + 1 + 1 + 8 = 25 bytes.
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    DataOutputStream p = new DataOutputStream(o);
    //1,设置协议类型（关联资讯）
    DefHash.m_nRequestType = DefHash.RQS_RELINFO;
    DefHash.m_nMinPackType = 1; //普通类型
    //2.构建包头
    p.write(packHead(nSeq, false));
    //3.写入请求的code
    p.write(checkStock(sStockCode));
    //4.写入市场
    p.writeByte(nMarket);
    p.writeByte(nType);
    p.writeLong(lTime);
    //=================================
    return BytesTools.appendBytes(BytesTools.intToBytes( (o.toByteArray()).length),
                                  BytesTools.appendByte(DefHash.m_nPackType,
        o.toByteArray()));
  }

  /**
   * 压缩Ｋ线图
   * 
   * @param stockCode String
   * @param nMarket byte
   * @param nType byte
   * @param nPeriod int
   * @param nPos short
   * @param nCount short
   * @param arrIndex byte[]
   * @param nHasSubData byte
   * @param arrSort byte[]
   * @param nSeq short
   * @param nMinPacketType byte
   * @param nRight byte
   * @throws IOException
   * @return byte[]
   */
  protected byte[] createZipKData(String stockCode, byte nMarket, byte nType,
                                  int nPeriod, short nPos, short nCount,
                                  byte[] arrIndex,
                                  byte nHasSubData, byte[] arrSort, short nSeq,
                                  byte nMinPacketType, byte nRight) throws
      IOException {
    // After the code, the field order is market, nRight, then nType. nRight comes before nType
    // even though it is the last parameter.
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    DataOutputStream p = new DataOutputStream(o);
    //1.请求类型
    DefHash.m_nRequestType = 59;
    DefHash.m_nMinPackType = nMinPacketType;
    //2.写入包头
    p.write(packHead(nSeq, false));
    //3.写入code和type
    p.write(checkStock(stockCode));
    p.writeByte(nMarket);
    p.writeByte(nRight);

    p.writeByte(nType);
    p.writeInt(nPeriod);
    p.writeShort(nPos);
    p.writeShort(nCount);
    //    1字节的技术指标个数
    p.writeByte(arrIndex.length);
    for (int i = 0; i < arrIndex.length; i++) {
      p.writeByte(arrIndex[i]);
    }
    p.writeByte(nHasSubData);

    // arrSort is written with no count prefix, so the receiver must know its length some other
    // way. arrIndex above does carry a 1-byte count.
    for (int i = 0; i < arrSort.length; i++) {
      p.writeByte(arrSort[i]);
    }

    //=============================

    return BytesTools.appendBytes(BytesTools.intToBytes( (o.toByteArray()).length),
                                  BytesTools.appendByte(DefHash.m_nPackType,
        o.toByteArray()));
  }

  /**
   * 成交线数据
   * 
   * @param stockCode String
   * @param nType byte
   * @param nCycle int
   * @param nStartPos short
   * @param nOffsetPos short
   * @param values byte[]
   * @param nHasSubData byte
   * @param arrSort byte[]
   * @param nSeq short
   * @param nPacketType byte
   * @throws IOException
   * @return byte[]
   */
  protected byte[] createL2KLineTranc(String stockCode, byte nMarket, byte nType,
                                      int nCycle, short nStartPos,
                                      short nOffsetPos,
                                      byte[] values, byte nHasSubData,
                                      byte[] arrSort, short nSeq,
                                      byte nPacketType) throws IOException {
    // Same layout as createL2KLineOrder except for request type 92. As there, arrSort has no count
    // prefix.
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    DataOutputStream p = new DataOutputStream(o);
    //1.设置请求类型
    DefHash.m_nRequestType = DefHash.RQS_LEVEL2_TRANS_TRANC;
    DefHash.m_nMinPackType = nPacketType;
    //2.构建包头
    p.write(packHead(nSeq, false));
    //3.设置code和type
    p.write(checkStock(stockCode));
    p.writeByte(nMarket);
    p.writeByte(nType);
    p.writeInt(nCycle);
    p.writeShort(nStartPos);
    p.writeShort(nOffsetPos);
    // The byte cast keeps only the low 8 bits, so more than 255 values sends a wrapped count.
    p.writeByte( (byte) values.length); //要显示的指标个数
    for (int i = 0; i < values.length; i++) { //选择显示指标的号
      p.writeByte(values[i]);
    }
    p.writeByte(nHasSubData);
    for (int j = 0; j < arrSort.length; j++) {
      p.writeByte(arrSort[j]);
    }
    //========================
    return BytesTools.appendBytes(BytesTools.intToBytes( (o.toByteArray()).length),
                                  BytesTools.appendByte(DefHash.m_nPackType,
        o.toByteArray()));
  }

  /**
   * 委托线
   * 快照行情模块
   * @param stockCode String
   * @param nMarket byte
   * @param nType byte
   * @param nPeriod int
   * @param nStartPos short
   * @param nOffsetPos short
   * @param values byte[]
   * @param hasSub byte
   * @param arrSort byte[]
   * @param nSeq short
   * @param nPacketType byte
   * @throws IOException
   * @return byte[]
   */
  protected byte[] createL2KLineOrder(String stockCode, byte nMarket, byte nType,
                                      int nPeriod, short nStartPos,
                                      short nOffsetPos,
                                      byte[] values, byte hasSub, byte[] arrSort,
                                      short nSeq, byte nPacketType) throws
      IOException {
    // Same layout as createL2KLineTranc, with request type 91.
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    DataOutputStream p = new DataOutputStream(o);
    //1.设置请求类型
    DefHash.m_nRequestType = DefHash.RQS_LEVEL2_TRANS_ORDER;
    DefHash.m_nMinPackType = nPacketType;
    //2.构建包头
    p.write(packHead(nSeq, false));
    //3.设置code和type
    p.write(checkStock(stockCode));
    p.writeByte(nMarket);
    p.writeByte(nType);
    p.writeInt(nPeriod);
    p.writeShort(nStartPos);
    p.writeShort(nOffsetPos);
    p.writeByte( (byte) values.length); //要显示的指标个数
    for (int i = 0; i < values.length; i++) { //选择显示指标的号
      p.writeByte(values[i]);
    }
    p.writeByte(hasSub);
    for (int j = 0; j < arrSort.length; j++) {
      p.writeByte(arrSort[j]);
    }
    //========================
    return BytesTools.appendBytes(BytesTools.intToBytes( (o.toByteArray()).length),
                                  BytesTools.appendByte(DefHash.m_nPackType,
        o.toByteArray()));
  }

  /**
   * 数据服务股票组合信息
   * 
   * @param nID long
   * @param nPage short
   * @throws IOException
   * @return byte[]
   */
  protected byte[] createDataSelStock(long nID, short nPage, short nSeq) throws
      IOException {
    // Body is 9 + 8 + 2 = 19 bytes.
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    DataOutputStream p = new DataOutputStream(o);
    DefHash.m_nRequestType = DefHash.RQS_DATASELSTOCK;
    DefHash.m_nMinPackType = 1; //普通
    //1.写入包头
    p.write(packHead(nSeq, false));
    p.writeLong(nID);
    p.writeShort(nPage);
    //================================================
    return BytesTools.appendBytes(BytesTools.intToBytes( (o.toByteArray()).length),
                                  BytesTools.appendByte(DefHash.m_nPackType,
        o.toByteArray()));
  }

  /**
   * 数据服务目录组合信息
   * 
   * @param nID short
   * @param nSeq short
   * @throws IOException
   * @return byte[]
   */
  protected byte[] createDataSelDirList(short nID, short nSeq) throws
      IOException {
    // Body is 9 + 2 = 11 bytes, so the length prefix encodes 11.
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    DataOutputStream p = new DataOutputStream(o);
    DefHash.m_nRequestType = DefHash.RQS_DATASELDIRLIST;
    DefHash.m_nMinPackType = 1; //普通
    //1.写入包头
    p.write(packHead(nSeq, false));
    p.writeShort(nID);
    //================================================
    return BytesTools.appendBytes(BytesTools.intToBytes( (o.toByteArray()).length),
                                  BytesTools.appendByte(DefHash.m_nPackType,
        o.toByteArray()));
  }

  /**
   * 取消排名
   * 
   * @param ids short[]
   * @throws IOException
   * @return byte[]
   */
  protected byte[] creatCancel(short[] ids) throws IOException {
    // The sequence number is fixed at 0 and the reserve value at 0. ids must not be null, since
    // its length is read.
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    DataOutputStream p = new DataOutputStream(o);
    DefHash.m_nRequestType = DefHash.RES_CANCEL_ORDER;
    DefHash.m_nMinPackType = 1; //普通
    //1.写入包头
    p.write(packHead( (short) 0, true));
    p.writeShort(ids.length);
    for (int i = 0; i < ids.length; i++) {
      p.writeShort(ids[i]);
    }
    //================================================
    return BytesTools.appendBytes(BytesTools.intToBytes( (o.toByteArray()).length),
                                  BytesTools.appendByte(DefHash.m_nPackType,
        o.toByteArray()));
  }

  /**
   * 向服务器发送沪深排序列表请求事件
   * 
   * @param codeString short[]
   * @throws IOException
   * @return byte[]
   */
  protected byte[] createOrderHSIndexList(short[] codeString,
                                          short nSocketNumber,
                                          byte bPacketType) throws IOException {
    // The three wrappers differ only in request type (43 here, 45 and 46 below); the layout lives
    // in createIndexList.
    return createIndexList((byte) 43, codeString,
                           nSocketNumber, bPacketType);
  }

  /**
   * 向服务器发送港股排序列表请求事件
   * 
   * @param codeString short[]
   * @throws IOException
   * @return byte[]
   */
  protected byte[] createOrderHKIndexList(short[] codeString,
                                          short nSocketNumber,
                                          byte bPacketType) throws IOException {
    return createIndexList((byte) 45,
                           codeString,
                           nSocketNumber, bPacketType);
  }

  /**
   * 商品行情的附加列
   * 
   * @param codeString short[]
   * @throws IOException
   * @return byte[]
   */
  protected byte[] createOrderSIFIndexList(short[] codeString,
                                           short nSocketNumber,
                                           byte bPackType) throws IOException {
    return createIndexList((byte) 46,
                           codeString,
                           nSocketNumber, bPackType);

  }

  /**
   * nSocketNumber goes into the header's sequence slot. nPacketType becomes m_nMinPackType in the
   * header, while the framing byte still comes from DefHash.m_nPackType.
   */
  private byte[] createIndexList(byte bRequestType, short[] codeString,
                                 short nSocketNumber,
                                 byte nPacketType) throws IOException {
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    DataOutputStream p = new DataOutputStream(o);
    DefHash.m_nRequestType = bRequestType;
    DefHash.m_nMinPackType = nPacketType;
    p.write(packHead(nSocketNumber, false));
    // A null list means the DefHash.defaultFields list is sent. Only the local parameter is
    // reassigned, so the caller's reference is untouched.
    if (codeString == null) {
      codeString = DefHash.defaultFields;
    }

    p.writeShort(codeString.length);

    for (int i = 0; i < codeString.length; i++) {
      p.writeShort(codeString[i]);
    }

    // Body is 9 + 2 + 2 × field count bytes, e.g. 17 for three fields.
    return BytesTools.appendBytes(BytesTools.intToBytes( (o.toByteArray()).length),
                                  BytesTools.appendByte(DefHash.m_nPackType,
        o.toByteArray()));
  }

  /**
   * 向服务器排过个股列表请求事件
   * 
   * @param nId long
   * @param compileTime int
   * @param nStart short
   * @param nEnd short
   * @param index byte
   * @param codeString short[]
   * @throws IOException
   * @return byte[]
   */
  protected byte[] createOrderRankList(long nId, int compileTime, short nStart,
                                       short nEnd,
                                       byte index, short[] codeString,
                                       short nSocketNumber) throws
      IOException {
    // Payload is the 8-byte nId, 4-byte compileTime, start and end shorts, index byte, then a
    // short field count and the fields. Unlike createIndexList, a null codeString is not replaced
    // and throws NullPointerException.
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    DataOutputStream p = new DataOutputStream(o);
    DefHash.m_nRequestType = DefHash.ASK_RANKING;
    DefHash.m_nMinPackType = 1;
    //1.写入包头
    p.write(packHead(nSocketNumber, false));

    p.writeLong(nId);
    p.writeInt(compileTime);

    p.writeShort(nStart);
    p.writeShort(nEnd);
    p.writeByte(index);

    p.writeShort(codeString.length);

    for (int i = 0; i < codeString.length; i++) {
      p.writeShort(codeString[i]);
    }
    return BytesTools.appendBytes(BytesTools.intToBytes( (o.toByteArray()).length),
                                  BytesTools.appendByte(DefHash.m_nPackType,
        o.toByteArray()));
  }

  /**
   * 向服务器发送板块排名请求事件
   * 
   * @param nPosition short
   * @param nCount short
   * @param nArrPosition short
   * @param nExtra short
   * @param nSort byte
   * @param codeString short[]
   * @throws IOException
   * @return byte[]
   */
  protected byte[] createOrderBoradIndexList(short nPosition, short nCount,
                                             short nArrPosition,
                                             short nExtra, byte nSort,
                                             short[] codeString,
                                             short nSocketNumber) throws
      IOException {
    // Payload is four shorts, a sort byte, then a short count and the fields. codeString must not
    // be null.
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    DataOutputStream p = new DataOutputStream(o);
    DefHash.m_nRequestType = DefHash.RQS_BOARDINDEX;
    DefHash.m_nMinPackType = 1;
    //1.写入包头
    p.write(packHead(nSocketNumber, false));

    p.writeShort(nPosition);
    p.writeShort(nCount);

    p.writeShort(nArrPosition);
    p.writeShort(nExtra);
    p.writeByte(nSort);

    p.writeShort(codeString.length);

    for (int i = 0; i < codeString.length; i++) {
      p.writeShort(codeString[i]);
    }
    return BytesTools.appendBytes(BytesTools.intToBytes( (o.toByteArray()).length),
                                  BytesTools.appendByte(DefHash.m_nPackType,
        o.toByteArray()));
  }

  /**
   * 写包头
   * 
   * @param isreservebit02 boolean
   * @throws IOException
   * @return byte[]
   */
  protected byte[] packHead(short nSeqNo, boolean isreservebit02) throws
      IOException {
    //包头
    DefHash.m_nMark = 2;
    // The header is always 9 bytes: mark, min pack type, 2-byte reserve, the constant 5, request
    // type, language, 2-byte sequence. Its contents come from static DefHash state, so a builder
    // that calls packHead before setting m_nRequestType sends the previous request's type. m_nMark
    // is reset to 2 on every call.
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    DataOutputStream p = new DataOutputStream(o);
    p.writeByte(DefHash.m_nMark); //标记为2
    p.writeByte(DefHash.m_nMinPackType);
    // true writes 0 and false writes 1; most builders pass false.
    if (isreservebit02) {
      p.writeShort( (short) 0); //2
    }
    else {
      p.writeShort( (short) 1); //2
    }
    p.writeByte(5); //1
    p.writeByte(DefHash.m_nRequestType); //1
    p.writeByte(DefHash.m_nLanguage); //1
    //增加序列化号码
    p.writeShort(nSeqNo);
    // toByteArray still works after close, because closing a ByteArrayOutputStream has no effect
    // on its buffer.
    p.close();
    return o.toByteArray();
  }

  /**
   * 发送模型目录列表信息请求
   * 
   * @param nPage short
   * @throws IOException
   * @return byte[]
   */
  protected byte[] createSelStockModelDir(short nPage) throws IOException {
    // This packet is the header alone. nPage fills the sequence slot and the body is 9 bytes, so
    // the length prefix encodes 9.
    DefHash.m_nRequestType = DefHash.RQS_NEWDataSelDirList;
    DefHash.m_nMinPackType = 1; //普通
    byte[] b = packHead(nPage, true);
    return BytesTools.appendBytes(BytesTools.intToBytes(b.length),
                                  BytesTools.appendByte(DefHash.m_nPackType,
        b));
  }

  /**
   * 发送模型分类列表信息请求
   * 
   * @param nPage short
   * @throws IOException
   * @return byte[]
   */
  protected byte[] createSelStockModelFilterDir(short nPage) throws IOException {
    // Same header-only 9-byte packet as createSelStockModelDir, with request type 56.
    DefHash.m_nRequestType = 56;
    DefHash.m_nMinPackType = 1; //普通
    byte[] b = packHead(nPage, true);
    return BytesTools.appendBytes(BytesTools.intToBytes(b.length),
                                  BytesTools.appendByte(DefHash.m_nPackType,
        b));
  }

  /**
   * 发送模型列表信息请求
   * 
   * @param nPage short
   * @param nCount short
   * @param nCode long[][]
   * @param nTime int
   * @param nBeginPos short
   * @param nRequestCount short
   * @param nFilterModel byte
   * @param nPageNo short
   * @throws IOException
   * @return byte[]
   */
  protected byte[] createSelStockModelList(short nPage, short nCount,
                                           long[][] nCode, int nTime,
                                           short nBeginPos,
                                           short nRequestCount,
                                           byte nFilterModel, short nPageNo) throws
      IOException {
    // nPageNo fills the header's sequence slot, while nPage is written as the first body field.
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    DataOutputStream p = new DataOutputStream(o);
    DefHash.m_nRequestType = DefHash.RQS_NEWDataSelStock;
    DefHash.m_nMinPackType = 1; //普通
    p.write(packHead(nPageNo, false));
    p.writeShort(nPage);
    p.writeShort(nCount);
    // nCount rows are written, so nCode needs at least nCount rows of two or more elements, or
    // ArrayIndexOutOfBoundsException is thrown. When nCode is null the count is still written but
    // no rows follow. Each row's first element is narrowed to a short, and the second goes out as
    // 8 bytes.
    if (nCount > 0 && nCode != null) {
      for (int i = 0; i < nCount; i++) {
        p.writeShort( (short) nCode[i][0]);
        p.writeLong(nCode[i][1]);
        // Each row is also printed to standard output as it is written.
        System.out.println(nCode[i][0] + "   " + nCode[i][1]);
      }
    }
    p.writeInt(nTime);
    p.writeShort(nBeginPos);
    p.writeShort(nRequestCount);
    p.writeByte(nFilterModel);
    byte[] b = o.toByteArray();
    return BytesTools.appendBytes(BytesTools.intToBytes(b.length),
                                  BytesTools.appendByte(DefHash.m_nPackType,
        b));
  }

}
