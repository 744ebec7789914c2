// Stand-in for the estate REST back end: its in-memory state, seeded from stubs/seed.json.
package estate.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Everything the back end knows. Callers hold the Store's lock while they read or change it. */
final class Store {

    static final class Server {
        String fileBucket = "estate";
        String accessKey = "stub-access-key";
        String secretKey = "stub-secret-key";
        long uploadTokenTtl = 30L * 86400;
        String sipDomain = "127.0.0.1";
        int sipPort = 5060;
        String pushHost = "127.0.0.1";
        int pushPort = 9966;
        int pushAppId = 1;
        String umengAppKey = "stub-umeng-appkey";
    }

    static final class Community {
        String id;
        String name;
        String code;
        long vid;
        Float lat;
        Float lon;
        Integer sdkCommunitiesId;
    }

    static final class Role {
        Integer id;
        String name;
    }

    static final class Sip {
        String userName;
        String password;
    }

    static final class Staff {
        String phone;
        /** Plain in the seed; kept as the app's md5Short after loading. */
        String password;
        String name;
        int gender = 1;
        String email;
        String staffId;
        String post;
        String department;
        Role role;
        List<String> communities = new ArrayList<>();
        Sip sip;
        String avatar;
    }

    static final class RepairType {
        int id;
        String name;
    }

    static final class Comment {
        int commentId;
        String commentInfo;
        List<String> commentPics = new ArrayList<>();
        int commentStars;
    }

    static final class Repair {
        String id;
        String sn;
        String communityId;
        int type;
        String name;
        String phone;
        String address;
        String createInfo;
        List<String> createPics = new ArrayList<>();
        /** 0 to do, 1 accepted, 2 finished. */
        int state;
        Long createTime;
        Long updateTime;
        /** The staff member (login phone) who accepted it. */
        String acceptPhone;
        /** Worker name and phone as sent by accept. */
        String workerName;
        String workerPhone;
        Long acceptTime;
        Long finishTime;
        String acceptInfo;
        List<String> acceptPics = new ArrayList<>();
        Comment comment;
    }

    static final class AlarmType {
        int id;
        String name;
    }

    static final class Alarm {
        String id;
        String communityId;
        Long alarmTime;
        int typeId;
        String deviceType;
        String area;
        String position;
        String thumb;
        String processor;
        String processorPhone;
        Integer dealMethod;
        Long processTime;
        String processResult;
    }

    static final class Device {
        long id;
        String communityId;
        String deviceCode;
        String deviceName;
        String building;
        boolean online;
        String thumb;
        String voipUserName;
    }

    static final class Face {
        String phone;
        String communityId;
        String remark;
        List<String> urls = new ArrayList<>();
    }

    static final class Version {
        int versionCode;
        String versionName;
        String title;
        String notes;
        boolean forceUpdate;
        Long releaseTime;
        Long updateTime;
        String apk;
    }

    static final class UnlockRecord {
        long time;
        String phone;
        String deviceCode;
        String communityId;
    }

    static final class Seed {
        Server server = new Server();
        List<Community> communities = new ArrayList<>();
        List<Staff> staff = new ArrayList<>();
        List<RepairType> repairTypes = new ArrayList<>();
        List<Repair> repairs = new ArrayList<>();
        List<AlarmType> alarmTypes = new ArrayList<>();
        List<Alarm> alarms = new ArrayList<>();
        List<Device> devices = new ArrayList<>();
        List<Face> faces = new ArrayList<>();
        List<Version> versions = new ArrayList<>();
    }

    final Server server;
    final Map<String, Community> communities = new LinkedHashMap<>();
    final Map<String, Staff> staff = new LinkedHashMap<>();
    final Map<Integer, RepairType> repairTypes = new LinkedHashMap<>();
    final Map<String, Repair> repairs = new LinkedHashMap<>();
    final Map<Integer, AlarmType> alarmTypes = new LinkedHashMap<>();
    final Map<String, Alarm> alarms = new LinkedHashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final List<Face> faces = new ArrayList<>();
    final List<Version> versions = new ArrayList<>();
    final FileStore files;

    /** token -> staff phone */
    final Map<String, String> tokens = new HashMap<>();
    /** client address -> captcha text last shown to it */
    final Map<String, String> captchas = new HashMap<>();
    /** phone -> {code, issued ms} */
    final Map<String, Object[]> smsCodes = new HashMap<>();
    /** staff phone -> push ids from push/client/update */
    final Map<String, PushHook.Target> pushTargets = new HashMap<>();
    final Map<String, Boolean> pushLoggedIn = new HashMap<>();
    final List<UnlockRecord> unlocks = new ArrayList<>();
    int nextRepair = 1;
    int nextComment = 1;

