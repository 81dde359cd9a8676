/*
 * Part of the API stand-in (stubs/server/api): the routes of the home tab and the advisory
 * products - the product service (client/api/*: product list, login, holdings, returns, CSI300,
 * adviser, change records, position line), CMS content (client/cms/api/content/getList), the
 * advisory product list, order insert and pay (the answer starts the tsy pay stand-in, which
 * reports unpaid), and documents for PdfActivity. Written from the app's callers (FourActivity,
 * GoodStockTeacher/Details, Zuhe/TiaoC/ChiC fragments, CalculatorActivity, TzclListActivity,
 * NeiCan*, TouguActivity, WebView2Activity, HomeFragment). Data: products.json, cms.json,
 * home.json.
 */
package api;

import java.io.File;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Serves canned answers for the home-tab, product-service, CMS, advisory-order, pay and document
 * routes, reading the data files through DataFiles and deriving every figure on each call. Product
 * numbers come from each product's cash and holds: market value sums hold_amount times last_price,
 * assets add the cash, and the daily series are scaled so their last day equals today's assets.
 * Dates come from tradingDay, which steps back over weekdays only, so entries keyed by daysAgo
 * move with the current date. Product login fills SESSIONS, and the holdings and change-record
 * routes answer only for a sessionId found there.
 */
final class HomeRoutes {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /** Product-service sessions (client/api/320000) to the signed-in mobile number. */
    private static final Map<String, String> SESSIONS = new HashMap<>();

    private HomeRoutes() {
    }

    static void install() {
        ApiServer.route("/client/api/400000", HomeRoutes::productList);
        ApiServer.route("/client/api/320000", HomeRoutes::productLogin);
        ApiServer.route("/client/api/320006", HomeRoutes::holdings);
        ApiServer.route("/client/api/400004", HomeRoutes::returns);
        ApiServer.route("/client/api/401", HomeRoutes::csi300);
        ApiServer.route("/client/api/300003", HomeRoutes::adviser);
        ApiServer.route("/client/api/410001", HomeRoutes::changes);
        ApiServer.route("/client/api/410002", HomeRoutes::positionLine);
        ApiServer.route("/client/cms/api/content/getList", HomeRoutes::cmsList);
        ApiServer.route("/hxtg-order/product/getProductApiList", HomeRoutes::advisoryProducts);
        ApiServer.route("/hxtg-order/order/insert", HomeRoutes::orderInsert);
        ApiServer.route("/api/pay/pay", HomeRoutes::pay);
        ApiServer.prefix("/tougu/app/docs", HomeRoutes::document);
        ApiServer.route("/api/banner/getBannerByMark", HomeRoutes::banners);
        ApiServer.route("/api/index/getIndexMenu2", HomeRoutes::menu);
        ApiServer.route("/hxtg-stock/stock/getSequenceChange", HomeRoutes::sequenceChange);
    }

    // ---- home tab ---------------------------------------------------------------------------

    private static JSONObject home() {
        return (JSONObject) DataFiles.json("home.json");
    }

    /** Banners of a mark ({data: [...]}); a mark with none gives an empty list. */
    private static Object banners(ApiRequest r) {
        JSONArray list = home().getJSONObject("banners").getJSONArray(r.param("mark"));
        JSONObject root = new JSONObject(true);
        root.put("data", list == null ? new JSONArray() : list);
        return Reply.ok(root);
    }

    /** The menu entries of a menu version; an unknown version is refused. */
    private static Object menu(ApiRequest r) {
        JSONArray list = home().getJSONObject("menus").getJSONArray(r.param("version"));
        return list == null ? Reply.fail("菜单不存在") : Reply.ok(list);
    }

    /** Today's sequence changes of the index (code 200): the surveys and, per change, its details. */
    private static Object sequenceChange(ApiRequest r) {
        JSONArray surveys = new JSONArray();
        JSONArray details = new JSONArray();
        for (Object o : home().getJSONArray("sequenceChanges")) {
            JSONObject c = (JSONObject) o;
            JSONObject survey = new JSONObject(true);
            for (String k : new String[]{"code", "codeName", "trademarketcode", "changeTime", "dzf", "capitalFlow"}) {
                survey.put(k, c.get(k));
            }
            surveys.add(survey);
            JSONObject detail = new JSONObject(true);
            detail.put("changeTime", c.getString("changeTime"));
            detail.put("title", c.getString("title"));
            detail.put("sequenceChangeSurveys", new JSONArray(java.util.Collections.singletonList(survey)));
            details.add(detail);
        }
        JSONObject data = new JSONObject(true);
        data.put("tradeDate", r.param("tradeDate"));
        data.put("sequenceChangeSurveys", surveys);
        data.put("sequenceChangeDetails", details);
        return Reply.ok200("success", data);
    }

