/*
 * Part of the API stand-in (stubs/server/api): the stock detail's routes - one stock's news,
 * notices and research reports (lists shared with the watch-list's MarketRoutes.byCodes) and their
 * details (notices and reports with a PDF), the real-time money flow by order size, the daily main
 * money flow, and the analysis services on port 5000 (forest, wind, rain, amazing_k, fish,
 * mountain), which compute their series from the points the chart posts. Written from the app's
 * callers (StockNews/GongGao/YanBaoFragment, StockNewsDetailsActivity, StockZiJinFragment,
 * ChartKLineFragment, ChartOneDayFragment and the chart module's parsers). Figures come from the
 * quote stand-in's stock file (stubs/data/quote/stocks.txt), texts from stubs/data/api/market.json.
 */
package api;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import quote.QuoteBook;

final class DetailRoutes {

    private static QuoteBook book;
    private static JSONObject texts;

    private DetailRoutes() {
    }

    static void install() {
        ApiServer.route("/hxtg-stock/stock/getNewsSurvey", r -> MarketRoutes.byCodes(r, "news"));
        ApiServer.route("/hxtg-stock/stock/getAnSurvey", r -> MarketRoutes.byCodes(r, "notices"));
        ApiServer.route("/stock/getReSurvey", r -> MarketRoutes.byCodes(r, "reports"));
        ApiServer.route("/app-stock/stock/getNewsDetails", DetailRoutes::detail);
        ApiServer.route("/app-stock/stock/getAnDetails", DetailRoutes::detail);
        ApiServer.route("/app-stock/stock/getReDetails", DetailRoutes::detail);
        ApiServer.route("/app-stock/stock/getAllReDetails", DetailRoutes::detail);
        ApiServer.route("/app-stock/stock/getIndDetails", DetailRoutes::detail);
        ApiServer.prefix("/stock-pdf", DetailRoutes::pdf);
        ApiServer.route("/hxtg-stock/stock/getRealtimeMoneyFlow", DetailRoutes::realtimeFlow);
        ApiServer.route("/app-stock/stock/getZLMoneyFlow", DetailRoutes::mainFlow);
        ApiServer.route("/forest", DetailRoutes::forest);
        ApiServer.route("/wind", DetailRoutes::wind);
        ApiServer.route("/rain", DetailRoutes::rain);
        ApiServer.route("/amazing_k", DetailRoutes::amazingK);
        ApiServer.route("/fish", DetailRoutes::fish);
        ApiServer.route("/mountain", DetailRoutes::mountain);
    }

