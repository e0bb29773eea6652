// Stand-in for the app's backend REST API (a small HTTP server on 127.0.0.1; see the class comment).
package devserver;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.imsdk.v2.ImServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's backend REST API: the server behind api.WharfApi, api.AdApi, api.ApiService,
 * api.CarSearchApi, api.PartSearchApi and api.VinSearchApi (paths as declared there). A JDK HttpServer on
 * 127.0.0.1 with an ephemeral port; all state is in memory and every answer is computed from the request
 * and that state. Bodies are JSON both ways; "content" strings carry plain JSON text (app.util.ResultDecoder).
 * The caller is known by the "Token" header. An SMS code it "sends" is printed to its log (standard output)
 * and can be read with {@link #lastSmsCode}. The EPC annual package is unpaid for every user: only
 * {@link #setPaid}, called by test code, changes that.
 * Catalogue endpoints (car/, part/, vin/) and part pictures (images/) are answered by {@link PartCatalogue}.
 */
public class WharfServer {
    /** Salts the app's screens append to the phone number before SignUtil.sign. */
    private static final List<String> SIGN_SALTS = Arrays.asList("/abc", "SIGN_SALT_PLACEHOLDER");

    static class User {
        long id;
        String mobile;
        String userName;
        String password = "";
        String headImage = "";
        String wxOpenId = "";
        String timUserId;
        String dhToken;
        String companyCode = "";
        boolean paid;
    }

    static class Shop {
        String companyCode, companyName, adminPhone, projectCode, areaCode, systemType, parentMerchantId, address;
        final List<String> staff = new ArrayList<>();
    }

    static class Word {
        long id;
        String type;
        String text;
        User owner;
    }

    static class ChatGroup {
        String tim;
        boolean enquiry;
        String companyCode;
        final List<String> members = new ArrayList<>();
        final List<String> phraseRecord = new ArrayList<>();
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final PartCatalogue catalogue = new PartCatalogue();
    private final HttpServer http;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Map<String, Object>> wechatIdentities = new HashMap<>();
    private final Set<String> usedWechatCodes = new HashSet<>();
    private String wechatAccount;
    private final Map<String, User> tokens = new HashMap<>();
    private final List<Shop> shops = new ArrayList<>();
    private final List<Word> words = new ArrayList<>();
    private final Map<String, ChatGroup> groups = new LinkedHashMap<>();
    private final List<Map<String, Object>> ads = new ArrayList<>();
    private final Map<String, String> recordings = new HashMap<>();
    private final Map<String, Integer> bareAnswers = new HashMap<>();
    private final String currentVersion = "1.0.0";
    private final String oldestSupportedVersion = "0.9.0";
    private long nextId = 1000;

    private WharfServer() throws IOException {
        // Seed: one shop with its admin, who may also log in with a password; a WeChat identity with
        // no phone yet; system phrases; an enquiry group and a plain group; the splash ad.
        User admin = addUser("13900000000", "店长");
        admin.password = "123456";
        Shop shop = new Shop();
        shop.companyCode = "C001";
        shop.companyName = "码头汽配";
        shop.adminPhone = admin.mobile;
        shop.projectCode = "P00001";
        shop.areaCode = "A01";
        shop.systemType = "epc";
        shop.parentMerchantId = "900";
        shop.address = "一号路1号";
        shop.staff.add(admin.mobile);
        shops.add(shop);
        admin.companyCode = shop.companyCode;
        signInWechat("wx-openid-1");
        addWord(null, "system", "您好，请问需要什么配件？");
        addWord(null, "system", "稍等，马上为您查询");
        addGroup("group-enquiry-1", true, shop.companyCode, admin.mobile);
        addGroup("group-chat-1", false, shop.companyCode, admin.mobile);
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("projectCode", "P00001");
        ad.put("advSystem", "DIC020015");
        ad.put("advContentNew", "http://127.0.0.1/ad/splash.png");
        ad.put("advDuration", 3);
        ads.add(ad);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 with a free port. */
    public static WharfServer start() throws IOException {
        WharfServer server = new WharfServer();
        server.http.start();
        log("listening on " + server.baseUrl());
        return server;
    }

    /** The address to give the app (system property config.AppConfig.BASE_URL_PROPERTY). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last sent to this phone and not yet used, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The phrases the app recorded as sent in a chat group (wharf/addCommonWordRecord), oldest first. */
    public synchronized List<String> phraseRecord(String chatGroupTim) {
        return new ArrayList<>(groups.get(chatGroupTim).phraseRecord);
    }

    /** Test code only: marks the user's EPC annual package paid (or unpaid again). */
    public synchronized void setPaid(String mobile, boolean paid) {
        users.get(mobile).paid = paid;
    }

    /**
     * The WeChat account signed in on the phone (at start "wx-openid-1", with no phone bound): each new auth code
     * the app brings from WeChat stands for it, once.
     */
    public synchronized void signInWechat(String openid) {
        Map<String, Object> wechat = new LinkedHashMap<>();
        wechat.put("openid", openid);
        wechat.put("nickname", "微信用户" + openid.substring(Math.max(0, openid.length() - 4)));
        wechat.put("headimgurl", "http://127.0.0.1/head/" + openid + ".png");
        wechatIdentities.putIfAbsent(openid, wechat);
        wechatAccount = openid;
    }

    /** Test code only: adds an enquiry group of the shop with these members (phones), as the seed's group-enquiry-1. */
    public synchronized void addEnquiryGroup(String chatGroupTim, String companyCode, String... members) {
        addGroup(chatGroupTim, true, companyCode, members);
    }

    /** Test code only: the next request to this path is answered with this HTTP status alone, e.g. 500, or 204 (no body). */
    public synchronized void answerNextBare(String path, int status) {
        bareAnswers.put(path, status);
    }

    /** A spoken phrase as the app would upload it (base64 audio); the speech service recognises it as text. */
    public synchronized String recording(String text) {
        byte[] audio = ("RIFF" + UUID.randomUUID() + text).getBytes(StandardCharsets.UTF_8);
        String base64 = java.util.Base64.getEncoder().encodeToString(audio);
        recordings.put(base64, text);
        return base64;
    }

    // ---------------------------------------------------------------- HTTP

    /**
     * 404 for an unknown path, 400 for a body that is not JSON, the bare status a test asked for (answerNextBare); a
     * part picture is sent as PNG.
     */
    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String token = exchange.getRequestHeaders().getFirst("Token");
        Integer bare;
        synchronized (this) {
            bare = bareAnswers.remove(path);
        }
        if (bare != null) {
            log(exchange.getRequestMethod() + " /" + path + " -> " + bare);
            exchange.sendResponseHeaders(bare, -1);
            exchange.close();
            return;
        }
        Object answer;
        int status = 200;
        try {
            Map<String, Object> body = parseBody(exchange.getRequestBody());
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            synchronized (this) {
                answer = route(path, body, query, token == null ? "" : token);
            }
            if (answer == null) {
                status = 404;
                answer = contentReply("0", "not found", null);
            }
        } catch (JsonSyntaxException e) {
            status = 400;
            answer = contentReply("0", "bad request", null);
        }
        boolean png = answer instanceof byte[];
        byte[] out = png ? (byte[]) answer : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        log(exchange.getRequestMethod() + " /" + path + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", png ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(String path, Map<String, Object> p, Map<String, String> query, String token) throws IOException {
        User caller = tokens.get(token);
        switch (path) {
            case "wharf/sendVerifyCode": return sendVerifyCode(p);
            case "wharf/login": return login(p);
            case "wharf/bindPhone": return bindPhone(p);
            case "wharf/getWechatInfo": return getWechatInfo(p);
            case "wharf/refreshUserToken": return refreshUserToken(p, caller);
            case "wharf/getBindEpcList": return getBindEpcList(p);
            case "wharf/bindShop": return bindShop(p);
            case "wharf/bindNewShop": return bindNewShop(p);
            case "wharf/getImUserSig": return getImUserSig(p);
            case "wharf/checkVersion": return checkVersion(p);
            case "wharf/getMainUserInfo": return getMainUserInfo(p);
            case "wharf/getMessageFilterList": return getMessageFilterList(p);
            case "wharf/createServiceGroup": return createServiceGroup(p);
            case "wharf/uploadVoice": return uploadVoice(p);
            case "wharf/getCommonWordList": return getCommonWordList(p, caller);
            case "wharf/saveCommonWord": return saveCommonWord(p, caller);
            case "wharf/deleteCommonWord": return deleteCommonWord(p, caller);
            case "wharf/addCommonWordRecord": return addCommonWordRecord(p, caller);
            case "wharf/chatGroupInfo": return chatGroupInfo(p);
            case "ad/getMainAd": return getMainAd(p);
            case "account/login": return accountLogin(p);
            case "account/lungFacList": return lungFacList(caller);
            case "account/refreshToken": return refreshToken(token, caller);
            default: return catalogue.answer(path, p, query.getOrDefault("facNumber", ""));
        }
    }

    // ---------------------------------------------------------------- login and account

    private Object sendVerifyCode(Map<String, Object> p) {
        String mobile = str(p, "Mobile");
        if (!mobile.matches("1\\d{10}")) {
            return codeReply("10002", "手机号码格式不正确", "");
        }
        boolean signed = false;
        for (String salt : SIGN_SALTS) {
            signed |= md5(mobile + salt).equals(str(p, "sign"));
        }
        if (!signed) {
            return codeReply("10003", "签名错误", "");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        log("SMS to " + mobile + " (" + str(p, "description") + "): " + code);
        return codeReply("10001", "验证码已发送", "");
    }

    private Object login(Map<String, Object> p) {
        String loginType = str(p, "loginType");
        if (loginType.equals("mobile")) {
            if (!takeSmsCode(str(p, "mobile"), str(p, "verifyCode"))) {
                return reply(false, "验证码错误", null);
            }
            User user = users.get(str(p, "mobile"));
            if (user == null) {
                user = addUser(str(p, "mobile"), "用户" + str(p, "mobile").substring(7));
            }
            return reply(true, "登录成功", loginData(user));
        }
        if (loginType.equals("wx")) {
            String openid = str(p, "wxOpenId");
            if (!wechatIdentities.containsKey(openid)) {
                return reply(false, "微信账号无效", null);
            }
            for (User user : users.values()) {
                if (user.wxOpenId.equals(openid)) {
                    return reply(true, "登录成功", loginData(user));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("statusX", "noMobile");
            return reply(true, "请绑定手机号", data);
        }
        if (loginType.equals("onekey")) {
            // The one-key SDK's token is the SIM's phone number in Base64 (see the RichAuth stand-in).
            String mobile;
            try {
                mobile = new String(java.util.Base64.getDecoder().decode(str(p, "token")), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                mobile = "";
            }
            if (!mobile.matches("1\\d{10}")) {
                return reply(false, "一键登录失败", null);
            }
            User user = users.get(mobile);
            if (user == null) {
                user = addUser(mobile, "用户" + mobile.substring(7));
            }
            return reply(true, "登录成功", loginData(user));
        }
        return reply(false, "不支持的登录方式", null);
    }

    private Object bindPhone(Map<String, Object> p) {
        String openid = str(p, "wxOpenId");
        Map<String, Object> wechat = wechatIdentities.get(openid);
        if (wechat == null) {
            return reply(false, "微信账号无效", null);
        }
        if (!takeSmsCode(str(p, "mobile"), str(p, "verifyCode"))) {
            return reply(false, "验证码错误", null);
        }
        User user = users.get(str(p, "mobile"));
        if (user == null) {
            user = addUser(str(p, "mobile"), (String) wechat.get("nickname"));
        }
        if (!user.wxOpenId.isEmpty() && !user.wxOpenId.equals(openid)) {
            return reply(false, "该手机号已绑定其他微信", null);
        }
        user.wxOpenId = openid;
        user.headImage = (String) wechat.get("headimgurl");
        return reply(true, "绑定成功", loginData(user));
    }

    private Object getWechatInfo(Map<String, Object> p) {
        if (str(p, "code").isEmpty() || !usedWechatCodes.add(str(p, "code"))) {
            return reply(false, "微信授权已失效", null);
        }
        return reply(true, "", wechatIdentities.get(wechatAccount));
    }

    private Object refreshUserToken(Map<String, Object> p, User caller) {
        if (caller == null || !caller.mobile.equals(str(p, "mobile"))) {
            return reply(false, "登录已失效", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mobile", caller.mobile);
        data.put("osInfo", str(p, "osInfo"));
        return reply(true, "", data);
    }

    private Object accountLogin(Map<String, Object> p) {
        User user = users.get(str(p, "phone"));
        if (user == null || user.password.isEmpty() || !user.password.equals(str(p, "password"))
                || !user.companyCode.equals(str(p, "companyCode"))) {
            return contentReply("0", "账号或密码错误", null);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("token", newToken(user));
        content.put("mchCode", user.companyCode);
        content.put("userId", user.id);
        content.put("userName", user.userName);
        content.put("userRole", shopOf(user) != null && shopOf(user).adminPhone.equals(user.mobile) ? 1 : 2);
        content.put("identifierCode", user.timUserId);
        return contentReply("1", "", content);
    }

    /** The caller's factories; an auth code only where the EPC annual package is paid. */
    private Object lungFacList(User caller) {
        if (caller == null) {
            return contentReply("0", "登录已失效", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> fac : catalogue.factories()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("pinYin", fac.get("manuId"));
            item.put("name", fac.get("manuName"));
            item.put("selfBinding", 1);
            item.put("authCode", caller.paid ? md5(caller.mobile + fac.get("manuId")).substring(0, 12) : "");
            list.add(item);
        }
        return contentReply("1", "", gson.toJson(list));
    }

    private Object refreshToken(String token, User caller) {
        if (caller == null) {
            return contentReply("0", "登录已失效", null);
        }
        tokens.remove(token);
        return contentReply("1", "", newToken(caller));
    }

    private Object getMainUserInfo(Map<String, Object> p) {
        User user = tokens.get(str(p, "erpToken"));
        if (user == null) {
            return reply(false, "登录已失效", null);
        }
        if (user.dhToken == null) {
            user.dhToken = UUID.randomUUID().toString();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dhToken", user.dhToken);
        return reply(true, "", data);
    }

    /** A user signature the IM service (ImServer, as through Tencent's admin API) issues for the identifier. */
    private Object getImUserSig(Map<String, Object> p) {
        String identifier = str(p, "identifier");
        if (identifier.isEmpty()) {
            return codeReply("10002", "缺少IM账号", "");
        }
        return codeReply("10001", "", gson.toJson(ImServer.genUserSig(identifier)));
    }

    /** updateFlag when the app's version is older than the current one; forced below the oldest supported. */
    private Object checkVersion(Map<String, Object> p) {
        String version = str(p, "version");
        if (!version.matches("\\d+(\\.\\d+)*")) {
            return reply(false, "版本号无效", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("updateFlag", compareVersions(version, currentVersion) < 0);
        data.put("newVersion", currentVersion);
        data.put("updateInfo", "新版本 " + currentVersion);
        data.put("downloadUrl", baseUrl() + "download/app-" + currentVersion + ".apk");
        data.put("forceUpdate", compareVersions(version, oldestSupportedVersion) < 0);
        return reply(true, "", data);
    }

    private Object getMainAd(Map<String, Object> p) {
        List<Map<String, Object>> content = new ArrayList<>();
        for (Map<String, Object> ad : ads) {
            if (ad.get("projectCode").equals(str(p, "ProjectCode")) && ad.get("advSystem").equals(str(p, "AdvSystem"))) {
                content.add(ad);
            }
        }
        return contentReply("1", "", content);
    }

    // ---------------------------------------------------------------- shops

    private Object getBindEpcList(Map<String, Object> p) {
        String mobile = str(p, "mobile");
        User user = users.get(mobile);
        if (user == null) {
            return reply(false, "用户不存在", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Shop shop : shops) {
            if (shop.staff.contains(mobile) || shop.adminPhone.equals(mobile)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("adminPhone", shop.adminPhone);
                item.put("projectCode", shop.projectCode);
                item.put("areaCode", shop.areaCode);
                item.put("companyCode", shop.companyCode);
                item.put("companyName", shop.companyName);
                item.put("userId", String.valueOf(user.id));
                item.put("userName", user.userName);
                item.put("serverUri", baseUrl());
                item.put("systemType", shop.systemType);
                item.put("parentMerchantId", shop.parentMerchantId);
                list.add(item);
            }
        }
        return reply(true, "", list);
    }

    /** Without a code the user must be the shop's admin; with isValidFlag the admin phone's SMS code is checked. */
    private Object bindShop(Map<String, Object> p) {
        User user = users.get(str(p, "mobile"));
        Shop shop = null;
        for (Shop s : shops) {
            if (s.companyCode.equals(str(p, "companyCode"))) {
                shop = s;
            }
        }
        if (user == null || shop == null) {
            return reply(false, "店铺不存在", null);
        }
        if (Boolean.TRUE.equals(p.get("isValidFlag"))) {
            if (!takeSmsCode(shop.adminPhone, str(p, "verifyCode"))) {
                return reply(false, "验证码错误", null);
            }
        } else if (!shop.adminPhone.equals(user.mobile)) {
            return reply(false, "需要店长手机验证", null);
        }
        if (!shop.staff.contains(user.mobile)) {
            shop.staff.add(user.mobile);
        }
        user.companyCode = shop.companyCode;
        return reply(true, "绑定成功", null);
    }

    private Object bindNewShop(Map<String, Object> p) {
        User user = users.get(str(p, "mobile"));
        if (user == null) {
            return reply(false, "用户不存在", null);
        }
        for (Shop shop : shops) {
            if (shop.adminPhone.equals(user.mobile)) {
                return reply(false, "已开通店铺", null);
            }
        }
        Shop shop = new Shop();
        shop.companyCode = "C" + (nextId++);
        shop.companyName = user.userName + "的店铺";
        shop.adminPhone = user.mobile;
        shop.projectCode = "P00001";
        shop.areaCode = "A01";
        shop.systemType = "epc";
        shop.parentMerchantId = shop.companyCode;
        shop.address = "";
        shop.staff.add(user.mobile);
        shops.add(shop);
        user.companyCode = shop.companyCode;
        return reply(true, "开通成功", null);
    }

    // ---------------------------------------------------------------- chat

    /** The ids among chatTimIds that are enquiry groups. */
    private Object getMessageFilterList(Map<String, Object> p) {
        List<Map<String, Object>> enquiryGroups = new ArrayList<>();
        for (String id : str(p, "chatTimIds").split(",")) {
            ChatGroup group = groups.get(id.trim());
            if (group != null && group.enquiry) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("timId", group.tim);
                enquiryGroups.add(item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("enquiryGroupList", enquiryGroups);
        return statusReply(true, 200, "", data);
    }

    private Object createServiceGroup(Map<String, Object> p) {
        String timId = str(p, "timId");
        if (timId.isEmpty()) {
            return statusReply(false, 400, "缺少IM账号", null);
        }
        String tim = "service-" + timId;
        if (!groups.containsKey(tim)) {
            addGroup(tim, false, "", timId);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("chatGroupTim", tim);
        return statusReply(true, 200, "", data);
    }

    private Object chatGroupInfo(Map<String, Object> p) {
        ChatGroup group = groups.get(str(p, "chatGroupTim"));
        if (group == null) {
            return statusReply(false, 404, "群组不存在", null);
        }
        Shop shop = null;
        for (Shop s : shops) {
            if (s.companyCode.equals(group.companyCode)) {
                shop = s;
            }
        }
        List<Map<String, Object>> userList = new ArrayList<>();
        for (String mobile : group.members) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userName", users.containsKey(mobile) ? users.get(mobile).userName : mobile);
            item.put("userPhone", mobile);
            userList.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("merchantName", shop == null ? "" : shop.companyName);
        data.put("address", shop == null ? "" : shop.address);
        data.put("merchantId", shop == null ? "" : shop.companyCode);
        data.put("parentMerchantId", shop == null ? "" : shop.parentMerchantId);
        data.put("userList", userList);
        return statusReply(true, 200, "", data);
    }

    /** System phrases and the caller's own of the requested type. */
    private Object getCommonWordList(Map<String, Object> p, User caller) {
        if (caller == null) {
            return reply(false, "登录已失效", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Word word : words) {
            if (word.owner == null || (word.owner == caller && word.type.equals(str(p, "type")))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", word.id);
                item.put("type", word.type);
                item.put("commonWords", word.text);
                list.add(item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return reply(true, "", data);
    }

    /** id 0 adds a phrase (at most 20 per user), another id edits one of the caller's own. */
    private Object saveCommonWord(Map<String, Object> p, User caller) {
        if (caller == null) {
            return reply(false, "登录已失效", null);
        }
        String text = str(p, "commonWords").trim();
        if (text.isEmpty()) {
            return reply(false, "常用语不能为空", null);
        }
        long id = Long.parseLong(str(p, "id"));
        if (id == 0) {
            int own = 0;
            for (Word word : words) {
                own += word.owner == caller ? 1 : 0;
            }
            if (own >= 20) {
                return reply(false, "最多20条", null);
            }
            addWord(caller, str(p, "type"), text);
            return reply(true, "保存成功", null);
        }
        Word word = ownWord(caller, id);
        if (word == null) {
            return reply(false, "常用语不存在", null);
        }
        word.text = text;
        return reply(true, "保存成功", null);
    }

    private Object deleteCommonWord(Map<String, Object> p, User caller) {
        Word word = caller == null ? null : ownWord(caller, Long.parseLong(str(p, "id")));
        if (word == null) {
            return reply(false, "常用语不存在", null);
        }
        words.remove(word);
        return reply(true, "删除成功", null);
    }

    private Object addCommonWordRecord(Map<String, Object> p, User caller) {
        ChatGroup group = groups.get(str(p, "chatGroupTim"));
        if (caller == null || group == null) {
            return reply(false, "群组不存在", null);
        }
        group.phraseRecord.add(str(p, "msg"));
        return reply(true, "", null);
    }

    private Object uploadVoice(Map<String, Object> p) {
        String text = recordings.get(str(p, "voice_base64").replaceAll("\\s", "")); // MIME base64 may wrap lines
        if (text == null) {
            return codeReply("10002", "未识别到语音", "");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("result", Arrays.asList(text));
        return codeReply("10001", "", gson.toJson(result));
    }

    // ---------------------------------------------------------------- helpers

    private User addUser(String mobile, String userName) {
        User user = new User();
        user.id = nextId++;
        user.mobile = mobile;
        user.userName = userName;
        user.timUserId = "tim" + user.id;
        users.put(mobile, user);
        return user;
    }

    private void addWord(User owner, String type, String text) {
        Word word = new Word();
        word.id = nextId++;
        word.owner = owner;
        word.type = type;
        word.text = text;
        words.add(word);
    }

    private Word ownWord(User caller, long id) {
        for (Word word : words) {
            if (word.id == id && word.owner == caller) {
                return word;
            }
        }
        return null;
    }

    private void addGroup(String tim, boolean enquiry, String companyCode, String... members) {
        ChatGroup group = new ChatGroup();
        group.tim = tim;
        group.enquiry = enquiry;
        group.companyCode = companyCode;
        group.members.addAll(Arrays.asList(members));
        groups.put(tim, group);
    }

    private Shop shopOf(User user) {
        for (Shop shop : shops) {
            if (shop.companyCode.equals(user.companyCode)) {
                return shop;
            }
        }
        return null;
    }

    /** A code is good once: it must match the last one sent to the phone. */
    private boolean takeSmsCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    private String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    private Map<String, Object> loginData(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("statusX", "normal");
        data.put("token", newToken(user));
        data.put("mobile", user.mobile);
        data.put("headImage", user.headImage);
        data.put("userId", user.id);
        data.put("userName", user.userName);
        data.put("timUserId", user.timUserId);
        return data;
    }

    private static Map<String, Object> reply(boolean success, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", success);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> statusReply(boolean success, int status, String msg, Object data) {
        Map<String, Object> reply = reply(success, msg, data);
        reply.put("status", status);
        return reply;
    }

    private static Map<String, Object> codeReply(String resultCode, String resultMsg, String resultContent) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("resultCode", resultCode);
        reply.put("resultMsg", resultMsg);
        reply.put("resultContent", resultContent);
        return reply;
    }

    static Map<String, Object> contentReply(String status, String message, Object content) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("message", message);
        reply.put("content", content);
        return reply;
    }

    /** A request value as text; whole numbers without ".0". */
    static String str(Map<String, Object> p, String key) {
        Object value = p.get(key);
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? "" : value.toString();
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> parseBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, Object> body = gson.fromJson(bytes.toString("UTF-8"), new TypeToken<Map<String, Object>>() {
        }.getType());
        return body == null ? new HashMap<String, Object>() : body;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    static void log(String line) {
        System.out.println("[WharfServer] " + line);
    }
}