    Store(Path seedFile) throws Exception {
        long now = System.currentTimeMillis();
        JsonElement tree;
        try (Reader r = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            tree = JsonParser.parseReader(r);
        }
        resolveTimes(tree, now);
        Seed seed = Wire.GSON.fromJson(tree, Seed.class);
        server = seed.server;
        files = new FileStore(server.fileBucket, server.accessKey, server.secretKey);
        for (Community c : seed.communities) {
            communities.put(c.id, c);
        }
        for (Staff s : seed.staff) {
            s.password = Wire.md5Short(s.password);
            staff.put(s.phone, s);
            seedPicture(s.avatar);
        }
        for (RepairType t : seed.repairTypes) {
            repairTypes.put(t.id, t);
        }
        for (Repair r : seed.repairs) {
            if (r.updateTime == null) {
                r.updateTime = max(r.createTime, r.acceptTime, r.finishTime);
            }
            if (r.acceptPhone != null && staff.containsKey(r.acceptPhone)) {
                Staff s = staff.get(r.acceptPhone);
                r.workerName = r.workerName != null ? r.workerName : s.name;
                r.workerPhone = r.workerPhone != null ? r.workerPhone : s.phone;
            }
            if (r.comment != null) {
                r.comment.commentId = nextComment++;
                seedPictures(r.comment.commentPics);
            }
            seedPictures(r.createPics);
            seedPictures(r.acceptPics);
            repairs.put(r.id, r);
        }
        nextRepair = repairs.size() + 1;
        for (AlarmType t : seed.alarmTypes) {
            alarmTypes.put(t.id, t);
        }
        for (Alarm a : seed.alarms) {
            seedPicture(a.thumb);
            alarms.put(a.id, a);
        }
        for (Device d : seed.devices) {
            seedPicture(d.thumb);
            devices.put(d.deviceCode, d);
        }
        for (Face f : seed.faces) {
            seedPictures(f.urls);
            faces.add(f);
        }
        for (Version v : seed.versions) {
            if (v.updateTime == null) {
                v.updateTime = v.releaseTime;
            }
            if (v.apk != null && !files.has(v.apk)) {
                files.put(v.apk, Media.apk(v.versionCode, v.versionName), null);
            }
            versions.add(v);
        }
    }

    private static Long max(Long... values) {
        Long m = null;
        for (Long v : values) {
            if (v != null && (m == null || v > m)) {
                m = v;
            }
        }
        return m;
    }

    /** Seed pictures are drawn at start-up: a labelled image under the key the seed names. */
    private void seedPicture(String key) {
        if (key != null && !key.startsWith("http") && !files.has(key)) {
            files.put(key, Media.labelPng(key, key.hashCode()), "image/png");
        }
    }

    private void seedPictures(List<String> keys) {
        if (keys != null) {
            for (String k : keys) {
                seedPicture(k);
            }
        }
    }

    /** Any seed field named *Time holding a string becomes epoch milliseconds. */
    private static void resolveTimes(JsonElement e, long now) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                resolveTimes(x, now);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) {
                JsonElement v = o.get(k);
                if (k.endsWith("Time") && v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    o.addProperty(k, Wire.parseSeedTime(v.getAsString(), now));
                } else {
                    resolveTimes(v, now);
                }
            }
        }
    }

    Community community(String idOrSdk) {
        if (idOrSdk == null) {
            return null;
        }
        Community c = communities.get(idOrSdk);
        if (c == null) {
            for (Community x : communities.values()) {
                if (x.sdkCommunitiesId != null && idOrSdk.equals(String.valueOf(x.sdkCommunitiesId))) {
                    return x;
                }
            }
        }
        return c;
    }

    /** A repair id not taken yet. */
    String newRepairId() {
        String id;
        do {
            id = "R" + (9000 + nextRepair++);
        } while (repairs.containsKey(id));
        return id;
    }

    Face face(String phone, String communityId) {
        for (Face f : faces) {
            if (f.phone.equals(phone) && f.communityId.equals(communityId)) {
                return f;
            }
        }
        return null;
    }

    Version newestVersion() {
        Version best = null;
        for (Version v : versions) {
            if (best == null || v.versionCode > best.versionCode) {
                best = v;
            }
        }
        return best;
    }
}