    private static synchronized QuoteBook book() throws Exception {
        if (book == null) {
            book = new QuoteBook(new File(DataFiles.stubsDir(), "data/quote/stocks.txt"));
            texts = (JSONObject) DataFiles.json("market.json");
        }
        return book;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ---- details of the items MarketRoutes.byCodes lists: infoCode = NE|NO|RE + code + n ----

    private static Object detail(ApiRequest r) throws Exception {
        QuoteBook b = book();
        String info = r.param("infoCode");
        String kind = info.length() > 2 ? info.substring(0, 2) : "";
        String key = kind.equals("NE") ? "news" : kind.equals("NO") ? "notices" : kind.equals("RE") ? "reports" : null;
        QuoteBook.Stock s = null;
        for (QuoteBook.Stock c : b.stocks.values()) {
            if (key != null && info.startsWith(c.code, 2) && (s == null || c.code.length() > s.code.length())) {
                s = c;
            }
        }
        int n = -1;
        if (s != null) {
            try {
                n = Integer.parseInt(info.substring(2 + s.code.length()));
            } catch (NumberFormatException ignored) {
            }
        }
        JSONArray templates = key == null ? null : texts.getJSONArray(key);
        if (s == null || n < 0 || n >= templates.size()) {
            return Reply.fail500("资讯不存在");
        }
        JSONObject o = new JSONObject(true);
        o.put("infoCode", info);
        String pdf = "https://" + r.host() + "/stock-pdf/" + info + ".pdf";
        if (key.equals("news")) {
            String title = fill(templates.getString(n), s);
            o.put("title", title);
            o.put("content", "<p><b>" + title + "</b></p><p>" + s.name + "今日报" + price(s, s.now)
                    + "元，成交额" + round(s.amount / 1e8) + "亿元。</p>");
        } else if (key.equals("notices")) {
            String title = fill(templates.getString(n), s);
            o.put("noticetitle", title);
            o.put("infobodycontent", title + "。详见公告原文。");
            o.put("url", pdf);
        } else {
            JSONObject t = templates.getJSONObject(n);
            String title = fill(t.getString("title"), s);
            o.put("reporttitle", title);
            o.put("sratingname", t.getString("rating"));
            o.put("infobodycontent", title + "。" + s.name + "现价" + price(s, s.now) + "元，评级" + t.getString("rating") + "。");
            o.put("personname", t.getString("person"));
            o.put("pages", 8 + Math.abs(info.hashCode() % 997) % 20);
            o.put("url", pdf);
        }
        JSONArray data = new JSONArray();
        data.add(o);
        return Reply.ok200("success", data);
    }

    private static String fill(String template, QuoteBook.Stock s) {
        return template.replace("{name}", s.name).replace("{code}", s.code);
    }

    private static String price(QuoteBook.Stock s, int p) {
        return String.format("%." + s.decimal + "f", p / (double) s.scale());
    }

    /** The PDF of a notice or report: one page naming it. */
    private static Object pdf(ApiRequest r) {
        String name = r.path().substring(r.path().lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9]", "");
        return Reply.bytes("application/pdf", MineRoutes.pdf("Stock document " + name));
    }

    // ---- money flow ----

    /** Today's buys and sells by order size (super, large, middle, small) in 10k yuan, from the turnover and the change. */
    private static Object realtimeFlow(ApiRequest r) throws Exception {
        QuoteBook.Stock s = book().stock(r.param("code").trim());
        JSONArray data = new JSONArray();
        if (s != null && s.type != 1) {
            double total = s.amount / 10000.0 / 2;
            double tilt = s.pre == 0 ? 0 : Math.max(-0.3, Math.min(0.3, (s.now - s.pre) * 10.0 / s.pre));
            String[] sizes = {"Elg", "Lg", "Md", "Sm"};
            double[] share = {0.3, 0.25, 0.25, 0.2};
            // big orders lean with the day's move, small ones against it
            double[] lean = {1.5, 1, -0.5, -1};
            JSONObject o = new JSONObject(true);
            o.put("code", s.code);
            for (int i = 0; i < 4; i++) {
                double part = total * share[i];
                o.put("buy" + sizes[i] + "Amount", String.valueOf(round(part * (1 + tilt * lean[i]))));
                o.put("sell" + sizes[i] + "Amount", String.valueOf(round(part * (1 - tilt * lean[i]))));
            }
            data.add(o);
        }
        return Reply.ok200("success", data);
    }

    /** Main money flow per trading day between startDt and endDt (yyyyMMdd), in 10k yuan. */
    private static Object mainFlow(ApiRequest r) throws Exception {
        QuoteBook.Stock s = book().stock(r.param("code").trim());
        if (s == null) {
            return Reply.fail500("没有该股票");
        }
        int from = r.intParam("startDt", 0);
        int to = r.intParam("endDt", 99999999);
        JSONArray data = new JSONArray();
        for (QuoteBook.Day d : s.days()) {
            if (d.date < from || d.date > to) {
                continue;
            }
            double range = Math.max(1, d.high - d.low);
            JSONObject o = new JSONObject(true);
            o.put("tradeDate", String.format("%04d-%02d-%02d", d.date / 10000, d.date / 100 % 100, d.date % 100));
            o.put("zlFlow", round(d.amount / 10000.0 * 0.15 * (d.close - d.open) / range));
            data.add(o);
        }
        return Reply.ok200("success", data);
    }

    // ---- analysis services (port 5000): {status:0, data} with one value per point sent ----

    private static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("status", 0);
        o.put("data", data);
        return o;
    }

    private static JSONObject refused() {
        JSONObject o = new JSONObject(true);
        o.put("status", 1);
        o.put("msg", "stock_data missing");
        return o;
    }

