/*
 * Decodes one related-information record: a 6-byte code, a market byte, a function byte, an 8-byte
 * time, a 2-byte length and that many bytes of XML text. getCurPos gives the offset just past the
 * XML, so records can be read in sequence.
 */
package dataStructure;

import java.io.UnsupportedEncodingException;

import util.BytesTools;

public class RelInfoData implements PackBase{
	 public String stockCode;
     public byte marketid;
     public byte function;
     public long lastTime;
     public short xmlLength;
     public String xmlData;
     int curPos;
     
     byte m_nPackType;
     
     
     public void setPackType(byte nType)
     {
     	m_nPackType = nType;
     }
     public int size() {
		return pack.length;
	}
	public int getCurPos() {
		return curPos;
	}
	@Override
	public void unpack(byte[] pack, int pos, Object arg) {
		curPos = pos;
		byte bCode[] = new byte[6];
		bCode = BytesTools.subBytes(pack, curPos, bCode.length);//证券代码
		curPos += 6;
		try {
			// Every Java platform must support UTF-8, so this catch is not expected to run.
			stockCode = new String(bCode, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
		}
		marketid = BytesTools.readByte(pack, curPos);//市场id
		curPos += 1;
		
		function = BytesTools.readByte(pack, curPos);//函数标识	
		curPos += 1;
		
		lastTime = BytesTools.bytesToLong(pack, curPos);//记录变化时间
		curPos += 8;
		
		xmlLength = BytesTools.bytesToShort(pack, curPos);//xml长度
		curPos += 2;
		if (xmlLength < 0 || xmlLength > pack.length - curPos) {
			// A negative length, or one running past the end of pack, becomes zero, so no XML
			// bytes are consumed.
			xmlLength = 0;
		}
		
		byte bXml[] = new byte[xmlLength];
		
		bXml= BytesTools.subBytes(pack, curPos, xmlLength);
		
		curPos += xmlLength;
		
		try {
			xmlData = new String(bXml, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
	}
	

}
