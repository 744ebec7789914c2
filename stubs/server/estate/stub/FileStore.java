// Stand-in for the Qiniu file store: form upload (multipart token/key/file -> {"hash","key"}) and download by key.
package estate.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Files kept in memory by key; upload tokens in Qiniu's form "accessKey:sign:encodedPolicy". */
final class FileStore {
    static final class Stored {
        final byte[] bytes;
        final String contentType;
        final String hash;

        Stored(byte[] bytes, String contentType, String hash) {
            this.bytes = bytes;
            this.contentType = contentType;
            this.hash = hash;
        }
    }

    /** One uploaded form part. */
    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;
    }

    private final Map<String, Stored> files = new ConcurrentHashMap<>();
    private final String accessKey;
    private final String secretKey;
    final String bucket;

    FileStore(String bucket, String accessKey, String secretKey) {
        this.bucket = bucket;
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }

    Stored get(String key) {
        return key == null ? null : files.get(key);
    }

    boolean has(String key) {
        return key != null && files.containsKey(key);
    }

    /** Finds a file by key or by content hash (the upload callback may hand either back). */
    String findKey(String keyOrHash) {
        if (has(keyOrHash)) {
            return keyOrHash;
        }
        for (Map.Entry<String, Stored> e : files.entrySet()) {
            if (e.getValue().hash.equals(keyOrHash)) {
                return e.getKey();
            }
        }
        return null;
    }

    String put(String key, byte[] bytes, String contentType) {
        String hash = etag(bytes);
        files.put(key, new Stored(bytes, contentType != null ? contentType : typeOf(key), hash));
        return hash;
    }

    static String typeOf(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) return "image/jpeg";
        if (k.endsWith(".gif")) return "image/gif";
        if (k.endsWith(".wav")) return "audio/wav";
        if (k.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (k.endsWith(".json")) return "application/json";
        if (k.endsWith(".txt")) return "text/plain; charset=utf-8";
        return "application/octet-stream";
    }

    /** Qiniu etag: 4 MB blocks, SHA-1 (of the data, or of the block hashes), prefixed and URL-safe base64. */
    static String etag(byte[] data) {
        try {
            int block = 4 * 1024 * 1024;
            byte[] out;
            if (data.length <= block) {
                byte[] sha = MessageDigest.getInstance("SHA-1").digest(data);
                out = new byte[21];
                out[0] = 0x16;
                System.arraycopy(sha, 0, out, 1, 20);
            } else {
                MessageDigest all = MessageDigest.getInstance("SHA-1");
                for (int off = 0; off < data.length; off += block) {
                    MessageDigest one = MessageDigest.getInstance("SHA-1");
                    one.update(data, off, Math.min(block, data.length - off));
                    all.update(one.digest());
                }
                out = new byte[21];
                out[0] = (byte) 0x96;
                System.arraycopy(all.digest(), 0, out, 1, 20);
            }
            return Base64.getUrlEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An upload token for the whole bucket, valid for ttlSeconds. */
    String uploadToken(long ttlSeconds) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", bucket);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + ttlSeconds);
        String encoded = Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        return accessKey + ":" + sign(encoded) + ":" + encoded;
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Checks an upload token for this key; returns the reason it is refused, or null. */
    String checkToken(String token, String key) {
        if (token == null || token.isEmpty()) {
            return "token not specified";
        }
        String[] parts = token.split(":");
        if (parts.length != 3 || !parts[0].equals(accessKey)) {
            return "bad token";
        }
        if (!sign(parts[2]).equals(parts[1])) {
            return "bad token";
        }
        JsonObject policy;
        try {
            policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (RuntimeException e) {
            return "bad token";
        }
        if (!policy.has("deadline") || policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            return "expired token";
        }
        // Only the scope and deadline are read from the policy. Any other put-policy fields, such
        // as returnBody, fsizeLimit or callbackUrl, are ignored here, whereas Qiniu enforces or
        // applies them.
        String scope = policy.has("scope") ? policy.get("scope").getAsString() : "";
        int colon = scope.indexOf(':');
        String scopeBucket = colon < 0 ? scope : scope.substring(0, colon);
        if (!scopeBucket.equals(bucket)) {
            return "incorrect bucket name";
        }
        if (colon >= 0 && !scope.substring(colon + 1).equals(key)) {
            return "key doesn't match with scope";
        }
        return null;
    }

    /**
     * A Qiniu form upload. Returns the HTTP status and the JSON reply ({"hash","key"} or {"error"}).
     */
    Object[] upload(Map<String, Part> form) {
        Part file = form.get("file");
        if (file == null || file.data == null) {
            return new Object[]{400, errorJson("file is empty")};
        }
        Part keyPart = form.get("key");
        String key = keyPart == null ? null : new String(keyPart.data, StandardCharsets.UTF_8);
        Part tokenPart = form.get("token");
        String why = checkToken(tokenPart == null ? null : new String(tokenPart.data, StandardCharsets.UTF_8).trim(), key);
        if (why != null) {
            return new Object[]{401, errorJson(why)};
        }
        Part crcPart = form.get("crc32");
        if (crcPart != null) {
            String want = new String(crcPart.data, StandardCharsets.UTF_8).trim();
            CRC32 crc = new CRC32();
            crc.update(file.data);
            if (!want.isEmpty() && !want.equals(String.valueOf(crc.getValue()))) {
                return new Object[]{406, errorJson("crc32 not match")};
            }
        }
        if (key == null || key.isEmpty()) {
            key = etag(file.data);
        }
        String type = file.contentType;
        if (type == null || type.equals("application/octet-stream")) {
            type = typeOf(key);
        }
        // Any file already stored under the key is always overwritten, whatever the token's scope.
        // Real Qiniu allows replacement only with a "bucket:key" scope; with a bucket-only scope
        // it refuses to overwrite an existing key whose content differs.
        String hash = put(key, file.data, type);
        // The reply is always exactly hash and key. Qiniu instead shapes the reply from the
        // policy's returnBody when the token sets one.
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("hash", hash);
        reply.put("key", key);
        return new Object[]{200, Wire.GSON.toJson(reply)};
    }

    private static String errorJson(String why) {
        JsonObject o = new JsonObject();
        o.addProperty("error", why);
        return o.toString();
    }

    /** Splits a multipart/form-data body into its named parts. */
    static Map<String, Part> parseMultipart(byte[] body, String contentType) {
        Map<String, Part> parts = new LinkedHashMap<>();
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) {
                boundary = p.substring(9);
                if (boundary.startsWith("\"") && boundary.endsWith("\"")) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null) {
            return parts;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) {
                break;
            }
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headerEnd + 4);
            if (next < 0) {
                break;
            }
            Part part = new Part();
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = param(line, "name");
                    part.filename = param(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            int dataStart = headerEnd + 4;
            part.data = new byte[next - dataStart];
            System.arraycopy(body, dataStart, part.data, 0, part.data.length);
            if (part.name != null) {
                parts.put(part.name, part);
            }
            pos = next + 2;
        }
        return parts;
    }

    private static String param(String header, String name) {
        for (String p : header.split(";")) {
            p = p.trim();
            if (p.startsWith(name + "=")) {
                String v = p.substring(name.length() + 1);
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
