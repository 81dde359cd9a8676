/*
 * Splits UTF-8 text into rows and columns; on any exception eData keeps its prior value.
 */
package dataStructure;

import util.StringTools;

//专家列表数据
public class ExpListData {
	public String[][] eData;
	public void unpack(byte[] btBuf)
	{
		try
		{
			eData =StringTools.split(new String(btBuf,"UTF-8"), "|||\n", "|||");
		}
		catch(Exception exp)
		{
		}
	}
}
