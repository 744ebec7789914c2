// Stand-in for the estate REST back end: every path under /api/ (census core.md §1), working on the in-memory Store.
package estate.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import estate.stub.Store.Alarm;
import estate.stub.Store.Community;
import estate.stub.Store.Device;
import estate.stub.Store.Face;
import estate.stub.Store.Repair;
import estate.stub.Store.Staff;
import estate.stub.Store.Version;
import estate.stub.Wire.Fail;

final class EstateApi {

    /** One request: path relative to /api/, query and JSON body merged for reading. */
    static final class Req {
        String method;
        String path;
        String host;
        String remote;
        String token;
        Map<String, String> query = new LinkedHashMap<>();
        JsonObject body = new JsonObject();
        Staff staff;

        private JsonElement raw(String name) {
            for (String n : new String[]{name, Wire.snake(name)}) {
                JsonElement e = body.get(n);
                if (e != null && !e.isJsonNull()) {
                    return e;
                }
            }
            return null;
        }

        /** The first of the names present, in the body (camelCase or snake_case) or the query. */
        String str(String... names) {
            for (String name : names) {
                JsonElement e = raw(name);
                if (e != null && e.isJsonPrimitive()) {
                    return e.getAsString();
                }
                String q = query.get(name);
                if (q == null) {
                    q = query.get(Wire.snake(name));
                }
                if (q != null) {
                    return q;
                }
            }
            return null;
        }

        Long lng(String... names) {
            String s = str(names);
            if (s == null || s.trim().isEmpty()) {
                return null;
            }
            try {
                return (long) Double.parseDouble(s.trim());
            } catch (NumberFormatException e) {
                throw new Fail("WS_SYS_2", "not a number: " + names[0]);
            }
        }

        Integer integer(String... names) {
            Long l = lng(names);
            return l == null ? null : l.intValue();
        }

        Boolean bool(String... names) {
            String s = str(names);
            return s == null ? null : Boolean.valueOf(s.trim());
        }

        JsonObject obj(String name) {
            JsonElement e = raw(name);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        }

