/*
 * Keeps one TCP connection to a quote server and runs a handshake-then-stream protocol over it.
 * The constructor starts a thread whose run opens the socket, sets its options and creates three
 * inner workers, each on its own thread. Sending writes a FIFO queue to the output stream.
 * Receiving reads framed packets and moves step from 1 (answer the server challenge) to 2 (check
 * the login result) to 3 (pass each frame to SocketReceive.process), while monitorTimeout closes
 * the connection when headers stop arriving. All workers loop while isAlive is true, and closeConn
 * clears it; read or write failures call restartThread, which reconnects while fewer than five
 * attempts have been counted since the last successful login.
 */
package com.evtanix.app.redplate.stock.neteng.socket;

import com.evtanix.app.redplate.stock.app.AppInfo;
import com.evtanix.app.redplate.stock.page.AppOper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.UUID;

import util.BytesTools;
import util.StringTools;

public class SocketTools implements Runnable{

	// socket设置的参数
	public static final byte DELAY = 0;
	/**
	 * Codes understood by the switch in setSocketOption.
	 */
	public static final byte LINGER = 1;
	public static final byte KEEPALIVE = 2;
	public static final byte RCVBUF = 3;
	public static final byte SNDBUF = 4;

	/**
	 * Cleared on connect failure, idle timeout or rejected login, so the next getInstance builds a
	 * fresh connection.
	 */
	public static SocketTools instance=null;	//外部唯一实例
	private static AppOper listener;
	Socket sc;								//Socket网络连接实例
	InputStream is;							//网络流输入
	OutputStream os;						//网络流输出
	public Sending Sender;					//发送者
	public Receiving receiver;				//接收者
	monitorTimeout monitor;					//空闲超时处理
	SocketReceive sr=null;					//消息处理实例
	boolean isIniting=false;				//是否正在初始化
	private boolean isAlive;
	boolean isCheckInException=false; 		//检验是否异常

	/**
	 * 1 until the challenge is answered, 2 while awaiting the login reply, 3 once frames are
	 * streamed to sr.
	 */
	int step;								//流程步骤
	byte[] encdata;							//加密数据
	public boolean isHandClosed=false;		//是否人为关闭连接
	/**
	 * The int at offset 6 of the login reply is compared against SUCCESS.
	 */
	private final int SUCCESS=-1;
	private final int NO_LOGIN=-16;
	private final int NO_AUTH=-15;
	private final int SESSION_TIMEOUT=-14;
	/**
	 * Monitor sleep interval; TIME_OUT below is the idle limit checked after each sleep.
	 */
	private final int timeOut=60000;
	boolean isOK;
	int reConnCount=0;
	public Object SynObject=new Object();

	//外部得到实例
	public static SocketTools getInstance(SocketReceive SL,AppOper listener){
		if(instance==null){
			instance = new SocketTools(SL);
			SocketTools.listener =listener;
		}
		return instance;
	}

	/**
	 * Becomes true only after the server answers the login with SUCCESS.
	 */
	public boolean isOK(){
		return isOK;
	}

	/**
	 * Clears the shared singleton without closing this connection.
	 */
	public void setNull(){
		this.instance=null;
	}
	
	//初始化****************************************************************************************
	/**
	 * 保护构造函数,避免本实例外部用户对其实例化
	 * @param SL:消息处理方式实例
	 */
	private SocketTools(SocketReceive SL){
		this.sr=SL;
		this.isIniting=false;
		this.isHandClosed=false;
		this.isOK=false;
		reConnCount=0;
		init();
	}
	//启动连接线程
	private void init(){	
		Thread tt = new Thread(this);
		tt.start();

	}

	public boolean isAlive(){
		return this.isAlive;
	}

	private final int port=9997;			//连接端口
	public final int TIME_OUT=15000;

