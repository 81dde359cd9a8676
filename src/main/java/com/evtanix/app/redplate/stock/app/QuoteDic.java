package com.evtanix.app.redplate.stock.app;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtanix.app.redplate.R;
import com.evtanix.app.redplate.stock.page.AppOper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the stock code dictionary that the search screens query: the SQLite file DB_FILE, table
 * dicTab (stockCode, StockPY, stockName, marketId, stockType). The main screen copies it from
 * R.raw.quotedic on first start; this thread checks it can be read and installs it again from
 * the resource when it is missing or broken, then reports the number of codes to the listener.
 */
public class QuoteDic extends Thread {
	public static final String DB_FILE = "/data/data/com.evtanix.app.redplate/qdic.db";
	/** OnAction id sent when the dictionary is ready; the parameter is the number of codes. */
	public static final int DIC_READY = 2001;

	private final Context context;
	private AppOper listener;

	public QuoteDic(Context context) {
		super("QuoteDic");
		this.context = context.getApplicationContext();
	}

	public QuoteDic setLitener(AppOper listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public void run() {
		int count = countCodes();
		if (count < 0) {
			install();
			count = countCodes();
		}
		if (listener != null) {
			listener.OnAction(null, DIC_READY, count);
		}
	}

	/** Codes in dicTab, or -1 when the file is missing or cannot be read as the dictionary. */
	private int countCodes() {
		if (!new File(DB_FILE).isFile()) {
			return -1;
		}
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = SQLiteDatabase.openDatabase(DB_FILE, null, SQLiteDatabase.OPEN_READONLY);
			c = db.rawQuery("SELECT count(*) FROM dicTab", null);
			return c.moveToFirst() ? c.getInt(0) : -1;
		} catch (Exception e) {
			return -1;
		} finally {
			if (c != null) c.close();
			if (db != null) db.close();
		}
	}

	/** Writes the shipped dictionary to DB_FILE (through a temporary file, then renamed). */
	private void install() {
		File target = new File(DB_FILE);
		File tmp = new File(DB_FILE + ".tmp");
		target.getParentFile().mkdirs();
		try (InputStream in = context.getResources().openRawResource(R.raw.quotedic);
			 OutputStream out = new FileOutputStream(tmp)) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
		} catch (Exception e) {
			e.printStackTrace();
			tmp.delete();
			return;
		}
		if (!tmp.renameTo(target)) {
			tmp.delete();
		}
	}
}
