/*
 * Runs one HTTP request for a NetEngItem on its own thread, which the constructor starts, and
 * gives the gunzipped response to the item through receiveData, or reports timeOut or cancel
 * instead. run() chooses a direct URL or the gateway route from AppInfo.connType, sends a POST,
 * reads the whole body into memory and passes it through GZip. A thrown error leads to one retry
 * through reConn() on the other route. After the first retry, later errors retry only while
 * AppInfo.wifiState is set. Auto-refresh items loop every nAutoTime seconds until bIsCancel is
 * set.
 */
package com.evtanix.app.redplate.stock.neteng;

import com.evtanix.app.redplate.stock.app.AppInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

/**
 * HTTP底层通信
 */
public class HttpTools extends Thread {
	private String sUrl;
	private NetEngItem m_neiItem;
	private boolean isAutoRefleshRequest = false;
	/**
	 * Callers set this to stop the worker; run() checks it at several points, calls
	 * m_neiItem.cancel() and returns.
	 */
	public boolean bIsCancel;
	private boolean isWapGateway; // 接入
	/**
	 * Set by the first retry; after that, a failure retries only when AppInfo.wifiState is true
	 * and otherwise reports timeOut.
	 */
	private boolean reConnFlag = false;

	private byte MODE_GET = 0;
	private byte MODE_POST = 1;
	/**
	 * Becomes POST once the item supplies send data and is never set back.
	 */
	private byte MODE = MODE_GET;
	private byte[] bSend = null;// 发送数据
	/**
	 * Cleared in run()'s finally, so a later refresh round that gets no response reports timeOut
	 * rather than resending old data.
	 */
	public byte[] bRequest = null;// 请求返回数据
	/**
	 * Stays -1 until some attempt gets a response; reConn overwrites it.
	 */
	private int ResponseCode = -1;
	GZip gZip;// 解压缩
	HttpURLConnection conn = null;

	/**
	 * 构造函数 发送信息
	 */
	public HttpTools(NetEng m_neng, NetEngItem m_neiItem, boolean isDiscon) {
		Init(m_neiItem, isDiscon, false);
	}

	public HttpTools(NetEngItem _netEngItem, boolean isDiscon, boolean FromMsg) {
		Init(_netEngItem, isDiscon, FromMsg);
	}

	/**
	 * The thread starts last, so the item and URL must be stored before it. The keep-alive
	 * property is JVM-wide and affects every HttpURLConnection in the process. isWapGateway is
	 * overwritten from AppInfo.connType at the start of each round.
	 */
	private void Init(NetEngItem m_neiItem, boolean isWap, boolean isPost) {
		bIsCancel = false;
		this.m_neiItem = m_neiItem;

		sUrl = this.m_neiItem.getUrl();

		this.isWapGateway = isWap;
		System.setProperty("http.keepAlive", "false");
		this.start();
	}

