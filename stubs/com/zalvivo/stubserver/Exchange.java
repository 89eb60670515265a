// Stand-in for the app's servers (which cannot be had): one request and its answer.
package com.zalvivo.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reads the fields the app sends (query string, url-encoded form or multipart parts, in that
 * order of lookup) and the session cookie, and writes the JSON answers in the app's shape:
 * a "resultInfo" block whose errCode is the endpoint's area plus a number ("MEMBER_0000") and
 * whose errMsg is "성공" on success.
 */
public class Exchange {

    /** A refused request: answered as resultInfo with the area's code and this message. */
    public static class Refusal extends RuntimeException {
        public final String number;

        public Refusal(String number, String message) {
            super(message);
            this.number = number;
        }
    }

    public static final String SUCCESS_MESSAGE = "성공";
    public static final String NOT_LOGGED_IN = "0001";
    public static final String MISSING_FIELD = "0009";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final HttpExchange http;
    public final Store store;
    public final String area;
    private final Map<String, List<String>> fields = new HashMap<>();
    /** The files of each field, in the order they came (a field may repeat, e.g. photoFileList). */
    private final Map<String, List<byte[]>> files = new HashMap<>();
    private final Map<String, List<String>> fileTypes = new HashMap<>();
    private final String body;
    private boolean answered;

    Exchange(HttpExchange http, Store store, String area) throws IOException {
        this.http = http;
        this.store = store;
        this.area = area;
        parseUrlEncoded(http.getRequestURI().getRawQuery(), "UTF-8");
        String contentType = http.getRequestHeaders().getFirst("Content-Type");
        String type = (contentType == null) ? "" : contentType.toLowerCase(Locale.ROOT);
        String charset = "UTF-8";
        for (String piece : type.split(";")) {
            if (piece.trim().startsWith("charset=")) {
                charset = piece.trim().substring("charset=".length()).replace("\"", "");
            }
        }
        byte[] raw = readAll(http.getRequestBody());
        body = new String(raw, Charset.forName(charset));
        if (type.startsWith("multipart/")) {
            parseMultipart(raw, contentType);
        } else if (type.isEmpty() || type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(body, charset);
        }
    }

    /** The request body as text, for JSON or plain-text posts. */
    public String body() {
        return body;
    }

    public String path() {
        return http.getRequestURI().getPath();
    }

    /** The first value of a field, or null. */
    public String param(String name) {
        List<String> values = fields.get(name);
        return (values == null || values.isEmpty()) ? null : values.get(0);
    }

    public List<String> params(String name) {
        List<String> values = fields.get(name);
        return (values == null) ? new ArrayList<>() : values;
    }

