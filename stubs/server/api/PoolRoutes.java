/*
 * Part of the API stand-in (stubs/server/api): the routes of the themes and trends, stock pools and
 * gold stocks, and research-report screens - theme list and detail, the trend picks (趋势擒牛) and
 * their price history, the gold-stock rotation / 和信20 / fund lists by date and type with the
 * highest prices since the pick, stock pools and their stocks, stock pushes, the red-packet
 * forecast and review lists with activation codes, index movements of the day, macro economy
 * series, and the report views (trend ratio, index marks, industry statistics and surveys, a
 * stock's ratings). Written from the app's callers (ThemeListActivity, ThemeDetailsActivity,
 * QuShiActivity, HexinBiaodiFragment, HangYeFengKouFragment, HongGuanJingJiFragment,
 * XuanGuJinNangFragment, CalendarActivity(2), JiJinActivity, GuPiaoChiActivity, MoneyActivity,
 * JinGuListFragment, YanBao* activities). The theme banner (mark wap_zztz) is HomeRoutes'.
 * Content comes from stubs/data/api/pools.json; stock names, prices and history from the quote
 * stand-in's data (quote.QuoteBook over stubs/data/quote/stocks.txt), so gains and highs agree with
 * the quotes the app shows; trading days are those of the index 1A0001.
 */
package api;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import quote.QuoteBook;

/**
 * Registers its handlers with ApiServer in install(); each one builds its reply from two shared
 * sources that are loaded once and then reused: pools.json from data(), and the QuoteBook from
 * book(), both lazily and under the class lock. Dates in the data are held as counts of trading
 * days back (daysAgo). dayAgo turns them into real dates from the index's bars, so every date and
 * every gain moves along with the quote data. Most list handlers pass their full result through
 * page(), which reads curPage and pageSize and returns an empty list past the end. Some content is
 * generated in code rather than read from the data: the macro series follow a sine over a base and
 * a swing, and the industry reports and stock ratings are chosen by string hashes, so the same
 * code always gives the same rows. exchangeCode changes the roles list of the Account that
 * Accounts returns.
 */
public final class PoolRoutes {

    private static final String INDEX = "1A0001";
    private static JSONObject data;
    private static QuoteBook book;

    private PoolRoutes() {
    }

    static void install() {
        ApiServer.route("/api/Zttz/wapGetZttzList", PoolRoutes::themes);
        ApiServer.route("/api/Zttz/wapGetZttzDetail", PoolRoutes::theme);
        ApiServer.route("/api/GoldStock/getStockReQushi", PoolRoutes::trendPicks);
        ApiServer.route("/api/GoldStock/getStockRe", PoolRoutes::picksByType);
        ApiServer.route("/api/GoldStock/getStockPush", PoolRoutes::pushes);
        ApiServer.route("/api/GoldStock/getStockPool", PoolRoutes::pools);
        ApiServer.route("/api/GoldStock/getStockPoolDetail", PoolRoutes::pool);
        ApiServer.route("/api/GoldStock/forecastGoldStockList", PoolRoutes::forecast);
        ApiServer.route("/api/GoldStock/reviewGoldStockList", PoolRoutes::review);
        ApiServer.route("/api/GoldStock/expectTrendRatioNewest", PoolRoutes::trendRatio);
        ApiServer.route("/api/GoldStock/expectTrend", PoolRoutes::indexMarks);
        ApiServer.route("/stock/getQfqAdj", PoolRoutes::qfqHistory);
        ApiServer.route("/stock/getHighest", PoolRoutes::highest);
        ApiServer.route("/quote-stock/stock/getSequenceChange", PoolRoutes::movements);
        ApiServer.route("/stock/getMacroEconomy", PoolRoutes::macro);
        ApiServer.route("/stock/getIndStatistics", PoolRoutes::industryStatistics);
        ApiServer.route("/stock/getIndSurvey", PoolRoutes::industryReports);
        ApiServer.route("/stock/getReViewStock", PoolRoutes::stockRatings);
        ApiServer.route("/stock/getReDetails", PoolRoutes::reportDetail);
        ApiServer.route("/order/exchangeCode", PoolRoutes::exchangeCode);
    }

    // ---- data ----

    private static synchronized JSONObject data() {
        if (data == null) {
            data = (JSONObject) DataFiles.json("pools.json");
        }
        return data;
    }

    private static synchronized QuoteBook book() throws Exception {
        if (book == null) {
            book = new QuoteBook(new File(DataFiles.stubsDir(), "data/quote/stocks.txt"));
        }
        return book;
    }

