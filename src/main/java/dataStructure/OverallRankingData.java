/*
 * Decodes an overall ranking packet for one block into nine display lists. unpack reads an 8-byte
 * block ID and a one-byte per-list length, then decodes length × 9 fixed 50-byte entries through
 * the inner entry class. realize then sorts those entries into lists by each entry's own type byte
 * and formats them as seven-string rows. The lists are the state shared between realize and the
 * getters, which hand them out as arrays; getCurPos reports where the next structure in the packet
 * starts.
 */
package dataStructure;

import java.util.Vector;

import util.BytesTools;
import util.MathTools;

public class OverallRankingData implements PackBase{

	public long m_lBlockID;				//板块ID
	private int m_nPos;

	/**
	 * Type codes matched against each entry's type byte in realize; they must stay compile-time
	 * constants because the switch uses them as case labels.
	 */
	private final byte SCALE_AS = 1;			//涨幅升序
	private final byte SCALE_DES = 2;			//跌幅降序
	private final byte SW_AS = 3;				//涨速升序
	private final byte SCALE_AS_LASTFIVEMINUTES = 4;	//最近5分钟涨幅升序
	private final byte SCALEEDESLASTFIVEMINUTES = 5; 	//最近5分钟跌幅降序
	private final byte VR_AS = 6;				//最近10分钟涨速升序
	private final byte ENT_AS = 7;				//开盘涨幅升序
	private final byte ENT_AS_LASTONES = 8;				//昨日涨幅升序
	private final byte AMOUNT = 9;				//持仓金额升序
	
	/**
	 * Each list holds rows for one type code, in the order the entries appeared in the packet.
	 */
	private Vector<String[]> m_vectorScaleAs;			//涨幅升序
	private Vector<String[]> m_vectorScaleDes;			//跌幅降序
	private Vector<String[]> m_vectorSwAs;				//涨速升序
	private Vector<String[]> m_vectorScaleAsLastFiveMinutes;	//最近5分钟涨幅升序
	private Vector<String[]> m_vectorScaleeDesLastFiveMinutes; 	//最近5分钟跌幅降序
	private Vector<String[]> m_vectorVrAs;				//最近10分钟涨速升序
	private Vector<String[]> m_vectorEntAs;				//开盘涨幅升序
	private Vector<String[]> m_vectorEntAsLastOnes;				//昨日涨幅升序
	private Vector<String[]> m_vectorAmount;			//持仓金额升序
	
	public OverallRankingData(){
		m_vectorScaleAs = new Vector<String[]>();
		m_vectorScaleDes = new Vector<String[]>();
		m_vectorSwAs = new Vector<String[]>();
		m_vectorScaleAsLastFiveMinutes = new Vector<String[]>();
		m_vectorScaleeDesLastFiveMinutes = new Vector<String[]>();
		m_vectorVrAs = new Vector<String[]>();
		m_vectorEntAs = new Vector<String[]>();
		m_vectorEntAsLastOnes = new Vector<String[]>();
		m_vectorAmount = new Vector<String[]>();
	}
	
	@Override
	public void unpack(byte[] pack, int pos, Object arg) {
		// pos is the byte offset where this structure begins. m_nPos ends just past the last
		// entry read.
		m_nPos = pos;

		//板块ID
		m_lBlockID = BytesTools.bytesToLong(pack, m_nPos);
		m_nPos += 8;

		//排行榜长度,每个子项的条数,共9个子项
		byte boardLen = BytesTools.readByte(pack, m_nPos);
		m_nPos += 1;
		
		// The entries are read as one flat run; which list an entry joins is decided later by its
		// own type byte, not by its position in the run.
		int blockRankings = boardLen * 9;
		//每个子项固定50字节(CodeInfo 33 + 4 + 4 + 1 + 8)
		if (blockRankings < 0 || blockRankings > (pack.length - m_nPos) / 50) {
			// A negative count, or one needing more than the remaining bytes at 50 each, becomes
			// zero, so nothing is read past the array; e.g. boardLen 3 gives 27 entries, which
			// need 1350 bytes after the length byte.
			blockRankings = 0;
		}
		OverallRankingStockInfo[] stockInfo = new OverallRankingStockInfo[blockRankings];
		for (int i=0;i<blockRankings;i++) {
			stockInfo[i] = new OverallRankingStockInfo();
			stockInfo[i].unpack(pack, m_nPos, null);
			// Each entry advances the cursor by exactly 50 bytes, which is what the guard above
			// relies on.
			m_nPos = stockInfo[i].getCurPos();
		}
		
		// realize clears every list before filling it, so a second unpack replaces the earlier
		// rankings instead of appending to them.
		realize(stockInfo);
	}
	
	@Override
	public int size() {
		return pack.length;
	}
	
	/**
	 * This equals pos + 9 + 50 × entries read; e.g. boardLen 2 gives 18 entries and a cursor 909
	 * bytes past pos.
	 */
	public int getCurPos(){
		return m_nPos;
	}
	
