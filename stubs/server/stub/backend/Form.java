// Part of the stand-in for the app's HTTP backend: reads a request's query, form-encoded body or
// multipart body into named fields and files.
package stub.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Form {

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    final Map<String, String> fields = new HashMap<>();

    final Map<String, byte[]> files = new HashMap<>();

    final Map<String, String> fileNames = new HashMap<>();

    static Form read(HttpExchange ex) throws IOException {
        Form form = new Form();
        form.parseEncoded(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            form.parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            form.parseEncoded(new String(body, StandardCharsets.ISO_8859_1));
        }
        return form;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void parseEncoded(String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /**
     * Bytes are handled as ISO-8859-1 text so that string indexes are byte indexes.
     */
    private void parseMultipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int start = all.indexOf(delimiter);
        while (start >= 0) {
            int headerStart = start + delimiter.length();
            if (all.startsWith("--", headerStart)) break;
            int headerEnd = all.indexOf("\r\n\r\n", headerStart);
            int next = all.indexOf("\r\n" + delimiter, headerEnd);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(all.substring(headerStart, headerEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] content = all.substring(headerEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = NAME.matcher(headers);
            if (name.find()) {
                Matcher filename = FILENAME.matcher(headers);
                if (filename.find()) {
                    files.put(name.group(1), content);
                    fileNames.put(name.group(1), filename.group(1));
                } else {
                    fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next + 2;
        }
    }

    /**
     * A field that must be present and not blank.
     */
    String str(String key) {
        String value = fields.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Backend.Refused(2, "请求缺少参数", "missing field: " + key);
        }
        return value.trim();
    }

    /**
     * A field that may be absent: null, or the trimmed text.
     */
    String opt(String key) {
        String value = fields.get(key);
        return value == null ? null : value.trim();
    }

    /**
     * A text the user types: refused with msg when absent or blank.
     */
    String text(String key, String msg) {
        String value = opt(key);
        if (value == null || value.isEmpty()) {
            throw new Backend.Refused(1, msg, "blank field: " + key);
        }
        return value;
    }

    int num(String key) {
        try {
            return Integer.parseInt(str(key));
        } catch (NumberFormatException e) {
            throw new Backend.Refused(2, "请求参数有误", "not a number: " + key);
        }
    }

    boolean bool(String key) {
        String value = str(key);
        if (!value.equals("true") && !value.equals("false")) {
            throw new Backend.Refused(2, "请求参数有误", "not a boolean: " + key);
        }
        return value.equals("true");
    }

    /**
     * A comma-joined id list; an empty or absent field gives an empty list.
     */
    List<Integer> ids(String key) {
        List<Integer> ids = new ArrayList<>();
        String value = opt(key);
        if (value == null || value.isEmpty()) return ids;
        try {
            for (String id : value.split(",")) {
                ids.add(Integer.parseInt(id.trim()));
            }
        } catch (NumberFormatException e) {
            throw new Backend.Refused(2, "请求参数有误", "not an id list: " + key);
        }
        return ids;
    }
}