        List<String> list(String name) {
            JsonElement e = raw(name);
            if (e == null) {
                return null;
            }
            List<String> out = new ArrayList<>();
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    if (!x.isJsonNull()) {
                        out.add(x.getAsString());
                    }
                }
            } else if (e.isJsonPrimitive()) {
                for (String s : e.getAsString().split(",")) {
                    if (!s.trim().isEmpty()) {
                        out.add(s.trim());
                    }
                }
            }
            return out;
        }

        String need(String... names) {
            String s = str(names);
            if (s == null || s.trim().isEmpty()) {
                throw new Fail("WS_SYS_2", "missing parameter " + names[0]);
            }
            return s.trim();
        }
    }

    /** A non-JSON reply (the captcha image). */
    static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** Paths that ApiEndpoint.needsCheck answers false for; every other path needs the login token. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList(
            "role/base/sendVerifyCode", "custom/verify/checkPic", "role/base/forgetPassword",
            "role/employee/login", "estate/auto_login", "custom/verify/getPic"));

    private static final long SMS_TTL = 10 * 60 * 1000L;

    private final Store store;

    EstateApi(Store store) {
        this.store = store;
    }

    /** Returns a reply envelope map or a Raw; throws Fail for business errors. Called under the store lock. */
    Object handle(Req req) {
        if (!OPEN.contains(req.path)) {
            String phone = req.token == null ? null : store.tokens.get(req.token);
            req.staff = phone == null ? null : store.staff.get(phone);
            if (req.staff == null) {
                throw new Fail("WS_PRIVATE_0005", "token invalid, please log in again");
            }
        }
        switch (req.path) {
            // account
            case "role/employee/login":
            case "estate/auto_login":
                return login(req);
            case "estate/logout":
                store.tokens.remove(req.token);
                return Wire.ok(null);
            case "role/base/updatePassword":
                return updatePassword(req);
            case "custom/verify/getPic":
                return captcha(req);
            case "custom/verify/checkPic":
                checkCaptcha(req);
                return Wire.ok(null);
            case "role/base/sendVerifyCode":
                return sendVerifyCode(req);
            case "role/base/forgetPassword":
                return forgetPassword(req);
            case "device/wave/create":
                return wave(req);
            // communities, app
            case "role/employee/community/getList":
                return communityList(req);
            case "appInfo/estate/androidInfo":
                return appConfig(req);
            case "appInfo/estate/checkUpdate":
                return checkUpdate(req);
            case "push/client/update":
                return pushUpdate(req);
            // repairs
            case "estate/repair/getList":
                return repairList(req);
            case "estate/repair/getDetail":
                return Wire.ok(repairJson(req, repair(req)));
            case "estate/repair/accept":
                return accept(req);
            case "estate/repair/finish":
                return finish(req);
            case "estate/repair/cancel":
                return cancel(req);
            case "estate/repair/type":
                return repairTypes();
            case "estate/repair/create":
                return createRepair(req);
            // alarms
            case "device/alarm/getRecord":
                return alarmList(req);
            case "estate/alarmdeal":
                return alarmDeal(req);
            // devices
            case "device/monitor/getList":
                return deviceList(req);
            case "device/unlock/command":
                return unlock(req);
            case "device/unlock/getRecord":
                return unlockRecords(req);
            case "device/user/getVoipInfo":
                return voipInfo(req);
            // faces
            case "device/face/getFace":
                return getFace(req);
            case "device/face/create":
                return saveFace(req, true);
            case "device/face/update":
                return saveFace(req, false);
            default:
                throw new Fail("WS_SYS_4", "no such path: " + req.path);
        }
    }

    // ---------------------------------------------------------------- account

    private Map<String, Object> login(Req req) {
        String phone = req.need("phone");
        String password = req.need("password");
        Staff s = store.staff.get(phone);
        if (s == null) {
            throw new Fail("WS_SYS_2", "account not found");
        }
        if (!s.password.equalsIgnoreCase(password)) {
            throw new Fail("WS_AUTH_1002", "wrong phone or password");
        }
        log("login " + phone);
        return Wire.ok(loginResult(req, s));
    }

    private Map<String, Object> loginResult(Req req, Staff s) {
        String token = UUID.randomUUID().toString().replace("-", "");
        store.tokens.put(token, s.phone);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("phone", s.phone);
        user.put("nick", s.name);
        user.put("gender", s.gender);
        user.put("headUrl", url(req, s.avatar));
        user.put("email", s.email);
        List<Object> infos = new ArrayList<>();
        for (String cid : s.communities) {
            Map<String, Object> dept = new LinkedHashMap<>();
            dept.put("name", s.department);
            dept.put("community", store.communities.get(cid));
            Map<String, Object> post = new LinkedHashMap<>();
            post.put("name", s.post);
            post.put("department", dept);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("staffid", s.staffId);
            info.put("post", post);
            info.put("type", s.role);
            infos.add(info);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("token", token);
        result.put("userInfo", user);
        result.put("employeeInfos", infos);
        return result;
    }

    private Map<String, Object> updatePassword(Req req) {
        String phone = req.str("phone");
        if (phone != null && !phone.equals(req.staff.phone)) {
            throw new Fail("WS_SYS_2", "phone does not match the logged-in account");
        }
        String oldPwd = req.need("oldPassword", "old_pwd");
        String newPwd = req.need("newPassword", "new_pwd");
        if (!req.staff.password.equalsIgnoreCase(oldPwd)) {
            throw new Fail("WS_AUTH_1003", "old password is wrong");
        }
        req.staff.password = newPwd.toUpperCase();
        log("password changed for " + req.staff.phone);
        return Wire.ok(null);
    }

    private Raw captcha(Req req) {
        int width = clamp(req.integer("width"), 100, 40, 400);
        int height = clamp(req.integer("height"), 40, 20, 200);
        int len = clamp(req.integer("len"), 4, 1, 8);
        String text = Media.captchaText(len);
        store.captchas.put(req.remote, text);
        StubServer.lastCaptcha = text;
        log("captcha for " + req.remote + ": " + text);
        return new Raw("image/png", Media.captchaPng(text, width, height));
    }

    private static int clamp(Integer v, int dflt, int min, int max) {
        return v == null ? dflt : Math.max(min, Math.min(max, v));
    }

    /** Checks the captcha last shown to this client (sendVerifyCode uses it up once the SMS is sent). */
    private void checkCaptcha(Req req) {
        String code = req.str("code", "picCode", "imgCode", "verifyCode");
        if (code == null || code.trim().isEmpty()) {
            throw new Fail("WS_PRIVATE_0062", "captcha is empty");
        }
        String want = store.captchas.get(req.remote);
        if (want == null || !want.equalsIgnoreCase(code.trim())) {
            throw new Fail("WS_PRIVATE_0061", "captcha is wrong");
        }
    }

    private Map<String, Object> sendVerifyCode(Req req) {
        checkCaptcha(req);
        String phone = req.need("phone");
        if (!store.staff.containsKey(phone)) {
            throw new Fail("WS_SYS_2", "no account with this phone");
        }
        store.captchas.remove(req.remote);
        String code = String.format("%06d", (int) (Math.random() * 1000000));
        store.smsCodes.put(phone, new Object[]{code, System.currentTimeMillis()});
        StubServer.lastSms.put(phone, code);
        log("SMS to " + phone + ": your verification code is " + code + " (valid 10 minutes)");
        return Wire.ok(null);
    }

    private Map<String, Object> forgetPassword(Req req) {
        String phone = req.need("phone");
        String code = req.need("verifyCode", "mcode");
        String password = req.need("password");
        Staff s = store.staff.get(phone);
        if (s == null) {
            throw new Fail("WS_SYS_2", "no account with this phone");
        }
        Object[] sent = store.smsCodes.get(phone);
        if (sent == null || !sent[0].equals(code)) {
            throw new Fail("WS_AUTH_1008", "verification code is wrong");
        }
        if (System.currentTimeMillis() - (Long) sent[1] > SMS_TTL) {
            store.smsCodes.remove(phone);
            throw new Fail("WS_AUTH_1006", "verification code has expired");
        }
        store.smsCodes.remove(phone);
        s.password = password.toUpperCase();
        log("password reset by SMS for " + phone);
        return Wire.ok(loginResult(req, s));
    }

    /** The one-key unlock sound: a WAV encoding this staff member's key for the community. */
    private Map<String, Object> wave(Req req) {
        String type = req.str("type");
        if (type == null) {
            type = "owner";
        }
        if (!type.equals("owner") && !type.equals("visitor")) {
            throw new Fail("WS_SYS_2", "type must be owner or visitor");
        }
        Community c = optionalCommunity(req);
        String scope = c == null ? "all" : c.id;
        long now = System.currentTimeMillis();
        String key;
        Long expire = null;
        if (type.equals("owner")) {
            key = digits(req.staff.phone + "|" + scope, 10);
        } else {
            expire = now + 24 * 3600 * 1000L;
            key = digits(req.staff.phone + "|" + scope + "|" + now, 10);
        }
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new java.util.Date(now));
        String fileKey = "wave/" + type + "-" + req.staff.phone + "-" + stamp + ".wav";
        store.files.put(fileKey, Media.wave(key), "audio/wav");
        log("wave " + type + " for " + req.staff.phone + " in " + scope + " -> " + fileKey);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("url", url(req, fileKey));
        bean.put("type", type);
        bean.put("communityId", c == null ? null : c.id);
        bean.put("createTime", Wire.time(now));
        bean.put("expireTime", Wire.time(expire));
        return Wire.ok(bean);
    }

    private static String digits(String seed, int n) {
        StringBuilder b = new StringBuilder();
        long h = seed.hashCode() & 0x7fffffffL;
        long h2 = (seed + "#").hashCode() & 0x7fffffffL;
        String s = String.valueOf(h) + h2;
        for (int i = 0; b.length() < n; i++) {
            b.append(s.charAt(i % s.length()));
        }
        return b.toString();
    }

    // ---------------------------------------------------------------- communities, app config, push

    /** The community named by communityId or sdkCommunitiesId; it must be one of the staff member's. */
    private Community optionalCommunity(Req req) {
        String id = req.str("communityId");
        if (id == null || id.isEmpty()) {
            id = req.str("sdkCommunitiesId");
        }
        if (id == null || id.isEmpty()) {
            return null;
        }
        Community c = store.community(id);
        if (c == null) {
            throw new Fail("WS_SYS_15", "no such community: " + id);
        }
        if (!req.staff.communities.contains(c.id)) {
            throw new Fail("WS_ESTATE_2018", "not a staff member of community " + c.id);
        }
        return c;
    }

    /** The given community, or every community of the staff member. */
    private List<String> communityScope(Req req) {
        Community c = optionalCommunity(req);
        return c != null ? Collections.singletonList(c.id) : req.staff.communities;
    }

    private Map<String, Object> communityList(Req req) {
        List<Object> list = new ArrayList<>();
        for (String id : req.staff.communities) {
            list.add(store.communities.get(id));
        }
        // all=true (what the app sends) asks for every community in one page.
        Integer size = Boolean.TRUE.equals(req.bool("all")) ? null : req.integer("size", "pageSize");
        Integer page = size == null ? null : req.integer("page", "curPage");
        return Wire.ok(Wire.page(list, page == null ? 0 : page, size == null ? Math.max(1, list.size()) : size));
    }

    private Map<String, Object> appConfig(Req req) {
        Store.Server s = store.server;
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("serverAddress", s.pushHost);
        push.put("serverPort", s.pushPort);
        push.put("appId", s.pushAppId);
        Map<String, Object> qiniu = new LinkedHashMap<>();
        qiniu.put("token", store.files.uploadToken(s.uploadTokenTtl));
        qiniu.put("domain", "http://" + req.host + "/files/");
        qiniu.put("upHost", req.host); // host:port, as the Qiniu SDK's zone takes it (it adds the scheme)
        Map<String, Object> umeng = new LinkedHashMap<>();
        umeng.put("appKey", s.umengAppKey);
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("push", push);
        config.put("qiNiu", qiniu);
        config.put("umeng", umeng);
        return Wire.ok(config);
    }

    private Map<String, Object> checkUpdate(Req req) {
        Integer have = req.integer("versionCode");
        if (have == null) {
            throw new Fail("WS_SYS_2", "missing parameter versionCode");
        }
        Version v = store.newestVersion();
        if (v == null || v.versionCode <= have) {
            throw new Fail("WS_VERSION_11023", "already the newest version");
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("versionCode", v.versionCode);
        bean.put("versionName", v.versionName);
        bean.put("url", url(req, v.apk));
        bean.put("title", v.title);
        bean.put("notes", v.notes);
        bean.put("forceUpdate", v.forceUpdate);
        bean.put("releaseTime", Wire.time(v.releaseTime));
        bean.put("updateTime", Wire.time(v.updateTime));
        return Wire.ok(bean);
    }

    private Map<String, Object> pushUpdate(Req req) {
        PushHook.Target t = new PushHook.Target();
        t.phone = req.staff.phone;
        t.uuid = req.str("uuid");
        t.ddPushCid = field(req.obj("ddPush"), "cid");
        t.jPushRegId = field(req.obj("jPush"), "regId");
        t.miPushRegId = field(req.obj("miPush"), "regId");
        t.hwPushToken = field(req.obj("hwPush"), "token");
        Boolean isLogin = req.bool("isLogin", "login");
        boolean in = isLogin == null || isLogin;
        PushHook.Target old = store.pushTargets.get(t.phone);
        if (old != null) {
            t.uuid = t.uuid != null ? t.uuid : old.uuid;
            t.ddPushCid = t.ddPushCid != null ? t.ddPushCid : old.ddPushCid;
            t.jPushRegId = t.jPushRegId != null ? t.jPushRegId : old.jPushRegId;
            t.miPushRegId = t.miPushRegId != null ? t.miPushRegId : old.miPushRegId;
            t.hwPushToken = t.hwPushToken != null ? t.hwPushToken : old.hwPushToken;
        }
        store.pushTargets.put(t.phone, t);
        store.pushLoggedIn.put(t.phone, in);
        log("push ids of " + t.phone + ": uuid=" + t.uuid + " ddPush=" + t.ddPushCid + " jPush=" + t.jPushRegId
                + " miPush=" + t.miPushRegId + " hwPush=" + t.hwPushToken + " isLogin=" + in);
        return Wire.ok(null);
    }

    private static String field(JsonObject o, String name) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.has(name) ? o.get(name) : o.get(Wire.snake(name));
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ---------------------------------------------------------------- repairs

    private Map<String, Object> repairList(Req req) {
        List<String> scope = communityScope(req);
        Integer state = req.integer("orderState", "curFlow");
        Boolean owner = req.bool("owner");
        Long start = req.lng("startCreateTime");
        Long end = req.lng("endCreateTime");
        final String sort = req.str("sort") == null ? "createTime" : req.str("sort");
        List<Repair> found = new ArrayList<>();
        for (Repair r : store.repairs.values()) {
            if (!scope.contains(r.communityId)) continue;
            if (state != null && r.state != state) continue;
            if (Boolean.TRUE.equals(owner) && !req.staff.phone.equals(r.acceptPhone)) continue;
            if (start != null && start > 0 && r.createTime < start * 1000) continue;
            if (end != null && end > 0 && r.createTime > end * 1000 + 999) continue;
            found.add(r);
        }
        Collections.sort(found, new Comparator<Repair>() {
            @Override
            public int compare(Repair a, Repair b) {
                return Long.compare(sortKey(b, sort), sortKey(a, sort));
            }
        });
        List<Object> beans = new ArrayList<>();
        for (Repair r : found) {
            beans.add(repairJson(req, r));
        }
        Integer size = req.integer("size");
        Integer page = req.integer("page");
        return Wire.ok(Wire.page(beans, page == null ? 0 : page, size == null ? 20 : size));
    }

    private static long sortKey(Repair r, String sort) {
        Long v;
        switch (sort) {
            case "acceptTime": v = r.acceptTime; break;
            case "finishTime": v = r.finishTime; break;
            case "updateTime": v = r.updateTime; break;
            default: v = r.createTime; break;
        }
        return v == null ? 0 : v;
    }

    private Repair repair(Req req) {
        String id = req.need("id", "repairId");
        Repair r = store.repairs.get(id);
        if (r == null) {
            throw new Fail("WS_SYS_15", "no such repair order: " + id);
        }
        if (!req.staff.communities.contains(r.communityId)) {
            throw new Fail("WS_ESTATE_2018", "the order is in another community");
        }
        return r;
    }

    private Map<String, Object> accept(Req req) {
        Repair r = repair(req);
        if (r.state != 0) {
            throw new Fail("WS_ESTATE_2012", "the order has already been accepted");
        }
        long now = System.currentTimeMillis();
        r.state = 1;
        r.acceptPhone = req.staff.phone;
        String name = req.str("name");
        String phone = req.str("phone");
        r.workerName = name == null || name.isEmpty() ? req.staff.name : name;
        r.workerPhone = phone == null || phone.isEmpty() ? req.staff.phone : phone;
        r.acceptTime = now;
        r.updateTime = now;
        log("repair " + r.id + " accepted by " + r.workerName + " " + r.workerPhone);
        notify(r, 405, "维修单已受理", r.workerName + " 已受理：" + r.createInfo);
        return Wire.ok(repairJson(req, r));
    }

    private Map<String, Object> finish(Req req) {
        Repair r = repair(req);
        if (r.state != 1) {
            throw new Fail("WS_SYS_2", r.state == 0 ? "the order has not been accepted" : "the order is already finished");
        }
        if (!req.staff.phone.equals(r.acceptPhone)) {
            throw new Fail("WS_ESTATE_2018", "the order was accepted by someone else");
        }
        String info = req.str("acceptInfo");
        List<String> kept = fileRefs(req.list("acceptPics"));
        if ((info == null || info.trim().isEmpty()) && kept.isEmpty()) {
            throw new Fail("WS_SYS_2", "a note or a photo is needed to finish the order");
        }
        long now = System.currentTimeMillis();
        r.state = 2;
        r.acceptInfo = info;
        r.acceptPics = kept;
        r.finishTime = now;
        r.updateTime = now;
        log("repair " + r.id + " finished by " + req.staff.phone + ": " + info + " " + kept);
        notify(r, 404, "维修单已完成", r.workerName + " 已完成：" + r.createInfo);
        return Wire.ok(repairJson(req, r));
    }

    /** A picture sent by the app: a full URL, or a file-store key (or hash) that must have been uploaded. */
    private String fileRef(String p) {
        if (p.startsWith("http://") || p.startsWith("https://")) {
            return p;
        }
        String key = store.files.findKey(p);
        if (key == null) {
            throw new Fail("WS_SYS_2", "no uploaded file " + p);
        }
        return key;
    }

    /** fileRef of each picture (none when the list is missing). */
    private List<String> fileRefs(List<String> pictures) {
        List<String> kept = new ArrayList<>();
        if (pictures != null) {
            for (String p : pictures) {
                kept.add(fileRef(p));
            }
        }
        return kept;
    }

    private Map<String, Object> cancel(Req req) {
        Repair r = repair(req);
        if (r.state != 1) {
            throw new Fail("WS_SYS_2", "only an accepted order can be cancelled");
        }
        if (!req.staff.phone.equals(r.acceptPhone)) {
            throw new Fail("WS_ESTATE_2018", "the order was accepted by someone else");
        }
        r.state = 0;
        r.acceptPhone = null;
        r.workerName = null;
        r.workerPhone = null;
        r.acceptTime = null;
        r.updateTime = System.currentTimeMillis();
        log("repair " + r.id + " cancelled by " + req.staff.phone + ", back to to-do");
        notify(r, 401, "维修单待处理", r.createInfo);
        return Wire.ok(repairJson(req, r));
    }

    private Map<String, Object> repairTypes() {
        List<Object> list = new ArrayList<>();
        for (Store.RepairType t : store.repairTypes.values()) {
            list.add(t);
        }
        return Wire.ok(list);
    }

    /** A new order, as a resident (or the office on a resident's behalf) would report it. */
    private Map<String, Object> createRepair(Req req) {
        Community c = optionalCommunity(req);
        if (c == null) {
            throw new Fail("WS_SYS_2", "missing parameter communityId");
        }
        Integer type = req.integer("type", "typeId");
        if (type == null || !store.repairTypes.containsKey(type)) {
            throw new Fail("WS_SYS_2", "unknown repair type " + type);
        }
        Repair r = new Repair();
        long now = System.currentTimeMillis();
        r.id = store.newRepairId();
        r.sn = "BX" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new java.util.Date(now)) + r.id.substring(1);
        r.communityId = c.id;
        r.type = type;
        r.name = req.need("name");
        r.phone = req.need("phone");
        r.address = req.need("address");
        r.createInfo = req.need("createInfo");
        r.createPics = fileRefs(req.list("createPics"));
        r.createTime = now;
        r.updateTime = now;
        store.repairs.put(r.id, r);
        log("repair " + r.id + " created in " + c.id + ": " + r.createInfo);
        notify(r, 401, "新的维修单", r.address + " " + r.createInfo);
        return Wire.ok(repairJson(req, r));
    }

    private Map<String, Object> repairJson(Req req, Repair r) {
        Map<String, Object> type = new LinkedHashMap<>();
        Store.RepairType t = store.repairTypes.get(r.type);
        type.put("id", r.type);
        type.put("name", t == null ? "其他" : t.name);
        Map<String, Object> base = new LinkedHashMap<>();
        base.put("id", r.id);
        base.put("sn", r.sn);
        base.put("communityId", r.communityId);
        base.put("createTime", Wire.time(r.createTime));
        base.put("name", r.name);
        base.put("phone", r.phone);
        base.put("address", r.address);
        base.put("createInfo", r.createInfo);
        base.put("createPics", urls(req, r.createPics));
        base.put("curFlow", r.state);
        base.put("type", type);
        base.put("updateTime", Wire.time(r.updateTime));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("base", base);
        if (r.state >= 1) {
            Map<String, Object> orders = new LinkedHashMap<>();
            orders.put("name", r.workerName);
            orders.put("phone", r.workerPhone);
            orders.put("acceptInfo", r.acceptInfo);
            orders.put("acceptPics", urls(req, r.acceptPics));
            orders.put("beginTime", Wire.time(r.acceptTime));
            orders.put("finishTime", Wire.time(r.finishTime));
            orders.put("commented", r.comment != null);
            bean.put("orders", orders);
        }
        if (r.comment != null) {
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("commentId", r.comment.commentId);
            comment.put("commentInfo", r.comment.commentInfo);
            comment.put("commentPics", urls(req, r.comment.commentPics));
            comment.put("commentStars", r.comment.commentStars);
            bean.put("comment", comment);
        }
        return bean;
    }

    /** Asks the push hook to tell every logged-in staff member of the order's community. */
    private void notify(Repair r, int type, String title, String desc) {
        JsonObject detail = new JsonObject();
        detail.addProperty("id", r.id);
        detail.addProperty("sn", r.sn);
        detail.addProperty("communityId", r.communityId);
        detail.addProperty("state", r.state);
        JsonObject msg = new JsonObject();
        msg.addProperty("type", type);
        msg.addProperty("title", title);
        msg.addProperty("desc", desc);
        msg.addProperty("time", Wire.time(System.currentTimeMillis()));
        msg.add("detail", detail);
        for (Staff s : store.staff.values()) {
            PushHook.Target t = store.pushTargets.get(s.phone);
            if (t != null && s.communities.contains(r.communityId) && Boolean.TRUE.equals(store.pushLoggedIn.get(s.phone))) {
                StubServer.push(t, msg.toString());
            }
        }
    }

    // ---------------------------------------------------------------- alarms

    private Map<String, Object> alarmList(Req req) {
        List<String> scope = communityScope(req);
        Long start = req.lng("startTime", "startAlarmTime", "start");
        Long end = req.lng("endTime", "endAlarmTime", "end");
        String status = req.str("processStatus", "status");
        boolean ranged = start != null && start > 0 && end != null && end > 0;
        List<Alarm> found = new ArrayList<>();
        for (Alarm a : store.alarms.values()) {
            if (!scope.contains(a.communityId)) continue;
            if (start != null && start > 0 && a.alarmTime < start * 1000) continue;
            if (end != null && end > 0 && a.alarmTime > end * 1000 + 999) continue;
            if (status != null && !status.isEmpty() && !status.equals(a.dealMethod == null ? "0" : "1")) continue;
            found.add(a);
        }
        Collections.sort(found, new Comparator<Alarm>() {
            @Override
            public int compare(Alarm a, Alarm b) {
                return Long.compare(b.alarmTime, a.alarmTime);
            }
        });
        List<Object> beans = new ArrayList<>();
        for (Alarm a : found) {
            beans.add(alarmJson(req, a));
        }
        Integer size = req.integer("size", "pageSize");
        Integer page = req.integer("page", "curPage");
        if (size == null) {
            size = ranged ? Math.max(1, beans.size()) : 20;
        }
        return Wire.ok(Wire.page(beans, page == null ? 0 : page, size));
    }

    private Map<String, Object> alarmJson(Req req, Alarm a) {
        Map<String, Object> type = new LinkedHashMap<>();
        Store.AlarmType t = store.alarmTypes.get(a.typeId);
        type.put("id", a.typeId);
        type.put("name", t == null ? "未知报警" : t.name);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", a.id);
        bean.put("communityId", a.communityId);
        bean.put("alarmTime", Wire.time(a.alarmTime));
        bean.put("alarmType", type);
        bean.put("deviceType", a.deviceType);
        bean.put("alarmArea", a.area);
        bean.put("alarmPosition", a.position);
        bean.put("thumbUrl", url(req, a.thumb));
        bean.put("processor", a.processor);
        bean.put("processStatus", a.dealMethod == null ? "0" : "1");
        bean.put("processTime", Wire.time(a.processTime));
        bean.put("processResult", a.processResult);
        bean.put("dealMethod", a.dealMethod);
        return bean;
    }

    /** Handles an alarm: records who handled it, how and when. The reply carries the alarm at the top level too. */
    private Map<String, Object> alarmDeal(Req req) {
        String id = req.need("alarmId", "alarm_id", "id");
        Alarm a = store.alarms.get(id);
        if (a == null) {
            throw new Fail("WS_SYS_15", "no such alarm: " + id);
        }
        if (!req.staff.communities.contains(a.communityId)) {
            throw new Fail("WS_DEVICE_6002", "the alarm is in another community");
        }
        if (a.dealMethod != null) {
            throw new Fail("WS_SYS_14", "the alarm was already handled by " + a.processor);
        }
        Integer method = req.integer("dealMethod", "dealmethod");
        a.dealMethod = method == null ? 1 : method;
        a.processor = req.staff.name;
        a.processorPhone = req.staff.phone;
        a.processTime = System.currentTimeMillis();
        a.processResult = req.str("dealNote", "dealnote", "note");
        log("alarm " + a.id + " handled by " + a.processor + " (method " + a.dealMethod + "): " + a.processResult);
        Map<String, Object> bean = alarmJson(req, a);
        Map<String, Object> reply = Wire.ok(bean);
        for (Map.Entry<String, Object> e : bean.entrySet()) {
            if (!reply.containsKey(e.getKey())) {
                reply.put(e.getKey(), e.getValue());
            }
        }
        return reply;
    }

    // ---------------------------------------------------------------- devices, SIP

    private Map<String, Object> deviceList(Req req) {
        List<String> scope = communityScope(req);
        List<Object> list = new ArrayList<>();
        for (Device d : store.devices.values()) {
            if (scope.contains(d.communityId)) {
                list.add(deviceJson(req, d));
            }
        }
        return Wire.ok(list);
    }

    private Map<String, Object> deviceJson(Req req, Device d) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", d.id);
        bean.put("communityId", d.communityId);
        bean.put("deviceCode", d.deviceCode);
        bean.put("deviceName", d.deviceName);
        bean.put("deviceArea", d.building);
        bean.put("online", d.online);
        bean.put("thumbUrl", url(req, d.thumb));
        bean.put("voipUserName", d.voipUserName);
        return bean;
    }

    private Map<String, Object> unlock(Req req) {
        String code = req.need("deviceCode");
        Device d = store.devices.get(code);
        if (d == null) {
            throw new Fail("WS_DEVICE_6023", "no such device: " + code);
        }
        String cid = req.str("communityId", "sdkCommunitiesId");
        Community c = cid == null || cid.isEmpty() ? null : store.community(cid);
        if (cid != null && !cid.isEmpty() && (c == null || !c.id.equals(d.communityId))) {
            throw new Fail("WS_SYS_2", "device " + code + " is not in community " + cid);
        }
        if (!req.staff.communities.contains(d.communityId)) {
            throw new Fail("WS_DEVICE_6002", "not a staff member of the device's community");
        }
        if (!d.online) {
            throw new Fail("WS_DEVICE_6010", "device " + code + " is offline");
        }
        Store.UnlockRecord rec = new Store.UnlockRecord();
        rec.time = System.currentTimeMillis();
        rec.phone = req.staff.phone;
        rec.deviceCode = d.deviceCode;
        rec.communityId = d.communityId;
        store.unlocks.add(rec);
        log("DOOR OPENED: " + d.deviceName + " (" + d.deviceCode + ", " + d.communityId + ") by " + req.staff.name + " "
                + req.staff.phone);
        return Wire.ok(null);
    }

    private Map<String, Object> unlockRecords(Req req) {
        List<String> scope = communityScope(req);
        List<Object> list = new ArrayList<>();
        for (int i = store.unlocks.size() - 1; i >= 0; i--) {
            Store.UnlockRecord u = store.unlocks.get(i);
            if (scope.contains(u.communityId)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("time", Wire.time(u.time));
                m.put("phone", u.phone);
                m.put("deviceCode", u.deviceCode);
                m.put("communityId", u.communityId);
                list.add(m);
            }
        }
        Integer size = req.integer("size");
        Integer page = req.integer("page");
        return Wire.ok(Wire.page(list, page == null ? 0 : page, size == null ? 20 : size));
    }

    private Map<String, Object> voipInfo(Req req) {
        Store.Sip sip = req.staff.sip;
        if (sip == null) {
            throw new Fail("WS_SYS_15", "no SIP account for " + req.staff.phone);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userName", sip.userName);
        bean.put("password", sip.password);
        bean.put("domain", store.server.sipDomain);
        bean.put("port", store.server.sipPort);
        return Wire.ok(bean);
    }

    // ---------------------------------------------------------------- faces

    private Community faceCommunity(Req req) {
        Community c = optionalCommunity(req);
        if (c == null) {
            c = store.communities.get(req.staff.communities.get(0));
        }
        return c;
    }

    private Map<String, Object> getFace(Req req) {
        Community c = faceCommunity(req);
        Face f = store.face(req.staff.phone, c.id);
        return Wire.ok(faceJson(req, f));
    }

    private Map<String, Object> saveFace(Req req, boolean create) {
        Community c = faceCommunity(req);
        List<String> urls = req.list("urlList");
        if (urls == null || urls.isEmpty()) {
            throw new Fail("WS_SYS_2", "missing parameter urlList");
        }
        List<String> kept = fileRefs(urls);
        Face f = store.face(req.staff.phone, c.id);
        if (create && f != null) {
            throw new Fail("WS_SYS_14", "a face is already stored; update it instead");
        }
        if (!create && f == null) {
            throw new Fail("WS_SYS_15", "no face stored yet; create it first");
        }
        if (f == null) {
            f = new Face();
            f.phone = req.staff.phone;
            f.communityId = c.id;
            store.faces.add(f);
        }
        f.urls = kept;
        f.remark = (create ? "created " : "updated ") + Wire.time(System.currentTimeMillis());
        log("face " + (create ? "created" : "updated") + " for " + f.phone + " in " + c.id + ": " + kept);
        return Wire.ok(faceJson(req, f));
    }

    private Map<String, Object> faceJson(Req req, Face f) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("remark", f == null ? "" : f.remark);
        bean.put("urlList", f == null ? new ArrayList<String>() : urls(req, f.urls));
        return bean;
    }

    // ---------------------------------------------------------------- helpers

    /** The download URL of a file-store key (a full URL stays as it is). */
    static String url(Req req, String keyOrUrl) {
        if (keyOrUrl == null || keyOrUrl.isEmpty()) {
            return null;
        }
        if (keyOrUrl.startsWith("http://") || keyOrUrl.startsWith("https://")) {
            return keyOrUrl;
        }
        StringBuilder b = new StringBuilder("http://").append(req.host).append("/files");
        try {
            for (String seg : keyOrUrl.split("/")) {
                b.append('/').append(URLEncoder.encode(seg, "UTF-8").replace("+", "%20"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return b.toString();
    }

    private static JsonArray urls(Req req, List<String> keys) {
        List<String> out = new ArrayList<>();
        if (keys != null) {
            for (String k : keys) {
                out.add(url(req, k));
            }
        }
        return Wire.strings(out);
    }

    static void log(String s) {
        StubServer.log(s);
    }
}
