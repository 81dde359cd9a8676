/*
 * Part of the API stand-in (stubs/server/api): the account routes - SMS codes, register, password
 * and SMS login, third-party check and phone binding, password reset, user info, profile, avatar
 * upload, roles, customer code, red-packet code, version, tips count and usage reports. Written
 * from the app's callers (LoginActivity, LoginActivity2, RegisterActivity, BindPhoneActivity,
 * ForgotPasswordActivity, MineActivity, ChangePersonalDetailsActivity, HomeFragment ...).
 */
package api;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Handles the account paths: install maps each path to a handler, and each handler reads the
 * ApiRequest, reads or changes the shared in-memory state in Accounts, and returns a Reply. Each
 * sign-in route that succeeds asks Accounts.signIn for a new token and wraps it with loginUser.
 * Routes that need a caller resolve it through Accounts.user, which reads that token, and answer
 * Reply.loggedOut when it finds none. SMS codes are kept per number and purpose: sendCode issues
 * one, and register, smsLogin, oauthBindMobile and updatePassword each consume only a code whose
 * purpose matches theirs (register, login, bindMobile, password).
 */
final class AccountRoutes {

    private AccountRoutes() {
    }

    /**
     * No path answers until this has run; the prefix route serves the /uploads/<name> addresses
     * that upload hands out.
     */
    static void install() {
        // trend/hxtg-user/... (and api.example/user/...): success 200, refusal 500
        ApiServer.route("/user/sendCodeToMobile", AccountRoutes::sendCode);
        ApiServer.route("/user/register", AccountRoutes::register);
        ApiServer.route("/user/userLogin", AccountRoutes::passwordLogin);
        ApiServer.route("/user/loginByMobile", AccountRoutes::smsLogin);
        ApiServer.route("/user/oauthIsRegister", AccountRoutes::oauthIsRegister);
        ApiServer.route("/user/oauthBindMobile", AccountRoutes::oauthBindMobile);
        ApiServer.route("/user/updatePassword", AccountRoutes::updatePassword);
        ApiServer.route("/user/userRoleList", AccountRoutes::roleList);
        ApiServer.route("/user/getUserCode", AccountRoutes::customerCode);
        ApiServer.route("/user/userCode/getUserCode", AccountRoutes::redPacketState);
        ApiServer.route("/user/userCode/insertUserCode", AccountRoutes::redPacketClaim);
        ApiServer.route("/report/insert", AccountRoutes::report);
        ApiServer.route("/questionnairesys/webflow/getCustomerCodeEncry", AccountRoutes::customerCodeEncrypted);
        // api/*: success 1, refusal 0
        ApiServer.route("/api/user/userInfo", AccountRoutes::userInfo);
        ApiServer.route("/api/user/profile", AccountRoutes::profile);
        ApiServer.route("/api/common/upload", AccountRoutes::upload);
        ApiServer.route("/api/center/centerTipsNum", AccountRoutes::tipsCount);
        ApiServer.route("/api/app/getNewApp", AccountRoutes::version);
        ApiServer.prefix("/uploads", AccountRoutes::uploaded);
    }

    /** The LoginUser the sign-in screens parse. */
    static JSONObject loginUser(Accounts.Account a, String token) {
        // Both forms of the number go out: mobile is masked by maskedMobile (13800001234 becomes
        // 138****1234) and completeMobile is the full number. JSONObject(true) keeps the keys in
        // insertion order.
        JSONObject user = new JSONObject(true);
        user.put("userId", a.userId);
        user.put("avatar", a.avatar);
        user.put("nickname", a.nickname);
        user.put("mobile", a.maskedMobile());
        user.put("completeMobile", a.mobile);
        user.put("customerCode", a.customerCode);
        JSONObject o = new JSONObject(true);
        o.put("userLoginToken", token);
        o.put("user", user);
        o.put("roleList", roles(a));
        return o;
    }

