/*
 * Callbacks a request uses to deliver bytes, a timeout, cancellation or error.
 */
package com.evtanix.app.redplate.stock.neteng;

/**
 * 接收数据的接口
 * 
 * 
 */
public interface ReceiveData {
	public void receiveData( byte[] datas );
	public void timeOut();
	public void cancel();
	public void error();
}
