// Stand-in for the app's REST backend: one parsed request (query, form fields, JSON body, multipart parts).
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {

    static final class Part {
        String name, filename, type;
        byte[] bytes;
    }

    final String method, route, base;
    final Map<String, String> form = new LinkedHashMap<>();
    JsonObject json;
    boolean bad;                                                  // a JSON body that does not parse
    final List<Part> files = new ArrayList<>();

    Req(String method, String query, String contentType, byte[] body, String base) {
        this.method = method;
        this.base = base;
        parseForm(query, form);
        String s = form.remove("s");
        s = s == null ? "" : s.trim();
        while (s.startsWith("/")) s = s.substring(1);
        while (s.endsWith("/")) s = s.substring(0, s.length() - 1);
        this.route = s;
        String ct = contentType == null ? "" : contentType.toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        if (ct.startsWith("multipart/")) {
            parseMultipart(contentType, body);
        } else if (ct.contains("json") || (!ct.contains("urlencoded") && text.trim().startsWith("{"))) {
            if (!text.trim().isEmpty()) {
                try {
                    JsonElement e = JsonParser.parseString(text);
                    if (e.isJsonObject()) json = e.getAsJsonObject();
                    else bad = true;
                } catch (RuntimeException e) {
                    bad = true;
                }
            }
        } else {
            parseForm(text, form);
        }
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(dec(k), dec(v));
        }
    }

    static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void parseMultipart(String contentType, byte[] body) {
        int bi = contentType.toLowerCase().indexOf("boundary=");
        if (bi < 0) return;
        String b = contentType.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;                                            // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2;                                 // CRLF before the boundary
            byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            Part p = new Part();
            for (String line : head.split("\r\n")) {
                String l = line.toLowerCase();
                if (l.startsWith("content-disposition")) {
                    p.name = attr(line, "name");
                    p.filename = attr(line, "filename");
                } else if (l.startsWith("content-type")) {
                    p.type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            p.bytes = data;
            if (p.filename != null) files.add(p);
            else if (p.name != null) form.put(p.name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String line, String key) {
        for (String seg : line.split(";")) {
            String t = seg.trim();
            if (t.startsWith(key + "=")) return t.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] h, byte[] n, int from) {
        outer:
        for (int i = Math.max(0, from); i <= h.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (h[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A field from the form or the JSON body (JSON numbers come back as text); null when absent. */
    String s(String k) {
        String v = form.get(k);
        if (v != null) return v;
        if (json != null && json.has(k) && json.get(k).isJsonPrimitive()) return json.get(k).getAsString();
        return null;
    }

    String s(String k, String def) {
        String v = s(k);
        return v == null ? def : v;
    }

    boolean has(String k) {
        return s(k) != null;
    }

    int i(String k, int def) {
        String v = s(k);
        if (v == null) return def;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (Exception e) {
            return def;
        }
    }

    JsonArray arr(String k) {
        return json != null && json.has(k) && json.get(k).isJsonArray() ? json.getAsJsonArray(k) : null;
    }

    JsonObject obj(String k) {
        return json != null && json.has(k) && json.get(k).isJsonObject() ? json.getAsJsonObject(k) : null;
    }
}
