/*
 * Part of the API stand-in (stubs/server/api): the teacher, live room, Q&A, course, replay, video
 * and 股视 routes, and the two WebSocket rooms (the live room on /websocket, the customer group
 * chat on /kefu). Written from the app's callers (TeacherListActivity(2), TeacherDetailsActivity,
 * TeacherLiveActivity with SocketFragment / HuDongFragment, TeacherVideoDetailsActivity,
 * LiveActivity with LiveFragment / TeacherHuikanListFragment / TeacherstocksFragment,
 * ZhenGuFragment, QuestionFragment, InputActivity, MyQuestionFragment, VideoFragment,
 * ClassVideoDetailsActivity with JianjieFragment / MuluFragment, GushiFragment).
 * Content comes from stubs/data/api/teachers.json; what users do (live messages, group chat,
 * questions) is kept here. Follows are the article routes' (api/article/userFollow, type 1).
 */
package api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

final class TeacherRoutes {

    private static final long MINUTE = 60_000L;
    /** Seconds between the heartbeats the rooms send. */
    private static final long HEARTBEAT = 20;

    private static final Map<Integer, JSONObject> TEACHERS = new LinkedHashMap<>();
    private static final Map<Integer, JSONObject> ROOMS = new LinkedHashMap<>();
    private static final Map<Integer, JSONObject> COURSES = new LinkedHashMap<>();
    private static final List<JSONObject> LESSONS = new ArrayList<>();
    private static final List<JSONObject> REPLAYS = new ArrayList<>();
    private static final List<JSONObject> STOCKS = new ArrayList<>();
    private static final List<JSONObject> VIDEOS = new ArrayList<>();
    private static final List<JSONObject> BANNERS = new ArrayList<>();
    /** The teachers' picture-and-text posts (LiveList), oldest first. */
    private static final List<JSONObject> RECORDS = new ArrayList<>();
    /** The live rooms' chat (LiveList plus teacherId), oldest first. */
    private static final List<JSONObject> CHATS = new ArrayList<>();
    /** Questions: teacherId, userId, userNickName, userContent, teacherContent, createtime. */
    private static final List<JSONObject> QUESTIONS = new ArrayList<>();
    /** Customer group chat messages: group_id, nickname, avatar, message_type, message, time. */
    private static final List<JSONObject> GROUP_CHATS = new ArrayList<>();

