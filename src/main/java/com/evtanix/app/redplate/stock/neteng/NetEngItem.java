/*
 * Describes one request, with its URL, optional body and auto-refresh flag, and passes results on
 * to the ReceiveData it wraps. Every constructor goes through Init, which resets the AppInfo
 * progress width, shows progress and clears the cancel flag, so building a new item re-enables
 * delivery after a cancel.
 */
package com.evtanix.app.redplate.stock.neteng;

import com.evtanix.app.redplate.stock.app.AppInfo;

/**
 * 网络通讯的类
 * 
 *
 */

public class NetEngItem implements ReceiveData {
	
	// 请求的URL地址
	private String m_strUrl;
	// 发送数据的内容
	private byte[] m_bytSendData;

	// 返回数据的接收者
	private ReceiveData m_receiveData;
	
	//自动刷新
	private boolean m_booAutoRefresh;
	
	// 构造 只接受对象和URL，不带发送数据
 	public NetEngItem(ReceiveData receiveData, String strUrl,boolean booAutoRefresh) {
 		Init(receiveData,strUrl,null,booAutoRefresh);
	}

	// 构造方法，带发送数据
	public NetEngItem(ReceiveData receiveData, String strUrl,
			byte[] bytSendData,boolean booAutoRefresh) 
	{
		Init(receiveData,strUrl,bytSendData,booAutoRefresh);
	}
	public NetEngItem(ReceiveData receiveData, String strUrl,
			byte[] bytSendData,boolean booAutoRefresh,boolean isAutoTimeSection) 
	{
		Init(receiveData,strUrl,bytSendData,booAutoRefresh);
		// Only this constructor sets isAutoTimeSection; the others leave it false.
		this.isAutoTimeSection=isAutoTimeSection;
	}
	
	private void Init(ReceiveData receiveData, String strUrl,
			byte[] bytSendData,boolean booAutoRefresh)
	{	
		AppInfo.progressW = 0;
		AppInfo.ifShowPGS = true;	
		AppInfo.ifNetCancel = false;
		m_receiveData = receiveData;
		m_strUrl = strUrl;
		m_booAutoRefresh = booAutoRefresh;
		m_bytSendData = bytSendData;	
	}
	
	public String getUrl()
	{
		return m_strUrl;
	}
	int nAutoTime;
	public void setAutoRefleshTime(int time) {
		nAutoTime=time;
	}
	
	public byte[] getSendData() {
		return m_bytSendData;
	}

	public boolean isAutoRefresh()
	{
		return m_booAutoRefresh;
	}
	
	//设置是否自动刷新
	public void setAutoRefresh(boolean booAutoRefresh)
	{
		this.m_booAutoRefresh = booAutoRefresh;
	}
	
	public ReceiveData getReceiveDataObject() {
		return m_receiveData;
	}

	//每次自动刷新是否在交易时间内
	boolean isAutoTimeSection;
	

	public void receiveData(byte[] datas) {
		// Null data is rejected with an exception; otherwise bytes are forwarded only while
		// AppInfo.ifNetCancel is false and a receiver exists.
		if( datas == null )
			throw new RuntimeException("receive data is null");
		if( AppInfo.ifNetCancel!=true ){
		if (m_receiveData != null)
			m_receiveData.receiveData(datas);}
	}

	public void timeOut() {
		// Unlike receiveData, the three remaining callbacks forward without checking the receiver
		// for null.
		m_receiveData.timeOut();
	}

	public void cancel() {
		m_receiveData.cancel();		
	}
	public void error() {
		m_receiveData.error();
	}
}