    /** The posted bars (date, open, high, low, close, volume, amount), oldest first; null when absent. */
    private static double[][] bars(ApiRequest r) {
        JSONArray a;
        try {
            a = JSON.parseArray(r.param("stock_data"));
        } catch (RuntimeException e) {
            return null;
        }
        if (a == null || a.isEmpty()) {
            return null;
        }
        double[][] b = new double[4][a.size()];
        for (int i = 0; i < a.size(); i++) {
            JSONObject o = a.getJSONObject(i);
            b[0][i] = o.getDoubleValue("high");
            b[1][i] = o.getDoubleValue("low");
            b[2][i] = o.getDoubleValue("close");
            b[3][i] = o.getDoubleValue("open");
        }
        return b;
    }

    /** Simple moving average; null until n values are there. */
    private static Double[] ma(double[] v, int n) {
        Double[] out = new Double[v.length];
        double sum = 0;
        for (int i = 0; i < v.length; i++) {
            sum += v[i];
            if (i >= n) {
                sum -= v[i - n];
            }
            out[i] = i >= n - 1 ? round(sum / n) : null;
        }
        return out;
    }

    /** Position of the close in the high-low range of the last n bars, 0-100. */
    private static double[] stoch(double[] high, double[] low, double[] close, int n) {
        double[] out = new double[close.length];
        for (int i = 0; i < close.length; i++) {
            double hi = Double.NEGATIVE_INFINITY;
            double lo = Double.POSITIVE_INFINITY;
            for (int k = Math.max(0, i - n + 1); k <= i; k++) {
                hi = Math.max(hi, high[k]);
                lo = Math.min(lo, low[k]);
            }
            out[i] = hi > lo ? (close[i] - lo) * 100 / (hi - lo) : 50;
        }
        return out;
    }

    /** Exponential smoothing over n values. */
    private static double[] smooth(double[] v, int n) {
        double[] out = new double[v.length];
        for (int i = 0; i < v.length; i++) {
            out[i] = i == 0 ? v[0] : out[i - 1] + (v[i] - out[i - 1]) * 2 / (n + 1);
        }
        return out;
    }

    /** 金叉 B / 死叉 S of the 5- and 10-bar averages, "" elsewhere. */
    private static Object forest(ApiRequest r) {
        double[][] b = bars(r);
        if (b == null) {
            return refused();
        }
        Double[] fast = ma(b[2], 5);
        Double[] slow = ma(b[2], 10);
        JSONArray marks = new JSONArray();
        for (int i = 0; i < b[2].length; i++) {
            String m = "";
            if (i > 0 && slow[i - 1] != null) {
                if (fast[i - 1] <= slow[i - 1] && fast[i] > slow[i]) {
                    m = "B";
                } else if (fast[i - 1] >= slow[i - 1] && fast[i] < slow[i]) {
                    m = "S";
                }
            }
            marks.add(m);
        }
        return ok(marks);
    }

    /**
     * 其疾如风: RED a 9-bar stochastic, BLUE its smoothing, JJDB the red line where it lies under 10
     * (a bottom), JC "1" where red crosses blue upward under 30 (建), QC "1" where it crosses down
     * above 70 (清).
     */
    private static Object wind(ApiRequest r) {
        double[][] b = bars(r);
        if (b == null) {
            return refused();
        }
        double[] red = smooth(stoch(b[0], b[1], b[2], 9), 3);
        double[] blue = smooth(red, 3);
        JSONArray jjdb = new JSONArray();
        JSONArray redA = new JSONArray();
        JSONArray blueA = new JSONArray();
        JSONArray jc = new JSONArray();
        JSONArray qc = new JSONArray();
        for (int i = 0; i < red.length; i++) {
            redA.add(String.valueOf(round(red[i])));
            blueA.add(String.valueOf(round(blue[i])));
            jjdb.add(red[i] < 10 ? String.valueOf(round(red[i])) : "");
            boolean up = i > 0 && red[i - 1] <= blue[i - 1] && red[i] > blue[i];
            boolean down = i > 0 && red[i - 1] >= blue[i - 1] && red[i] < blue[i];
            jc.add(up && red[i] < 30 ? "1" : "0");
            qc.add(down && red[i] > 70 ? "1" : "0");
        }
        JSONObject o = new JSONObject(true);
        o.put("JJDB", jjdb);
        o.put("BLUE", blueA);
        o.put("RED", redA);
        o.put("JC", jc);
        o.put("QC", qc);
        return ok(o);
    }