    private static QuoteBook.Stock stock(String code) throws Exception {
        return book().stocks.get(code);
    }

    /** "1" for Shanghai codes (6xxxxx, 5xxxxx, 9xxxxx), "2" for Shenzhen, as stock_exchange reads. */
    private static String exchange(String code) {
        char c = code.charAt(0);
        return c == '6' || c == '5' || c == '9' ? "1" : "2";
    }

    private static double price(QuoteBook.Stock s, int p) {
        return p / (double) s.scale();
    }

    private static String fmt(double v) {
        return String.format("%.2f", v);
    }

    /** The index's trading days, oldest first; the last is today. */
    private static QuoteBook.Day[] tradingDays() throws Exception {
        return stock(INDEX).days();
    }

    /** The trading day n days before today (0 = today), as yyyy-MM-dd. */
    private static String dayAgo(int n) throws Exception {
        QuoteBook.Day[] days = tradingDays();
        return date(days[Math.max(0, days.length - 1 - n)].date);
    }

    private static String date(int yyyymmdd) {
        return String.format("%04d-%02d-%02d", yyyymmdd / 10000, yyyymmdd / 100 % 100, yyyymmdd % 100);
    }

    private static int dateCode(String text) {
        String d = text.replace("-", "").trim();
        return d.length() >= 8 ? Integer.parseInt(d.substring(0, 8)) : -1;
    }

    /** The bar of a stock on a date (yyyymmdd), or null. */
    private static int dayIndex(QuoteBook.Stock s, int date) {
        QuoteBook.Day[] days = s.days();
        for (int i = 0; i < days.length; i++) {
            if (days[i].date == date) {
                return i;
            }
        }
        return -1;
    }

    /** Change in percent from the close on the day picked n trading days ago to the latest price. */
    private static double gainSince(QuoteBook.Stock s, int daysAgo) {
        QuoteBook.Day[] days = s.days();
        int from = Math.max(0, days.length - 1 - daysAgo);
        double close = days[from].close;
        return close == 0 ? 0 : (s.now - close) * 100.0 / close;
    }

    private static <T> List<T> page(List<T> all, ApiRequest r) {
        int size = Math.max(1, r.intParam("pageSize", 20));
        int from = (Math.max(1, r.intParam("curPage", 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static String picture(String name) {
        return "https://c.brokerage.example/api-img/" + Math.abs(name.hashCode()) % 100000 + "-" + name + ".png";
    }

    // ---- themes ----

    private static Object themes(ApiRequest r) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : data().getJSONArray("themes")) {
            JSONObject t = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("id", t.getIntValue("id"));
            row.put("plate_theme", t.getString("plate_theme"));
            row.put("title", t.getString("title"));
            row.put("createtime", dayAgo(t.getIntValue("daysAgo")));
            row.put("image", picture("theme-" + t.getIntValue("id")));
            JSONArray stocks = new JSONArray();
            for (Object so : t.getJSONArray("stocks")) {
                String code = ((JSONObject) so).getString("code");
                QuoteBook.Stock q = stock(code);
                JSONObject s = new JSONObject(true);
                s.put("stockName", q.name);
                s.put("stockCode", code);
                s.put("stock_exchange", exchange(code));
                s.put("minus_scale", (q.now - q.pre) / (double) q.pre);   // the day's change, a fraction
                stocks.add(s);
            }
            row.put("stock", stocks);
            list.add(row);
        }
        return Reply.ok(page(list, r));
    }

    /** A theme with its stocks as a JSON text of Items; the profit is the gain since the theme's day. */
    private static Object theme(ApiRequest r) throws Exception {
        for (Object o : data().getJSONArray("themes")) {
            JSONObject t = (JSONObject) o;
            if (t.getIntValue("id") != r.intParam("id", -1)) {
                continue;
            }
            JSONArray items = new JSONArray();
            for (Object so : t.getJSONArray("stocks")) {
                JSONObject ts = (JSONObject) so;
                QuoteBook.Stock s = stock(ts.getString("code"));
                JSONObject item = new JSONObject(true);
                item.put("stockName", s.name);
                item.put("stockCode", s.code);
                item.put("stockReason", ts.getString("reason"));
                item.put("stockPprofit", fmt(gainSince(s, t.getIntValue("daysAgo"))));
                items.add(item);
            }
            JSONObject theme = new JSONObject(true);
            theme.put("title", t.getString("title"));
            theme.put("content", t.getString("content"));
            theme.put("stock", items.toJSONString());
            return Reply.ok(theme);
        }
        return Reply.fail("主题不存在");
    }

    // ---- trend picks (趋势擒牛) ----

    private static Object trendPicks(ApiRequest r) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : data().getJSONArray("qushi")) {
            JSONObject p = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.putAll(p);
            row.remove("daysAgo");
            row.put("name", stock(p.getString("code")).name);
            row.put("stock_exchange", exchange(p.getString("code")));
            row.put("select_time", dayAgo(p.getIntValue("daysAgo")));
            list.add(row);
        }
        return Reply.ok(page(list, r));
    }