	/**
	 * Each getter builds a new outer array, but its rows are the stored String[] objects, so
	 * changing a row changes the list; the array is empty when no entry of that type arrived.
	 */
	public String[][] getScaleAs(){
		String[][] strScaleAs = new String[m_vectorScaleAs.size()][];
		for (int i=0;i<m_vectorScaleAs.size();i++){
			strScaleAs[i] = m_vectorScaleAs.elementAt(i);
		}
		return strScaleAs;
	}

	public String[][] getScaleDes(){
		String[][] strScaleDes = new String[m_vectorScaleDes.size()][];
		for (int i=0;i<m_vectorScaleDes.size();i++){
			strScaleDes[i] = m_vectorScaleDes.elementAt(i);
		}
		return strScaleDes;
	}
	
	public String[][] getSwAs(){
		String[][] strSwAs = new String[m_vectorSwAs.size()][];
		for (int i=0;i<m_vectorSwAs.size();i++){
			strSwAs[i] = m_vectorSwAs.elementAt(i);
		}
		return strSwAs;
	}
	
	public String[][] getScaleAsLastFiveMinutes(){
		String[][] strScaleAsLastFiveMinutes = new String[m_vectorScaleAsLastFiveMinutes.size()][];
		for (int i=0;i<m_vectorScaleAsLastFiveMinutes.size();i++){
			strScaleAsLastFiveMinutes[i] = m_vectorScaleAsLastFiveMinutes.elementAt(i);
		}
		return strScaleAsLastFiveMinutes;
	}
	
	public String[][] getScaleeDesLastFiveMinutes(){
		String[][] strScaleeDesLastFiveMinutes = new String[m_vectorScaleeDesLastFiveMinutes.size()][];
		for (int i=0;i<m_vectorScaleeDesLastFiveMinutes.size();i++){
			strScaleeDesLastFiveMinutes[i] = m_vectorScaleeDesLastFiveMinutes.elementAt(i);
		}
		return strScaleeDesLastFiveMinutes;
	}
	
	public String[][] getVrAs(){
		String[][] strVrAs = new String[m_vectorVrAs.size()][];
		for (int i=0;i<m_vectorVrAs.size();i++){
			strVrAs[i] = m_vectorVrAs.elementAt(i);
		}
		return strVrAs;
	}
	
	public String[][] getEntAs(){
		String[][] strEntAs = new String[m_vectorEntAs.size()][];
		for (int i=0;i<m_vectorEntAs.size();i++){
			strEntAs[i] = m_vectorEntAs.elementAt(i);
		}
		return strEntAs;
	}
	
	public String[][] getEntAsLastOnes(){
		String[][] strEntAsLastOnes = new String[m_vectorEntAsLastOnes.size()][];
		for (int i=0;i<m_vectorEntAsLastOnes.size();i++){
			strEntAsLastOnes[i] = m_vectorEntAsLastOnes.elementAt(i);
		}
		return strEntAsLastOnes;
	}
	
	public String[][] getAmount(){
		String[][] strAmount = new String[m_vectorAmount.size()][];
		for (int i=0;i<m_vectorAmount.size();i++){
			strAmount[i] = m_vectorAmount.elementAt(i);
		}
		return strAmount;
	}
	
	/**
	 * One fixed-size ranking entry: a 33-byte CodeInfo block, current price and previous close (4
	 * bytes each), a type byte and an 8-byte value, 50 bytes in all.
	 */
	private class OverallRankingStockInfo implements PackBase {
		public CodeInfo m_CodeInfo = new CodeInfo();//名称、代号、备用
		public int m_nCurPrice;			//当前价格
		private int m_nPos;
		public byte m_bType;				//数据类型 1、涨幅升序    2、跌幅降序    3、涨速升序  4、5分钟涨幅升序
		//5、5分钟跌幅降序    6、10分钟涨速升序   7、开盘涨幅升序   8、昨日涨幅升序   9、持仓金额升序 
		public long m_lVolue;				//数据值，需要通过m_bType确定其表示的意义
//							（1、2、3、4、5、6、7、8为涨幅，保留2位小数（乘以100后传过来）9为持仓金额，为真实值）
		public int m_nPrePrice;//昨收盘价
		
		public int size() {
			return pack.length;
		}

		public int getCurPos(){
			return m_nPos;
		}
		@Override
		public void unpack(byte[] pack, int pos, Object arg) {
			m_nPos = pos;
			
			// The cursor skips a fixed 33 bytes however much CodeInfo reads; changing any size
			// here also means changing the 50 in the outer guard.
			m_CodeInfo.unpack(pack, m_nPos, null);
			//CodeInfo长度
			m_nPos += 33;
			
			//当前价格
			m_nCurPrice = BytesTools.bytesToInt(pack, m_nPos);
			m_nPos += 4;
			//昨收盘价
			m_nPrePrice = BytesTools.bytesToInt(pack, m_nPos);
			m_nPos += 4;
			//数据类型
			m_bType = BytesTools.readByte(pack, m_nPos);
			m_nPos += 1;
			//m_lVolue
			m_lVolue = BytesTools.bytesToLong(pack, m_nPos);
			m_nPos += 8;
		}
		
	}
	
