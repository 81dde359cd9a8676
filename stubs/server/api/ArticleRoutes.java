/*
 * Part of the API stand-in (stubs/server/api): the article routes - article lists, detail,
 * comments, replies and likes, follows and collections, recommended articles, the article type
 * and second-type lists, my collections / follows / comments, system notices, the 锦囊 tip pool
 * with its click report and banner, the stock exchange lookup, and the pictures the articles
 * show. Written from the app's callers (ArticleDetailsActivity, ArticleListActivity(2),
 * ColumnDetailsActivity, CollectActivity, the Follow / Mine / MyComment / SystemNotify fragments,
 * NewsActivity, ShuJuFragment, MessageListActivity, MessageContentActivity ...).
 * Content comes from stubs/data/api/articles.json and messages.json; what users do is kept here.
 */
package api;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class ArticleRoutes {

    /** Follow types of api/article/userFollow and api/Center/myFollows. */
    public static final int FOLLOW_TEACHER = 1;
    public static final int FOLLOW_COLUMN = 3;

    private static final long HOUR = 3600_000L;
    private static final Map<Integer, JSONObject> COLUMNS = new LinkedHashMap<>();
    private static final Map<Integer, JSONObject> ARTICLES = new LinkedHashMap<>();
    /** Comments and replies in the order written: id, gid (article), pid (0 or the comment replied to), userId / nickName / avatar, commentContent, createtime. */
    private static final List<JSONObject> COMMENTS = new ArrayList<>();
    private static final Map<Integer, Set<Integer>> COMMENT_LIKES = new HashMap<>();
    /** userId -> followType -> followed ids, newest last. */
    private static final Map<Integer, Map<Integer, LinkedHashSet<Integer>>> FOLLOWS = new HashMap<>();
    private static final Map<Integer, LinkedHashSet<Integer>> COLLECTIONS = new HashMap<>();
    private static final Map<String, Integer> TIP_CLICKS = new HashMap<>();
    private static int nextCommentId = 1000;
    private static boolean loaded;

    private ArticleRoutes() {
    }

    static void install() {
        ApiServer.route("/api/article/getarticlelist", ArticleRoutes::articleList);
        ApiServer.route("/api/article/getArticleDetail", ArticleRoutes::detail);
        ApiServer.route("/api/article/getArticleCommentList", ArticleRoutes::comments);
        ApiServer.route("/api/article/commentAdd", ArticleRoutes::commentAdd);
        ApiServer.route("/api/article/LikeNumPlus", ArticleRoutes::like);
        ApiServer.route("/api/article/userFollow", ArticleRoutes::follow);
        ApiServer.route("/api/article/userCollectArticle", ArticleRoutes::collect);
        ApiServer.route("/api/article/recommendedArticle", ArticleRoutes::recommended);
        ApiServer.route("/api/article/getArticleTypeList", ArticleRoutes::typeList);
        ApiServer.route("/api/article/getArticleSecondTypeList", ArticleRoutes::secondTypeList);
        ApiServer.route("/api/Center/myCollectArticle", ArticleRoutes::myCollections);
        ApiServer.route("/api/Center/myFollows", ArticleRoutes::myFollows);
        ApiServer.route("/api/Center/myComment", ArticleRoutes::myComments);
        ApiServer.route("/api/Center/systemNotify", ArticleRoutes::systemNotify);
        ApiServer.route("/api/GoldStock/getStockExchange", ArticleRoutes::stockExchange);
        ApiServer.route("/spa-vipSystem/stocklistpool.do", ArticleRoutes::tipPool);
        ApiServer.route("/spa-vipSystem/addStockPoolClick.do", ArticleRoutes::tipClick);
        ApiServer.route("/api/version/getVersion", ArticleRoutes::tipBanner);
        ApiServer.prefix("/api-img", ArticleRoutes::pictureFile);
    }

    // ---- data ----

    private static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        JSONObject data = (JSONObject) DataFiles.json("articles.json");
        long now = System.currentTimeMillis();
        for (Object o : data.getJSONArray("columns")) {
            JSONObject c = (JSONObject) o;
            c.put("image", picture("column-" + c.getIntValue("id")));
            c.put("icon", picture("icon-" + c.getIntValue("id")));
            COLUMNS.put(c.getIntValue("id"), c);
        }
        for (Object o : data.getJSONArray("articles")) {
            JSONObject a = (JSONObject) o;
            a.put("createtime", time(now - a.getIntValue("hoursAgo") * HOUR));
            a.put("images", picture("article-" + a.getIntValue("id")));
            ARTICLES.put(a.getIntValue("id"), a);
        }
        // the video articles of the video list (TeacherRoutes): VideoActivity reads them here
        for (JSONObject v : TeacherRoutes.videos()) {
            v.put("isVideo", 1);
            ARTICLES.put(v.getIntValue("id"), v);
        }
        // older issues of a column: ids 1000 * column id + n
        for (JSONObject c : COLUMNS.values()) {
            for (int n = 1; n <= c.getIntValue("archive"); n++) {
                JSONObject a = new JSONObject(true);
                int id = 1000 * c.getIntValue("id") + n;
                a.put("id", id);
                a.put("pid", c.getIntValue("id"));
                a.put("title", c.getString("name") + " 第" + n + "期");
                a.put("content", "<p>" + c.getString("name") + "第" + n + "期：" + c.getString("discription") + "。</p>");
                a.put("createtime", time(now - (24L + 24L * (c.getIntValue("archive") - n)) * HOUR));
                a.put("images", picture("article-" + id));
                a.put("author", c.getString("name"));
                a.put("clickNum", 10 * n);
                ARTICLES.put(id, a);
            }
        }
        // the teachers' videos are articles too (VideoActivity reads their detail, comments and collect)
        for (JSONObject v : TeacherRoutes.videos()) {
            v.put("isVideo", 1);
            ARTICLES.put(v.getIntValue("id"), v);
        }
        for (Object o : data.getJSONArray("comments")) {
            JSONObject c = (JSONObject) o;
            c.put("createtime", time(now - c.getIntValue("hoursAgo") * HOUR));
            c.put("avatar", picture("avatar-" + c.getString("nickName").hashCode()));
            COMMENTS.add(c);
            COMMENT_LIKES.put(c.getIntValue("id"), new HashSet<>());
        }
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String picture(String name) {
        return "https://c.brokerage.example/api-img/" + Math.abs(name.hashCode()) % 100000 + "-" + name.replaceAll("[^A-Za-z0-9-]", "") + ".png";
    }

    private static int uid(Accounts.Account a) {
        return a == null ? 0 : a.userId;
    }

    private static synchronized LinkedHashSet<Integer> follows(int userId, int type) {
        return FOLLOWS.computeIfAbsent(userId, k -> new HashMap<>()).computeIfAbsent(type, k -> new LinkedHashSet<>());
    }

    /** Whether the user follows the teacher (type 1) or column (type 3) with this id. */
    public static synchronized boolean isFollowing(int userId, int type, int id) {
        return follows(userId, type).contains(id);
    }

    /** How many users follow this teacher or column. */
    public static synchronized int followers(int type, int id) {
        int n = 0;
        for (Map<Integer, LinkedHashSet<Integer>> byType : FOLLOWS.values()) {
            LinkedHashSet<Integer> ids = byType.get(type);
            if (ids != null && ids.contains(id)) {
                n++;
            }
        }
        return n;
    }

    private static synchronized LinkedHashSet<Integer> collections(int userId) {
        return COLLECTIONS.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    private static int commentCount(int articleId) {
        int n = 0;
        for (JSONObject c : COMMENTS) {
            if (c.getIntValue("gid") == articleId) {
                n++;
            }
        }
        return n;
    }

    /** An article as list rows show it (ArticleList). */
    private static JSONObject row(JSONObject a) {
        JSONObject c = COLUMNS.get(a.getIntValue("pid"));
        JSONObject o = new JSONObject(true);
        o.put("id", a.getIntValue("id"));
        o.put("title", a.getString("title"));
        o.put("pname", c == null ? "" : c.getString("name"));
        o.put("content", a.getString("content"));
        o.put("createtime", a.getString("createtime"));
        o.put("images", a.getString("images"));
        o.put("isVideo", a.getIntValue("isVideo"));
        o.put("video", a.getString("video"));
        o.put("clickNum", a.getIntValue("clickNum"));
        o.put("shareNum", a.getIntValue("shareNum"));
        o.put("likeNum", a.getIntValue("likeNum"));
        return o;
    }

    /** A column as the follow lists show it (Column), its fans counted with the users following it. */
    private static JSONObject column(JSONObject c) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"id", "pid", "name", "image", "icon", "discription"}) {
            o.put(k, c.get(k));
        }
        o.put("fansNum", c.getIntValue("fansNum") + followers(FOLLOW_COLUMN, c.getIntValue("id")));
        return o;
    }

    /** One page: curPage 0 and 1 are both the first page. */
    private static <T> List<T> page(List<T> all, ApiRequest r) {
        int size = Math.max(1, r.intParam("pageSize", 20));
        int from = (Math.max(1, r.intParam("curPage", 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** pid: "" or "0" = every column; a number = that column and its child columns; else a column name. */
    private static boolean inColumn(JSONObject a, String pid) {
        if (pid.isEmpty() || "0".equals(pid)) {
            return true;
        }
        JSONObject c = COLUMNS.get(a.getIntValue("pid"));
        if (c == null) {
            return false;
        }
        if (pid.matches("\\d+")) {
            int id = Integer.parseInt(pid);
            return c.getIntValue("id") == id || c.getIntValue("pid") == id;
        }
        return pid.equals(c.getString("name"));
    }

    // ---- articles ----

    /** pid (see inColumn), type 1 = hot articles only, sortType 2 = most read first, else newest first; paged. */
    private static Object articleList(ApiRequest r) {
        load();
        List<JSONObject> found = new ArrayList<>();
        synchronized (ArticleRoutes.class) {
            for (JSONObject a : ARTICLES.values()) {
                if (a.getIntValue("isVideo") == 0 && inColumn(a, r.param("pid").trim())
                        && (!"1".equals(r.param("type")) || a.getIntValue("isHot") == 1)) {
                    found.add(a);
                }
            }
        }
        Comparator<JSONObject> newest = Comparator.comparing((JSONObject a) -> a.getString("createtime")).reversed();
        found.sort("2".equals(r.param("sortType")) ? Comparator.comparing((JSONObject a) -> -a.getIntValue("clickNum")).thenComparing(newest) : newest);
        JSONArray list = new JSONArray();
        for (JSONObject a : page(found, r)) {
            list.add(row(a));
        }
        return Reply.ok(list);
    }

    /** The whole Article, with the reader's follow / collect state; each read counts a click. */
    private static synchronized Object detail(ApiRequest r) {
        load();
        JSONObject a = ARTICLES.get(r.intParam("id", -1));
        if (a == null) {
            return Reply.fail("文章不存在");
        }
        a.put("clickNum", a.getIntValue("clickNum") + 1);
        int user = uid(Accounts.user(r));
        JSONObject c = COLUMNS.get(a.getIntValue("pid"));
        JSONObject o = row(a);
        o.put("pid", a.getIntValue("pid"));
        o.put("picon", c == null ? "" : c.getString("icon"));
        o.put("author", a.getString("author"));
        o.put("video", a.getString("video"));
        o.put("fansNum", c == null ? 0 : column(c).getIntValue("fansNum"));
        o.put("commentNum", commentCount(a.getIntValue("id")));
        o.put("isFollow", user != 0 && isFollowing(user, FOLLOW_COLUMN, a.getIntValue("pid")) ? 1 : 0);
        o.put("isCollect", user != 0 && collections(user).contains(a.getIntValue("id")) ? 1 : 0);
        o.put("status", "normal");
        return Reply.ok(o);
    }

    /** The root comment a comment belongs to (replies to replies join the same thread). */
    private static JSONObject root(JSONObject c) {
        while (c != null && c.getIntValue("pid") != 0) {
            c = comment(c.getIntValue("pid"));
        }
        return c;
    }

    private static JSONObject comment(int id) {
        for (JSONObject c : COMMENTS) {
            if (c.getIntValue("id") == id) {
                return c;
            }
        }
        return null;
    }

    /** Top-level comments of an article, newest first, each with its replies in order; isLike for uid. */
    private static synchronized Object comments(ApiRequest r) {
        load();
        int articleId = r.intParam("articleId", -1);
        int user = r.intParam("uid", 0);
        Map<Integer, JSONObject> threads = new LinkedHashMap<>();
        for (int i = COMMENTS.size() - 1; i >= 0; i--) {
            JSONObject c = COMMENTS.get(i);
            if (c.getIntValue("gid") == articleId && c.getIntValue("pid") == 0) {
                JSONObject o = new JSONObject(true);
                o.put("id", c.getIntValue("id"));
                o.put("nickName", c.getString("nickName"));
                o.put("avatar", c.getString("avatar"));
                o.put("createtime", c.getString("createtime"));
                o.put("commentContent", c.getString("commentContent"));
                Set<Integer> likes = COMMENT_LIKES.get(c.getIntValue("id"));
                o.put("likeNum", c.getIntValue("likeNum") + likes.size());
                o.put("isLike", likes.contains(user) ? 1 : 0);
                o.put("children", new JSONArray());
                threads.put(c.getIntValue("id"), o);
            }
        }
        for (JSONObject c : COMMENTS) {
            if (c.getIntValue("gid") == articleId && c.getIntValue("pid") != 0) {
                JSONObject top = root(c);
                JSONObject thread = top == null ? null : threads.get(top.getIntValue("id"));
                if (thread != null) {
                    JSONObject child = new JSONObject(true);
                    child.put("id", c.getIntValue("id"));
                    child.put("nickName", c.getString("nickName"));
                    child.put("commentContent", c.getString("commentContent"));
                    thread.getJSONArray("children").add(child);
                }
            }
        }
        return Reply.ok(new JSONArray(new ArrayList<>(threads.values())));
    }

    /** type 1: a comment on article gid; type 2: a reply to comment pid. */
    private static synchronized Object commentAdd(ApiRequest r) {
        load();
        Accounts.Account a = Accounts.user(r);
        if (a == null) {
            return Reply.loggedOut();
        }
        String text = r.param("commentContent").trim();
        if (text.isEmpty()) {
            return Reply.fail("评论内容不能为空");
        }
        int gid = r.intParam("gid", -1);
        if (!ARTICLES.containsKey(gid)) {
            return Reply.fail("文章不存在");
        }
        int pid = "2".equals(r.param("type")) ? r.intParam("pid", 0) : 0;
        JSONObject parent = pid == 0 ? null : comment(pid);
        if (pid != 0 && (parent == null || parent.getIntValue("gid") != gid)) {
            return Reply.fail("回复的评论不存在");
        }
        JSONObject c = new JSONObject(true);
        c.put("id", nextCommentId++);
        c.put("gid", gid);
        c.put("pid", pid);
        c.put("userId", a.userId);
        c.put("nickName", a.nickname);
        c.put("avatar", a.avatar);
        c.put("commentContent", text);
        c.put("createtime", time(System.currentTimeMillis()));
        COMMENTS.add(c);
        COMMENT_LIKES.put(c.getIntValue("id"), new HashSet<>());
        return Reply.ok(pid == 0 ? "评论成功" : "回复成功", null);
    }

    /** likeType 2 = a comment: a like, or taking it back when the user already liked it. */
    private static synchronized Object like(ApiRequest r) {
        load();
        Accounts.Account a = Accounts.user(r);
        if (a == null) {
            return Reply.loggedOut();
        }
        Set<Integer> likes = COMMENT_LIKES.get(r.intParam("likeId", -1));
        if (!"2".equals(r.param("likeType")) || likes == null) {
            return Reply.fail("点赞对象不存在");
        }
        if (likes.remove(a.userId)) {
            return Reply.ok("已取消点赞", null);
        }
        likes.add(a.userId);
        return Reply.ok("点赞成功", null);
    }

    /** status normal = follow, hidden = unfollow; followType 1 teacher, 3 column. */
    private static synchronized Object follow(ApiRequest r) {
        load();
        Accounts.Account a = Accounts.user(r);
        if (a == null) {
            return Reply.loggedOut();
        }
        int type = r.intParam("followType", 0);
        int id = r.intParam("followId", -1);
        if (type != FOLLOW_TEACHER && type != FOLLOW_COLUMN) {
            return Reply.fail("关注类型错误");
        }
        if (type == FOLLOW_COLUMN && !COLUMNS.containsKey(id)) {
            return Reply.fail("栏目不存在");
        }
        if ("hidden".equals(r.param("status"))) {
            follows(a.userId, type).remove(id);
            return Reply.ok("取消关注成功", null);
        }
        follows(a.userId, type).remove(id);
        follows(a.userId, type).add(id);
        return Reply.ok("关注成功", null);
    }

    /** status normal = collect, hidden = remove from my collections. */
    private static synchronized Object collect(ApiRequest r) {
        load();
        Accounts.Account a = Accounts.user(r);
        if (a == null) {
            return Reply.loggedOut();
        }
        int id = r.intParam("articleId", -1);
        if (!ARTICLES.containsKey(id)) {
            return Reply.fail("文章不存在");
        }
        if ("hidden".equals(r.param("status"))) {
            collections(a.userId).remove(id);
            return Reply.ok("已取消收藏", null);
        }
        collections(a.userId).remove(id);
        collections(a.userId).add(id);
        return Reply.ok("收藏成功", null);
    }

    /** The five most read articles. */
    private static synchronized Object recommended(ApiRequest r) {
        load();
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject a : ARTICLES.values()) {
            if (a.getIntValue("isVideo") == 0) {
                all.add(a);
            }
        }
        all.sort(Comparator.comparing((JSONObject a) -> -a.getIntValue("clickNum")));
        JSONArray list = new JSONArray();
        for (JSONObject a : all.subList(0, Math.min(5, all.size()))) {
            list.add(row(a));
        }
        return Reply.ok(list);
    }

    /** One type (ArticleTypeList): its banner pictures and child columns. */
    private static Object typeList(ApiRequest r) {
        load();
        JSONObject c = COLUMNS.get(r.intParam("id", -1));
        if (c == null) {
            return Reply.fail("分类不存在");
        }
        JSONObject o = new JSONObject(true);
        o.put("id", c.getIntValue("id"));
        o.put("name", c.getString("name"));
        JSONArray images = new JSONArray();
        JSONArray banners = c.getJSONArray("banners");
        for (int i = 0; banners != null && i < banners.size(); i++) {
            images.add(picture(banners.getString(i)));
        }
        if (images.isEmpty()) {
            images.add(c.getString("image"));
        }
        o.put("image", images);
        JSONArray children = new JSONArray();
        for (JSONObject child : COLUMNS.values()) {
            if (child.getIntValue("pid") == c.getIntValue("id")) {
                JSONObject ch = new JSONObject(true);
                ch.put("id", child.getIntValue("id"));
                ch.put("name", child.getString("name"));
                children.add(ch);
            }
        }
        o.put("children", children);
        return Reply.ok(o);
    }

    /** type 1: the 资讯 tabs; type 2: the 数据 tags (TabItem: id, name, discription, icon). */
    private static Object secondTypeList(ApiRequest r) {
        load();
        int tab = r.intParam("type", 1);
        JSONArray list = new JSONArray();
        for (JSONObject c : COLUMNS.values()) {
            if (c.getIntValue("tab") == tab) {
                JSONObject o = new JSONObject(true);
                o.put("id", c.getIntValue("id"));
                o.put("name", c.getString("name"));
                o.put("discription", c.getString("discription"));
                o.put("icon", c.getString("icon"));
                list.add(o);
            }
        }
        return Reply.ok(list);
    }

    // ---- my centre ----

    private static synchronized Object myCollections(ApiRequest r) {
        load();
        Accounts.Account a = Accounts.user(r);
        if (a == null) {
            return Reply.loggedOut();
        }
        List<Integer> ids = new ArrayList<>(collections(a.userId));
        java.util.Collections.reverse(ids);
        JSONArray list = new JSONArray();
        for (Integer id : page(ids, r)) {
            list.add(row(ARTICLES.get(id)));
        }
        return Reply.ok(list);
    }

    /** type 3: columns (Column); type 1: teachers (Teacher, from teachers.json when there). Newest first. */
    private static synchronized Object myFollows(ApiRequest r) {
        load();
        Accounts.Account a = Accounts.user(r);
        if (a == null) {
            return Reply.loggedOut();
        }
        int type = r.intParam("type", FOLLOW_COLUMN);
        List<Integer> ids = new ArrayList<>(follows(a.userId, type));
        java.util.Collections.reverse(ids);
        JSONArray list = new JSONArray();
        for (Integer id : page(ids, r)) {
            if (type == FOLLOW_COLUMN) {
                list.add(column(COLUMNS.get(id)));
            } else {
                list.add(teacher(id));
            }
        }
        return Reply.ok(list);
    }

    private static JSONObject teacher(int id) {
        if (new File(DataFiles.dir(), "teachers.json").isFile()) {
            Object all = DataFiles.json("teachers.json");
            JSONArray list = all instanceof JSONArray ? (JSONArray) all : ((JSONObject) all).getJSONArray("teachers");
            for (int i = 0; list != null && i < list.size(); i++) {
                if (list.getJSONObject(i).getIntValue("id") == id) {
                    JSONObject t = list.getJSONObject(i).clone();
                    t.put("isFollow", 1);
                    return t;
                }
            }
        }
        JSONObject t = new JSONObject(true);
        t.put("id", id);
        t.put("nickname", "老师" + id);
        t.put("discription", "");
        t.put("avatar", picture("teacher-" + id));
        t.put("isFollow", 1);
        return t;
    }

    /** The user's comments and replies, newest first, with the article each belongs to. */
    private static synchronized Object myComments(ApiRequest r) {
        load();
        Accounts.Account a = Accounts.user(r);
        if (a == null) {
            return Reply.loggedOut();
        }
        List<JSONObject> mine = new ArrayList<>();
        for (int i = COMMENTS.size() - 1; i >= 0; i--) {
            JSONObject c = COMMENTS.get(i);
            if (c.getIntValue("userId") == a.userId) {
                JSONObject article = ARTICLES.get(c.getIntValue("gid"));
                JSONObject o = new JSONObject(true);
                o.put("id", c.getIntValue("id"));
                o.put("commentId", c.getIntValue("id"));
                o.put("commentPid", c.getIntValue("pid"));
                o.put("commentGid", c.getIntValue("gid"));
                o.put("articleId", c.getIntValue("gid"));
                o.put("articleTitle", article.getString("title"));
                o.put("articleImage", article.getString("images"));
                o.put("commentContent", c.getString("commentContent"));
                o.put("createtime", c.getString("createtime"));
                o.put("userNickname", a.nickname);
                o.put("userAvatar", a.avatar);
                o.put("isRead", 1);
                mine.add(o);
            }
        }
        return Reply.ok(new JSONArray(new ArrayList<>(page(mine, r))));
    }

    /** The notices of messages.json, newest first, for a signed-in user. */
    private static Object systemNotify(ApiRequest r) {
        if (Accounts.user(r) == null) {
            return Reply.loggedOut();
        }
        JSONArray notices = ((JSONObject) DataFiles.json("messages.json")).getJSONArray("notices");
        List<JSONObject> all = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = 0; i < notices.size(); i++) {
            JSONObject n = notices.getJSONObject(i);
            JSONObject o = new JSONObject(true);
            o.put("title", n.getString("title"));
            o.put("content", n.getString("content"));
            o.put("createtime", time(now - n.getIntValue("daysAgo") * 24 * HOUR));
            all.add(o);
        }
        return Reply.ok(new JSONArray(new ArrayList<>(page(all, r))));
    }

    // ---- stocks and the tip pool ----

    /** The market of a stock code as the quote stand-in's stocks.txt lists it. */
    private static Object stockExchange(ApiRequest r) throws IOException {
        String code = r.param("stock_code").trim();
        File stocks = new File(DataFiles.stubsDir(), "data/quote/stocks.txt");
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(stocks), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split("\\|");
                if (f.length > 2 && "S".equals(f[0]) && f[1].equals(code)) {
                    JSONObject o = new JSONObject(true);
                    o.put("stock_code", code);
                    o.put("sock_excange", f[2]);
                    return Reply.ok(o);
                }
            }
        }
        return Reply.fail("未找到该股票");
    }

    /** NewMessage: one page of the pool's tips, newest first. */
    private static Object tipPool(ApiRequest r) {
        JSONObject pools = ((JSONObject) DataFiles.json("messages.json")).getJSONObject("pools");
        JSONArray pool = pools.getJSONArray(r.param("stockpoolid"));
        List<JSONObject> all = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = 0; pool != null && i < pool.size(); i++) {
            JSONObject t = pool.getJSONObject(i).clone();
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(now - t.getIntValue("daysAgo") * 24 * HOUR));
            t.put("introducedate", day + " " + t.getString("time"));
            t.remove("daysAgo");
            t.remove("time");
            t.put("introducestatus", "1");
            all.add(t);
        }
        int size = Math.max(1, r.intParam("pageSize", 10));
        int pageNo = Math.max(1, r.intParam("pageNo", 1));
        JSONObject o = new JSONObject(true);
        o.put("data", all.subList(Math.min(all.size(), (pageNo - 1) * size), Math.min(all.size(), pageNo * size)));
        o.put("pageNo", pageNo);
        o.put("pageSize", size);
        o.put("count", all.size());
        return o;
    }

    /** Counts the first opening of a tip per customer code. */
    private static synchronized Object tipClick(ApiRequest r) {
        String customer = r.param("customercode").trim();
        if (customer.isEmpty()) {
            return Reply.result(1, "customercode为空", null);
        }
        TIP_CLICKS.merge(customer, 1, Integer::sum);
        ApiServer.log("tip opened by " + customer + " (" + TIP_CLICKS.get(customer) + ")");
        return Reply.result(0, "success", null);
    }

    /** BannerBean2 for the tip list. */
    private static Object tipBanner(ApiRequest r) {
        JSONObject o = new JSONObject(true);
        o.put("code", 0);
        o.put("status", true);
        o.put("msg", "success");
        o.put("data", ((JSONObject) DataFiles.json("messages.json")).getJSONObject("banner"));
        return o;
    }

    /** A 24x24 PNG of one colour taken from the picture's name. */
    private static Object pictureFile(ApiRequest r) {
        int rgb = r.path().hashCode() | 0x404040;
        byte[] raw = new byte[24 * (1 + 24 * 3)];
        for (int y = 0, i = 0; y < 24; y++) {
            raw[i++] = 0;
            for (int x = 0; x < 24; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] z = new byte[raw.length + 64];
        int zn = deflater.deflate(z);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(png, "IHDR", new byte[]{0, 0, 0, 24, 0, 0, 0, 24, 8, 2, 0, 0, 0}, 13);
        chunk(png, "IDAT", z, zn);
        chunk(png, "IEND", new byte[0], 0);
        return Reply.bytes("image/png", png.toByteArray());
    }

    private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data, int n) {
        byte[] head = {(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n};
        out.write(head, 0, 4);
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        crc.update(t);
        crc.update(data, 0, n);
        long v = crc.getValue();
        out.write(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v}, 0, 4);
    }
}
