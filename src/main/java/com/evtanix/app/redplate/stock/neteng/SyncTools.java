/*
 * Waits on an object's monitor for time times 10000 ms, so the default 5 gives 50000 ms, until
 * Notify wakes all waiters; exceptions are printed or swallowed.
 */
package com.evtanix.app.redplate.stock.neteng;

public class SyncTools {
	public static final int TIME_DEFAULT = 5;				//默认释放时间
	public static final int TIME_BASE = 10000;		//时间单位（毫秒）
	public static void waiting( Object obj )
	{
		waiting( obj, TIME_DEFAULT);
	}
	public static void waiting( Object obj, int time )
	{
		try{
			synchronized( obj )
			{
				obj.wait( time * TIME_BASE);
			}
		}catch( Exception e )
		{
			e.printStackTrace();
		}
	}
	
	public static void Notify( Object obj )
	{
		try{
			synchronized( obj )
			{
				obj.notifyAll();
			}
		}catch( Exception e )
		{
			
		}
	}
}