	@Override
	public void run() {
		// While true, restartThread will not start a second connect thread.
		this.isIniting=true;
		try {
			//获得连接
			System.out.println("====>socketConn hangqing quote:["+AppInfo.ADD_Quote+"]");
			sc = new Socket("quote-server.example", port);
			System.out.println("====>socketConn hangqing address:["+"quote-server.example"+"]");
			// Options are set only after connecting, because setSocketOption throws IOException on
			// a null or closed socket. DELAY 0 leaves Nagle on; LINGER 15 makes close block up to
			// 15 seconds.
			setSocketOption(SNDBUF,1024);
			setSocketOption(RCVBUF,10240);
			setSocketOption(DELAY,0);
			setSocketOption(LINGER,15);

			//isLive标志
			is = sc.getInputStream();
			os = sc.getOutputStream();
			// Set before the workers are created, since each of their loops runs only while this
			// is true.
			this.isAlive=true;
			//流程步骤初始化
			step=1;
			//空闲超时处理
			preTime=0;
			nowTime=0;
			isCheckInException=false;
			//发送 接收监听初始化
			Sender=new Sending();
			receiver=new Receiving();
			monitor=new monitorTimeout();
			this.isIniting=false;
			
		} catch (Exception e) {
			System.out.println("socket conn exception");
			instance=null;
			e.printStackTrace();
			closeConn();
			try{
				if(sc!=null){
					sc.close();
					sc=null;
				}
			}catch(IOException ioe){
				ioe.printStackTrace();
			}
			if(sr!=null){
				sr.processError("网络连接异常！");
			}
		}
	}
	/**
	 * Delegates to StringTools.getLeftString with "//" and ":" as delimiters.
	 */
	public String getUrl(String add){
		String url = StringTools.getLeftString(add, "//", ":");
		return url;
	}
	/**
	 * The counter grows on every call, even when nothing restarts. After a failed check-in it only
	 * closes. sr.ConnOk runs right after init returns, while the new thread may still be
	 * connecting.
	 */
	private void restartThread(){
		reConnCount++;
		if(isCheckInException){
			closeConn();
		}

		if(!isIniting&&!isCheckInException){
			isIniting=true;
			this.closeConn();
			try{
				if(!isHandClosed){
					this.init();
				}
				this.sr.ConnOk();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	/**
	 * isAlive is cleared first so worker loops stop; notifyAll wakes a sender blocked in wait so
	 * it can see that.
	 */
	public void closeConn(){
		try {
			this.isAlive=false;
			if(os!=null){
				os.close();
			}
			if(is!=null){
				is.close();
			}
			if(sc!=null){
				sc.close();
			}
			is=null;
			os=null;
			sc=null;
			if(Sender!=null){
				synchronized(Sender){
					Sender.notifyAll();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 需要发送的信息，由此调用
	 * @param send
	 */
	public void SendData(byte[] send){
		// Data is dropped when Sender does not exist yet, which holds until run has connected.
		if(Sender!=null){
			Sender.sendMessage(send);
		}
	}
	//内部类**************************************************************************************

	/**
	 * 内部接收消息类
	 *
	 */
	class Receiving implements Runnable{
		public Receiving(){
			Thread t=new Thread(this);
			t.start();
		}
		public void run() {
			//展现服务器端返回包的
			try
			{
				byte[] p = null;
				byte[] preview = {0,0,0,0,0};
				byte[] head = new byte[4];
				while(isAlive){
					synchronized (new byte[]{})
					{
						if(is==null){
							continue;
						}
						int hRead = 0;
						// Collects the 4-byte length; at end of stream it stops early and the next
						// read of the key byte returns -1.
						while(hRead<head.length){
							int n = is.read(head,hRead,head.length-hRead);
							if(n==-1){break;}
							hRead += n;
						}
						// Feeds the monitor's idle check.
						preTime=System.currentTimeMillis();
						packlen = BytesTools.bytesToInt(head);
						if(is==null){
							continue;
						}
						// Frame layout is length, one key byte, then length body bytes; key 0 is
						// answered with preview and carries nothing further here.
						int key=is.read();
						dataTotal=dataTotal+packlen;
						if(key==0)
						{
							Sender.sendMessage(preview);
						}
						else
						{
							if(key==-1)
							{
								if(SocketTools.this.reConnCount < 5)
								{
									SocketTools.this.restartThread();
								}
								else
								{
									SocketTools.this.closeConn();
								}
								return;
							}
							else if(packlen>0)
							{
								// p holds header, key and body, so the body starts at offset 5.
								// With packlen 25000 the body is read in calls of at most 10240,
								// 10240 and 4520 bytes.
								p = BytesTools.appendByte(head, (byte)key);
								byte[] chunk = new byte[Math.min(packlen, 10240)];
								ByteArrayOutputStream bodyOut = new ByteArrayOutputStream(chunk.length);
								int off = 0;
								while(true)
								{
									int nRead = is.read(chunk,0,Math.min(chunk.length,packlen-off));
									// Surfaces to the outer catch, which decides on reconnecting.
									if(nRead==-1){throw new IOException("stream closed");}
									bodyOut.write(chunk,0,nRead);
									off += nRead;
									if(off>=packlen){
										break;}
								}
								byte[] body = bodyOut.toByteArray();
								p = BytesTools.appendBytes(p, body);
							}
							switch(step){
							case 1:
								// Skips header, key and the first body byte. encdata is laid out
								// as the 6-byte prefix, 32 bytes from genEncryptData at 6..37,
								// user id at 38..45 and session id at 46..61.
								byte[] data = BytesTools.subBytes(p, 6, p.length-6);
				                byte[] tmp = genEncryptData(data);
				                encdata = new byte[62];
				                byte[] first = {0,0,0,33,1,4};
				                System.arraycopy(first, 0, encdata, 0, first.length);
				                System.arraycopy(tmp, 0, encdata, 6, 32);
				                long uid = 0;
				                try
				                {
					                // QS_userid is used when Level2Flag is false, userid
					                // otherwise; a null, empty or non-numeric id leaves uid at 0.
					                if(!AppInfo.Level2Flag)
					                {
					                	if(AppInfo.QS_userid!=null&&AppInfo.QS_userid.length()>0)
					                	{
					                		uid=Long.parseLong(AppInfo.QS_userid);
					                	}
					                }
					                else
					                {
					                	if(AppInfo.userid!=null&&AppInfo.userid.length()>0)
					                	{
					                		uid=Long.parseLong(AppInfo.userid);
					                	}
					                }
				                }
				                catch(Exception e)
				                {

				                }
				                // Most significant byte first: uid 258 gives zeros at 38..43, then
				                // 1 at 44 and 2 at 45.
				                encdata[38]=(byte)(uid>>>56);
								encdata[39]=(byte)(uid>>48);
								encdata[40]=(byte)(uid>>40);
								encdata[41]=(byte)(uid>>32);
								encdata[42]=(byte)(uid>>24);
								encdata[43]=(byte)(uid>>16);
								encdata[44]=(byte)(uid>>8);
								encdata[45]=(byte)(uid);
			                    
			                    String sid;
			                    if(!AppInfo.Level2Flag)
			                    {
			                    	sid=AppInfo.QS_SessionID;
			                    }
			                    else
			                    {
			                    	sid=AppInfo.SessionID;
			                    }
			                    // The first 16 hex digits become the high half, the rest the low
			                    // half; building the UUID and reading it back returns h and l
			                    // unchanged.
			                    long h = StringTools.hex2Long(sid.substring(0,16));
			                    long l = StringTools.hex2Long(sid.substring(16));
								UUID uuid = new UUID(h,l);
								long ns1 = uuid.getMostSignificantBits();
								encdata[46]=(byte)(ns1>>>56);
								encdata[47]=(byte)(ns1>>48);
								encdata[48]=(byte)(ns1>>40);
								encdata[49]=(byte)(ns1>>32);
								encdata[50]=(byte)(ns1>>24);
								encdata[51]=(byte)(ns1>>16);
								encdata[52]=(byte)(ns1>>8);
								encdata[53]=(byte)(ns1);
								long ns2 = uuid.getLeastSignificantBits();
								encdata[54]=(byte)(ns2>>>56);
								encdata[55]=(byte)(ns2>>48);
								encdata[56]=(byte)(ns2>>40);
								encdata[57]=(byte)(ns2>>32);
								encdata[58]=(byte)(ns2>>24);
								encdata[59]=(byte)(ns2>>16);
								encdata[60]=(byte)(ns2>>8);
								encdata[61]=(byte)(ns2);
								// Advanced before sending so the server's reply is handled by case
								// 2.
								step++;
								Sender.sendMessage(encdata);
								break;

							case 2:
								//校验服务器返回的登录结果
								if(p==null||p.length<10)
								{
									isAlive=false;
									isCheckInException=true;
									closeConn();
									if(sr!=null){
										sr.processError("网络连接异常！");
									}
								}
								else
								{
									// Any code other than -1 reaches the listener as action 100
									// with the code unchanged, e.g. -15.
									int code = BytesTools.bytesToInt(p, 6);
									if(code!=SUCCESS)
									{
										isAlive=false;
										isCheckInException=true;
										closeConn();
										setNull();
										if(listener!=null)
										{
											listener.OnAction(null,100,code);
										}
									}
									else if(!isCheckInException)
									{
										step++;
										// A successful login gives later drops a fresh count of
										// reconnect attempts.
										reConnCount=0;
										sr.ConnOk();
										isOK=true;
									}
								}
								break;
							case 3:
								// Every streamed frame is answered with preview before sr handles
								// it.
								Sender.sendMessage(preview);
								sr.process(p);
								break;
							}
						}
					}

				}
			}
			catch(Exception e)
			{
				System.out.println("receive: Exception :["+e.toString()+"]"+isAlive);
				e.printStackTrace();
				// Cleared so restartThread is allowed to start a new connect; nothing reconnects
				// after a hand close.
				isIniting=false;
				if(!isHandClosed){
					if(SocketTools.this.reConnCount < 5)
					{
						SocketTools.this.restartThread();
					}
					else
					{
						SocketTools.this.closeConn();
					}
				}
			}
		}
	}

	/**
	 * 发送机制的内部类
	 *
	 */
	class Sending implements Runnable{

		// 待发送的数据依次排队, 后来的不会覆盖尚未发出的
		final java.util.LinkedList<byte[]> send = new java.util.LinkedList<>();

		/**
		 * The queue keeps every message in order; none overwrites another still waiting.
		 */
		public Sending(){
			Thread t = new Thread(this);
			t.start();
		}

		/**
		 * 发送信息的唯一接口
		 * @param message
		 */
		public synchronized void sendMessage(byte[] message){
			// run holds this monitor except while waiting, so adds complete only while the sender
			// thread waits.
			send.add(message);
			this.notify();
		}

		/**
		 * Writes one queued message per iteration, oldest first; while os is null messages stay
		 * queued.
		 */
		public synchronized void run() {

				try{
					while(isAlive){
						// Woken by sendMessage or closeConn, so the queue and os are rechecked
						// before writing.
						if(send.isEmpty()) this.wait ();
						if(os!=null && !send.isEmpty()){
							byte[] data = send.removeFirst();
							os.write(data,0,data.length);
							os.flush();
						}
					}
				}catch(Exception e){
					e.printStackTrace();
					restartThread();
				}
			
		}
	}
	/**
	 * Written by the receiver; preTime is also read by the monitor thread.
	 */
	int packlen;
	long preTime;
	long nowTime;
	long dataTotal;
	public class monitorTimeout implements Runnable{

		public monitorTimeout(){
			Thread t=new Thread(this);
			t.start();
		}

		public void run() {


			// With a 60 s sleep and a 15 s limit, a connection that stops receiving headers closes
			// between 15 and 75 seconds after the last one.
			while(isAlive){	
		
				try {
					Thread.sleep(timeOut);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}		
				long pf=System.currentTimeMillis()-preTime;
				if(isAlive){
					if(pf>TIME_OUT&&preTime!=0)
					{
						instance=null;
						SocketTools.this.closeConn();
						try{
							if(sc!=null){
								sc.close();
								sc=null;
							}
						}catch(IOException ioe){

						}
					}
				}			
			}
		

		}

	}
	//辅助功能模块***********************************************************************************
	private byte[] genEncryptData(byte[] clientEncryptData) throws IOException
    {
        byte[] clienEncryptData1 = new byte[16];
        System.arraycopy(clientEncryptData, 0, clienEncryptData1, 0, clienEncryptData1.length);
        byte[] clientEncryptData2 = new byte[16];
        byte [] xk = "KEYHOLDER".getBytes();
        System.arraycopy(xk, 0, clientEncryptData2, 0, xk.length);
        System.arraycopy(clientEncryptData, 16,clientEncryptData2, xk.length, (xk.length>8?16-xk.length:8));
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        DataOutputStream dout = new DataOutputStream(bout);
        for (int i = 0; i < clienEncryptData1.length; i++)
        {
            //这里主要将数据X0,X1,X2...X15与Y0,Y1,Y2,...Y15对应的相乘后的得到的16位数保存在字节数组中，大头序方式
            dout.writeShort((clienEncryptData1[i]&0xff) * (clientEncryptData2[i]&0xff));
        }
        return bout.toByteArray();
    }
	/**
	 * Non-zero turns boolean options on; buffer sizes must be positive, linger must not be
	 * negative and 0 disables it; unknown codes throw IllegalArgumentException.
	 */
	public void setSocketOption(byte paramByte, int paramInt)
    throws IllegalArgumentException, IOException
  {
    if ((this.sc == null) || (this.sc.isClosed()))
    {
      throw new IOException();
    }
    switch (paramByte)
    {

    	case 2:
	    {
	    	boolean bool=false;
	    	if(paramInt!=0)
	    	{
	    		bool=true;
	    	}
	    	sc.setKeepAlive(bool);
	    }
	    break;
	    case 3:
	    {
	    	if(paramInt<=0)
	    	{
	    		throw new IllegalArgumentException();
	    	}
	    	sc.setReceiveBufferSize(paramInt);
	    }
	    break;
	    case 1:
	    {
	    	if(paramInt<0)
	    	{
	    		throw new IllegalArgumentException();
	    	}
	    	boolean b=false;
	    	if(paramInt!=0)
	    	{
	    		b=true;
	    	}
	    	sc.setSoLinger(b,paramInt);
	    }
	    break;
	    case 0:
	    {
	    	boolean b=false;
	    	if(paramInt!=0)
	    	{
	    		b=true;
	    	}
	    	sc.setTcpNoDelay(b);
	    }
	    break;
	    case 4:
	    {
	    	if(paramInt<=0)
	    	{
	    		throw new IllegalArgumentException();
	    	}
	    	sc.setSendBufferSize(paramInt);
	    }
	    break;
	    default:
	    	{
	    		throw new IllegalArgumentException();
	    	}
    }
  }
	
	/**
	 * Stops the worker loops without closing the streams.
	 */
	public void setIsLive(boolean b){
		this.isAlive=b;
	}

}