    /** Live room id -> open sockets of the users who logged in there. */
    private static final Map<Integer, Set<WebSocket>> LIVE_ROOMS = new ConcurrentHashMap<>();
    /** Group id -> open sockets of the customer chat. */
    private static final Map<Integer, Set<WebSocket>> GROUPS = new ConcurrentHashMap<>();
    private static final ScheduledExecutorService HEARTBEATS = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "api-stand-in-heartbeat");
        t.setDaemon(true);
        return t;
    });
    private static int nextId = 5000;
    private static boolean loaded;

    private TeacherRoutes() {
    }

    static void install() {
        ApiServer.route("/api/Teacher/getTeacherList", TeacherRoutes::teacherList);
        ApiServer.route("/api/teacher/getTeacherDetail", TeacherRoutes::teacherDetail);
        ApiServer.route("/api/teacher/liveTeacherDetail", TeacherRoutes::liveTeacherDetail);
        ApiServer.route("/api/Broadcast/getLiveRecordList", TeacherRoutes::liveRecords);
        ApiServer.route("/api/broadcast/getLiveVideoDetail", TeacherRoutes::room);
        ApiServer.route("/api/broadcast/courseFreeList", TeacherRoutes::courses);
        ApiServer.route("/api/broadcast/courseDetail", TeacherRoutes::courseDetail);
        ApiServer.route("/api/broadcast/courseFreeContentList", TeacherRoutes::lessons);
        ApiServer.route("/api/broadcast/freeVideoPlayback", TeacherRoutes::replays);
        ApiServer.route("/api/Broadcast/getTeacherstocksByType", TeacherRoutes::teacherStocks);
        ApiServer.route("/api/article/getAppQuestionList", TeacherRoutes::questions);
        ApiServer.route("/api/article/questionAdd", TeacherRoutes::questionAdd);
        ApiServer.route("/api/Center/myAppQuestions", TeacherRoutes::myQuestions);
        ApiServer.route("/api/article/getVideoList", TeacherRoutes::videoList);
        ApiServer.route("/api/banner/getGushiBanner", TeacherRoutes::gushiBanner);
        ApiServer.route("/api/index/getLiveBroadcast", TeacherRoutes::liveBroadcast);
        ApiServer.route("/websocket", TeacherRoutes::liveRoomSocket);
        ApiServer.route("/kefu", TeacherRoutes::groupChatSocket);
        ApiServer.prefix("/api-video", TeacherRoutes::videoFile);
    }

    // ------------------------------------------------------------------ data

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /** The time header a group chat message falls under: its minute. */
    private static String minute(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /** A picture the article routes serve (/api-img). */
    static String picture(String name) {
        return "https://c.brokerage.example/api-img/" + Math.abs(name.hashCode()) % 100000 + "-" + name.replaceAll("[^A-Za-z0-9-]", "") + ".png";
    }

    private static String video(String name) {
        return "https://c.brokerage.example/api-video/" + name + ".mp4";
    }

    private static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        JSONObject data = (JSONObject) DataFiles.json("teachers.json");
        long now = System.currentTimeMillis();
        for (Object o : data.getJSONArray("teachers")) {
            JSONObject t = (JSONObject) o;
            int id = t.getIntValue("id");
            t.put("avatar", picture("teacher-" + id));
            t.put("discriptionImage", picture("teacher-intro-" + id));
            TEACHERS.put(id, t);
        }
        for (Object o : data.getJSONArray("rooms")) {
            JSONObject r = (JSONObject) o;
            ROOMS.put(r.getIntValue("room_id"), r);
        }
        for (Object o : data.getJSONArray("records")) {
            JSONObject r = (JSONObject) o;
            RECORDS.add(liveRow(TEACHERS.get(r.getIntValue("teacherId")), r.getString("content"), now - r.getLongValue("minutesAgo") * MINUTE));
        }
        for (Object o : data.getJSONArray("chats")) {
            JSONObject c = (JSONObject) o;
            JSONObject row = chatRow(c.getIntValue("teacherId"), 0, c.getString("from_name"),
                    picture("avatar-" + c.getString("from_name").hashCode()), c.getString("content"), now - c.getLongValue("minutesAgo") * MINUTE);
            CHATS.add(row);
        }
        for (Object o : data.getJSONArray("groupChats")) {
            JSONObject c = (JSONObject) o;
            c.put("avatar", picture("kefu-" + c.getIntValue("group_id")));
            c.put("time", now - c.getLongValue("daysAgo") * 24 * 60 * MINUTE);
            GROUP_CHATS.add(c);
        }
        for (Object o : data.getJSONArray("courses")) {
            JSONObject c = (JSONObject) o;
            int id = c.getIntValue("id");
            c.put("image", picture("course-" + id));
            c.put("createtime", time(now - c.getLongValue("daysAgo") * 24 * 60 * MINUTE));
            JSONArray lessons = (JSONArray) c.remove("lessons");
            c.put("content_num", lessons.size());
            for (int i = 0; i < lessons.size(); i++) {
                JSONObject l = lessons.getJSONObject(i);
                l.put("id", id * 100 + i + 1);
                l.put("course_id", id);
                l.put("url", video("lesson-" + l.getIntValue("id")));
                l.put("image", picture("lesson-" + l.getIntValue("id")));
                l.put("synopsis", "<p>" + c.getString("name") + "：" + l.getString("title") + "</p>");
                l.put("createtime", time(now - (c.getLongValue("daysAgo") - i) * 24 * 60 * MINUTE));
                LESSONS.add(l);
            }
            COURSES.put(id, c);
        }
        for (Object o : data.getJSONArray("replays")) {
            JSONObject r = (JSONObject) o;
            r.put("image", picture("replay-" + r.getIntValue("id")));
            r.put("video", video("replay-" + r.getIntValue("id")));
            r.put("createtime", time(now - r.getLongValue("daysAgo") * 24 * 60 * MINUTE));
            REPLAYS.add(r);
        }
        for (Object o : data.getJSONArray("stocks")) {
            JSONObject s = (JSONObject) o;
            s.put("select_time", day(now - s.getLongValue("daysAgo") * 24 * 60 * MINUTE));
            STOCKS.add(s);
        }
        for (Object o : data.getJSONArray("questions")) {
            JSONObject q = (JSONObject) o;
            q.put("id", nextId++);
            q.put("userId", 0);
            q.put("createtime", time(now - q.getLongValue("hoursAgo") * 60 * MINUTE));
            QUESTIONS.add(q);
        }
        VIDEOS.addAll(videos());
        for (Object o : data.getJSONArray("banners")) {
            JSONObject b = (JSONObject) o;
            b.put("image", picture(b.getString("image")));
            b.put("link", "");
            BANNERS.add(b);
        }
    }

    /**
     * The video articles (id, title, video, images, content, createtime, weigh), read afresh from
     * the data file; the article routes add them to their articles (detail, comments, collect).
     * Takes no lock, so either class may call it while holding its own.
     */
    static List<JSONObject> videos() {
        JSONObject data = (JSONObject) DataFiles.json("teachers.json");
        long now = System.currentTimeMillis();
        List<JSONObject> list = new ArrayList<>();
        for (Object o : data.getJSONArray("videos")) {
            JSONObject v = (JSONObject) o;
            v.put("images", picture("video-" + v.getIntValue("id")));
            v.put("video", video("video-" + v.getIntValue("id")));
            v.put("createtime", time(now - v.getLongValue("hoursAgo") * 60 * MINUTE));
            list.add(v);
        }
        return list;
    }

    private static JSONObject liveRow(JSONObject teacher, String content, long millis) {
        JSONObject o = new JSONObject(true);
        o.put("id", nextId++);
        o.put("from_id", teacher.getIntValue("id"));
        o.put("from_name", teacher.getString("nickname"));
        o.put("avatar", teacher.getString("avatar"));
        o.put("teacherCode", teacher.getString("teacherCode"));
        o.put("content", content);
        o.put("createtime", time(millis));
        return o;
    }

    private static JSONObject chatRow(int teacherId, int userId, String name, String avatar, String content, long millis) {
        JSONObject o = new JSONObject(true);
        o.put("id", nextId++);
        o.put("teacherId", teacherId);
        o.put("from_id", userId);
        o.put("from_name", name);
        o.put("avatar", avatar);
        o.put("teacherCode", "");
        o.put("content", content);
        o.put("createtime", time(millis));
        return o;
    }

    /** Page curPage (from 1) of pageSize rows of a list. */
    private static <T> List<T> page(List<T> all, ApiRequest r, int size) {
        int pageSize = Math.max(1, r.intParam("pageSize", size));
        int from = (Math.max(1, r.intParam("curPage", 1)) - 1) * pageSize;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    /** Newest first, paged, then each page in time order: the screens reverse a page to show it newest first. */
    private static List<JSONObject> newestPage(List<JSONObject> oldestFirst, ApiRequest r) {
        List<JSONObject> newest = new ArrayList<>(oldestFirst);
        Collections.reverse(newest);
        List<JSONObject> page = page(newest, r, 10);
        Collections.reverse(page);
        return page;
    }

    private static int userId(ApiRequest r) {
        Accounts.Account a = Accounts.user(r);
        return a != null ? a.userId : r.intParam("uid", 0);
    }

    private static int fans(JSONObject t) {
        return t.getIntValue("fansNum") + ArticleRoutes.followers(ArticleRoutes.FOLLOW_TEACHER, t.getIntValue("id"));
    }

    private static boolean follows(int userId, int teacherId) {
        return userId != 0 && ArticleRoutes.isFollowing(userId, ArticleRoutes.FOLLOW_TEACHER, teacherId);
    }

    private static JSONObject room(int teacherId) {
        for (JSONObject room : ROOMS.values()) {
            if (room.getIntValue("teacher_id") == teacherId) {
                return room;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ teachers

    /** TeacherList rows, paged. */
    private static synchronized Object teacherList(ApiRequest r) {
        load();
        JSONArray list = new JSONArray();
        for (JSONObject t : page(new ArrayList<>(TEACHERS.values()), r, 20)) {
            JSONObject o = new JSONObject(true);
            o.put("id", t.getIntValue("id"));
            o.put("nickname", t.getString("nickname"));
            o.put("avatar", t.getString("avatar"));
            o.put("discription", t.getString("discription"));
            o.put("live_room_name", t.getString("live_room_name"));
            o.put("fansNum", fans(t));
            list.add(o);
        }
        return Reply.ok(list);
    }

    /** A Teacher with the reader's follow state. */
    private static synchronized Object teacherDetail(ApiRequest r) {
        load();
        JSONObject t = TEACHERS.get(r.intParam("teacherId", -1));
        if (t == null) {
            return Reply.fail("老师不存在");
        }
        JSONObject o = new JSONObject(true);
        o.put("id", t.getIntValue("id"));
        o.put("nickname", t.getString("nickname"));
        o.put("avatar", t.getString("avatar"));
        o.put("discription", t.getString("discription"));
        o.put("discriptionImage", t.getString("discriptionImage"));
        o.put("teacherCode", t.getString("teacherCode"));
        o.put("fansNum", fans(t));
        o.put("isFollow", follows(userId(r), t.getIntValue("id")) ? 1 : 0);
        return Reply.ok(o);
    }

    /** A Teacher2: the teacher video page's header and its 简介 page. */
    private static synchronized Object liveTeacherDetail(ApiRequest r) {
        load();
        JSONObject t = TEACHERS.get(r.intParam("teacherId", -1));
        if (t == null) {
            return Reply.fail("老师不存在");
        }
        JSONObject room = room(t.getIntValue("id"));
        JSONObject o = new JSONObject(true);
        o.put("id", t.getIntValue("id"));
        o.put("teacher_id", t.getIntValue("id"));
        o.put("nickname", t.getString("nickname"));
        o.put("avatar", t.getString("avatar"));
        o.put("teacherAvatar", t.getString("avatar"));
        o.put("discription", t.getString("discription"));
        o.put("discription2", t.getString("live_room_name"));
        o.put("discriptionImage2", t.getString("discriptionImage"));
        o.put("teacherCode", t.getString("teacherCode"));
        o.put("fansNum", fans(t));
        o.put("isFollow", follows(userId(r), t.getIntValue("id")) ? 1 : 0);
        o.put("room_id", room == null ? 0 : room.getIntValue("room_id"));
        o.put("live_room_id", room == null ? 0 : room.getIntValue("room_id"));
        o.put("liveStatus", room == null ? 0 : 1);
        return Reply.ok(o);
    }

    /** type 1: a live room's chat; otherwise the picture-and-text posts, of one teacher or of all. */
    private static synchronized Object liveRecords(ApiRequest r) {
        load();
        List<JSONObject> source = "1".equals(r.param("type")) ? CHATS : RECORDS;
        int teacherId = r.intParam("teacherId", 0);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : source) {
            int owner = source == CHATS ? row.getIntValue("teacherId") : row.getIntValue("from_id");
            if (teacherId == 0 || owner == teacherId) {
                rows.add(row);
            }
        }
        return Reply.ok(new JSONArray(new ArrayList<>(newestPage(rows, r))));
    }

    /** The newest post, for the 股视 live strip (LiveBroadcast). */
    private static synchronized Object liveBroadcast(ApiRequest r) {
        load();
        if (RECORDS.isEmpty()) {
            return Reply.fail("暂无直播");
        }
        JSONObject last = RECORDS.get(RECORDS.size() - 1);
        JSONObject o = new JSONObject(true);
        o.put("teacherId", last.getIntValue("from_id"));
        o.put("nickname", last.getString("from_name"));
        o.put("content", last.getString("content").replaceAll("<[^>]*>", ""));
        o.put("createtime", last.getString("createtime"));
        return Reply.ok(o);
    }

    /** A RoomBean: the room's video, its teacher and customer group, and whether it has a stock pool. */
    private static synchronized Object room(ApiRequest r) {
        load();
        JSONObject room = ROOMS.get(r.intParam("room_id", -1));
        if (room == null) {
            return Reply.fail("直播间不存在");
        }
        JSONObject t = TEACHERS.get(room.getIntValue("teacher_id"));
        JSONObject o = new JSONObject(true);
        o.put("id", room.getIntValue("room_id"));
        o.put("room_id", room.getIntValue("room_id"));
        o.put("room_name", room.getString("room_name"));
        o.put("introduce", room.getString("introduce"));
        o.put("teacher_id", t.getIntValue("id"));
        o.put("teacher_name", t.getString("nickname"));
        o.put("teacherCode", t.getString("teacherCode"));
        o.put("teacherAvatar", t.getString("avatar"));
        o.put("teacherDiscription", t.getString("discription"));
        o.put("kefu_group_id", room.getIntValue("kefu_group_id"));
        o.put("image", picture("room-" + room.getIntValue("room_id")));
        o.put("video_image", picture("room-video-" + room.getIntValue("room_id")));
        o.put("video_url1", video("room-" + room.getIntValue("room_id")));
        o.put("is_have_stock_poll", room.getIntValue("is_have_stock_poll"));
        o.put("is_pay", 0);
        o.put("status", "normal");
        return Reply.ok(o);
    }

    /** A teacher's stock pool (CalendarBean1), newest choice first. */
    private static synchronized Object teacherStocks(ApiRequest r) {
        load();
        int teacherId = r.intParam("teacher_id", -1);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject s : STOCKS) {
            if (s.getIntValue("teacherId") == teacherId) {
                JSONObject o = new JSONObject(true);
                o.put("code", s.getString("code"));
                o.put("name", s.getString("name"));
                o.put("stock_exchange", s.getString("stock_exchange"));
                o.put("select_time", s.getString("select_time"));
                rows.add(o);
            }
        }
        rows.sort((a, b) -> b.getString("select_time").compareTo(a.getString("select_time")));
        return Reply.ok(new JSONArray(new ArrayList<>(page(rows, r, 10))));
    }

    // ------------------------------------------------------------------ courses, replays, videos

    /** ClassVideo rows: all courses (pid "") or one teacher's (pid = teacher id), newest first. */
    private static synchronized Object courses(ApiRequest r) {
        load();
        int teacherId = r.intParam("pid", 0);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : COURSES.values()) {
            if (teacherId == 0 || c.getIntValue("teacherId") == teacherId) {
                JSONObject o = c.clone();
                o.remove("teacherId");
                o.remove("daysAgo");
                rows.add(o);
            }
        }
        rows.sort((a, b) -> b.getString("createtime").compareTo(a.getString("createtime")));
        return Reply.ok(new JSONArray(new ArrayList<>(page(rows, r, 10))));
    }

    /** KechengDetails: the course with its teacher. */
    private static synchronized Object courseDetail(ApiRequest r) {
        load();
        JSONObject c = COURSES.get(r.intParam("course_id", -1));
        if (c == null) {
            return Reply.fail("课程不存在");
        }
        JSONObject t = TEACHERS.get(c.getIntValue("teacherId"));
        JSONObject o = new JSONObject(true);
        o.put("name", c.getString("name"));
        o.put("createtime", c.getString("createtime"));
        o.put("content_num", c.getIntValue("content_num"));
        o.put("synopsis", c.getString("synopsis"));
        o.put("teacherName", t.getString("nickname"));
        o.put("teacherAvatar", t.getString("avatar"));
        o.put("teacherDiscription", t.getString("discription"));
        return Reply.ok(o);
    }

    /** FreeContentList rows: a course's lessons in order. */
    private static synchronized Object lessons(ApiRequest r) {
        load();
        int courseId = r.intParam("course_id", -1);
        JSONArray list = new JSONArray();
        for (JSONObject l : LESSONS) {
            if (l.getIntValue("course_id") == courseId) {
                list.add(l);
            }
        }
        return Reply.ok(list);
    }

    /** HuikanBean rows: a teacher's replays (pid = teacher id), newest first. */
    private static synchronized Object replays(ApiRequest r) {
        load();
        int teacherId = r.intParam("pid", 0);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject v : REPLAYS) {
            if (teacherId == 0 || v.getIntValue("teacherId") == teacherId) {
                rows.add(v);
            }
        }
        rows.sort((a, b) -> b.getString("createtime").compareTo(a.getString("createtime")));
        return Reply.ok(new JSONArray(new ArrayList<>(page(rows, r, 10))));
    }

    /** VideoList rows; order=weigh puts the heaviest first, otherwise newest first. */
    private static synchronized Object videoList(ApiRequest r) {
        load();
        List<JSONObject> rows = new ArrayList<>(VIDEOS);
        if ("weigh".equals(r.param("order"))) {
            rows.sort((a, b) -> b.getIntValue("weigh") - a.getIntValue("weigh"));
        } else {
            rows.sort((a, b) -> b.getString("createtime").compareTo(a.getString("createtime")));
        }
        JSONArray list = new JSONArray();
        for (JSONObject v : page(rows, r, 20)) {
            JSONObject o = new JSONObject(true);
            o.put("id", v.getIntValue("id"));
            o.put("title", v.getString("title"));
            o.put("video", v.getString("video"));
            o.put("images", v.getString("images"));
            list.add(o);
        }
        return Reply.ok(list);
    }

    /** The videos the player asks for: a few bytes typed as MP4 (nothing decodes them here). */
    private static Object videoFile(ApiRequest r) {
        return Reply.bytes("video/mp4", ("stand-in video " + r.path()).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The 股视 banners: {data: [Banner.Data]}; a banner's title is the live room it opens. */
    private static synchronized Object gushiBanner(ApiRequest r) {
        load();
        JSONObject root = new JSONObject(true);
        root.put("data", new JSONArray(new ArrayList<>(BANNERS)));
        return Reply.ok(root);
    }

    // ------------------------------------------------------------------ questions

    private static JSONObject questionRow(JSONObject q) {
        JSONObject t = TEACHERS.get(q.getIntValue("teacherId"));
        JSONObject o = new JSONObject(true);
        o.put("id", q.getIntValue("id"));
        o.put("qid", q.getIntValue("id"));
        o.put("userId", q.getIntValue("userId"));
        o.put("teacherId", q.getIntValue("teacherId"));
        o.put("userNickName", q.getString("userNickName"));
        o.put("userContent", q.getString("userContent"));
        o.put("teacherContent", q.getString("teacherContent") == null ? "" : q.getString("teacherContent"));
        o.put("teacherNickName", t == null ? "" : t.getString("nickname"));
        o.put("teacherCode", t == null ? "" : t.getString("teacherCode"));
        o.put("createtime", q.getString("createtime"));
        return o;
    }

    private static boolean answered(JSONObject q) {
        return q.getString("teacherContent") != null && !q.getString("teacherContent").isEmpty();
    }

    /** A teacher's answered questions, plus the asker's own waiting ones; pages newest first, each in time order. */
    private static synchronized Object questions(ApiRequest r) {
        load();
        int teacherId = r.intParam("teacherId", -1);
        Accounts.Account a = Accounts.user(r);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject q : QUESTIONS) {
            if (q.getIntValue("teacherId") == teacherId && (answered(q) || a != null && q.getIntValue("userId") == a.userId)) {
                rows.add(questionRow(q));
            }
        }
        return Reply.ok(new JSONArray(new ArrayList<>(newestPage(rows, r))));
    }

    /** A question to a teacher: signed in, a known teacher, 10 characters or more. */
    private static synchronized Object questionAdd(ApiRequest r) {
        load();
        Accounts.Account a = Accounts.user(r);
        if (a == null) {
            return Reply.loggedOut();
        }
        int teacherId = r.intParam("teacherId", -1);
        if (!TEACHERS.containsKey(teacherId)) {
            return Reply.fail("老师不存在");
        }
        String content = r.param("content").trim();
        if (content.length() < 10) {
            return Reply.fail("最少输入10个字");
        }
        JSONObject q = new JSONObject(true);
        q.put("id", nextId++);
        q.put("teacherId", teacherId);
        q.put("userId", a.userId);
        q.put("userNickName", a.nickname);
        q.put("userContent", content);
        q.put("teacherContent", "");
        q.put("createtime", time(System.currentTimeMillis()));
        QUESTIONS.add(q);
        return Reply.ok("提问成功，请等待老师回复", null);
    }

    /** The user's questions: type 1 answered, 2 waiting; newest first. */
    private static synchronized Object myQuestions(ApiRequest r) {
        load();
        Accounts.Account a = Accounts.user(r);
        if (a == null) {
            return Reply.loggedOut();
        }
        boolean wantAnswered = !"2".equals(r.param("type"));
        List<JSONObject> rows = new ArrayList<>();
        for (int i = QUESTIONS.size() - 1; i >= 0; i--) {
            JSONObject q = QUESTIONS.get(i);
            if (q.getIntValue("userId") == a.userId && answered(q) == wantAnswered) {
                rows.add(questionRow(q));
            }
        }
        return Reply.ok(new JSONArray(new ArrayList<>(page(rows, r, 20))));
    }

    // ------------------------------------------------------------------ the live room socket

    private static void send(WebSocket socket, JSONObject frame) {
        socket.send(frame.toJSONString());
    }

    private static void toRoom(Map<Integer, Set<WebSocket>> rooms, int room, JSONObject frame) {
        Set<WebSocket> members = rooms.get(room);
        if (members != null) {
            for (WebSocket member : members) {
                send(member, frame);
            }
        }
    }

    private static void leave(WebSocket socket) {
        for (Set<WebSocket> members : LIVE_ROOMS.values()) {
            members.remove(socket);
        }
        for (Set<WebSocket> members : GROUPS.values()) {
            members.remove(socket);
        }
    }

    /** The account of a "userId|token" pair, or null. */
    private static Accounts.Account account(String pair) {
        if (pair == null) {
            return null;
        }
        int bar = pair.indexOf('|');
        Accounts.Account a = Accounts.byToken(bar < 0 ? pair : pair.substring(bar + 1));
        return a != null && (bar < 0 || pair.substring(0, bar).equals(String.valueOf(a.userId))) ? a : null;
    }

    /**
     * wss://live.example/websocket: "login" joins the room (the teacher's id) and tells its members
     * who came in; "say" goes to every member as a chat line (speak_type 2) and joins the room's
     * chat records; the server sends "ping" every HEARTBEAT seconds and the app answers "pong".
     */
    private static Object liveRoomSocket(ApiRequest r) {
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            private Accounts.Account user;
            private int room;
            private ScheduledFuture<?> heartbeat;

            @Override
            public void onOpen(WebSocket socket, Response response) {
                heartbeat = HEARTBEATS.scheduleAtFixedRate(() -> socket.send("{\"type\":\"ping\"}"), HEARTBEAT, HEARTBEAT, TimeUnit.SECONDS);
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                JSONObject in;
                try {
                    in = JSON.parseObject(text);
                } catch (RuntimeException e) {
                    return;
                }
                String type = in.getString("type");
                if ("login".equals(type)) {
                    user = account(in.getString("token"));
                    if (user == null) {
                        socket.close(4001, "token invalid");
                        return;
                    }
                    room = in.getIntValue("room_id");
                    LIVE_ROOMS.computeIfAbsent(room, k -> ConcurrentHashMap.newKeySet()).add(socket);
                    JSONObject out = new JSONObject(true);
                    out.put("type", "login");
                    out.put("from_id", user.userId);
                    out.put("from_name", user.nickname);
                    out.put("avatar", user.avatar);
                    out.put("room_id", room);
                    out.put("createtime", time(System.currentTimeMillis()));
                    toRoom(LIVE_ROOMS, room, out);
                } else if ("say".equals(type) && user != null) {
                    String content = in.getString("content");
                    if (content == null || content.trim().isEmpty()) {
                        return;
                    }
                    JSONObject row;
                    synchronized (TeacherRoutes.class) {
                        load();
                        row = chatRow(room, user.userId, user.nickname, user.avatar, content, System.currentTimeMillis());
                        CHATS.add(row);
                    }
                    JSONObject out = new JSONObject(true);
                    out.put("type", "say");
                    out.put("speak_type", 2);
                    out.put("from_id", user.userId);
                    out.put("from_name", user.nickname);
                    out.put("avatar", user.avatar);
                    out.put("content", content);
                    out.put("createtime", row.getString("createtime"));
                    out.put("room_id", room);
                    toRoom(LIVE_ROOMS, room, out);
                }
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                heartbeat.cancel(false);
                leave(socket);
                socket.close(1000, null);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                heartbeat.cancel(false);
                leave(socket);
            }
        });
    }

    // ------------------------------------------------------------------ the customer group chat socket

    private static JSONObject groupFrame(String msgtype, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("msgtype", msgtype);
        o.put("data", data);
        return o;
    }

    private static JSONObject showMsg(String msg) {
        JSONObject o = new JSONObject(true);
        o.put("msgtype", "show_msg");
        o.put("msg", msg);
        return o;
    }

    /** The group's messages under their time headers (by minute), oldest first (chat_group_record). */
    private static synchronized JSONArray groupRecord(int group) {
        load();
        Map<String, JSONArray> days = new LinkedHashMap<>();
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject m : GROUP_CHATS) {
            if (m.getIntValue("group_id") == group) {
                all.add(m);
            }
        }
        all.sort((a, b) -> Long.compare(a.getLongValue("time"), b.getLongValue("time")));
        for (JSONObject m : all) {
            JSONObject row = new JSONObject(true);
            row.put("avatar", m.getString("avatar"));
            row.put("nickname", m.getString("nickname"));
            row.put("message_type", m.getIntValue("message_type"));
            row.put("message", m.getString("message"));
            days.computeIfAbsent(minute(m.getLongValue("time")), k -> new JSONArray()).add(row);
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONArray> e : days.entrySet()) {
            JSONObject d = new JSONObject(true);
            d.put("datetime", e.getKey());
            d.put("data", e.getValue());
            list.add(d);
        }
        return list;
    }

    /**
     * wss://chat.example/kefu?token=...: "UserGroupInitialize" joins a group and answers its
     * assistant (initialize) and the risk notice (system_risk_tips); "chatGroupRecord" answers the
     * group's history under minute time headers; "sendMessage" goes to every member as new_group_message. Heartbeat:
     * the server sends "pong" and the app answers "ping", which the server answers after
     * HEARTBEAT seconds.
     */
    private static Object groupChatSocket(ApiRequest r) {
        final Accounts.Account user = Accounts.byToken(r.param("token"));
        if (user == null) {
            return Reply.raw(401, "{\"code\":401,\"msg\":\"请先登录\"}");
        }
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            private int group;

            @Override
            public void onOpen(WebSocket socket, Response response) {
                HEARTBEATS.schedule(() -> socket.send("{\"msgtype\":\"pong\"}"), HEARTBEAT, TimeUnit.SECONDS);
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                JSONObject in;
                try {
                    in = JSON.parseObject(text);
                } catch (RuntimeException e) {
                    return;
                }
                if ("ping".equals(in.getString("msgtype"))) {
                    HEARTBEATS.schedule(() -> socket.send("{\"msgtype\":\"pong\"}"), HEARTBEAT, TimeUnit.SECONDS);
                    return;
                }
                JSONObject data = in.getJSONObject("data");
                String action = in.getString("a");
                if (data == null || action == null) {
                    return;
                }
                switch (action) {
                    case "UserGroupInitialize": {
                        group = data.getIntValue("group_id");
                        GROUPS.computeIfAbsent(group, k -> ConcurrentHashMap.newKeySet()).add(socket);
                        JSONObject info = new JSONObject(true);
                        info.put("fu_nickname", "助理小王");
                        info.put("fu_avatar", picture("kefu-" + group));
                        JSONObject init = new JSONObject(true);
                        init.put("group_id", group);
                        init.put("user_info", info);
                        send(socket, groupFrame("initialize", init));
                        JSONObject tip = new JSONObject(true);
                        tip.put("nickname", "风险提示");
                        tip.put("avatar", picture("kefu-risk"));
                        tip.put("message_type", "0");
                        tip.put("message", "投资有风险，入市需谨慎。直播内容仅供参考，不构成投资建议。");
                        send(socket, groupFrame("system_risk_tips", tip));
                        break;
                    }
                    case "chatGroupRecord": {
                        JSONObject record = new JSONObject(true);
                        record.put("chat_group_record", groupRecord(data.getIntValue("group_id")));
                        send(socket, groupFrame("chat_group_record", record));
                        break;
                    }
                    case "sendMessage": {
                        int to = data.getIntValue("session_id");
                        String message = data.getString("message");
                        if (!GROUPS.containsKey(to) || !GROUPS.get(to).contains(socket)) {
                            send(socket, showMsg("请先进入群组"));
                        } else if (message == null || message.trim().isEmpty()) {
                            send(socket, showMsg("请输入内容"));
                        } else {
                            long now = System.currentTimeMillis();
                            JSONObject m = new JSONObject(true);
                            m.put("group_id", to);
                            m.put("nickname", user.nickname);
                            m.put("avatar", user.avatar);
                            m.put("message_type", "1".equals(data.getString("message_type")) ? 1 : 0);
                            m.put("message", message);
                            m.put("time", now);
                            synchronized (TeacherRoutes.class) {
                                load();
                                GROUP_CHATS.add(m);
                            }
                            JSONObject out = new JSONObject(true);
                            out.put("nickname", user.nickname);
                            out.put("avatar", user.avatar);
                            out.put("message", message);
                            out.put("message_type", String.valueOf(m.getIntValue("message_type")));
                            out.put("last_time", minute(now));
                            toRoom(GROUPS, to, groupFrame("new_group_message", out));
                        }
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                leave(socket);
                socket.close(1000, null);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                leave(socket);
            }
        });
    }
}
