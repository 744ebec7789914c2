// Stand-in for the estate REST back end: the wire conventions (reply envelope, pages, times, field spellings).
package estate.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The app's wire rules: {"ret","code","desc","result"}, PageResult pages, RFC-822 offset times. */
final class Wire {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    /** Times go out in this zone (system property stub.timezone, default Asia/Shanghai, so "+0800"). */
    static final TimeZone ZONE = TimeZone.getTimeZone(System.getProperty("stub.timezone", "Asia/Shanghai"));

    private Wire() {
    }

    /** A business failure: HTTP 200 with ret != 0 and a string code (the app only reads the code). */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    static Map<String, Object> ok(Object result) {
        Map<String, Object> m = envelope(0, "", "success");
        if (result != null) {
            m.put("result", result);
        }
        return m;
    }

    static Map<String, Object> envelope(int ret, String code, String desc) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", ret);
        m.put("code", code == null ? "" : code);
        m.put("desc", desc == null ? "" : desc);
        return m;
    }

    static Map<String, Object> error(String code, String desc) {
        return envelope(1, code, desc);
    }

    /** PageResult: {"data":[..],"page":{"size","number","totalPages","totalElements"}}, number 0-based. */
    static <T> Map<String, Object> page(List<T> all, int number, int size) {
        if (size <= 0) {
            size = 20;
        }
        if (number < 0) {
            number = 0;
        }
        int total = all.size();
        int from = (int) Math.min((long) number * size, total);
        int to = Math.min(from + size, total);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("size", size);
        info.put("number", number);
        info.put("totalPages", (total + size - 1) / size);
        info.put("totalElements", total);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", new ArrayList<>(all.subList(from, to)));
        m.put("page", info);
        return m;
    }

    static String time(Long ms) {
        if (ms == null || ms <= 0) {
            return null;
        }
        SimpleDateFormat f = new SimpleDateFormat(TIME_FORMAT, Locale.US);
        f.setTimeZone(ZONE);
        return f.format(new java.util.Date(ms));
    }

    private static final Pattern RELATIVE = Pattern.compile("-?(\\d+)([dhm])");

    /** Seed times: either the wire format, or relative to start-up such as "-2d3h" or "-45m". */
    static long parseSeedTime(String s, long now) {
        s = s.trim();
        if (s.startsWith("-")) {
            Matcher m = RELATIVE.matcher(s);
            long back = 0;
            while (m.find()) {
                long n = Long.parseLong(m.group(1));
                switch (m.group(2)) {
                    case "d": back += n * 86400000L; break;
                    case "h": back += n * 3600000L; break;
                    default: back += n * 60000L; break;
                }
            }
            return now - back;
        }
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(s).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad seed time " + s, e);
        }
    }

    /** camelCase -> snake_case the way Gson's LOWER_CASE_WITH_UNDERSCORES policy does it. */
    static String snake(String name) {
        StringBuilder b = new StringBuilder();
        for (char c : name.toCharArray()) {
            if (Character.isUpperCase(c) && b.length() > 0) {
                b.append('_');
            }
            b.append(Character.toLowerCase(c));
        }
        return b.toString();
    }

    static JsonArray strings(List<String> list) {
        JsonArray a = new JsonArray();
        for (String s : list) {
            a.add(s);
        }
        return a;
    }

    /** The app's Md5Utils.md5Short: upper-case hex MD5, characters 8..23. */
    static String md5Short(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02X", x & 0xff));
            }
            return b.substring(8, 24);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
