/*
 * Decodes one quote record: a 2-byte field count, that many 2-byte field ids, then a StockInfo
 * block parsed using those ids. The cursor then advances by stockInfo.LEN, and getCurPos lets list
 * parsers chain records.
 */
package dataStructure;

import util.BytesTools;

//-----------------------简要行情--------------------------------
//选择字段个数(2)	字段1(2)	字段2(2)	…	字段N(2)	行情数据
public class PriceData implements PackBase {
	public short fieldIndex[];
	public StockInfo stockInfo;
	private int curPos = 0;
	@Override
	public void unpack(byte[] pack, int pos, Object arg) {
		curPos = pos;
		short fieldNum = BytesTools.bytesToShort(pack, curPos);//选择字段个数
		curPos += 2;
		if (fieldNum < 0 || fieldNum > (pack.length - curPos) / 2) {
			// A negative count, or one the remaining bytes can't hold at two each, becomes zero.
			fieldNum = 0;
		}
		fieldIndex = new short[fieldNum];
		for(int i = 0; i < fieldNum; i++) {
			fieldIndex[i] = BytesTools.bytesToShort(pack, curPos);//选择字段
			curPos += 2;
		}
		if(stockInfo == null){
			stockInfo = new StockInfo();
		}
		stockInfo.unpack(pack, curPos, fieldIndex);
		curPos += stockInfo.LEN;
	}

	@Override
	public int size() {
		return pack.length;
	}
	public int getCurPos(){
		return curPos;
	}
}