    /**
     * Each role name becomes {"roleName": name}, in the account's order; an account without roles
     * gives an empty array.
     */
    private static JSONArray roles(Accounts.Account a) {
        JSONArray list = new JSONArray();
        for (String role : a.roles) {
            JSONObject r = new JSONObject();
            r.put("roleName", role);
            list.add(r);
        }
        return list;
    }

    /**
     * Exactly 11 digits with a leading 1: 13800001234 passes, while 23800001234 or the 10-digit
     * 1380000123 fail. param gives "" for an absent field, so no null arrives here.
     */
    private static boolean validMobile(String mobile) {
        return mobile.matches("1\\d{10}");
    }

    private static Object sendCode(ApiRequest r) {
        // Trimmed before validation, so " 13800001234 " is accepted and the code is stored under
        // the number without spaces.
        String mobile = r.param("mobile").trim();
        String type = r.param("type");
        if (!validMobile(mobile)) {
            return Reply.fail500("手机号格式不正确");
        }
        boolean known = Accounts.byMobile(mobile) != null;
        // register refuses known numbers and password refuses unknown ones; any other type, such
        // as login or bindMobile, gets a code whether or not the number is known.
        if ("register".equals(type) && known) {
            return Reply.fail500("该手机号已注册");
        }
        if ("password".equals(type) && !known) {
            return Reply.fail500("该手机号未注册");
        }
        // An empty type is stored as login, the purpose smsLogin consumes. Because codes are keyed
        // by number and purpose, a code sent for register cannot be used to log in.
        Accounts.issueSms(mobile, type.isEmpty() ? "login" : type);
        return Reply.ok200("验证码已发送", null);
    }

    private static Object register(ApiRequest r) {
        String mobile = r.param("mobile").trim();
        String password = r.param("password");
        if (!validMobile(mobile)) {
            return Reply.fail500("手机号格式不正确");
        }
        // The SMS check comes last because useSms removes a right code. A mismatched confirmation
        // or an already known number therefore fails without using up the code.
        if (password.isEmpty()) {
            return Reply.fail500("请输入密码");
        }
        if (!password.equals(r.param("resetPassword"))) {
            return Reply.fail500("两次输入的密码不一致");
        }
        if (Accounts.byMobile(mobile) != null) {
            return Reply.fail500("该手机号已注册");
        }
        if (!Accounts.useSms(mobile, "register", r.param("msgCode"))) {
            return Reply.fail500("验证码错误");
        }
        // An empty nickName lets create pick a default that ends in the number's last four digits.
        Accounts.Account a = Accounts.create(mobile, password, r.param("nickName").trim());
        a.channel = r.param("resourceChannel");
        // Registration signs in at once, answering with the same LoginUser shape as the logins.
        return Reply.ok200("注册成功", loginUser(a, Accounts.signIn(a)));
    }

    /** username is the phone number or the customer code. */
    private static Object passwordLogin(ApiRequest r) {
        String name = r.param("username").trim();
        // The phone lookup runs first, so a customer code equal to some phone number resolves to
        // that phone's account. The empty check stops an empty username from matching an account
        // whose customerCode is still the default empty string.
        Accounts.Account a = Accounts.byMobile(name);
        if (a == null && !name.isEmpty()) {
            a = Accounts.byCustomerCode(name);
        }
        if (a == null) {
            return Reply.fail500("用户不存在");
        }
        // Accounts created by SMS login or third-party binding have a null password, so they
        // cannot pass here until updatePassword sets one.
        if (a.password == null || !a.password.equals(r.param("password"))) {
            return Reply.fail500("登录密码错误");
        }
        // The password is checked before loginStatus, so the refusal reason is only given to a
        // caller who knows the password.
        if (a.loginStatus != 0) {
            return refused(a);
        }
        return Reply.ok200("登录成功", loginUser(a, Accounts.signIn(a)));
    }

