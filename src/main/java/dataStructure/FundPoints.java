/*
 * Holds one 8-byte fund trend point, date then value, each read as a 4-byte int from offset 0
 * regardless of nStartPos.
 */
package dataStructure;

import util.BytesTools;

/**
typedef struct
{
	int date;
	int cur;
}CSFundTrendData;*/
public class FundPoints implements PackBase {
	public int date;
	public long cur;

	@Override
	public void unpack(byte[] btBuf,int nStartPos,Object obj) {
		date = BytesTools.bytesToInt(btBuf, 0);
		cur= BytesTools.bytesToInt(btBuf, 4);
	}
	public final static int LEN=8;
	@Override
	public int size() {
		return pack.length;
	}
}
