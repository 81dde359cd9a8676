// Stand-in for the quote service (not part of the app): builds the reply frames of the quote
// protocol that com.evtanix.app.redplate.stock.quotenet.QuoteDataEng reads, from a QuoteBook.
package quote;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import util.FastEncodeUtil;

/**
 * One request frame body in, reply frames out. Request body: 9-byte head {mark, minPackType,
 * u16 reserve, version, reqType, lang, u16 seq} and the payload; reply frame:
 * [u32 len][u8 1][u8 mark 2][R], R = {u8 minPackType 1, u16 0, u8 5, u8 reqType, u8 lang, u16 orderID}
 * + payload, R gzipped when large. All integers big-endian; series as stop-bit varints, delta-coded.
 */
public class QuoteReplies {

    /** Byte width of each quote-row field id, as dataStructure.StockInfo reads it; others take 0. */
    static final Map<Integer, Integer> WIDTH = new HashMap<>();

    static {
        int[] ints = {2, 3, 4, 5, 6, 7, 8, 12, 13, 16, 17, 20, 21, 24, 25, 28, 29, 33, 34, 35, 36, 37, 38, 40, 41, 42, 44, 45,
                57, 348, 350, 359, 702, 703, 704, 705, 706, 2000, 2001, 2002, 2003, 2021, 2031, 2041, 2042, 2043,
                400, 401, 404, 405, 408, 409, 412, 413, 416, 417};
        int[] longs = {9, 10, 11, 14, 15, 18, 19, 22, 23, 26, 27, 30, 31, 32, 39, 43, 46, 49, 50, 306, 351, 356, 700, 701,
                707, 1015, 2020, 402, 403, 406, 407, 410, 411, 414, 415, 418, 419};
        int[] shorts = {1001, 1002, 1003, 1016, 2010, 2011};
        for (int i : ints) WIDTH.put(i, 4);
        for (int i : longs) WIDTH.put(i, 8);
        for (int i : shorts) WIDTH.put(i, 2);
        WIDTH.put(0, 33);
        WIDTH.put(1, 7);
        WIDTH.put(357, 24);
    }

    /** Request types this stand-in answers (and keeps as subscriptions until cancelled). */
    public static boolean answers(int type) {
        switch (type) {
            case 32: case 33: case 38: case 40: case 42: case 43: case 45: case 46: case 48: case 59:
                return true;
            default:
                return false;
        }
    }

    final QuoteBook book;

    public QuoteReplies(QuoteBook book) {
        this.book = book;
    }

