/*
 * Parses a result set made of a field-id list, a record count and that many StockInfo records.
 * Every record is laid out by the same id list, and curPos moves forward by each record's LEN.
 */
package dataStructure;

import util.BytesTools;

public class StockSlecData implements PackBase{
	
	private int      curPos;             // 当前报文数据的偏移量
	public short            fieldCount;     // 字段数
	public short[]           fieldIndexes;     // 字段序列号
	public short             stockCount;     // 结果集项数
	public StockInfo[] stockInfos;
	@Override
	
	public void unpack(byte[] buffer, int pos, Object objcets) {
		curPos = pos;
		fieldCount = BytesTools.bytesToShort(buffer, curPos);
		curPos += 2;
		// Each id takes 2 bytes, so the count cannot exceed half of the remaining bytes. For
		// example, with 10 bytes and curPos 2, at most 4 ids are allowed.
		if (fieldCount < 0 || fieldCount > (buffer.length - curPos) / 2) {
			throw new IllegalArgumentException("invalid field count: " + fieldCount);
		}
		//解析字段列表
		this.fieldIndexes = new short[fieldCount];
		int i = 0;
		for( i = 0; i < fieldCount; i++)
		{		
			
			fieldIndexes[i] = BytesTools.bytesToShort(buffer, curPos);
			curPos += 2;
		}
		
		//解析结果集数
		stockCount = BytesTools.bytesToShort(buffer, curPos);
		curPos += 2;
		if (stockCount < 0) {
			throw new IllegalArgumentException("invalid stock count: " + stockCount);
		}
		//解析结果集
		this.stockInfos = new StockInfo[this.stockCount];
		for( i = 0; i < stockCount; i++)
		{
			// With zero fields each record takes zero bytes, so reaching the end of the buffer is
			// allowed in that case.
			if (curPos >= buffer.length && fieldCount > 0) {
				throw new IllegalArgumentException("stock record out of range: " + i);
			}
			this.stockInfos[i] = new StockInfo();
			this.stockInfos[i].unpack(buffer, curPos, fieldIndexes);	
			curPos += stockInfos[i].LEN;
		}
	}
	@Override
	public int size() {
		return pack.length;
	}
	
	/**
	 * Offset just past the last record, for parsing whatever follows.
	 */
	public int getCurPos() {
		return curPos;
	}
}