	/**
	 * Every row has seven strings in this order: name, code, current price, previous close, value,
	 * security type, market. Prices are formatted with the security's decimal count.
	 */
	private void realize(OverallRankingStockInfo[] info){
		if (info == null){
			return;
		}
		m_vectorScaleAs.removeAllElements();
		m_vectorScaleDes.removeAllElements();
		m_vectorSwAs.removeAllElements();
		m_vectorScaleAsLastFiveMinutes.removeAllElements();
		m_vectorScaleeDesLastFiveMinutes.removeAllElements();
		m_vectorVrAs.removeAllElements();
		m_vectorEntAs.removeAllElements();
		m_vectorEntAsLastOnes.removeAllElements();
		m_vectorAmount.removeAllElements();
		// An entry whose type byte is not 1 to 9 matches no case and is dropped.
		for (int i=0;i<info.length;i++){
			if (info[i] == null){
				continue;
			}
			String sName = info[i].m_CodeInfo.m_sName;
			String sCode = info[i].m_CodeInfo.m_sCode;
			// The int prices are widened to long for the formatter.
			String sNewPrice = MathTools.longToString(info[i].m_nCurPrice, info[i].m_CodeInfo.m_bDecimal);
			String sPrePrice = MathTools.longToString(info[i].m_nPrePrice, info[i].m_CodeInfo.m_bDecimal);
			String sMarket = info[i].m_CodeInfo.m_bMarket + "";
			String sStockType = info[i].m_CodeInfo.m_bType + "";
			//返回数据的具体值
			String sData = "";
			switch (info[i].m_bType){
			case SCALE_AS://涨幅
			{
				// Types 1 to 5, 7 and 8 format the value as a percentage using the security's
				// decimal count.
				sData = MathTools.getPercentage(info[i].m_lVolue, info[i].m_CodeInfo.m_bDecimal);
				String[] str = new String[]{sName,sCode,sNewPrice,sPrePrice,sData,sStockType,sMarket};
				m_vectorScaleAs.add(str);
			}
			break;
			case SCALE_DES://跌幅
			{
				sData = MathTools.getPercentage(info[i].m_lVolue, info[i].m_CodeInfo.m_bDecimal);
				String[] str = new String[]{sName,sCode,sNewPrice,sPrePrice,sData,sStockType,sMarket};
				m_vectorScaleDes.add(str);
			}
			break;
			case SW_AS://涨速
			{
				sData = MathTools.getPercentage(info[i].m_lVolue, info[i].m_CodeInfo.m_bDecimal);
				String[] str = new String[]{sName,sCode,sNewPrice,sPrePrice,sData,sStockType,sMarket};
				m_vectorSwAs.add(str);
			}
			break;
			case SCALE_AS_LASTFIVEMINUTES://最近5分钟涨幅升序
			{
				sData = MathTools.getPercentage(info[i].m_lVolue, info[i].m_CodeInfo.m_bDecimal);
				String[] str = new String[]{sName,sCode,sNewPrice,sPrePrice,sData,sStockType,sMarket};
				m_vectorScaleAsLastFiveMinutes.add(str);
			}
			break;
			case SCALEEDESLASTFIVEMINUTES: //最近5分钟跌幅降序
			{
				sData = MathTools.getPercentage(info[i].m_lVolue, info[i].m_CodeInfo.m_bDecimal);
				String[] str = new String[]{sName,sCode,sNewPrice,sPrePrice,sData,sStockType,sMarket};
				m_vectorScaleeDesLastFiveMinutes.add(str);
			}
			break;
			case VR_AS://最近10分钟涨速升序
			{
				// Type 6 is formatted as a plain number with the security's decimals, not as a
				// percentage.
				sData = MathTools.longToString(info[i].m_lVolue, info[i].m_CodeInfo.m_bDecimal);
				String[] str = new String[]{sName,sCode,sNewPrice,sPrePrice,sData,sStockType,sMarket};
				m_vectorVrAs.add(str);
			}
			break;
			case ENT_AS://开盘涨幅升序
			{
				sData = MathTools.getPercentage(info[i].m_lVolue, info[i].m_CodeInfo.m_bDecimal);
				String[] str = new String[]{sName,sCode,sNewPrice,sPrePrice,sData,sStockType,sMarket};
				m_vectorEntAs.add(str);
			}
			break;
			case ENT_AS_LASTONES://昨日涨幅升序
			{
				sData = MathTools.getPercentage(info[i].m_lVolue, info[i].m_CodeInfo.m_bDecimal);
				String[] str = new String[]{sName,sCode,sNewPrice,sPrePrice,sData,sStockType,sMarket};
				m_vectorEntAsLastOnes.add(str);
			}
			break;
			case AMOUNT://持仓金额升序
			{
				// Type 9 is formatted with no decimal count, since its value is a real amount and
				// not scaled by 100.
				sData = MathTools.longToString(info[i].m_lVolue);
				String[] str = new String[]{sName,sCode,sNewPrice,sPrePrice,sData,sStockType,sMarket};
				m_vectorAmount.add(str);
			}
			break;
			}
		}
	}
	
}
