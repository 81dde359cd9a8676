/*
 * Keeps one shared engine that tracks the current request item and an HttpTools built for it.
 * Callers hand over a NetEngItem through setNetEngItem, which cancels any running HttpTools before
 * building one for the new item. The static setNetEngItem clears the item and sets the AppInfo
 * cancel flag, so NetEngItem drops any data that arrives late.
 */
package com.evtanix.app.redplate.stock.neteng;

import com.evtanix.app.redplate.stock.app.AppInfo;

public class NetEng {

	public static NetEng ne = new NetEng();
	
	private HttpTools http;
	
	private int WAIT_TIME = 15;
	
	private boolean WAPGATEWAY = false;
	
	public static NetEng getInstance()
	{
		if( ne == null )
		{
			ne = new NetEng();
		}
		return ne;
	}
	public void stop()
	{
		if( this.http != null )
		{
			this.http.bIsCancel = true;
		}
		m_booStop = true;
	}
	public void run() {
	}
	private byte[] m_bytBuf;
	
	//获得信息
	private void getData(NetEngItem item)
	{
		try{	
			this.m_bytBuf = null;
			
			if(item == null )
			{
				return;
			}
			
			http = new HttpTools(this,item,WAPGATEWAY);
			
		} catch ( Exception e )
		{
			System.out.println("get data error :" + e.toString());
		}
	}
	
	public void setAutoDataTime(int e)
	{
		this.WAIT_TIME = e;
	}
	private void waiting(NetEngItem item)
	{
		try{
			//wait 
			long wi_mel = 0;
			// Seconds are turned into milliseconds; with the default 15 the loop polls at most 300
			// times, 50 ms apart, and returns early once ITEM is replaced.
			long ts = WAIT_TIME * 1000;
			long m_sleeping = 50;
			while( item == ITEM && wi_mel < ts )
			{
				wi_mel +=m_sleeping;
				if( item != ITEM )
				{
					return;
				}
				Thread.sleep(m_sleeping);
			}
		} catch( Exception e ){
			System.out.println("SLEEP:" + e.toString());
		}
	}
	public NetEngItem ITEM = null;
	public void setNetEngItem(NetEngItem item )
	{
		//中断连接
		if( this.http != null )
		{
			//等待http错误后，再进行
			ITEM.setAutoRefresh(false);
			this.http.bIsCancel = true;
			Thread.yield();
			try
			{
				Thread.sleep(200);
			}catch( Throwable e){};
		}
		this.ITEM = item;
		if( this.ITEM != null )
		{
			this.http = new HttpTools(this,ITEM,WAPGATEWAY);
		}else{
			this.http = null;
		}
	}
	private boolean m_booStop = false;
	public void setAutoRefreshTime(int autoRefreshTime)
	{
		if( ITEM != null )
		{
			if( http != null )
			{
				http.setAutoRefresh(autoRefreshTime);
			}
		}
	}
	
	public void setWapGateway(boolean booWapGateway)
	{
		this.WAPGATEWAY = booWapGateway;
	}

	public static void setNetEngItem() {
		AppInfo.progressW = 0;
		AppInfo.ifShowPGS = false;
		AppInfo.ifNetCancel = true;
		NetEng.getInstance().setNetEngItem(null);
	}
	


}
