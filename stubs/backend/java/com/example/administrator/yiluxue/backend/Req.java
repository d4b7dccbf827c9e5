package com.example.administrator.yiluxue.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * 一次请求：主机、路径，以及查询串、表单（urlencoded / multipart，xUtils 的发法）和 JSON 请求体里的参数，
 * 取值时三者同等对待（先精确匹配键名，再忽略大小写）。
 */
final class Req {
    final String method, host, path;
    final RecordedRequest raw;
    final Map<String, List<String>> params = new LinkedHashMap<>();
    JsonObject json;

    Req(RecordedRequest r) {
        raw = r;
        method = r.getMethod();
        String[] line = String.valueOf(r.getRequestLine()).split(" ");
        String target = line.length > 1 ? line[1] : "/";
        String h = r.getHeader("Host");
        if (target.startsWith("http://") || target.startsWith("https://")) { // 明文代理请求带绝对地址
            int slash = target.indexOf('/', target.indexOf("//") + 2);
            h = target.substring(target.indexOf("//") + 2, slash < 0 ? target.length() : slash);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
        int q = target.indexOf('?');
        path = q < 0 ? target : target.substring(0, q);
        if (q >= 0) form(target.substring(q + 1));
        byte[] body = r.getBody().clone().readByteArray();
        String type = String.valueOf(r.getHeader("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.toLowerCase().startsWith("multipart/")) multipart(text, type.replaceFirst("(?i).*boundary=\"?([^\";]+).*", "$1"));
        else if (text.startsWith("{")) {
            try {
                json = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                json = null;
            }
        } else if (!text.isEmpty()) form(text);
    }

    private void form(String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            add(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private void multipart(String body, String boundary) {
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !m.find()) continue;
            String value = part.substring(split + 4);
            add(m.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
    }

    private void add(String k, String v) {
        params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** 第一个有值的键；JSON 里的数字按原文返回 */
    String p(String... keys) {
        JsonElement e = j(keys);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    JsonElement j(String... keys) {
        for (int pass = 0; pass < 2; pass++)
            for (String k : keys) {
                if (json != null)
                    for (Map.Entry<String, JsonElement> en : json.entrySet())
                        if (pass == 0 ? en.getKey().equals(k) : en.getKey().equalsIgnoreCase(k)) return en.getValue();
                for (Map.Entry<String, List<String>> en : params.entrySet())
                    if (pass == 0 ? en.getKey().equals(k) : en.getKey().equalsIgnoreCase(k)) return new JsonPrimitive(en.getValue().get(0));
            }
        return null;
    }

    int pi(String key, int def) {
        return (int) pd(key, def);
    }

    double pd(String key, double def) {
        try {
            String v = p(key);
            return v == null || v.trim().isEmpty() ? def : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    void put(String key, String value) {
        if (json != null && json.has(key)) json.addProperty(key, value);
        else params.put(key, new ArrayList<>(java.util.Collections.singletonList(value)));
    }

    String header(String name) {
        return raw.getHeader(name);
    }

    /** .aspx/.ashx 按 action，PayDo 按 Operation 区分操作 */
    String action() {
        return p("action", "Operation");
    }
}