    /** dklineReqss: [{tradedate yyyyMMdd, code "600000.SH", price}] -> close on that day, high and low since, the pick price. */
    private static Object qfqHistory(ApiRequest r) throws Exception {
        JSONArray out = new JSONArray();
        for (Object o : JSON.parseArray(r.param("dklineReqss"))) {
            JSONObject q = (JSONObject) o;
            JSONObject h = history(q);
            if (h != null) {
                String price = q.getString("price");
                h.put("qfqPrice", price != null && price.matches("[0-9.]+") ? Double.parseDouble(price) : h.getDoubleValue("close"));
                out.add(h);
            }
        }
        return Reply.ok200("success", out);
    }

    /** dklineReqss: [{tradedate yyyyMMdd, code "600000.SH"}] -> close on that day and the highest price since. */
    private static Object highest(ApiRequest r) throws Exception {
        JSONArray out = new JSONArray();
        for (Object o : JSON.parseArray(r.param("dklineReqss"))) {
            JSONObject h = history((JSONObject) o);
            if (h != null) {
                out.add(h);
            }
        }
        return Reply.ok200("success", out);
    }

    private static JSONObject history(JSONObject q) throws Exception {
        String tsCode = q.getString("code");
        QuoteBook.Stock s = stock(tsCode.split("\\.")[0]);
        int from = s == null ? -1 : dayIndex(s, dateCode(q.getString("tradedate")));
        if (from < 0) {
            return null;
        }
        QuoteBook.Day[] days = s.days();
        int high = days[from].high;
        int low = days[from].low;
        for (int i = from; i < days.length; i++) {
            high = Math.max(high, days[i].high);
            low = Math.min(low, days[i].low);
        }
        JSONObject h = new JSONObject(true);
        h.put("tsCode", tsCode);
        h.put("tradeDate", String.valueOf(days[from].date));
        h.put("close", price(s, days[from].close));
        h.put("high", price(s, high));
        h.put("low", price(s, low));
        return h;
    }

    // ---- gold stocks by date and type ----