    /** A field that must be present and not blank; otherwise the request is refused. */
    public String required(String name) {
        String value = param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Refusal(MISSING_FIELD, "필수 항목이 없습니다: " + name);
        }
        return value;
    }

    public int intParam(String name, int defaultValue) {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new Refusal(MISSING_FIELD, "숫자가 아닙니다: " + name);
        }
    }

    /** The first file of a field, or null. */
    public byte[] file(String name) {
        List<byte[]> list = files.get(name);
        return (list == null) ? null : list.get(0);
    }

    public String fileType(String name) {
        List<String> list = fileTypes.get(name);
        return (list == null) ? null : list.get(0);
    }

    /** Keeps the file of this field in the store and answers its link under /files/ (null when none came). */
    public String fileLink(String name) {
        byte[] data = file(name);
        return (data == null) ? null : baseUrl() + "/files/" + store.addFile(data, fileType(name));
    }

    /** Every file of a repeated field, in order (empty when none came). */
    public List<byte[]> files(String name) {
        List<byte[]> list = files.get(name);
        return (list == null) ? new ArrayList<>() : list;
    }

    public List<String> fileTypes(String name) {
        List<String> list = fileTypes.get(name);
        return (list == null) ? new ArrayList<>() : list;
    }

    public String cookie(String name) {
        List<String> headers = http.getRequestHeaders().get("Cookie");
        if (headers == null) {
            return null;
        }
        for (String header : headers) {
            for (String pair : header.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).trim().equalsIgnoreCase(name)) {
                    return pair.substring(eq + 1).trim();
                }
            }
        }
        return null;
    }

    /** The member of the session cookie, or null. */
    public Store.Member optionalMember() {
        return store.memberOfSession(cookie("JSESSIONID"));
    }

    /** The member of the session cookie; without a live session the request is refused. */
    public Store.Member member() {
        Store.Member member = optionalMember();
        if (member == null) {
            throw new Refusal(NOT_LOGGED_IN, "로그인이 필요합니다.");
        }
        return member;
    }

    /** "https://host" of this request, for links back to this server. */
    public String baseUrl() {
        String host = http.getRequestHeaders().getFirst("Host");
        String scheme = (http instanceof com.sun.net.httpserver.HttpsExchange) ? "https" : "http";
        return scheme + "://" + (host == null ? "127.0.0.1" : host);
    }

    public static JsonObject resultInfo(String errCode, String errMsg) {
        JsonObject info = new JsonObject();
        info.addProperty("errCode", errCode);
        info.addProperty("errMsg", errMsg);
        return info;
    }

    /** Answers body with a success resultInfo added. */
    public void ok(JsonObject body) throws IOException {
        body.add("resultInfo", resultInfo(area + "_0000", SUCCESS_MESSAGE));
        json(200, body);
    }

    public void ok() throws IOException {
        ok(new JsonObject());
    }

    /** Answers one field (a list or an object) with a success resultInfo added. */
    public void ok(String key, JsonElement value) throws IOException {
        JsonObject body = new JsonObject();
        body.add(key, value);
        ok(body);
    }

    /** The page of all that the request asks for: from the offset in startField, at most limitField (defaultLimit) items. */
    public <T> List<T> page(List<T> all, String startField, String limitField, int defaultLimit) {
        return page(all, intParam(startField, 0), intParam(limitField, defaultLimit));
    }

    public static <T> List<T> page(List<T> all, int start, int limit) {
        List<T> page = new ArrayList<>();
        for (int i = start; i < all.size() && page.size() < limit; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    public void refuse(String number, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.add("resultInfo", resultInfo(area + "_" + number, message));
        json(200, body);
    }

    public void json(int status, JsonElement body) throws IOException {
        send(status, "application/json;charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public JsonElement toJson(Object value) {
        return GSON.toJsonTree(value);
    }

    public void setCookie(String name, String value) {
        http.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Path=/");
    }

    public void redirect(String location) throws IOException {
        http.getResponseHeaders().set("Location", location);
        send(302, "text/plain;charset=UTF-8", new byte[0]);
    }

    public void send(int status, String contentType, byte[] body) throws IOException {
        answered = true;
        http.getResponseHeaders().set("Content-Type", contentType);
        http.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = http.getResponseBody()) {
                os.write(body);
            }
        }
        http.close();
    }

    boolean answered() {
        return answered;
    }

    private void addField(String name, String value) {
        fields.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private void parseUrlEncoded(String text, String charset) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), charset);
            String value = (eq < 0) ? "" : URLDecoder.decode(pair.substring(eq + 1), charset);
            addField(name, value);
        }
    }

    private void parseMultipart(byte[] body, String contentType) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = p.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            if (name != null && dataEnd >= dataStart) {
                byte[] data = new byte[dataEnd - dataStart];
                System.arraycopy(body, dataStart, data, 0, data.length);
                if (filename != null) {
                    files.computeIfAbsent(name, k -> new ArrayList<>()).add(data);
                    fileTypes.computeIfAbsent(name, k -> new ArrayList<>()).add(headerValue(headers, "Content-Type"));
                } else {
                    addField(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String param) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) {
                continue;
            }
            for (String piece : line.split(";")) {
                String p = piece.trim();
                if (p.startsWith(param + "=")) {
                    return p.substring(param.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static String headerValue(String headers, String header) {
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(header)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