    /** The reply frames to one request body (none for cancels and unknown types). */
    public List<byte[]> answer(byte[] body) throws IOException {
        List<byte[]> out = new ArrayList<>();
        if (body.length < 9) return out;
        int type = body[5] & 0xff;
        short seq = (short) (((body[7] & 0xff) << 8) | (body[8] & 0xff));
        ByteBuffer in = ByteBuffer.wrap(body, 9, body.length - 9);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bytes);
        try {
            switch (type) {
                case 32: optionPrice(in, o); break;
                case 33: singlePrice(in, o); break;
                case 38: detail(in, o); break;
                case 40: rank(in, o); break;
                case 42: boardRank(in, o); break;
                case 43: indexList(in, o, book.members(1107)); break;
                case 45: case 46: indexList(in, o, book.members(1104)); break;
                case 48: minutes(in, o); break;
                case 59: kLine(in, o); break;
                default: return out;
            }
        } catch (UnknownCode e) {
            out.add(error(seq, e.getMessage()));
            return out;
        }
        o.flush();
        out.add(frame(type, seq, bytes.toByteArray()));
        return out;
    }

    static class UnknownCode extends IOException {
        UnknownCode(String code) {
            super("代码不存在: " + code);
        }
    }

    // ---------------------------------------------------------------- frames

    static byte[] frame(int type, short orderID, byte[] payload) throws IOException {
        ByteArrayOutputStream r = new ByteArrayOutputStream(payload.length + 9);
        DataOutputStream d = new DataOutputStream(r);
        d.writeByte(1);
        d.writeShort(0);
        d.writeByte(5);
        d.writeByte(type);
        d.writeByte(1);
        d.writeShort(orderID);
        d.write(payload);
        byte[] rb = r.toByteArray();
        // type-16 text runs to the end of its buffer, so an error always travels inflated on its own
        if (rb.length > 2048 || type == 16) rb = gzip(rb);
        ByteArrayOutputStream f = new ByteArrayOutputStream(rb.length + 6);
        DataOutputStream df = new DataOutputStream(f);
        df.writeInt(1 + rb.length);
        df.writeByte(1);
        df.writeByte(2);
        df.write(rb);
        return f.toByteArray();
    }

    static byte[] error(short orderID, String text) throws IOException {
        byte[] t = text.getBytes(StandardCharsets.UTF_8);
        byte[] p = new byte[t.length + 1];
        System.arraycopy(t, 0, p, 1, t.length);
        return frame(16, orderID, p);
    }

    static byte[] gzip(byte[] b) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream z = new GZIPOutputStream(out)) {
            z.write(b);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- request readers

    static String code(ByteBuffer in) {
        byte[] c = new byte[6];
        in.get(c);
        int n = 0;
        while (n < 6 && c[n] != 0) n++;
        return new String(c, 0, n, StandardCharsets.US_ASCII);
    }

    static short[] shortIds(ByteBuffer in) {
        short[] ids = new short[in.getShort()];
        for (int i = 0; i < ids.length; i++) ids[i] = in.getShort();
        return ids;
    }

    QuoteBook.Stock stock(String code) throws UnknownCode {
        QuoteBook.Stock s = book.stock(code);
        if (s == null) throw new UnknownCode(code);
        return s;
    }

    // ---------------------------------------------------------------- records

    static void codeInfo(DataOutputStream o, QuoteBook.Stock s) throws IOException {
        o.write(fixed(s.code.getBytes(StandardCharsets.US_ASCII), 6));
        o.writeByte(s.market);
        o.writeByte(s.type);
        o.writeByte(s.decimal);
        o.write(name24(s.name));
    }

    static byte[] fixed(byte[] b, int n) {
        byte[] out = new byte[n];
        System.arraycopy(b, 0, out, 0, Math.min(n, b.length));
        return out;
    }

    /** UTF-8, NUL-padded to 24 bytes, cut at a character boundary. */
    static byte[] name24(String name) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            String next = sb.toString() + name.charAt(i);
            if (next.getBytes(StandardCharsets.UTF_8).length > 24) break;
            sb.append(name.charAt(i));
        }
        return fixed(sb.toString().getBytes(StandardCharsets.UTF_8), 24);
    }

    void row(DataOutputStream o, QuoteBook.Stock s, short[] ids) throws IOException {
        for (short id : ids) {
            Integer w = WIDTH.get((int) id);
            if (w == null) continue;
            if (id == 0) {
                codeInfo(o, s);
            } else if (id == 1) {
                o.write(fixed(s.code.getBytes(StandardCharsets.US_ASCII), 6));
                o.writeByte(s.market);
            } else if (id == 357) {
                o.write(name24(blockName(s)));
            } else if (w == 2) {
                o.writeShort((int) value(s, id));
            } else if (w == 4) {
                o.writeInt((int) value(s, id));
            } else {
                o.writeLong(value(s, id));
            }
        }
    }

    void optionPriceData(DataOutputStream o, short[] ids, List<QuoteBook.Stock> rows) throws IOException {
        o.writeShort(ids.length);
        for (short id : ids) o.writeShort(id);
        o.writeShort(rows.size());
        for (QuoteBook.Stock s : rows) row(o, s, ids);
    }

    String blockName(QuoteBook.Stock s) {
        if (s.type == 3) return s.name;
        for (QuoteBook.Stock b : book.boards.getOrDefault(1011, new ArrayList<>()))
            if (b.members.contains(s.code)) return b.name;
        return "";
    }

    /** Book level k (1..5): sell price above now, buy price at and below now, deterministic sizes. */
    static long bookVolume(QuoteBook.Stock s, int k, boolean sell) {
        if (s.type == 1) return 0;
        long h = QuoteBook.seed(s.code + (sell ? "S" : "B") + k);
        return (Math.abs(h % 400) + 20) * 100;
    }

    static int bookPrice(QuoteBook.Stock s, int k, boolean sell) {
        if (s.type == 1) return 0;
        return s.x10000(sell ? s.now + k : Math.max(1, s.now - (k - 1)));
    }

    long bidTotal(QuoteBook.Stock s) {
        long t = 0;
        for (int k = 1; k <= 5; k++) t += bookVolume(s, k, false);
        return t;
    }

    long askTotal(QuoteBook.Stock s) {
        long t = 0;
        for (int k = 1; k <= 5; k++) t += bookVolume(s, k, true);
        return t;
    }

    /** The value of a quote-row field (prices x10000, ratios in 0.01 %). */
    long value(QuoteBook.Stock s, int id) {
        QuoteBook.Day[] days = s.days();
        int n = days.length - 1;
        if (id >= 12 && id <= 31) {
            int k = (id - 12) / 4 + 1;
            switch ((id - 12) % 4) {
                case 0: return bookPrice(s, k, true);
                case 1: return bookPrice(s, k, false);
                case 2: return bookVolume(s, k, true);
                default: return bookVolume(s, k, false);
            }
        }
        switch (id) {
            case 2: return book.todayCode();
            case 3: return 150000;
            case 4: return s.x10000(s.pre);
            case 5: return s.x10000(s.open);
            case 6: return s.x10000(s.high);
            case 7: return s.x10000(s.low);
            case 8: return s.x10000(s.now);
            case 9: return s.volume;
            case 10: return s.minutes()[QuoteBook.MINUTES - 1].vol / 20 / 100 * 100 + 100;
            case 11: return s.amount;
            case 32: return outside(s);
            case 46: return s.volume - outside(s);
            case 33: {
                long sum = 0;
                for (int i = n - 5; i < n; i++) sum += days[i].vol;
                return sum == 0 ? 0 : Math.round(s.volume * 10000.0 / (sum / 5.0));
            }
            case 34: return s.pre == 0 ? 0 : Math.round((s.now - s.pre) * 10000.0 / s.pre);
            case 35: return s.x10000(s.now) - s.x10000(s.pre);
            case 36: {
                int p5 = s.minutes()[QuoteBook.MINUTES - 6].price;
                return p5 == 0 ? 0 : Math.round((s.now - p5) * 10000.0 / p5);
            }
            case 37: return s.floatShares == 0 ? 0 : Math.round(s.volume * 10000.0 / s.floatShares);
            case 38: {
                long b = bidTotal(s), a = askTotal(s);
                return b + a == 0 ? 0 : Math.round((b - a) * 10000.0 / (b + a));
            }
            case 39: return bidTotal(s) - askTotal(s);
            case 40: return s.eps <= 0 ? 0 : Math.round(s.x10000(s.now) * 10000.0 / s.eps);
            case 41: return s.pre == 0 ? 0 : Math.round((s.high - s.low) * 10000.0 / s.pre);
            case 42: return Math.round(s.minutes()[QuoteBook.MINUTES - 1].avg * 10000.0 / s.scale());
            case 43: {
                long sum = 0;
                for (int i = n - 5; i < n; i++) sum += days[i].vol;
                return sum / 5;
            }
            case 44: return s.type == 1 ? 0 : s.x10000((int) Math.round(s.pre * (1 + limit(s))));
            case 45: return s.type == 1 ? 0 : s.x10000((int) Math.round(s.pre * (1 - limit(s))));
            case 49: return bidTotal(s);
            case 50: return askTotal(s);
            case 306: return s.totalShares;
            case 348: return s.nav;
            case 350: return s.eps;
            case 351: return s.floatShares;
            case 356: case 1015: return s.boardId;
            case 1001: case 1002: case 1003: {
                int up = 0, same = 0, down = 0;
                for (QuoteBook.Stock m : constituents(s)) {
                    if (m.now > m.pre) up++;
                    else if (m.now < m.pre) down++;
                    else same++;
                }
                return id == 1001 ? up : id == 1002 ? same : down;
            }
            case 1016: return s.members.size();
            case 2000: return s.x10000(days[n - 5].close);
            case 2001: return s.x10000(s.now) - s.x10000(days[n - 5].close);
            case 2002: return s.x10000(days[n - 4].open);
            case 2003: case 2041: return change(s.now, days[n - 5].close);
            case 2042: return change(s.now, days[n - 10].close);
            case 2010: case 2011: {
                int up = 0, down = 0;
                for (int i = n - 4; i <= n; i++) {
                    if (days[i].close > days[i - 1].close) up++;
                    else if (days[i].close < days[i - 1].close) down++;
                }
                return id == 2010 ? up : down;
            }
            default: return 0;
        }
    }

    static long change(int now, int then) {
        return then == 0 ? 0 : Math.round((now - then) * 10000.0 / then);
    }

    static double limit(QuoteBook.Stock s) {
        return s.code.startsWith("300") || s.code.startsWith("688") ? 0.2 : 0.1;
    }

    static long outside(QuoteBook.Stock s) {
        double r = 0.45 + Math.abs(QuoteBook.seed(s.code + "out") % 130) / 1000.0;
        return Math.round(s.volume * r);
    }

    /** Members counted for an index or board's rise/fall figures. */
    List<QuoteBook.Stock> constituents(QuoteBook.Stock s) {
        if (s.type == 3) return book.members(s.boardId);
        if (s.type == 1) {
            if (s.code.startsWith("1A")) return book.members(1102);
            if (s.code.startsWith("399")) return book.members(1103);
            return book.members(1101);
        }
        return new ArrayList<>();
    }

    /** Rows sorted by one field (dir 0 high to low, 1 low to high), then paged. */
    List<QuoteBook.Stock> sortPage(List<QuoteBook.Stock> all, int sortField, int dir, int start, int count) {
        List<QuoteBook.Stock> sorted = new ArrayList<>(all);
        Comparator<QuoteBook.Stock> c = Comparator.comparingLong(s -> value(s, sortField));
        if (sortField == 0 || sortField == 1) c = Comparator.comparing(s -> s.code);
        if (dir == 0) c = c.reversed();
        sorted.sort(c.thenComparing(s -> s.code));
        int from = Math.max(0, Math.min(start, sorted.size()));
        int to = Math.max(from, Math.min(sorted.size(), from + Math.max(0, count)));
        return sorted.subList(from, to);
    }

    // ---------------------------------------------------------------- replies

    /** 32: i16 rows of {code[6], market[, more bytes]}, i16 nf, ids -> OptionPriceData. */
    void optionPrice(ByteBuffer in, DataOutputStream o) throws IOException {
        int start = in.position(), len = in.remaining();
        int n = in.getShort();
        int w = 7;
        for (int t = 7; t <= 12; t++) {
            int at = start + 2 + n * t;
            if (at + 2 > start + len) break;
            int nf = in.getShort(at);
            if (2 + n * t + 2 + 2 * nf == len) {
                w = t;
                break;
            }
        }
        List<QuoteBook.Stock> rows = new ArrayList<>();
        String first = null;
        for (int i = 0; i < n; i++) {
            in.position(start + 2 + i * w);
            String c = code(in);
            if (first == null) first = c;
            QuoteBook.Stock s = book.stock(c);
            if (s != null) rows.add(s);
        }
        in.position(start + 2 + n * w);
        short[] ids = shortIds(in);
        if (rows.isEmpty() && n > 0) throw new UnknownCode(first);
        optionPriceData(o, ids, rows);
    }

    /** 33: code, market, i16 nf, ids -> i16 nf, ids, one row. */
    void singlePrice(ByteBuffer in, DataOutputStream o) throws IOException {
        QuoteBook.Stock s = stock(code(in));
        in.get();
        short[] ids = shortIds(in);
        o.writeShort(ids.length);
        for (short id : ids) o.writeShort(id);
        row(o, s, ids);
    }

    /** 38: code, market, i32 pos (-1 latest), i16 count -> CodeInfo, pre, total, trades. */
    void detail(ByteBuffer in, DataOutputStream o) throws IOException {
        QuoteBook.Stock s = stock(code(in));
        in.get();
        int pos = in.getInt();
        int count = in.getShort();
        QuoteBook.Minute[] m = s.minutes();
        int perMinute = 20, total = QuoteBook.MINUTES * perMinute;
        int end = pos < 0 ? total : Math.min(total, pos + count);
        int from = Math.max(0, end - Math.max(0, count));
        codeInfo(o, s);
        o.writeInt(s.x10000(s.pre));
        o.writeInt(total);
        o.writeShort(end - from);
        int prev = from == 0 ? s.pre : m[(from - 1) / perMinute].price;
        for (int k = from; k < end; k++) {
            QuoteBook.Minute x = m[k / perMinute];
            int price = k == total - 1 ? s.now : x.price;
            long vol = Math.max(100, x.vol / perMinute / 100 * 100);
            o.writeInt(s.x10000(price));
            o.writeLong(vol);
            // the last trade of each minute falls on the minute's mark, the others 3 s apart before it
            int secs = (x.time / 100) * 3600 + (x.time % 100) * 60 - (perMinute - 1 - k % perMinute) * 3;
            o.writeInt((secs / 3600) * 10000 + (secs / 60 % 60) * 100 + secs % 60);
            o.writeInt(k + 1);
            o.writeByte(price >= prev ? 'B' : 'S');
            prev = price;
        }
    }

    /** 40: i64 block, i32 start, i16 count, i16 sortField, u8 dir, i16 nf, ids -> block, total, rows. */
    void rank(ByteBuffer in, DataOutputStream o) throws IOException {
        long block = in.getLong();
        int start = in.getInt();
        int count = in.getShort();
        int sort = in.getShort();
        int dir = in.get();
        short[] ids = shortIds(in);
        List<QuoteBook.Stock> all = book.members(block);
        o.writeLong(block);
        o.writeInt(all.size());
        optionPriceData(o, ids, sortPage(all, sort, dir, start, count));
    }

    /** 42: i16 category, i16 start, i16 count, i16 sortField, u8 dir, i16 nf, ids -> total, boards. */
    void boardRank(ByteBuffer in, DataOutputStream o) throws IOException {
        int category = in.getShort();
        int start = in.getShort();
        int count = in.getShort();
        int sort = in.getShort();
        int dir = in.get();
        short[] ids = shortIds(in);
        List<QuoteBook.Stock> all = book.boards.getOrDefault(category, new ArrayList<>());
        o.writeShort(all.size());
        optionPriceData(o, ids, sortPage(all, sort, dir, start, count));
    }

    /** 43/45/46: i16 nf, ids -> the main indices (43) or the B-share list (45, 46). */
    void indexList(ByteBuffer in, DataOutputStream o, List<QuoteBook.Stock> rows) throws IOException {
        optionPriceData(o, shortIds(in), rows);
    }

    /** 48: code, market, i16 cycle, u8 nf, ids -> the day's minute points. */
    void minutes(ByteBuffer in, DataOutputStream o) throws IOException {
        QuoteBook.Stock s = stock(code(in));
        in.get();
        in.getShort();
        byte[] ids = new byte[in.get() & 0xff];
        in.get(ids);
        QuoteBook.Minute[] m = s.minutes();
        codeInfo(o, s);
        o.writeInt(s.pre);
        o.writeLong(s.amount);
        o.writeLong(s.volume);
        o.writeShort(0);
        o.writeShort(m.length);
        o.writeByte(ids.length);
        o.write(ids);
        long[] prev = new long[9];
        long bid = 0, ask = 0;
        for (int i = 0; i < m.length; i++) {
            bid += Math.round(m[i].vol * 0.31);
            ask += Math.round(m[i].vol * 0.29);
            for (byte id : ids) {
                long v;
                switch (id) {
                    case 1: v = m[i].price; break;
                    case 2: v = m[i].amount; break;
                    case 3: v = m[i].vol; break;
                    case 4: v = Math.round(m[i].avg * 10000.0 / s.scale()); break;
                    case 5: v = bid; break;
                    case 6: v = ask; break;
                    case 7: v = 50 + (i * 7) % 40; break;
                    default: v = 0; break;
                }
                long d = i == 0 ? v : v - prev[id];
                prev[id] = v;
                if (id == 2 || id == 3 || id == 5 || id == 6 || id == 8) FastEncodeUtil.writeLong(o, d);
                else if (id >= 1 && id <= 7) FastEncodeUtil.writeInt(o, (int) d);
            }
        }
    }

    /** 59: code, market, u8 nRight, u8 period, i32 date, i16 pos, i16 count, u8 nf, ids, u8 nAdd, nAdd x {id, count}. */
    void kLine(ByteBuffer in, DataOutputStream o) throws IOException {
        QuoteBook.Stock s = stock(code(in));
        in.get();
        in.get();
        int period = in.get();
        int date = in.getInt();
        int pos = in.getShort();
        int count = in.getShort();
        byte[] ids = new byte[in.get() & 0xff];
        in.get(ids);
        int nAdd = in.get() & 0xff;
        byte[][] add = new byte[nAdd][2];
        for (int i = 0; i < nAdd; i++) in.get(add[i]);

        List<QuoteBook.Day> bars = bars(s, period);
        int end = bars.size();
        if (date > 0)
            while (end > 0 && bars.get(end - 1).date > date) end--;
        end = Math.max(0, end - Math.max(0, pos));
        int from = Math.max(0, end - Math.max(0, count));

        o.writeByte(0);
        codeInfo(o, s);
        o.writeByte(period);
        o.writeByte(ids.length);
        o.write(ids);
        o.writeShort(end - from);
        long[] prev = new long[11];
        for (int i = from; i < end; i++) {
            QuoteBook.Day d = bars.get(i);
            for (byte id : ids) {
                long v = barValue(s, d, id);
                long delta = i == from ? v : v - prev[id];
                prev[id] = v;
                if (id == 6 || id == 7) FastEncodeUtil.writeLong(o, delta);
                else FastEncodeUtil.writeInt(o, (int) delta);
            }
        }
        // the history just before the first bar, for the averages of the first bars
        o.writeByte(Math.max(1, nAdd));
        if (nAdd == 0) {
            o.writeByte(5);
            o.writeByte(0);
        }
        for (byte[] a : add) {
            int id = a[0], n = Math.min(a[1] & 0xff, from);
            o.writeByte(id);
            o.writeByte(n);
            long p = 0;
            for (int i = from - n; i < from; i++) {
                long v = barValue(s, bars.get(i), id);
                long delta = i == from - n ? v : v - p;
                p = v;
                if (id == 6 || id == 7) FastEncodeUtil.writeLong(o, delta);
                else FastEncodeUtil.writeInt(o, (int) delta);
            }
        }
    }

    long barValue(QuoteBook.Stock s, QuoteBook.Day d, int id) {
        switch (id) {
            case 1: return d.date;
            case 2: return d.open;
            case 3: return d.high;
            case 4: return d.low;
            case 5: return d.close;
            case 6: return d.amount;
            case 7: return d.vol;
            case 8: return s.floatShares == 0 ? 0 : Math.round(d.vol * 10000.0 / s.floatShares);
            default: return 0;
        }
    }

    /**
     * Bars of a period: 33 day, 39 week, 40 month; 34 1, 35 5, 36 15, 37 30, 38 60 minutes. Day,
     * week and month bars are dated yyyymmdd; minute bars carry the packed date-time
     * y<<20 | m<<16 | d<<11 | h<<6 | minute (as util.MathTools.dateTimeCodeS2C unpacks it).
     */
    List<QuoteBook.Day> bars(QuoteBook.Stock s, int period) {
        QuoteBook.Day[] days = s.days();
        List<QuoteBook.Day> out = new ArrayList<>();
        if (period == 39 || period == 40) {
            QuoteBook.Day cur = null;
            int key = -1;
            for (QuoteBook.Day d : days) {
                int k = period == 40 ? d.date / 100 : weekKey(d.date);
                if (k != key) {
                    key = k;
                    cur = new QuoteBook.Day();
                    cur.open = d.open;
                    cur.high = d.high;
                    cur.low = d.low;
                    out.add(cur);
                }
                cur.date = d.date;
                cur.close = d.close;
                cur.high = Math.max(cur.high, d.high);
                cur.low = Math.min(cur.low, d.low);
                cur.vol += d.vol;
                cur.amount += d.amount;
            }
            return out;
        }
        int minutes = period == 34 ? 1 : period == 35 ? 5 : period == 36 ? 15 : period == 37 ? 30 : period == 38 ? 60 : 0;
        if (minutes == 0) {
            for (QuoteBook.Day d : days) out.add(d);
            return out;
        }
        int perDay = 240 / minutes;
        int needDays = Math.min(days.length, 1000 / perDay + 2);
        for (int di = days.length - needDays; di < days.length; di++) {
            QuoteBook.Minute[] m = book.minutesOf(s, di);
            int date = days[di].date;
            for (int b = 0; b < perDay; b++) {
                int first = b * minutes + (b == 0 ? 0 : 1), last = (b + 1) * minutes;
                QuoteBook.Day bar = new QuoteBook.Day();
                bar.open = m[first].price;
                bar.high = bar.low = m[first].price;
                for (int i = first; i <= last; i++) {
                    bar.high = Math.max(bar.high, m[i].price);
                    bar.low = Math.min(bar.low, m[i].price);
                    bar.vol += m[i].vol;
                    bar.amount += m[i].amount;
                }
                bar.close = m[last].price;
                int t = m[last].time;
                bar.date = ((date / 10000) << 20) | (((date / 100) % 100) << 16) | ((date % 100) << 11)
                        | ((t / 100) << 6) | (t % 100);
                out.add(bar);
            }
        }
        return out;
    }

    static int weekKey(int date) {
        java.time.LocalDate d = java.time.LocalDate.of(date / 10000, (date / 100) % 100, date % 100);
        return (int) (d.toEpochDay() + 3) / 7;
    }
}
