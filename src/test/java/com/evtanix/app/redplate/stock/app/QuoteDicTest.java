/*
 * Checks that QuoteDic replaces a dictionary file that SQLite cannot open, and that the rebuilt
 * dicTab table answers the stock search's query.
 */
package com.evtanix.app.redplate.stock.app;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class QuoteDicTest {

    @Test
    public void brokenDictionaryIsReinstalledAndSearchable() throws Exception {
        // Junk bytes are written to the dictionary path first, with its folder created if needed,
        // so that QuoteDic meets a file it cannot open as a database.
        File db = new File(QuoteDic.DB_FILE);
        db.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(db)) {
            out.write("not a database".getBytes("UTF-8"));
        }
        // The slot starts at -2 so that a listener which never fires fails the check; run()
        // completes before the assertion, and the listener's param must then be 56.
        final int[] ready = {-2};
        new QuoteDic(RuntimeEnvironment.getApplication())
                .setLitener((control, actionId, param) -> ready[0] = (Integer) param)
                .run();
        assertEquals(56, ready[0]);

        // the stock search's own query, by pinyin prefix
        SQLiteDatabase d = SQLiteDatabase.openOrCreateDatabase(QuoteDic.DB_FILE, null);
        // With PF% in all three patterns, one row matches, 600000 on its pinyin; the row limit and
        // the ordering by stockCode are those of the search.
        Cursor c = d.rawQuery("SELECT * FROM dicTab WHERE stockCode like ? OR StockPY like ? OR stockName like ? order by stockCode limit 0,400",
                new String[]{"PF%", "PF%", "PF%"});
        c.moveToFirst();
        assertEquals(1, c.getCount());
        assertEquals("600000", c.getString(c.getColumnIndex("stockCode")));
        assertEquals("浦发银行", c.getString(c.getColumnIndex("stockName")));
        assertEquals(1, c.getInt(c.getColumnIndex("marketId")));
        c.close();
        d.close();
    }
}
