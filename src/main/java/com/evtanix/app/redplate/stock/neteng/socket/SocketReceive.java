/*
 * Callbacks for socket traffic: received bytes, an error message, connection established.
 */
package com.evtanix.app.redplate.stock.neteng.socket;

public interface SocketReceive {
	public void process(byte[] datas);
	public void processError(String strMsg);
	public void ConnOk();
}