    // ---- product service ------------------------------------------------------------------

    private static JSONArray products() {
        return ((JSONObject) DataFiles.json("products.json")).getJSONArray("products");
    }

    private static JSONObject product(String productId) {
        for (Object o : products()) {
            JSONObject p = (JSONObject) o;
            if (p.getString("product_id").equals(productId.trim())) {
                return p;
            }
        }
        return null;
    }

    /** The n-th trading day (Monday to Friday) before today; 0 is today or the last weekday. */
    static LocalDate tradingDay(int daysAgo) {
        LocalDate d = LocalDate.now();
        while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) {
            d = d.minusDays(1);
        }
        for (int i = 0; i < daysAgo; i++) {
            do {
                d = d.minusDays(1);
            } while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY);
        }
        return d;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static double marketValue(JSONObject p) {
        double sum = 0;
        for (Object o : p.getJSONArray("holds")) {
            JSONObject h = (JSONObject) o;
            sum += h.getDoubleValue("hold_amount") * h.getDoubleValue("last_price");
        }
        return sum;
    }

    private static double assets(JSONObject p) {
        return p.getDoubleValue("cash") + marketValue(p);
    }

    /** BaseResult2 refusal. */
    private static JSONObject refuse(String code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("result", null);
        return o;
    }

    /** GoodStockList: one product by product_id, else the products of product_type (all when absent), at most count. */
    private static Object productList(ApiRequest r) {
        JSONArray out = new JSONArray();
        int count = r.intParam("count", Integer.MAX_VALUE);
        for (Object o : products()) {
            JSONObject p = (JSONObject) o;
            if (!r.param("product_id").isEmpty() && !p.getString("product_id").equals(r.param("product_id").trim())) {
                continue;
            }
            if (!r.param("product_type").isEmpty() && !p.getString("product_type").equals(r.param("product_type"))) {
                continue;
            }
            if (out.size() >= count) {
                break;
            }
            JSONObject row = new JSONObject(true);
            for (String k : new String[]{"product_id", "advisor_id", "product_name", "product_type", "long_level", "num",
                    "description", "init_balance", "risk_level"}) {
                row.put(k, p.get(k));
            }
            row.put("disable", "0");
            row.put("assets", Math.round(assets(p) * 100) / 100.0);
            row.put("market_value", Math.round(marketValue(p) * 100) / 100.0);
            row.put("balance", p.getDoubleValue("cash"));
            row.put("bind_fund_account", p.getString("fund_account"));
            row.put("position", money(marketValue(p) / assets(p)));
            out.add(row);
        }
        return Reply.result2(out);
    }

    /** Login to the product service with the signed-in user's mobile: a session id. */
    private static Object productLogin(ApiRequest r) {
        String mobile = r.param("username").trim();
        if (mobile.isEmpty() || Accounts.byMobile(mobile) == null) {
            return refuse("1001", "用户不存在");
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        synchronized (SESSIONS) {
            SESSIONS.put(session, mobile);
        }
        JSONObject result = new JSONObject(true);
        result.put("session", session);
        result.put("username", mobile);
        return Reply.result2(result);
    }

    private static boolean validSession(ApiRequest r) {
        synchronized (SESSIONS) {
            return SESSIONS.containsKey(r.param("sessionId"));
        }
    }

    /** ChiCang: the holdings with market values, the fund, and the orders (history oldest first, today's apart). */
    private static Object holdings(ApiRequest r) {
        if (!validSession(r)) {
            return refuse("1002", "会话已失效，请重新登录");
        }
        JSONObject p = product(r.param("product_id"));
        if (p == null) {
            return refuse("1003", "产品不存在");
        }
        JSONArray hold = new JSONArray();
        for (Object o : p.getJSONArray("holds")) {
            JSONObject h = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.putAll(h);
            double amount = h.getDoubleValue("hold_amount");
            row.put("enable_amount", h.getString("hold_amount"));
            row.put("market_value", money(amount * h.getDoubleValue("last_price")));
            row.put("income_balance", money(amount * (h.getDoubleValue("last_price") - h.getDoubleValue("cost_price"))));
            row.put("fund_account", p.getString("fund_account"));
            row.put("exchange_type", h.getString("stock_code").startsWith("6") ? "1" : "2");
            hold.add(row);
        }
        JSONObject fund = new JSONObject(true);
        fund.put("fund_account", p.getString("fund_account"));
        fund.put("money_type", "0");
        fund.put("asset_balance", money(assets(p)));
        fund.put("current_balance", p.getString("cash"));
        fund.put("enable_balance", p.getString("cash"));
        fund.put("market_value", money(marketValue(p)));
        fund.put("init_assets", p.getString("init_balance"));
        JSONArray history = new JSONArray();
        JSONArray today = new JSONArray();
        JSONArray orders = p.getJSONArray("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JSONObject o = orders.getJSONObject(i);
            JSONObject row = new JSONObject(true);
            row.put("entrust_bs", o.getString("entrust_bs"));
            row.put("stock_code", o.getString("stock_code"));
            row.put("stock_name", o.getString("stock_name"));
            row.put("entrust_price", o.getString("price"));
            row.put("entrust_amount", o.getString("amount"));
            row.put("business_price", o.getString("price"));
            row.put("business_amount", o.getString("amount"));
            row.put("entrust_date", tradingDay(o.getIntValue("daysAgo")).format(DAY));
            row.put("entrust_status", "8");
            row.put("fund_account", p.getString("fund_account"));
            (o.getIntValue("daysAgo") == 0 ? today : history).add(row);
        }
        JSONObject result = new JSONObject(true);
        result.put("hold", hold);
        result.put("fund", new JSONArray(java.util.Collections.singletonList(fund)));
        result.put("history_orders", history);
        result.put("today_orders", today);
        return Reply.result2(result);
    }

    /** Days of history in the daily series. */
    private static final int SERIES_DAYS = 80;

    /**
     * The portfolio's daily assets over the last days (TrendBean), oldest first, growing by the
     * product's daily growth with a small swing, ending at today's assets.
     */
    private static Object returns(ApiRequest r) {
        JSONObject p = product(r.param("product_id"));
        if (p == null) {
            return refuse("1003", "产品不存在");
        }
        int n = Math.min(SERIES_DAYS, r.intParam("count", SERIES_DAYS));
        double g = p.getDoubleValue("growth");
        double[] raw = new double[n];
        for (int i = 0; i < n; i++) {
            raw[i] = Math.pow(1 + g, i) * (1 + 0.02 * Math.sin(i / 4.0));
        }
        double scale = assets(p) / raw[n - 1];
        JSONArray out = new JSONArray();
        for (int i = 0; i < n; i++) {
            double a = raw[i] * scale;
            double last = i == 0 ? a / (1 + g) : raw[i - 1] * scale;
            JSONObject row = new JSONObject(true);
            row.put("product_id", p.getString("product_id"));
            row.put("advisor_id", p.getString("advisor_id"));
            row.put("product_name", p.getString("product_name"));
            row.put("init_date", tradingDay(n - 1 - i).format(DAY));
            row.put("assets", money(a));
            row.put("last_assets", money(last));
            row.put("income", money(a - last));
            row.put("income_rate", String.format(Locale.ROOT, "%.4f", a / last - 1));
            row.put("serial_no", String.valueOf(i + 1));
            out.add(row);
        }
        return Reply.result2(out);
    }

    /** CSI300 daily bars (TrendBean2, prices in hundredths), the last page_size days, oldest first. */
    private static Object csi300(ApiRequest r) {
        if (!"000300".equals(r.param("stock_code"))) {
            return Reply.result2(new JSONArray());
        }
        int n = Math.max(0, Math.min(SERIES_DAYS, r.intParam("page_size", SERIES_DAYS)));
        JSONArray out = new JSONArray();
        int prev = 380000;
        for (int i = 0; i < n; i++) {
            int day = n - 1 - i;
            int cur = (int) Math.round(380000 * (1 + 0.0006 * i + 0.015 * Math.sin(i / 6.0)));
            JSONObject row = new JSONObject(true);
            row.put("date", tradingDay(day).format(DateTimeFormatter.BASIC_ISO_DATE));
            row.put("open", prev);
            row.put("cur", cur);
            row.put("high", Math.max(prev, cur) + 1200);
            row.put("low", Math.min(prev, cur) - 1200);
            row.put("presettleprice", prev);
            row.put("vol", 1500000 + 1000 * (i % 7));
            row.put("sum", 260000000000L);
            row.put("swap", 0);
            out.add(row);
            prev = cur;
        }
        return Reply.result2(out);
    }

    /** The adviser of a product (TeacherBean list of one). */
    private static Object adviser(ApiRequest r) {
        String id = r.param("advisor_id").trim();
        for (Object o : ((JSONObject) DataFiles.json("products.json")).getJSONArray("advisors")) {
            JSONObject a = (JSONObject) o;
            if (a.getString("advisor_id").equals(id)) {
                return Reply.result2(new JSONArray(java.util.Collections.singletonList(a)));
            }
        }
        return refuse("1004", "投顾不存在");
    }

    /** Change records (TiaoCang) between start_date and end_date, oldest first. */
    private static Object changes(ApiRequest r) {
        if (!validSession(r)) {
            return refuse("1002", "会话已失效，请重新登录");
        }
        JSONObject p = product(r.param("product_id"));
        if (p == null) {
            return refuse("1003", "产品不存在");
        }
        String from = r.param("start_date");
        String to = r.param("end_date");
        JSONArray out = new JSONArray();
        JSONArray orders = p.getJSONArray("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JSONObject o = orders.getJSONObject(i);
            String date = tradingDay(o.getIntValue("daysAgo")).format(DAY);
            if ((!from.isEmpty() && date.compareTo(from) < 0) || (!to.isEmpty() && date.compareTo(to) > 0)) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("product_id", p.getString("product_id"));
            row.put("advisor_id", p.getString("advisor_id"));
            row.put("entrust_bs", o.getString("entrust_bs"));
            row.put("stock_code", o.getString("stock_code"));
            row.put("stock_name", o.getString("stock_name"));
            row.put("price", o.getString("price"));
            row.put("amount", o.getString("amount"));
            row.put("occur_amount", o.getString("amount"));
            row.put("occur_balance", money(o.getDoubleValue("price") * o.getDoubleValue("amount")));
            row.put("remark", o.getString("remark"));
            row.put("create_time", date + " 10:30:00");
            row.put("update_time", date + " 10:30:00");
            row.put("fund_account", p.getString("fund_account"));
            out.add(row);
        }
        return Reply.result2(out);
    }

    /** The daily position ratio of a fund account (LineBean), oldest first. */
    private static Object positionLine(ApiRequest r) {
        JSONObject p = null;
        for (Object o : products()) {
            if (((JSONObject) o).getString("fund_account").equals(r.param("fund_account"))) {
                p = (JSONObject) o;
            }
        }
        if (p == null) {
            return refuse("1005", "资金账号不存在");
        }
        int n = Math.min(SERIES_DAYS, r.intParam("count", SERIES_DAYS));
        double total = assets(p);
        double ratioNow = marketValue(p) / total;
        JSONArray out = new JSONArray();
        for (int i = 0; i < n; i++) {
            double ratio = Math.max(0, Math.min(1, ratioNow - 0.25 * (n - 1 - i) / Math.max(1, n - 1) + 0.05 * Math.sin(i / 5.0)));
            if (i == n - 1) {
                ratio = ratioNow;
            }
            JSONObject row = new JSONObject(true);
            row.put("init_date", tradingDay(n - 1 - i).format(DAY));
            row.put("fund_account", p.getString("fund_account"));
            row.put("market_value", money(total * ratio));
            row.put("current_balance", money(total * (1 - ratio)));
            row.put("position", String.format(Locale.ROOT, "%.4f", ratio));
            out.add(row);
        }
        return Reply.result2(out);
    }

    // ---- CMS ------------------------------------------------------------------------------

    /** Documents of a typeName (and tag when tagName is given), newest first, paged by curPage/pageSize. */
    private static Object cmsList(ApiRequest r) {
        JSONArray all = ((JSONObject) DataFiles.json("cms.json")).getJSONArray("docs");
        List<JSONObject> hits = new ArrayList<>();
        for (Object o : all) {
            JSONObject d = (JSONObject) o;
            if (!r.param("typeName").isEmpty() && !d.getString("typeName").equals(r.param("typeName"))) {
                continue;
            }
            if (!r.param("tagName").isEmpty() && !d.getJSONArray("tags").contains(r.param("tagName"))) {
                continue;
            }
            hits.add(d);
        }
        hits.sort((a, b) -> Integer.compare(a.getIntValue("daysAgo"), b.getIntValue("daysAgo")));
        int size = Math.max(1, r.intParam("pageSize", 10));
        int page = Math.max(1, r.intParam("curPage", 1));
        JSONArray docs = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            JSONObject d = hits.get(i);
            String date = tradingDay(d.getIntValue("daysAgo")).format(DAY);
            JSONObject doc = new JSONObject(true);
            doc.put("_id", d.getString("_id"));
            doc.put("id", d.getString("_id"));
            doc.put("title", d.getString("title"));
            doc.put("stitle", d.getString("stitle"));
            doc.put("type", d.getString("typeName"));
            doc.put("date", date);
            doc.put("updateDate", date + " 09:00:00");
            doc.put("clickNum", d.getIntValue("clickNum"));
            doc.put("comments", d.getString("comments"));
            doc.put("discription", d.getString("stitle"));
            doc.put("sImg", "https://c.brokerage.example/api-img/cms-" + d.getString("_id") + ".png");
            JSONObject author = new JSONObject(true);
            author.put("logo", d.getString("logo"));
            doc.put("author", author);
            JSONArray tags = new JSONArray();
            for (Object t : d.getJSONArray("tags")) {
                JSONObject tag = new JSONObject(true);
                tag.put("name", t);
                tags.add(tag);
            }
            doc.put("tags", tags);
            docs.add(doc);
        }
        JSONObject o = new JSONObject(true);
        o.put("state", "success");
        o.put("docs", docs);
        o.put("pageInfo", new JSONObject(Map.of("totalItems", hits.size(), "current", page)));
        return o;
    }

    // ---- advisory products, orders and pay ------------------------------------------------

    /** The advisory products (TouguBean list, code 200) from home.json. */
    private static Object advisoryProducts(ApiRequest r) {
        return Reply.ok200("success", ((JSONObject) DataFiles.json("home.json")).getJSONArray("advisoryProducts"));
    }

    private static JSONObject advisoryProduct(int id) {
        for (Object o : ((JSONObject) DataFiles.json("home.json")).getJSONArray("advisoryProducts")) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * Files an unpaid order for the signed-in user and answers the pay request for the chosen
     * channel: payType 1 WeChat (JSON with a prepayid), 2 Alipay (an order string).
     */
    private static Object orderInsert(ApiRequest r) {
        Accounts.Account a = Accounts.user(r);
        if (a == null) {
            return Reply.loggedOut();
        }
        JSONObject product = advisoryProduct(r.intParam("productId", -1));
        int payType = r.intParam("payType", 0);
        if (product == null) {
            return Reply.fail500("产品不存在");
        }
        if (payType != 1 && payType != 2) {
            return Reply.fail500("请选择支付方式");
        }
        JSONObject order = new JSONObject(true);
        order.put("productId", product.getIntValue("id"));
        order.put("productName", product.getString("productName"));
        order.put("orderPrice", r.param("orderPrice").isEmpty() ? product.get("productPrice") : Double.valueOf(r.param("orderPrice")));
        order.put("payType", payType);
        order.put("tradeType", r.intParam("tradeType", 1));
        order.put("status", 0);
        order.put("validTime", product.getIntValue("validTime"));
        order.put("createTime", java.time.LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        order.put("productBanner", product.getString("productBanner"));
        Orders.add(a, order);
        ApiServer.log("order " + order.getString("orderId") + " for user " + a.userId + ": " + order.getString("productName") + ", unpaid");
        return Reply.ok200("success", payRequest(payType, order.getString("orderId"), order.getString("orderPrice")));
    }

    /** Pay for a live room or course (livePay): the pay request of the channel. */
    private static Object pay(ApiRequest r) {
        if (Accounts.user(r) == null) {
            return Reply.loggedOut();
        }
        int payType = r.intParam("payType", 0);
        if (payType != 1 && payType != 2) {
            return Reply.fail500("请选择支付方式");
        }
        String orderId = "LP" + System.currentTimeMillis();
        return Reply.ok200("success", payRequest(payType, orderId, r.param("orderPrice")));
    }

    private static Object payRequest(int payType, String orderId, String price) {
        if (payType == 1) {
            JSONObject wx = new JSONObject(true);
            wx.put("appid", "wx-stand-in");
            wx.put("partnerid", "1900000000");
            wx.put("prepayid", "wx" + orderId);
            wx.put("package", "Sign=WXPay");
            wx.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign is a fixed string, unlike a WeChat Pay app request, whose sign is computed
            // over the other fields with the merchant key, so this request would not pass WeChat's
            // signature check.
            wx.put("sign", "stand-in");
            return wx.toJSONString();
        }
        // This order string has no sign or sign_type parameter, unlike an Alipay app-pay order
        // string, which carries a signature over its fields.
        return "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + orderId + "&total_amount=" + price;
    }

    // ---- documents --------------------------------------------------------------------------

    /** A PDF from stubs/data/api/docs by file name. */
    private static Object document(ApiRequest r) throws Exception {
        String name = r.path().substring(r.path().lastIndexOf('/') + 1);
        File f = new File(new File(DataFiles.dir(), "docs"), name);
        if (!name.endsWith(".pdf") || name.contains("..") || !f.isFile()) {
            return Reply.raw(404, "{\"code\":404,\"msg\":\"not found\"}");
        }
        return Reply.bytes("application/pdf", Files.readAllBytes(f.toPath()));
    }
}
