/*
 * Part of the server replacement: the upload service the app's Qiniu SDK posts files to (the server's own
 * address, see QiNiuUploadUtil), and the files it keeps, served back under /img/<key>.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Uploads {
    /** uploaded files by key */
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    private Uploads() {
    }

    static void register(StubServer server, Store store) {
        // an upload token in the form the SDK reads: access key, sign, and the put policy (bucket,
        // deadline) as URL-safe Base64 JSON
        server.route("/getQiNiuUpToken", req -> {
            JsonObject policy = new JsonObject();
            String bucket = req.str("bucketName");
            policy.addProperty("scope", bucket == null || bucket.isEmpty() ? "janren" : bucket);
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            String encoded = Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject answer = Store.ok();
            // The sign here is a plain SHA-1 of the encoded policy behind the fixed access key
            // "stub", unlike Qiniu, whose sign is an HMAC-SHA1 of the encoded policy keyed by the
            // secret key.
            answer.addProperty("uptoken", "stub:" + hash(encoded.getBytes(StandardCharsets.UTF_8)) + ":" + encoded);
            return answer;
        });
        // a form upload: multipart fields token, key and file; answers the key and the file's hash
        server.route("/", req -> {
            Map<String, byte[]> parts = multipart(req.contentType, req.body);
            // Only the presence of the token is checked here, unlike Qiniu, which rejects an
            // upload whose token has a wrong sign or a past deadline.
            if (!parts.containsKey("file") || !parts.containsKey("token")) {
                req.status = 400;
                JsonObject error = new JsonObject();
                error.addProperty("error", "file or token missing");
                return error;
            }
            String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8)
                    : store.newId();
            byte[] file = parts.get("file");
            FILES.put(key, file);
            JsonObject answer = new JsonObject();
            answer.addProperty("key", key);
            // The hash is the plain URL-safe Base64 SHA-1 of the file, unlike Qiniu's etag, which
            // for a small file puts a prefix byte before the SHA-1.
            answer.addProperty("hash", hash(file));
            for (Map.Entry<String, byte[]> e : parts.entrySet()) {
                if (e.getKey().startsWith("x:")) {
                    answer.addProperty(e.getKey(), new String(e.getValue(), StandardCharsets.UTF_8));
                }
            }
            return answer;
        });
    }

    /** The parts of a multipart/form-data body by field name. */
    static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new ConcurrentHashMap<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        String boundary = contentType.substring(b + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                int from = headersEnd + 4;
                int to = next - 2; // the CRLF before the delimiter
                byte[] value = new byte[Math.max(0, to - from)];
                System.arraycopy(body, from, value, 0, value.length);
                parts.put(name, value);
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String hash(byte[] file) throws Exception {
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(file);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(sha1);
    }
}