    /** type 1: the rotation's 4 picks of select_time (default today; a day off gives the trading day before); 2: 和信20; 5: funds. */
    private static Object picksByType(ApiRequest r) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        switch (r.param("type")) {
            case "1": {
                QuoteBook.Day[] days = tradingDays();
                int want = r.param("select_time").isEmpty() ? days[days.length - 1].date : dateCode(r.param("select_time"));
                JSONArray pool = data().getJSONArray("rotation");
                // a day off shows the picks of the trading day before it
                for (int i = days.length - 1; i >= 0; i--) {
                    if (days[i].date <= want) {
                        for (int k = 0; k < 4; k++) {
                            list.add(pick(pool.getString((i * 3 + k) % pool.size()), date(days[i].date), null));
                        }
                        break;
                    }
                }
                break;
            }
            case "2":
                for (Object o : data().getJSONArray("hexin20")) {
                    JSONObject h = (JSONObject) o;
                    list.add(pick(h.getString("code"), dayAgo(h.getIntValue("daysAgo")), null));
                }
                break;
            case "5":
                for (Object o : data().getJSONArray("funds")) {
                    JSONObject f = (JSONObject) o;
                    list.add(pick(f.getString("code"), dayAgo(0), f.getString("link")));
                }
                break;
            default:
                return Reply.fail("类型错误");
        }
        return Reply.ok(page(list, r));
    }

    private static JSONObject pick(String code, String day, String link) throws Exception {
        JSONObject row = new JSONObject(true);
        row.put("code", code);
        row.put("name", stock(code).name);
        row.put("stock_exchange", exchange(code));
        row.put("select_time", day);
        row.put("link", link == null ? "" : link);
        return row;
    }

    // ---- pushes and pools ----

    private static Object pushes(ApiRequest r) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : data().getJSONArray("pushes")) {
            JSONObject p = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.putAll(p);
            row.remove("daysAgo");
            row.put("name", stock(p.getString("code")).name);
            row.put("stock_exchange", Integer.parseInt(exchange(p.getString("code"))));
            row.put("select_time", dayAgo(p.getIntValue("daysAgo")) + " 09:15:00");
            list.add(row);
        }
        return Reply.ok(page(list, r));
    }

    private static Object pools(ApiRequest r) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : data().getJSONArray("pools")) {
            JSONObject p = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("id", p.getIntValue("id"));
            row.put("name", p.getString("name"));
            row.put("introduce", p.getString("introduce"));
            list.add(row);
        }
        return Reply.ok(page(list, r));
    }

    private static Object pool(ApiRequest r) throws Exception {
        for (Object o : data().getJSONArray("pools")) {
            JSONObject p = (JSONObject) o;
            if (p.getIntValue("id") != r.intParam("pool_id", -1)) {
                continue;
            }
            List<JSONObject> stocks = new ArrayList<>();
            for (Object so : p.getJSONArray("stocks")) {
                JSONObject ps = (JSONObject) so;
                String code = ps.getString("code");
                JSONObject row = new JSONObject(true);
                row.put("select_time", dayAgo(ps.getIntValue("daysAgo")));
                row.put("code", code);
                row.put("name", stock(code).name);
                row.put("stock_exchange", Integer.parseInt(exchange(code)));
                row.put("reason", ps.getString("reason"));
                stocks.add(row);
            }
            JSONObject detail = new JSONObject();
            detail.put("stocks", page(stocks, r));
            return Reply.ok(detail);
        }
        return Reply.fail("股票池不存在");
    }

    // ---- red-packet gold stocks ----

    private static Object forecast(ApiRequest r) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : data().getJSONArray("forecast")) {
            JSONObject f = (JSONObject) o;
            JSONArray items = new JSONArray();
            for (Object io : f.getJSONArray("list")) {
                JSONObject fi = (JSONObject) io;
                JSONObject item = new JSONObject(true);
                item.put("stockName", stock(fi.getString("code")).name);
                item.put("stockCode", fi.getString("code"));
                item.put("start", fi.getString("start"));
                item.put("tag", fi.getString("tag"));
                item.put("link", fi.getString("link"));
                items.add(item);
            }
            list.add(stockList(f, items));
        }
        return Reply.ok(page(list, r));
    }

    /** Earlier forecasts with each stock's gain from the pick day's close to the latest price. */
    private static Object review(ApiRequest r) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : data().getJSONArray("review")) {
            JSONObject f = (JSONObject) o;
            JSONArray items = new JSONArray();
            for (Object code : f.getJSONArray("list")) {
                QuoteBook.Stock s = stock((String) code);
                JSONObject item = new JSONObject(true);
                item.put("stockName", s.name);
                item.put("stockCode", s.code);
                item.put("time", dayAgo(f.getIntValue("daysAgo")));
                item.put("stockGain", fmt(gainSince(s, f.getIntValue("daysAgo"))));
                item.put("link", "");
                items.add(item);
            }
            list.add(stockList(f, items));
        }
        return Reply.ok(page(list, r));
    }

    private static JSONObject stockList(JSONObject f, JSONArray items) throws Exception {
        JSONObject row = new JSONObject(true);
        row.put("createtime", dayAgo(f.getIntValue("daysAgo")));
        row.put("title", f.getString("title"));
        row.put("list", items);
        return row;
    }

    /** An activation code from customer service gives the caller the 金股 role, once per account. */
    private static synchronized Object exchangeCode(ApiRequest r) {
        Accounts.Account a = Accounts.user(r);
        if (a == null) {
            return Reply.loggedOut();
        }
        String code = r.param("userCode").trim().toUpperCase();
        if (!data().getJSONArray("activationCodes").contains(code)) {
            return Reply.fail500("激活码无效");
        }
        if (a.roles.contains("金股")) {
            return Reply.fail500("已激活，无需重复激活");
        }
        a.roles.add("金股");
        return Reply.ok200("激活成功", null);
    }

    // ---- index movements and macro economy ----

    /** Today's movements: each listed stock's change at the movement's minute, from the quote data. */
    private static Object movements(ApiRequest r) throws Exception {
        JSONArray all = new JSONArray();
        JSONArray details = new JSONArray();
        for (Object o : data().getJSONArray("movements")) {
            JSONObject m = (JSONObject) o;
            String time = m.getString("time");
            int hhmm = Integer.parseInt(time.replace(":", ""));
            JSONArray surveys = new JSONArray();
            for (Object code : m.getJSONArray("codes")) {
                QuoteBook.Stock s = stock((String) code);
                QuoteBook.Minute[] minutes = s.minutes();
                QuoteBook.Minute at = minutes[0];
                for (QuoteBook.Minute mi : minutes) {
                    if (mi.time <= hhmm) {
                        at = mi;
                    }
                }
                double dzf = s.pre == 0 ? 0 : (at.price - s.pre) * 100.0 / s.pre;
                JSONObject sv = new JSONObject(true);
                sv.put("code", s.code);
                sv.put("codeName", s.name);
                sv.put("trademarketcode", s.market);
                sv.put("changeTime", time);
                sv.put("dzf", (dzf > 0 ? "+" : "") + fmt(dzf) + "%");
                sv.put("capitalFlow", fmt(at.amount / 10000.0) + "万");
                surveys.add(sv);
                all.add(sv);
            }
            JSONObject d = new JSONObject(true);
            d.put("changeTime", time);
            d.put("title", m.getString("title"));
            d.put("sequenceChangeSurveys", surveys);
            details.add(d);
        }
        JSONObject yiDong = new JSONObject(true);
        yiDong.put("sequenceChangeSurveys", all);
        yiDong.put("sequenceChangeDetails", details);
        return Reply.ok200("success", yiDong);
    }

    private static final String[][] LINE_NAMES = {
            {"全国", "城市", "农村"}, {"M2", "M1", "M0"}, {"企业景气指数", "企业家信心指数", "其他"}};

    /** 24 months of one series (dType chart, lineType line), newest first; dType 2 gives growth in ringAdd. */
    private static Object macro(ApiRequest r) {
        int dType = r.intParam("dType", 0);
        int lineType = r.intParam("lineType", 0);
        JSONObject chart = data().getJSONObject("macro").getJSONObject(String.valueOf(dType));
        JSONArray line = chart == null ? null : chart.getJSONArray(String.valueOf(lineType));
        if (line == null) {
            return Reply.fail500("参数错误");
        }
        double base = line.getDoubleValue(0);
        double swing = line.getDoubleValue(1);
        LocalDate month = LocalDate.now().withDayOfMonth(1).minusMonths(1);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            double v = base + swing * Math.sin((i + lineType) / 3.0);
            JSONObject z = new JSONObject(true);
            z.put("monthTime", month.minusMonths(i).format(DateTimeFormatter.ofPattern("yyyy-MM")));
            z.put("lineType", lineType);
            z.put("lineName", LINE_NAMES[dType - 1][lineType - 1]);
            z.put("dtype", dType);
            z.put("number", fmt(v));
            z.put("ringAdd", fmt(v) + "%");
            list.add(z);
        }
        return Reply.ok200("success", page(list, r));
    }

    // ---- research reports ----

    private static Object trendRatio(ApiRequest r) {
        JSONObject t = data().getJSONObject("trendRatio");
        JSONObject ratio = new JSONObject(true);
        ratio.put("more", t.getIntValue("more"));
        ratio.put("neutral", t.getIntValue("neutral"));
        ratio.put("hollow", t.getIntValue("hollow"));
        JSONObject o = new JSONObject(true);
        o.put("ratio", ratio);
        o.put("discription", t.getJSONArray("discription"));
        o.put("url", t.getString("url"));
        return Reply.ok(o);
    }

    /** Institutions' view of the index every 7 trading days of the last 120: B up, S down, M flat over the next 5 days. */
    private static Object indexMarks(ApiRequest r) throws Exception {
        QuoteBook.Day[] days = tradingDays();
        Map<String, String> marks = new LinkedHashMap<>();
        for (int i = days.length - 120; i < days.length; i += 7) {
            int j = Math.min(days.length - 1, i + 5);
            int from = j == i ? i - 5 : i;
            double change = (days[j].close - days[from].close) * 100.0 / days[from].close;
            marks.put(date(days[i].date), change > 1 ? "B" : change < -1 ? "S" : "M");
        }
        return Reply.ok(marks);
    }

    private static JSONObject industry(String code) {
        for (Object o : data().getJSONArray("industries")) {
            if (((JSONObject) o).getString("code").equals(code)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Reports per industry over the last week (type 1), month (2) or quarter (3). */
    private static Object industryStatistics(ApiRequest r) {
        int type = r.intParam("type", 1);
        if (type < 1 || type > 3) {
            return Reply.fail500("参数错误");
        }
        JSONArray list = new JSONArray();
        for (Object o : data().getJSONArray("industries")) {
            JSONObject i = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("eminducode", i.getString("code"));
            row.put("publishname", i.getString("name"));
            row.put("count", i.getJSONArray("counts").getIntValue(type - 1));
            list.add(row);
        }
        return Reply.ok200("success", list);
    }

    /** The reports of one industry in the period of type, newest first, paged; as many as its statistics count. */
    private static Object industryReports(ApiRequest r) throws Exception {
        JSONObject ind = industry(r.param("code"));
        int type = r.intParam("type", 1);
        List<JSONObject> list = new ArrayList<>();
        if (ind != null && type >= 1 && type <= 3) {
            int n = ind.getJSONArray("counts").getIntValue(type - 1);
            int span = type == 1 ? 5 : type == 2 ? 21 : 62;
            JSONArray brokers = data().getJSONArray("brokers");
            JSONArray ratings = data().getJSONArray("ratings");
            JSONArray titles = data().getJSONArray("reportTitles");
            for (int k = 0; k < n; k++) {
                int seed = Math.abs((ind.getString("code") + k).hashCode());
                JSONObject row = new JSONObject(true);
                row.put("infocode", "IR" + ind.getString("code") + "-" + k);
                row.put("publishdate", dayAgo(k * span / Math.max(1, n)) + " 08:30:00");
                row.put("reporttitle", ind.getString("name") + "：" + titles.getString(seed % titles.size()));
                row.put("companyname", brokers.getString(seed % brokers.size()));
                row.put("sratingname", ratings.getString(seed % 3));
                row.put("attachtype", "0");
                list.add(row);
            }
        }
        return Reply.ok200("success", page(list, r));
    }

    /** A stock's ratings over its last 100 trading days (4 to 8 of them, fixed per code), with a mark per report day. */
    private static Object stockRatings(ApiRequest r) throws Exception {
        QuoteBook.Stock s = stock(r.param("securitycode").trim());
        if (s == null || s.type != 2) {
            return Reply.fail500("没有该股票的研报");
        }
        QuoteBook.Day[] days = s.days();
        JSONArray brokers = data().getJSONArray("brokers");
        JSONArray ratings = data().getJSONArray("ratings");
        int seed = Math.abs(s.code.hashCode());
        int n = 4 + seed % 5;
        JSONArray infos = new JSONArray();
        JSONArray dateMaps = new JSONArray();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (int k = 0; k < n; k++) {
            int pick = (seed / (k + 1) + k * 7) % ratings.size();
            String rating = ratings.getString(pick);
            String day = date(days[days.length - 1 - k * 100 / n].date);
            JSONObject info = new JSONObject(true);
            info.put("infocode", "RS" + s.code + "-" + k);
            info.put("publishdate", day + " 08:30:00");
            info.put("columnname", "公司研究");
            info.put("companyname", brokers.getString((seed + k) % brokers.size()));
            info.put("emratingvalue", String.valueOf(pick + 1));
            info.put("emratingname", rating);
            info.put("researcher", "研究员" + (char) ('A' + k));
            infos.add(info);
            JSONObject mark = new JSONObject(true);
            mark.put("date", day);
            mark.put("BMS", pick < 2 ? "B" : pick == 2 ? "M" : "S");
            dateMaps.add(mark);
            counts.merge(rating, 1, Integer::sum);
        }
        JSONArray nameMaps = new JSONArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JSONObject nm = new JSONObject(true);
            nm.put("rate", e.getKey());
            nm.put("number", e.getValue());
            nameMaps.add(nm);
        }
        JSONObject o = new JSONObject(true);
        o.put("infoReRatinginfoBeanList", infos);
        o.put("dateMaps", dateMaps);
        o.put("nameMaps", nameMaps);
        return Reply.ok200("success", o);
    }

    /** One report of a stock (infoCode RS<code>-<n>). */
    private static Object reportDetail(ApiRequest r) throws Exception {
        String info = r.param("infoCode");
        int dash = info.lastIndexOf('-');
        QuoteBook.Stock s = info.startsWith("RS") && dash > 2 ? stock(info.substring(2, dash)) : null;
        if (s == null) {
            return Reply.fail500("研报不存在");
        }
        JSONObject o = new JSONObject(true);
        o.put("infocode", info);
        o.put("title", s.name + "：公司研究报告");
        o.put("content", s.name + "（" + s.code + "）经营稳健，维持评级。");
        return Reply.ok200("success", o);
    }
}