    /** Signs in with an SMS code; a number not yet known becomes a new account. */
    private static Object smsLogin(ApiRequest r) {
        String mobile = r.param("mobile").trim();
        if (!validMobile(mobile)) {
            return Reply.fail500("手机号格式不正确");
        }
        // The code must have been sent with type login, or with an empty type, which sendCode
        // turns into login.
        if (!Accounts.useSms(mobile, "login", r.param("msgCode"))) {
            return Reply.fail500("验证码错误");
        }
        Accounts.Account a = Accounts.byMobile(mobile);
        // A first SMS login creates an account with no password and a default nickname;
        // resourceChannel is recorded only on that first login.
        if (a == null) {
            a = Accounts.create(mobile, null, null);
            a.channel = r.param("resourceChannel");
        }
        // A new account has loginStatus 0 and passes; a seeded account with a nonzero status is
        // refused even though it holds the right code.
        if (a.loginStatus != 0) {
            return refused(a);
        }
        return Reply.ok200("登录成功", loginUser(a, Accounts.signIn(a)));
    }

    /** The 201 answer of both logins for a customer who may not sign in yet (data: the reason's number). */
    private static Object refused(Accounts.Account a) {
        // Index 0 is not reached, because callers come here only with a nonzero status. Math.min
        // maps status 3 and above to the last message while data keeps the real number, so status
        // 5 gives msgs[3] with data 5.
        String[] msgs = {"", "您尚未签约，请先完成签约", "您没有任何业务权限", "您的合同正在审核中"};
        return Reply.result(201, msgs[Math.min(a.loginStatus, 3)], a.loginStatus);
    }

    /** 200 with the user when the third-party id is bound to a phone, else 500 (the app then asks for the phone). */
    private static Object oauthIsRegister(ApiRequest r) {
        // Accounts lowercases the platform, so a platform name written in any letter case finds
        // the same binding.
        Accounts.Account a = Accounts.byOpenId(r.param("platform"), r.param("openid"));
        if (a == null) {
            return Reply.fail500("该账号尚未绑定手机号");
        }
        return Reply.ok200("登录成功", loginUser(a, Accounts.signIn(a)));
    }

    /** userJson is what the third-party sign-in returned (openid, platform, openname, openavatar, sex "0" = male). */
    private static Object oauthBindMobile(ApiRequest r) {
        String mobile = r.param("mobile").trim();
        if (!validMobile(mobile)) {
            return Reply.fail500("手机号格式不正确");
        }
        // Only a code sent with type bindMobile is accepted here.
        if (!Accounts.useSms(mobile, "bindMobile", r.param("msgCode"))) {
            return Reply.fail500("验证码错误");
        }
        // An absent or unparsable userJson leaves third null; the number alone then signs in and
        // no binding is made.
        JSONObject third = null;
        try {
            third = JSON.parseObject(r.param("userJson"));
        } catch (RuntimeException ignored) {
            // no third-party data: the number alone signs in
        }
        Accounts.Account a = Accounts.byMobile(mobile);
        // Third-party profile data is used only when a new account is created; an existing account
        // keeps its nickname, avatar and gender.
        if (a == null) {
            a = Accounts.create(mobile, null, third == null ? null : third.getString("openname"));
            a.channel = r.param("resourceChannel");
            if (third != null) {
                a.avatar = third.getString("openavatar") == null ? "" : third.getString("openavatar");
                // The third-party sex "1" gives gender 0, and any other value, including "0" or an
                // absent one, gives 1, which is how Account counts male.
                a.gender = "1".equals(third.getString("sex")) ? 0 : 1;
            }
        }
        // Binding needs both openid and platform. A pair that is already bound is pointed at this
        // account instead.
        if (third != null && third.getString("openid") != null && third.getString("platform") != null) {
            Accounts.bindOpenId(third.getString("platform"), third.getString("openid"), a);
        }
        return Reply.ok200("绑定成功", loginUser(a, Accounts.signIn(a)));
    }