    /**
     * 侵掠如火 on a 0-100 scale: trend intensity (a 14-bar stochastic, smoothed), its 6-bar smoothing
     * as limit reduction, and bands from 50 to the intensity, up-trend above 50 and down-trend below.
     */
    private static Object rain(ApiRequest r) {
        double[][] b = bars(r);
        if (b == null) {
            return refused();
        }
        double[] power = smooth(stoch(b[0], b[1], b[2], 14), 3);
        double[] limit = smooth(power, 6);
        JSONArray up = new JSONArray(), upBase = new JSONArray(), down = new JSONArray(), downBase = new JSONArray();
        JSONArray intensity = new JSONArray(), reduction = new JSONArray();
        for (int i = 0; i < power.length; i++) {
            double p = round(power[i]);
            boolean rising = p >= 50;
            up.add(rising ? p : 0);
            upBase.add(rising ? 50 : 0);
            down.add(rising ? 0 : p);
            downBase.add(rising ? 0 : 50);
            intensity.add(p);
            reduction.add(round(limit[i]));
        }
        JSONObject o = new JSONObject(true);
        o.put("up_trend", up);
        o.put("another_up", upBase);
        o.put("down_trend", down);
        o.put("another_down", downBase);
        o.put("trend_intensity", intensity);
        o.put("limit_reduction", reduction);
        return ok(o);
    }

    /** The ten averages of the close, k8 ... k60 (null until a line has its bars). */
    private static Object amazingK(ApiRequest r) {
        double[][] b = bars(r);
        if (b == null) {
            return refused();
        }
        JSONObject o = new JSONObject(true);
        for (int n : new int[]{8, 12, 15, 18, 30, 35, 40, 45, 50, 60}) {
            o.put("k" + n, ma(b[2], n));
        }
        return ok(o);
    }

    /** 主升浪 on 0-100: fish_jump a 34-bar stochastic, fish_jump_simple its 3-bar smoothing, safe its 13-bar smoothing. */
    private static Object fish(ApiRequest r) {
        double[][] b = bars(r);
        if (b == null) {
            return refused();
        }
        double[] jump = stoch(b[0], b[1], b[2], 34);
        double[] simple = smooth(jump, 3);
        double[] safe = smooth(jump, 13);
        JSONArray j = new JSONArray(), s = new JSONArray(), f = new JSONArray();
        for (int i = 0; i < jump.length; i++) {
            j.add(round(jump[i]));
            s.add(round(simple[i]));
            f.add(round(safe[i]));
        }
        JSONObject o = new JSONObject(true);
        o.put("safe", f);
        o.put("fish_jump", j);
        o.put("fish_jump_simple", s);
        return ok(o);
    }

    /**
     * 不动如山 on the day's minutes {index, price, avg, volume}: CPX is the price's place in its last
     * 30 minutes' range (0-100, smoothed), B where it rises through the bottom level, S where it
     * falls through the top level; levels 20 (绝底), 80 (绝顶) and 50 (分界).
     */
    private static Object mountain(ApiRequest r) {
        JSONArray a;
        try {
            a = JSON.parseArray(r.param("stock_data"));
        } catch (RuntimeException e) {
            a = null;
        }
        if (a == null || a.isEmpty()) {
            return refused();
        }
        double[] price = new double[a.size()];
        for (int i = 0; i < price.length; i++) {
            price[i] = a.getJSONObject(i).getDoubleValue("price");
        }
        double[] cpx = smooth(stoch(price, price, price, 30), 5);
        double bottom = 20, top = 80;
        JSONArray bs = new JSONArray(), line = new JSONArray();
        for (int i = 0; i < cpx.length; i++) {
            String m = "";
            if (i > 0 && cpx[i - 1] <= bottom && cpx[i] > bottom) {
                m = "B";
            } else if (i > 0 && cpx[i - 1] >= top && cpx[i] < top) {
                m = "S";
            }
            bs.add(m);
            line.add(String.valueOf(round(cpx[i])));
        }
        JSONObject o = new JSONObject(true);
        o.put("BS", bs);
        o.put("CPX", line);
        o.put("juedi", bottom);
        o.put("jueding", top);
        o.put("fenjie", 50);
        return ok(o);
    }
}
