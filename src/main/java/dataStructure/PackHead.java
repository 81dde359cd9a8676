package dataStructure;

import util.BytesTools;

/**
 * Reads header fields from fixed positions that match the layout table below.
 */
public class PackHead implements PackBase{
	
	//----------------------发送给服务器数据表头-----------------------
	//0-1	协议头
	//2-7	SLHQ_1
	//8-9	StStartSequence	广播会话号
	//10-11	Len	包尾长度
	//12	Ver	包版本
	//13	gStyle	0 - 请求 1- 回执 2 - 推送
	//14	FuncName	功能字 用于表示请求、回执、推送数据的功能
	
	public String m_sHead = "SLHQ_10 "; //协议头
	public short m_nSequence;
	public short m_nLen;
	public byte m_bVer;
	public byte m_bStyle;
	public byte m_gStyle;
	
	public PackHead(){
		
	}
	
	public PackHead(short nLen, byte bVer, byte bStyle){
		m_nLen = nLen;
		m_bVer = bVer;
		m_bStyle = bStyle;
	}
	
	@Override
	public void unpack(byte[] pack, int pos, Object arg) {
		// pos is ignored. Offsets 8, 10, 12 and 13 are always counted from the start of pack, so
		// the header must begin at index 0.
		m_nSequence = BytesTools.bytesToShort(pack, 8);//广播会话号
		m_nLen = BytesTools.bytesToShort(pack, 10);//包尾长度
		m_bVer = BytesTools.subBytes(pack, 12, 1)[0];//包版本
		m_gStyle = BytesTools.subBytes(pack, 13, 1)[0];//0 - 请求 1- 回执 2 - 推送
	}

	@Override
	public int size() {
		return pack.length;
	}

}