    private static Object updatePassword(ApiRequest r) {
        String mobile = r.param("mobile").trim();
        Accounts.Account a = Accounts.byMobile(mobile);
        if (a == null) {
            return Reply.fail500("该手机号未注册");
        }
        // The number and the password are checked before the code, so those failures leave the
        // code usable; only a right password-type code gets through, and it is used up.
        if (r.param("password").isEmpty()) {
            return Reply.fail500("请输入密码");
        }
        if (!Accounts.useSms(mobile, "password", r.param("msgCode"))) {
            return Reply.fail500("验证码错误");
        }
        // Only the stored password changes; tokens that were already issued keep working.
        a.password = r.param("password");
        return Reply.ok200("密码修改成功", null);
    }

    private static Object roleList(ApiRequest r) {
        Accounts.Account a = Accounts.user(r);
        // Unlike loginUser, this answers the bare role array as data.
        return a == null ? Reply.loggedOut() : Reply.ok200("success", roles(a));
    }

    private static Object customerCode(ApiRequest r) {
        Accounts.Account a = Accounts.user(r);
        if (a == null) {
            return Reply.loggedOut();
        }
        // An empty customerCode, the default for every new account, is the refusal case.
        return a.customerCode.isEmpty() ? Reply.fail500("未签约") : Reply.ok200("success", a.customerCode);
    }

    private static Object redPacketState(ApiRequest r) {
        Accounts.Account a = Accounts.user(r);
        if (a == null) {
            return Reply.loggedOut();
        }
        // 500 here means not yet claimed, not an error; 200 means claimed.
        return a.userCodeClaimed ? Reply.ok200("已领取", null) : Reply.fail500("还未领取");
    }

    private static Object redPacketClaim(ApiRequest r) {
        Accounts.Account a = Accounts.user(r);
        if (a == null) {
            return Reply.loggedOut();
        }
        // A second claim is refused, so each account can claim once while this process runs.
        if (a.userCodeClaimed) {
            return Reply.fail500("已经领取过了");
        }
        a.userCodeClaimed = true;
        return Reply.ok200("领取成功", null);
    }

    /** insertJson's form fields, kept as one report. */
    private static Object report(ApiRequest r) {
        JSONObject report = new JSONObject(true);
        // All parameters are copied first, so a form field named path or userId is overwritten by
        // the values set below.
        report.putAll(r.params());
        report.put("path", r.path());
        Accounts.Account a = Accounts.user(r);
        // A caller without a valid token is still recorded, with a null userId.
        report.put("userId", a == null ? null : a.userId);
        Accounts.report(report);
        return Reply.ok200("success", null);
    }

    /** A plain {"usercode": ...} for the sign-up page of a customer who has not signed yet. */
    private static Object customerCodeEncrypted(ApiRequest r) {
        JSONObject o = new JSONObject();
        // The value is only the URL-safe Base64 of the UTF-8 bytes without padding, so "abc"
        // becomes "YWJj". It is answered bare, without the Reply envelope, and needs no token.
        o.put("usercode", Base64.getUrlEncoder().withoutPadding()
                .encodeToString(r.param("usercode").getBytes(StandardCharsets.UTF_8)));
        return o;
    }

    private static Object userInfo(ApiRequest r) {
        Accounts.Account a = Accounts.user(r);
        if (a == null) {
            return Reply.loggedOut();
        }
        // Gender is sent as stored (1 or 0) and the number only in masked form.
        JSONObject info = new JSONObject(true);
        info.put("userId", a.userId);
        info.put("nickname", a.nickname);
        info.put("avatar", a.avatar);
        info.put("gender", a.gender);
        info.put("mobile", a.maskedMobile());
        return Reply.ok(info);
    }

