/*
 * Part of the API stand-in (stubs/server/api): the users' state, kept in memory for the life of
 * the JVM - accounts (seeded from stubs/data/api/users.json), tokens, SMS codes, third-party
 * bindings, uploads and usage reports. Other areas find the signed-in user with user(request).
 */
package api;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class Accounts {

    /** One user. Gender as the api/* profile uses it: 1 = male, 0 = female. */
    public static final class Account {
        public final int userId;
        public final String mobile;
        public String password;
        public String nickname;
        public String avatar = "";
        public int gender = 1;
        public String customerCode = "";
        public final List<String> roles = new ArrayList<>();
        /** 0 signs in; 1, 2, 3 are the refusals the password login answers with code 201 and that number. */
        public int loginStatus;
        public boolean userCodeClaimed;
        public int unreadTips;
        public String channel = "";

        Account(int userId, String mobile) {
            this.userId = userId;
            this.mobile = mobile;
        }

        /** The number as lists show it: 138****0000. */
        public String maskedMobile() {
            return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<Integer, Account> BY_ID = new LinkedHashMap<>();
    private static final Map<String, Account> BY_MOBILE = new HashMap<>();
    private static final Map<String, Integer> TOKENS = new HashMap<>();
    private static final Map<String, Integer> OPEN_IDS = new HashMap<>();
    private static final Map<String, String> SMS = new HashMap<>();
    private static final Map<String, String> LAST_SMS = new HashMap<>();
    private static final Map<String, ApiRequest.FilePart> UPLOADS = new HashMap<>();
    private static final List<JSONObject> REPORTS = new ArrayList<>();
    private static int nextId = 10001;
    private static boolean seeded;

    private Accounts() {
    }

    private static void seed() {
        if (seeded) {
            return;
        }
        seeded = true;
        JSONArray users = (JSONArray) DataFiles.json("users.json");
        for (int i = 0; i < users.size(); i++) {
            JSONObject u = users.getJSONObject(i);
            Account a = create(u.getString("mobile"), u.getString("password"), u.getString("nickname"));
            a.gender = u.getIntValue("gender");
            a.avatar = u.getString("avatar") == null ? "" : u.getString("avatar");
            a.customerCode = u.getString("customerCode") == null ? "" : u.getString("customerCode");
            a.loginStatus = u.getIntValue("loginStatus");
            a.unreadTips = u.getIntValue("unreadTips");
            JSONArray roles = u.getJSONArray("roles");
            if (roles != null) {
                a.roles.addAll(roles.toJavaList(String.class));
            }
        }
    }

    public static synchronized Account byMobile(String mobile) {
        seed();
        return BY_MOBILE.get(mobile);
    }

    public static synchronized Account byCustomerCode(String code) {
        seed();
        for (Account a : BY_ID.values()) {
            if (code.equals(a.customerCode)) {
                return a;
            }
        }
        return null;
    }

    public static synchronized Account byId(int userId) {
        seed();
        return BY_ID.get(userId);
    }

    /** The account of a token, or null for none or an unknown one. */
    public static synchronized Account byToken(String token) {
        seed();
        Integer id = token == null ? null : TOKENS.get(token);
        return id == null ? null : BY_ID.get(id);
    }

    /** The signed-in user of a request (token header or parameter), or null. */
    public static Account user(ApiRequest request) {
        return byToken(request.token());
    }

    public static synchronized Account create(String mobile, String password, String nickname) {
        Account a = new Account(nextId++, mobile);
        a.password = password;
        a.nickname = nickname == null || nickname.isEmpty() ? "用户" + mobile.substring(Math.max(0, mobile.length() - 4)) : nickname;
        BY_ID.put(a.userId, a);
        BY_MOBILE.put(mobile, a);
        return a;
    }

    /** A new token for the account. */
    public static synchronized String signIn(Account a) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x));
        }
        TOKENS.put(token.toString(), a.userId);
        return token.toString();
    }

    /** Issues a 6-digit code for the number and purpose, and writes it to the log so a person can type it. */
    public static synchronized String issueSms(String mobile, String type) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SMS.put(mobile + "|" + type, code);
        LAST_SMS.put(mobile, code);
        ApiServer.log("SMS code for " + mobile + " (" + type + "): " + code);
        return code;
    }

    /** Checks a code sent for this number and purpose; a right code is used up. */
    public static synchronized boolean useSms(String mobile, String type, String code) {
        String key = mobile + "|" + type;
        if (code != null && !code.isEmpty() && code.equals(SMS.get(key))) {
            SMS.remove(key);
            return true;
        }
        return false;
    }

    /** The last code sent to a number, or null (tests use ApiServer.lastSmsCode). */
    static synchronized String lastSmsCode(String mobile) {
        return LAST_SMS.get(mobile);
    }

    public static synchronized Account byOpenId(String platform, String openId) {
        seed();
        Integer id = OPEN_IDS.get(platform.toLowerCase() + "|" + openId);
        return id == null ? null : BY_ID.get(id);
    }

    public static synchronized void bindOpenId(String platform, String openId, Account a) {
        OPEN_IDS.put(platform.toLowerCase() + "|" + openId, a.userId);
    }

    public static synchronized void putUpload(String name, ApiRequest.FilePart file) {
        UPLOADS.put(name, file);
    }

    public static synchronized ApiRequest.FilePart upload(String name) {
        return UPLOADS.get(name);
    }

    /** Keeps the last 1000 usage reports. */
    public static synchronized void report(JSONObject report) {
        REPORTS.add(report);
        if (REPORTS.size() > 1000) {
            REPORTS.remove(0);
        }
    }

    public static synchronized List<JSONObject> reports() {
        return Collections.unmodifiableList(new ArrayList<>(REPORTS));
    }
}
