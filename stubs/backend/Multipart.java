/*
 * Part of the backend server stand-in (see BackendServer): reads the text parts of a
 * multipart/form-data body. What follows the closing boundary, such as the form field that the
 * app's TokenInterceptor appends there, is ignored, and so are further content type parameters.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    private Multipart() {
    }

    static Map<String, String> parse(String contentType, InputStream in) throws IOException {
        Map<String, String> parts = new HashMap<>();
        Matcher boundary = BOUNDARY.matcher(contentType);
        if (!boundary.find()) return parts;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        String body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);

        String delimiter = "--" + boundary.group(1);
        int at = body.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (body.startsWith("--", start)) break;
            int next = body.indexOf("\r\n" + delimiter, start);
            if (next < 0) break;
            String part = body.substring(start, next);
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd >= 0) {
                Matcher name = NAME.matcher(part.substring(0, headersEnd));
                if (name.find()) parts.put(name.group(1), part.substring(headersEnd + 4));
            }
            at = next + 2;
        }
        return parts;
    }
}
