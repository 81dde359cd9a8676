// Stand-in for the quote service's data (not part of the app): the stocks, blocks and boards of
// stubs/data/quote/stocks.txt, and the series derived from them by a fixed-seed walk.
package quote;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class QuoteBook {

    /** Minutes of a trading day: 09:30-11:30 and 13:00-15:00, both ends included (241 points). */
    public static final int MINUTES = 241;
    /** Trading days of history before today. */
    public static final int HISTORY_DAYS = 600;

    public static class Stock {
        public String code, name, pinyin;
        public int market, type, decimal;
        /** Prices in units of 10^-decimal. */
        public int pre, open, high, low, now;
        public long volume, amount, totalShares, floatShares;
        /** Per share, x10000. */
        public int eps, nav;
        public List<String> members = Collections.emptyList(); // boards: member codes
        public long boardId;                                   // boards: their block id
        public int boardCategory;                              // boards: 1010, 1011 or 1016
        Day[] days;
        Minute[] minutes;

        public int scale() {
            int s = 1;
            for (int i = 0; i < decimal; i++) s *= 10;
            return s;
        }

        /** A price of this stock (units of 10^-decimal) as the x10000 figure of quote rows. */
        public int x10000(int price) {
            return (int) Math.round(price * 10000.0 / scale());
        }

        /** Daily bars, oldest first; the last one is today. */
        public synchronized Day[] days() {
            if (days == null) days = makeDays(this);
            return days;
        }

        /** Today's minute points. */
        public synchronized Minute[] minutes() {
            if (minutes == null) minutes = makeMinutes(open, high, low, now, volume, amount, new Random(seed(code) ^ 77));
            return minutes;
        }
    }

    public static class Day {
        public int date;           // yyyymmdd
        public int open, high, low, close;
        public long vol, amount;
        public Minute[] minutes;   // built on demand for minute K-lines
    }

    public static class Minute {
        public int time;           // HHmm
        public int price;
        public long vol, amount;   // this minute's
        public long cumVol, cumAmount;
        public double avg;         // running volume-weighted price, units of 10^-decimal
    }

    public static class Block {
        public long id;
        public String name;
        public List<String> members = new ArrayList<>();
    }

    public final Map<String, Stock> stocks = new LinkedHashMap<>();
    public final Map<Long, Block> blocks = new LinkedHashMap<>();
    public final Map<Integer, List<Stock>> boards = new LinkedHashMap<>();
    public final LocalDate today;

    public QuoteBook(File file) throws IOException {
        today = lastTradingDay(LocalDate.now());
        List<String[]> boardLines = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "S": {
                    Stock s = new Stock();
                    s.code = f[1];
                    s.market = Integer.parseInt(f[2]);
                    s.type = Integer.parseInt(f[3]);
                    s.decimal = Integer.parseInt(f[4]);
                    s.name = f[5];
                    s.pinyin = f[6];
                    s.pre = price(f[7], s.decimal);
                    s.open = price(f[8], s.decimal);
                    s.high = price(f[9], s.decimal);
                    s.low = price(f[10], s.decimal);
                    s.now = price(f[11], s.decimal);
                    s.volume = Long.parseLong(f[12]);
                    s.amount = Long.parseLong(f[13]);
                    s.totalShares = Long.parseLong(f[14]);
                    s.floatShares = Long.parseLong(f[15]);
                    s.eps = price(f[16], 4);
                    s.nav = price(f[17], 4);
                    stocks.put(s.code, s);
                    break;
                }
                case "K": {
                    Block b = new Block();
                    b.id = Long.parseLong(f[1]);
                    b.name = f[2];
                    for (String c : f[3].split(",")) if (!c.isEmpty()) b.members.add(c);
                    blocks.put(b.id, b);
                    break;
                }
                case "C":
                    boardLines.add(f);
                    break;
                default:
                    throw new IOException("bad line in " + file + ": " + line);
            }
        }
        for (String[] f : boardLines) {
            Stock b = board(f);
            boards.computeIfAbsent(b.boardCategory, k -> new ArrayList<>()).add(b);
            Block block = new Block();
            block.id = b.boardId;
            block.name = b.name;
            block.members.addAll(b.members);
            blocks.put(block.id, block);
        }
    }

    /** A board quotes as the average of its members, on an index base of 1000.00. */
    private Stock board(String[] f) {
        Stock b = new Stock();
        b.boardCategory = Integer.parseInt(f[1]);
        b.boardId = Long.parseLong(f[2]);
        b.code = f[3];
        b.name = f[4];
        b.pinyin = "";
        b.market = 1;
        b.type = 3;
        b.decimal = 2;
        b.members = new ArrayList<>();
        double o = 0, h = 0, l = 0, n = 0;
        for (String c : f[5].split(",")) {
            Stock m = stocks.get(c);
            if (m == null) continue;
            b.members.add(c);
            o += (double) m.open / m.pre;
            h += (double) m.high / m.pre;
            l += (double) m.low / m.pre;
            n += (double) m.now / m.pre;
            b.volume += m.volume;
            b.amount += m.amount;
            b.totalShares += m.totalShares;
            b.floatShares += m.floatShares;
        }
        int k = Math.max(1, b.members.size());
        b.pre = 100000;
        b.open = (int) Math.round(100000 * o / k);
        b.now = (int) Math.round(100000 * n / k);
        b.high = Math.max((int) Math.round(100000 * h / k), Math.max(b.open, b.now));
        b.low = Math.min((int) Math.round(100000 * l / k), Math.min(b.open, b.now));
        return b;
    }

    public Stock stock(String code) {
        return stocks.get(code.trim());
    }

    public List<Stock> members(long blockId) {
        List<Stock> out = new ArrayList<>();
        Block b = blocks.get(blockId);
        if (b != null)
            for (String c : b.members) {
                Stock s = stocks.get(c);
                if (s != null) out.add(s);
            }
        return out;
    }

    public int todayCode() {
        return dateCode(today);
    }

    static int dateCode(LocalDate d) {
        return d.getYear() * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth();
    }

    static LocalDate lastTradingDay(LocalDate d) {
        while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) d = d.minusDays(1);
        return d;
    }

    static int price(String s, int decimal) {
        return new java.math.BigDecimal(s).movePointRight(decimal).setScale(0, java.math.RoundingMode.HALF_UP).intValueExact();
    }

    static long seed(String code) {
        long h = 1125899906842597L;
        for (int i = 0; i < code.length(); i++) h = 31 * h + code.charAt(i);
        return h;
    }

    /** HHmm of minute index i (0 = 09:30, 120 = 11:30, 121 = 13:01, 240 = 15:00). */
    public static int minuteTime(int i) {
        int m = i <= 120 ? 9 * 60 + 30 + i : 13 * 60 + (i - 120);
        return (m / 60) * 100 + m % 60;
    }

    /**
     * History ending today: today's bar is the file's figures; earlier closes walk back from
     * preClose by daily returns of up to a few percent.
     */
    static Day[] makeDays(Stock s) {
        Random r = new Random(seed(s.code));
        Day[] d = new Day[HISTORY_DAYS + 1];
        LocalDate date = lastTradingDay(LocalDate.now());
        Day t = new Day();
        t.date = dateCode(date);
        t.open = s.open; t.high = s.high; t.low = s.low; t.close = s.now;
        t.vol = s.volume; t.amount = s.amount;
        d[HISTORY_DAYS] = t;
        int close = s.pre;
        for (int i = HISTORY_DAYS - 1; i >= 0; i--) {
            date = lastTradingDay(date.minusDays(1));
            double ret = r.nextGaussian() * 0.018;
            ret = Math.max(-0.095, Math.min(0.095, ret));
            int prevClose = Math.max(1, (int) Math.round(close / (1 + ret)));
            Day x = new Day();
            x.date = dateCode(date);
            x.close = close;
            x.open = Math.max(1, (int) Math.round(prevClose * (1 + r.nextGaussian() * 0.006)));
            x.high = (int) Math.round(Math.max(x.open, x.close) * (1 + Math.abs(r.nextGaussian()) * 0.008));
            x.low = Math.max(1, (int) Math.round(Math.min(x.open, x.close) * (1 - Math.abs(r.nextGaussian()) * 0.008)));
            x.vol = Math.max(100, (long) (s.volume * (0.6 + 0.8 * r.nextDouble())));
            x.amount = Math.round(s.amount * ((double) x.vol / Math.max(1, s.volume))
                    * ((x.open + x.high + x.low + x.close) / 4.0 / Math.max(1, s.now)));
            d[i] = x;
            close = prevClose;
        }
        return d;
    }

    /** A day's minute path from open through high and low to close, its volume spread over it. */
    static Minute[] makeMinutes(int open, int high, int low, int close, long volume, long amount, Random r) {
        double[] p = new double[MINUTES];
        int hi = 30 + r.nextInt(180), lo = 30 + r.nextInt(180);
        if (hi == lo) lo = (lo + 40) % 200 + 20;
        int[] knots = {0, Math.min(hi, lo), Math.max(hi, lo), MINUTES - 1};
        double[] vals = {open, hi < lo ? high : low, hi < lo ? low : high, close};
        for (int k = 0; k < 3; k++) {
            int a = knots[k], b = knots[k + 1];
            for (int i = a; i <= b; i++) {
                double f = b == a ? 0 : (double) (i - a) / (b - a);
                double noise = (i == a || i == b) ? 0 : r.nextGaussian() * (high - low) * 0.04;
                p[i] = vals[k] + (vals[k + 1] - vals[k]) * f + noise;
            }
        }
        double[] w = new double[MINUTES];
        double sum = 0;
        for (int i = 0; i < MINUTES; i++) {
            double u = Math.abs(i - 120) / 120.0;
            w[i] = (0.4 + u * u) * (0.7 + 0.6 * r.nextDouble());
            sum += w[i];
        }
        Minute[] m = new Minute[MINUTES];
        long cumV = 0;
        double pv = 0;
        for (int i = 0; i < MINUTES; i++) {
            Minute x = new Minute();
            x.time = minuteTime(i);
            x.price = i == MINUTES - 1 ? close : (int) Math.max(low, Math.min(high, Math.round(p[i])));
            x.vol = i == MINUTES - 1 ? volume - cumV : Math.round(volume * w[i] / sum);
            cumV += x.vol;
            pv += (double) x.price * x.vol;
            x.cumVol = cumV;
            x.avg = cumV == 0 ? x.price : pv / cumV;
            m[i] = x;
        }
        // amounts follow volume x price, scaled so that the day adds up to its amount
        double k = pv == 0 ? 0 : amount / pv;
        long cumA = 0;
        for (int i = 0; i < MINUTES; i++) {
            m[i].amount = i == MINUTES - 1 ? amount - cumA : Math.round((double) m[i].price * m[i].vol * k);
            cumA += m[i].amount;
            m[i].cumAmount = cumA;
        }
        return m;
    }

    /** The minute path of a past day, for minute K-lines. */
    public Minute[] minutesOf(Stock s, int dayIndex) {
        Day[] d = s.days();
        if (dayIndex == d.length - 1) return s.minutes();
        synchronized (s) {
            Day x = d[dayIndex];
            if (x.minutes == null)
                x.minutes = makeMinutes(x.open, x.high, x.low, x.close, x.vol, x.amount, new Random(seed(s.code) ^ x.date));
            return x.minutes;
        }
    }
}