	public void run() {
		do {
			// On refresh rounds outside the time window, this waits a minute and loops without
			// sending a request.
			if (isAutoRefleshRequest && !isAutoUpdateTime()) {
				// 不在自动刷新时段内，每分钟检查一次
				try {
					Thread.sleep(60 * 1000);
				} catch (Exception e) {
				}
			} else {
				bSend = m_neiItem.getSendData(); // 刚才用户自己组装的发送数据
				if (bSend != null) {// 存在POST参数 使用POST方式提交
					MODE = MODE_POST;
				}

				// A connType of 0 means a direct connection; any other value routes through the
				// gateway.
				if (AppInfo.connType == 0) {// 网络连接
					isWapGateway = false;
				} else {// 接入网关
					isWapGateway = true;
				}

				try {
					if (isWapGateway) {// 接入网关
						String destUrl = "http://10.0.0.172:80/";// 网关URL
						int n = sUrl.indexOf("/", 7);
						if (n != -1) {
							String temp = sUrl.substring(n + 1);
							destUrl += temp;
						} else {
							n = sUrl.length();
						}
						String hostName = sUrl.substring(7, n);
						conn = (HttpURLConnection) (new URL(destUrl)).openConnection();

						conn.setDoInput(true);
						conn.setDoOutput(true);
						conn.setConnectTimeout(20 * 1000);
						conn.setRequestProperty("x-online-host", hostName);
					} else {// 网络连接
						conn = (HttpURLConnection) (new URL(sUrl)).openConnection();

						conn.setDoInput(true);
						conn.setDoOutput(true);
						conn.setConnectTimeout(20 * 1000);
					}

					if (bIsCancel) {
						if (conn != null) {
							conn.disconnect();
						}
						if (m_neiItem != null) {
							m_neiItem.cancel();
						}
						return;
					}
					conn.setRequestProperty("Connection", "Keep-Alive");
					conn.setRequestProperty("Accept-Charset", "utf-8;iso-8859-1;");
					conn.setRequestProperty("Accept", "application/octet-stream,*/*");
					conn.setRequestProperty("Accept-Encoding", "gzip, deflate");

					// Every request is a POST. Without send data, the URL's own bytes become the
					// body.
					conn.setRequestMethod("POST");// get or post
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

					if (MODE != MODE_POST)
						bSend = sUrl.getBytes();
					conn.setRequestProperty("Content-Length", bSend.length + "");
					// 发送数据
					OutputStream os = null;
					os = conn.getOutputStream();
					// The stream is closed here only if the write succeeded.
					if (IOTools.write(os, bSend)) {
						os.close();
					}
					// Any code other than 200 skips reading, so bRequest stays null and the item
					// gets timeOut below.
					if ((ResponseCode = conn.getResponseCode()) == HttpURLConnection.HTTP_OK) {
						// 处理返回数据
						try {
							if (bIsCancel) {
								if (m_neiItem != null) {
									m_neiItem.cancel();
								}
								return;
							}
							// Content-Length presizes the buffer and ends the loop once that many
							// bytes have arrived. A non-numeric header makes Integer.valueOf
							// throw, which the surrounding catch reports as timeOut.
							String size = conn.getHeaderField("Content-Length");
							int nSize = 0;
							if (size != null) {
								nSize = Integer.valueOf(size);
							}
							InputStream is = conn.getInputStream();
							byte[] temp = new byte[256];
							ByteArrayOutputStream out = null;
							if (nSize > 0) {
								out = new ByteArrayOutputStream(nSize);
							} else {
								out = new ByteArrayOutputStream();
							}
							byte[] data_temp = null;
							try {
								// Reads 256-byte chunks until end of stream or nSize bytes,
								// checking for cancel after each chunk.
								while (true) {
									int n = is.read(temp);
									if (n != -1) {
										out.write(temp, 0, n);
										if (bIsCancel) {
											out.close();
											out = null;
											if (m_neiItem != null) {
												m_neiItem.cancel();
											}
											if (is != null) {
												is.close();
												is = null;
											}
											return;
										} else if ((nSize > 0) && (out.size() >= nSize)) {
											data_temp = out.toByteArray();
											break;
										}
									} else {
										data_temp = out.toByteArray();
										break;
									}
								}
							} catch (Exception e) {
								// A read error reports timeOut and leaves run() entirely, so
								// auto-refresh stops as well.
								e.printStackTrace();
								m_neiItem.timeOut();
								return;
							} finally {
								if (out != null) {
									out.close();
								}
								if (is != null) {
									is.close();
								}
							}
							// A cancel seen after reading is reported here, and the check below
							// then returns before receiveData.
							if (bIsCancel && m_neiItem != null) {
								m_neiItem.cancel();
							}
							AppInfo.progressW = 0;
							AppInfo.ifShowPGS = false;
							gZip = new GZip();
							bRequest = gZip.unGZip(data_temp);
						} catch (Exception e) {
							e.printStackTrace();
							System.out.println("http run error : " + e.toString());
							m_neiItem.timeOut();
						}
					}
					if (bIsCancel) {
						if (m_neiItem != null) {
							m_neiItem.cancel();
						}
						return;
					}
					// There are three outcomes: a response is delivered, a missing response
					// without cancel becomes timeOut, and a cancel becomes cancel.
					if (m_neiItem != null && bRequest != null) {
						if (bIsCancel) {
							if (m_neiItem != null) {
								m_neiItem.cancel();
							}
							return;
						}
						m_neiItem.receiveData(bRequest);
					} else if (!bIsCancel) {
						if (m_neiItem != null) {
							m_neiItem.timeOut();// 执行对应链接超时处理
						}
					} else {
						if (m_neiItem != null) {
							m_neiItem.cancel();
						}
					}
				} catch (Throwable e) {
					e.printStackTrace();
					// Reached on any Throwable, including a failed connect or getOutputStream.
					if (!reConnFlag || AppInfo.wifiState) {// 如果重新连接一直没有回应，将不在请求，等到网络重连再
						reConnFlag = true;// 重新请求数据。

						reConn();

					} else {
						if (!bIsCancel) {
							if (m_neiItem != null) {
								m_neiItem.timeOut();// 执行对应链接超时处理
							}
						}
					}
				} finally {
					// Runs on every path, including the early returns, so the connection is always
					// released.
					bRequest = null;
					if (conn != null) {
						try {
							conn.disconnect();
							conn = null;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				System.gc();
				if (bIsCancel) {
					return;
				}
				// After one round, the thread ends unless the item is set to auto-refresh.
				if (m_neiItem == null || !m_neiItem.isAutoRefresh()) {
					return;
				}
				try {
					long timer = 0;
					// Waits in 50 ms steps so a cancel is noticed quickly. For example, nAutoTime
					// 5 gives timerEnd 5000, which is up to 100 sleeps.
					long timerEnd = m_neiItem.nAutoTime * 1000;
					while (!bIsCancel) {
						if (timer >= timerEnd) {
							break;
						}
						timer += 50;
						Thread.sleep(50);
					}
					// timer stays below timerEnd only when the loop ended because of a cancel.
					if (timer < timerEnd) {// 定时结束前被取消
						return;
					}
					// Later rounds now check the time window before sending.
					isAutoRefleshRequest = true;
				} catch (Exception e) {
				}
			}
		} while (!bIsCancel && m_neiItem != null && m_neiItem.isAutoRefresh());
	}

	/**
	 * 启动自动刷新
	 *
	 * @param nAutoTime
	 *            刷新间隔时间
	 */
	public void setAutoRefresh(int nAutoTime) {
		// This has an effect only if run() reads isAutoRefresh after this call; once the thread
		// has returned, nothing restarts it.
		if (m_neiItem != null) {
			m_neiItem.nAutoTime = nAutoTime;
			m_neiItem.setAutoRefresh(true);
		}
	}

	/**
	 * 释放网络处理对象
	 */
	public void stopRun() {
		// Most callbacks in run() are guarded by null checks, and both the refresh check and the
		// loop condition stop once the item is null.
		m_neiItem = null;
	}

	/**
	 * 获取Http响应码
	 *
	 * @return 响应码
	 */
	public int getResponseCode() {
		return ResponseCode;
	}

	/**
	 * A time in minutes, shifted by m_iOffsetMinute, must fall strictly between 539 and 991, that
	 * is 09:00 to 16:30 inclusive. Adding 1440 before the modulo keeps offsets down to -1440 from
	 * going negative. For example, 00:10 with offset -30 gives -20 + 1440 = 1420, which is 23:40,
	 * so the result is false.
	 */
	private boolean isAutoUpdateTime() {
		if (!m_neiItem.isAutoTimeSection) {
			return true;
		} else {
			Calendar c = Calendar.getInstance();
			int time = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
			time += AppInfo.m_iOffsetMinute;
			time += 24 * 60;
			time %= 24 * 60;
			if ((time > (8 * 60 + 59)) && (time < (16 * 60 + 31))) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Repeats run()'s request on the route opposite to AppInfo.connType and adds a User-Agent
	 * header. On HTTP 200 it stores the route that worked in connType, so later rounds use it. Its
	 * errors become timeOut with no further retry.
	 */
	private void reConn() {
		try {
			if (AppInfo.connType == 0) {// 网络连接
				isWapGateway = true;
			} else {// 接入网关
				isWapGateway = false;
			}

			if (isWapGateway) {// 接入网关
				String destUrl = "http://10.0.0.172:80/";// 网关URL
				int n = sUrl.indexOf("/", 7);
				if (n != -1) {
					String temp = sUrl.substring(n + 1);
					destUrl += temp;
				} else {
					n = sUrl.length();
				}
				String hostName = sUrl.substring(7, n);
				conn = (HttpURLConnection) (new URL(destUrl)).openConnection();

				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setConnectTimeout(20 * 1000);
				conn.setRequestProperty("x-online-host", hostName);
			} else {// 网络连接
				conn = (HttpURLConnection) (new URL(sUrl)).openConnection();

				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setConnectTimeout(20 * 1000);
			}

			if (bIsCancel) {
				if (conn != null) {
					conn.disconnect();
				}
				if (m_neiItem != null) {
					m_neiItem.cancel();
				}
				return;
			}
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Accept-Charset", "utf-8;iso-8859-1;");
			conn.setRequestProperty("Accept", "application/octet-stream,*/*");
			conn.setRequestProperty("User-Agent", "Profile/MIDP-2.0 Configuration/CLDC-1.1");
			conn.setRequestProperty("Accept-Encoding", "gzip, deflate");

			conn.setRequestMethod("POST");// get or post
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

			if (MODE != MODE_POST)
				bSend = sUrl.getBytes();
			conn.setRequestProperty("Content-Length", bSend.length + "");
			// 发送数据
			OutputStream os = null;
			os = conn.getOutputStream();
			if (IOTools.write(os, bSend)) {
				os.close();
			}
			System.out.println("===========>sUrl:[" + sUrl + "]" + new String(bSend));
			ResponseCode = conn.getResponseCode();
			System.out.println("===========>ResponseCode:[" + ResponseCode + "]");
			if (ResponseCode == HttpURLConnection.HTTP_OK) {
				if (isWapGateway) {
					AppInfo.connType = 1;
				} else {
					AppInfo.connType = 0;
				}
				// 处理返回数据
				try {
					if (bIsCancel) {
						if (m_neiItem != null) {
							m_neiItem.cancel();
						}
						return;
					}
					String size = conn.getHeaderField("Content-Length");
					int nSize = 0;
					if (size != null) {
						nSize = Integer.valueOf(size);
					}
					InputStream is = conn.getInputStream();
					byte[] temp = new byte[256];
					ByteArrayOutputStream out = null;
					if (nSize > 0) {
						out = new ByteArrayOutputStream(nSize);
					} else {
						out = new ByteArrayOutputStream();
					}
					byte[] data_temp = null;
					try {
						while (true) {
							int n = is.read(temp);
							if (n != -1) {
								out.write(temp, 0, n);
								if (bIsCancel) {
									out.close();
									out = null;
									if (m_neiItem != null) {
										m_neiItem.cancel();
									}
									if (is != null) {
										is.close();
										is = null;
									}
									return;
								} else if ((nSize > 0) && (out.size() >= nSize)) {
									data_temp = out.toByteArray();
									break;
								}
							} else {
								data_temp = out.toByteArray();
								break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Unlike run(), this timeOut is skipped when the request was cancelled or
						// the item has been released.
						if (!bIsCancel && m_neiItem != null) {
							m_neiItem.timeOut();// 执行对应链接超时处理
						}
						return;
					} finally {
						if (out != null) {
							out.close();
						}
						if (is != null) {
							is.close();
						}
					}
					if (bIsCancel && m_neiItem != null) {
						m_neiItem.cancel();
					}
					AppInfo.progressW = 0;
					AppInfo.ifShowPGS = false;
					gZip = new GZip();
					bRequest = gZip.unGZip(data_temp);
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("http run error : " + e.toString());
				}
			}

			if (bIsCancel) {
				if (m_neiItem != null) {
					m_neiItem.cancel();
				}
				return;
			}
			if (m_neiItem != null && bRequest != null) {
				if (bIsCancel) {
					if (m_neiItem != null) {
						m_neiItem.cancel();
					}
					return;
				}
				m_neiItem.receiveData(bRequest);
			} else if (!bIsCancel) {
				if (m_neiItem != null) {
					m_neiItem.timeOut();// 执行对应链接超时处理
				}
			} else {
				if (m_neiItem != null) {
					m_neiItem.cancel();
				}
			}
		} catch (Exception e2) {
			if (!bIsCancel) {
				if (m_neiItem != null) {
					m_neiItem.timeOut();// 执行对应链接超时处理
				}
			}
			e2.printStackTrace();
		}
	}
}
