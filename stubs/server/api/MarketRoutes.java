/*
 * Part of the API stand-in (stubs/server/api): the watch-list and market routes - the user's
 * stock list with add, delete and batch reorder (kept per user, in memory), news, notices and
 * research reports by stock codes, money flow by minute, stock movements, the market's trading
 * status, rise and fall counts, and the northbound money flow. Written from the app's callers
 * (SelfSelectStockFragment(2), SelfSelectStockManageActivity, SearchStockListFragment,
 * SelfStockNews/GongGao/YanBaoFragment, ZiJinFragment, YiDongFragment,
 * ShanghaiAndShenzhenFragment). Figures are computed from the quote stand-in's stock file
 * (stubs/data/quote/stocks.txt) and texts from stubs/data/api/market.json.
 */
package api;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class MarketRoutes {

    /** One security of the quote stand-in's file. */
    static final class Security {
        String code;
        String name;
        int market;
        int type;
        double preClose;
        double now;
        double amount;

        double changePct() {
            return preClose == 0 ? 0 : (now - preClose) * 100 / preClose;
        }
    }

    private static final Map<String, Security> SECURITIES = new LinkedHashMap<>();
    /** userId -> the user's watch-list rows {id, code, name, market, sort}. */
    private static final Map<Integer, List<JSONObject>> WATCH = new HashMap<>();
    private static int nextId = 1;
    private static JSONObject texts;

    private MarketRoutes() {
    }

    static void install() {
        ApiServer.route("/hxtg-user/user/getUserStockList", MarketRoutes::stockList);
        ApiServer.route("/hxtg-user/user/addUserStock", MarketRoutes::addStock);
        ApiServer.route("/hxtg-user/user/delUserStock", MarketRoutes::deleteStock);
        ApiServer.route("/hxtg-user/user/updateBatchUserStock", MarketRoutes::reorder);
        ApiServer.route("/hxtg-stock/stock/getNewsSurveyByCodes", r -> byCodes(r, "news"));
        ApiServer.route("/hxtg-stock/stock/getAnSurveyByCodes", r -> byCodes(r, "notices"));
        ApiServer.route("/hxtg-stock/stock/getReSurveyByCodes", r -> byCodes(r, "reports"));
        ApiServer.route("/hxtg-stock/stock/getMinutesMoneyFlow", MarketRoutes::moneyFlow);
        ApiServer.route("/hxtg-stock/stock/getStockChange", MarketRoutes::changes);
        ApiServer.route("/hxtg-stock/stock/getStockStatus", MarketRoutes::status);
        ApiServer.route("/qdc/rfcount", MarketRoutes::riseFall);
        ApiServer.route("/hxtg-stock/stock/allNsMoneyFlow", MarketRoutes::northFlow);
    }

    // ---- data ----

    private static synchronized void load() {
        if (texts != null) {
            return;
        }
        texts = (JSONObject) DataFiles.json("market.json");
        File file = new File(DataFiles.stubsDir(), "data/quote/stocks.txt");
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String[] f = line.split("\\|");
                if (!line.startsWith("S|") || f.length < 14) {
                    continue;
                }
                Security s = new Security();
                s.code = f[1];
                s.market = Integer.parseInt(f[2]);
                s.type = Integer.parseInt(f[3]);
                s.name = f[5];
                s.preClose = Double.parseDouble(f[7]);
                s.now = Double.parseDouble(f[11]);
                s.amount = Double.parseDouble(f[13]);
                SECURITIES.put(s.code, s);
            }
        } catch (IOException e) {
            throw new IllegalStateException("quote data missing: " + file, e);
        }
    }

    /** The stocks named in "codes" ("a,b,"; or one "code", as the stock detail asks), in that order; every stock (type 2) when it is empty. */
    private static List<Security> codes(ApiRequest r) {
        load();
        List<Security> list = new ArrayList<>();
        String codes = (r.has("codes") ? r.param("codes") : r.param("code")).trim();
        if (codes.isEmpty()) {
            for (Security s : SECURITIES.values()) {
                if (s.type == 2) {
                    list.add(s);
                }
            }
            return list;
        }
        for (String c : codes.split(",")) {
            Security s = SECURITIES.get(c.trim());
            if (s != null && !list.contains(s)) {
                list.add(s);
            }
        }
        return list;
    }

    /** Rows of a page: curPage from 1, pageSize rows. */
    private static <T> List<T> page(ApiRequest r, List<T> all) {
        int size = Math.max(1, r.intParam("pageSize", 10));
        int from = (Math.max(1, r.intParam("curPage", 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A stable small number from a text, for figures that must not change between runs. */
    private static int seed(String text) {
        return Math.abs(text.hashCode() % 997);
    }

    private static String fill(String template, Security s) {
        return template.replace("{name}", s.name).replace("{code}", s.code);
    }

    private static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    // ---- watch-list (trend/hxtg-user: 200 ok, 500 refused, 401 logged out) ----

    private static synchronized List<JSONObject> watch(Accounts.Account a) {
        return WATCH.computeIfAbsent(a.userId, k -> new ArrayList<>());
    }

    private static Object stockList(ApiRequest r) {
        Accounts.Account a = Accounts.user(r);
        if (a == null) {
            return Reply.loggedOut();
        }
        synchronized (MarketRoutes.class) {
            List<JSONObject> rows = new ArrayList<>(watch(a));
            rows.sort(Comparator.comparingInt(o -> o.getIntValue("sort")));
            return Reply.ok200("success", new JSONArray(new ArrayList<>(rows)));
        }
    }

    private static Object addStock(ApiRequest r) {
        Accounts.Account a = Accounts.user(r);
        if (a == null) {
            return Reply.loggedOut();
        }
        String code = r.param("code");
        if (code.isEmpty()) {
            return Reply.fail500("股票代码为空");
        }
        synchronized (MarketRoutes.class) {
            List<JSONObject> rows = watch(a);
            int sort = 0;
            for (JSONObject o : rows) {
                if (o.getString("code").equals(code)) {
                    return Reply.fail500("已在自选中");
                }
                sort = Math.max(sort, o.getIntValue("sort"));
            }
            JSONObject row = new JSONObject(true);
            row.put("id", nextId++);
            row.put("code", code);
            row.put("name", r.param("name"));
            row.put("market", r.intParam("market", 1));
            row.put("sort", sort + 1);
            rows.add(row);
        }
        return Reply.ok200("添加成功", null);
    }

    private static Object deleteStock(ApiRequest r) {
        Accounts.Account a = Accounts.user(r);
        if (a == null) {
            return Reply.loggedOut();
        }
        int id = r.intParam("id", -1);
        synchronized (MarketRoutes.class) {
            boolean removed = watch(a).removeIf(o -> o.getIntValue("id") == id);
            return removed ? Reply.ok200("删除成功", null) : Reply.fail500("没有这只自选股");
        }
    }

    /** "request" holds the whole list as JSON; each row's sort is taken by its id. */
    private static Object reorder(ApiRequest r) {
        Accounts.Account a = Accounts.user(r);
        if (a == null) {
            return Reply.loggedOut();
        }
        JSONArray sent;
        try {
            sent = JSON.parseArray(r.param("request"));
        } catch (RuntimeException e) {
            sent = null;
        }
        if (sent == null) {
            return Reply.fail500("参数错误");
        }
        synchronized (MarketRoutes.class) {
            for (Object o : sent) {
                JSONObject s = (JSONObject) o;
                for (JSONObject row : watch(a)) {
                    if (row.getIntValue("id") == s.getIntValue("id")) {
                        row.put("sort", s.getIntValue("sort"));
                    }
                }
            }
        }
        return Reply.ok200("排序成功", null);
    }

    // ---- news, notices, reports by codes ----

    static Object byCodes(ApiRequest r, String kind) {
        List<Security> stocks = codes(r);
        JSONArray templates = texts.getJSONArray(kind);
        List<JSONObject> all = new ArrayList<>();
        for (int n = 0; n < templates.size(); n++) {
            for (Security s : stocks) {
                String infoCode = kind.substring(0, 2).toUpperCase() + s.code + n;
                String date = day(n * 3 + seed(s.code) % 3);
                JSONObject o = new JSONObject(true);
                o.put("infoCode", infoCode);
                if (kind.equals("news")) {
                    o.put("title", fill(templates.getString(n), s));
                    o.put("showtime", date + " 09:" + (10 + seed(infoCode) % 50));
                    o.put("content", fill(templates.getString(n), s) + "。");
                } else if (kind.equals("notices")) {
                    o.put("publishdate", date);
                    o.put("noticetitle", fill(templates.getString(n), s));
                    o.put("infobodycontent", fill(templates.getString(n), s) + "。");
                    o.put("url", "");
                } else {
                    JSONObject t = templates.getJSONObject(n);
                    o.put("publishdate", date);
                    o.put("sratingname", t.getString("rating"));
                    o.put("reporttitle", fill(t.getString("title"), s));
                    o.put("infobodycontent", fill(t.getString("title"), s) + "。");
                    o.put("url", "");
                    o.put("personname", t.getString("person"));
                    o.put("pages", 8 + seed(infoCode) % 20);
                }
                all.add(o);
            }
        }
        return Reply.ok200("success", new JSONArray(new ArrayList<>(page(r, all))));
    }

    // ---- money flow, movements ----

    /** Net flows in yuan: a share of the turnover, signed by the day's change. */
    private static Object moneyFlow(ApiRequest r) {
        List<JSONObject> all = new ArrayList<>();
        for (Security s : codes(r)) {
            double sign = s.changePct() >= 0 ? 1 : -1;
            double base = s.amount * sign;
            int k = seed(s.code);
            double superNet = round(base * (0.04 + k % 5 / 100.0));
            double bigNet = round(base * (0.03 + k % 7 / 100.0));
            double midNet = round(-base * (0.02 + k % 3 / 100.0));
            double smallNet = round(-(superNet + bigNet + midNet));
            JSONObject o = new JSONObject(true);
            o.put("stockCode", s.code);
            o.put("name", s.name);
            o.put("market", String.valueOf(s.market));
            o.put("lastPrice", s.now);
            o.put("todayIncrease", round(s.changePct()));
            o.put("mainNet", String.valueOf(round(superNet + bigNet)));
            o.put("superNet", String.valueOf(superNet));
            o.put("bigNet", String.valueOf(bigNet));
            o.put("midNet", String.valueOf(midNet));
            o.put("smallNet", String.valueOf(smallNet));
            all.add(o);
        }
        return Reply.ok200("success", new JSONArray(new ArrayList<>(page(r, all))));
    }

    /** Each stock's movements of the day, newest first; the kind follows the sign of its change. */
    private static Object changes(ApiRequest r) {
        JSONArray kinds = texts.getJSONArray("changes");
        List<JSONObject> all = new ArrayList<>();
        for (Security s : codes(r)) {
            boolean up = s.changePct() >= 0;
            for (int n = 0; n < 2; n++) {
                JSONObject kind = kinds.getJSONObject((up ? 0 : 2) + n);
                int minute = 9 * 60 + 35 + (seed(s.code) * (n + 1)) % 235;   // 09:35-11:29, 13:00-14:59
                if (minute >= 11 * 60 + 30) {
                    minute += 90;
                }
                JSONObject o = new JSONObject(true);
                o.put("changeTime", String.format("%02d:%02d:00", minute / 60, minute % 60));
                o.put("stockName", s.name);
                o.put("stockCode", s.code);
                o.put("market", String.valueOf(s.market));
                o.put("type", kind.getString("type"));
                o.put("changeInfo", kind.getString("info")
                        .replace("{pct}", String.valueOf(round(Math.abs(s.changePct()) / 2)))
                        .replace("{amount}", String.valueOf((long) (s.amount / 10000 / 50))));
                all.add(o);
            }
        }
        all.sort((a, b) -> b.getString("changeTime").compareTo(a.getString("changeTime")));
        return Reply.ok200("success", new JSONArray(new ArrayList<>(page(r, all))));
    }

    // ---- market ----

    private static Object status(ApiRequest r) {
        load();
        Calendar c = Calendar.getInstance();
        int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        int dow = c.get(Calendar.DAY_OF_WEEK);
        String key;
        if (dow == Calendar.SATURDAY || dow == Calendar.SUNDAY || minute >= 15 * 60) {
            key = "closed";
        } else if (minute < 9 * 60 + 30) {
            key = "before";
        } else if (minute >= 11 * 60 + 30 && minute < 13 * 60) {
            key = "noon";
        } else {
            key = "trading";
        }
        JSONObject o = new JSONObject(true);
        o.putAll(texts.getJSONObject("status").getJSONObject(key));
        o.put("icon", "https://c.brokerage.example/api-img/status-" + key + ".png");
        return Reply.ok200("success", o);
    }

    /**
     * Rise and fall counts of the A-shares ({"HS":{"counter":{total, full:{rise,flat,fall}, range}}}):
     * 13 buckets from limit-up (>= 9.9%) through flat to limit-down, as the bar chart labels them.
     */
    private static Object riseFall(ApiRequest r) {
        load();
        int[] buckets = new int[13];
        int rise = 0;
        int flat = 0;
        int fall = 0;
        for (Security s : SECURITIES.values()) {
            if (s.type != 2) {
                continue;
            }
            double p = s.changePct();
            if (p > 0) {
                rise++;
            } else if (p < 0) {
                fall++;
            } else {
                flat++;
            }
            buckets[bucket(p)]++;
        }
        JSONArray range = new JSONArray();
        for (int b : buckets) {
            JSONObject o = new JSONObject();
            o.put("counter", b);
            range.add(o);
        }
        JSONObject full = new JSONObject(true);
        full.put("rise", counter(rise));
        full.put("flat", counter(flat));
        full.put("fall", counter(fall));
        JSONObject counter = new JSONObject(true);
        counter.put("total", rise + flat + fall);
        counter.put("full", full);
        counter.put("range", range);
        JSONObject hs = new JSONObject(true);
        hs.put("counter", counter);
        JSONObject o = new JSONObject(true);
        o.put("HS", hs);
        return o;
    }

    private static int bucket(double p) {
        if (p >= 9.9) {
            return 0;
        }
        if (p <= -9.9) {
            return 12;
        }
        if (p == 0) {
            return 6;
        }
        int band = Math.min(4, (int) (Math.abs(p) / 2)); // 0-2, 2-4, 4-6, 6-8, >8
        return p > 0 ? 5 - band : 7 + band;
    }

    private static JSONObject counter(int n) {
        JSONObject o = new JSONObject();
        o.put("counter", n);
        return o;
    }

    /**
     * Northbound flow by minute from 09:30 up to now (the whole day after the close): rows
     * [time, 沪股通, "-", 深股通] in 100 million yuan.
     */
    private static Object northFlow(ApiRequest r) {
        load();
        Calendar c = Calendar.getInstance();
        int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        if (now < 9 * 60 + 30) {
            now = 15 * 60;
        }
        JSONArray rows = new JSONArray();
        double sh = 0;
        double sz = 0;
        for (int m = 9 * 60 + 30; m <= Math.min(now, 15 * 60); m++) {
            if (m > 11 * 60 + 30 && m < 13 * 60) {
                continue;
            }
            sh += Math.sin(m / 17.0) * 0.8 + 0.15;
            sz += Math.cos(m / 23.0) * 0.6 + 0.1;
            JSONArray row = new JSONArray();
            row.add(String.format("%02d:%02d", m / 60, m % 60));
            row.add(String.valueOf(round(sh)));
            row.add("-");
            row.add(String.valueOf(round(sz)));
            rows.add(row);
        }
        return Reply.ok200("success", rows);
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