    /** id, nickname, gender ("1" male, "0" female), avatar (a URL from upload) and token. */
    private static Object profile(ApiRequest r) {
        Accounts.Account a = Accounts.user(r);
        if (a == null) {
            return Reply.loggedOut();
        }
        // id is optional. When sent, it must equal the caller's own id, while a non-numeric id
        // falls back to the caller's id through intParam and so passes.
        if (r.has("id") && r.intParam("id", a.userId) != a.userId) {
            return Reply.fail("无权修改该用户");
        }
        // nickname is required on every call, even one that only changes the avatar; a name of
        // spaces only is refused. All checks finish before the first field is changed.
        String nickname = r.param("nickname").trim();
        if (nickname.isEmpty()) {
            return Reply.fail("昵称不能为空");
        }
        a.nickname = nickname;
        if (r.has("gender")) {
            // Only "1" gives male (1); any other value sent, such as "0" or "2", gives 0. Without
            // a gender parameter, the stored gender stays.
            a.gender = "1".equals(r.param("gender")) ? 1 : 0;
        }
        // An empty avatar keeps the current one, so this route cannot clear the avatar.
        if (!r.param("avatar").isEmpty()) {
            a.avatar = r.param("avatar");
        }
        return Reply.ok("修改成功", null);
    }

    /** Keeps the file in memory and answers the address it is served at. */
    private static Object upload(ApiRequest r) {
        if (Accounts.user(r) == null) {
            return Reply.loggedOut();
        }
        ApiRequest.FilePart file = r.file("file");
        // A request with no part named file, or with an empty one, is refused.
        if (file == null || file.bytes.length == 0) {
            return Reply.fail("没有上传文件");
        }
        String ext = "";
        // The extension is kept only when the last dot is at most six characters from the end of
        // the name. So photo.JPEG (10 - 5 = 5) keeps .jpeg, a.longext (9 - 1 = 8) loses it, and a
        // name without a dot gets none.
        int dot = file.fileName.lastIndexOf('.');
        if (dot >= 0 && file.fileName.length() - dot <= 6) {
            ext = file.fileName.substring(dot).toLowerCase();
        }
        // The stored name is a dashless random UUID, so the client's file name does not appear in
        // the URL.
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        Accounts.putUpload(name, file);
        // The URL uses the Host the caller addressed, with the port dropped by host(), or a fixed
        // host when that header is absent. The scheme is always https, and url and fullurl are the
        // same.
        String url = "https://" + (r.host().isEmpty() ? "c.brokerage.example" : r.host()) + "/uploads/" + name;
        JSONObject data = new JSONObject(true);
        data.put("url", url);
        data.put("fullurl", url);
        return Reply.ok("上传成功", data);
    }

    private static Object uploaded(ApiRequest r) {
        // Only the text after the last slash is looked up, so /uploads/a/b.png finds b.png.
        String name = r.path().substring(r.path().lastIndexOf('/') + 1);
        ApiRequest.FilePart file = Accounts.upload(name);
        if (file == null) {
            return Reply.raw(404, "{\"code\":404,\"msg\":\"not found\"}");
        }
        // The part's own content type is echoed back, or application/octet-stream when the client
        // sent none.
        return Reply.bytes(file.contentType.isEmpty() ? "application/octet-stream" : file.contentType, file.bytes);
    }

    private static Object tipsCount(ApiRequest r) {
        Accounts.Account a = Accounts.user(r);
        if (a == null) {
            return Reply.loggedOut();
        }
        JSONObject data = new JSONObject();
        // num is the count held on the account; reading it does not change it.
        data.put("num", a.unreadTips);
        return Reply.ok(data);
    }

    /** The newest release for the platform asked (type 1 = Android), from version.json. */
    private static Object version(ApiRequest r) {
        JSONObject all = (JSONObject) DataFiles.json("version.json");
        // version.json is an object keyed by type; an empty type reads as "1", and a type with no
        // entry gets the fail answer.
        JSONObject release = all.getJSONObject(r.param("type").isEmpty() ? "1" : r.param("type"));
        return release == null ? Reply.fail("暂无版本信息") : Reply.ok(release);
    }
}
