/*
 * Static helpers for request logging. The content-type tests decide whether a body is text-like.
 * readRequestBody renders such a body as a string, URL-decoding it when UrlCodec says so and
 * pretty-printing it through JsonFormatter.
 */
package com.example.administrator.yiluxue.http;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

public final class RequestBodies {

    /**
     * Writes the body into an Okio buffer and decodes it with the content type's charset, or UTF-8
     * when none is given. A request without a body gives an empty string, and an IOException while
     * writing yields a small JSON-shaped error string instead of throwing.
     */
    public static String readRequestBody(Request request) {
        try {
            final Request copy = request.newBuilder().build();
            RequestBody body = copy.body();
            if (body == null) return "";
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = body.contentType();

            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            String bodyString = buffer.readString(charset);
            if (UrlCodec.isEncoded(bodyString)) {
                // URLDecoder takes a charset name, so the Charset is converted first; when
                // isEncoded reports true, a body such as b=x%20y decodes to b=x y.
                bodyString = URLDecoder.decode(bodyString, charsetName(charset));
            }
            return JsonFormatter.formatJson(bodyString);
        } catch (final IOException e) {
            e.printStackTrace();
            return "{\"error\": \"" + e.getMessage() + "\"}";
        }
    }


    /**
     * toLowerCase makes this and the other subtype tests case-insensitive substring matches.
     */
    public static boolean isHtml(MediaType mediaType) {
        if (mediaType != null && mediaType.subtype() != null) {
            return mediaType.subtype().toLowerCase().contains("html");
        }
        return false;
    }
    public static boolean isJson(MediaType contentType) {
        if (contentType != null && contentType.subtype() != null) {
            return contentType.subtype().toLowerCase().contains("json");
        }
        return false;
    }

    /**
     * A null type gives false. Otherwise any top-level text type counts, as does any subtype
     * containing plain, json, x-www-form-urlencoded, html or xml, so application/problem+json
     * passes through its json substring.
     */
    public static boolean isLoggable(MediaType mediaType) {
        return (mediaType != null)
                && mediaType.type() != null && (
                isTextType(mediaType) ||
                        isPlain(mediaType) ||
                        isJson(mediaType) ||
                        isFormUrlEncoded(mediaType) ||
                        isHtml(mediaType) ||
                        isXml(mediaType));
    }
    public static boolean isPlain(MediaType contentType) {
        if (contentType != null && contentType.subtype() != null) {
            return contentType.subtype().toLowerCase().contains("plain");
        }
        return false;
    }
    /**
     * Unlike the subtype tests, this compares the top-level type exactly and case-sensitively
     * against text.
     */
    public static boolean isTextType(MediaType contentType) {
        if (contentType != null && contentType.type() != null) {
            return "text".equals(contentType.type());
        }
        return false;
    }

    public static boolean isXml(MediaType mediaType) {
        if (mediaType != null && mediaType.subtype() != null) {
            return mediaType.subtype().toLowerCase().contains("xml");
        }
        return false;
    }

    /**
     * Returns the string form unchanged when it has no [. Otherwise it returns the text between
     * the first [ and the final character, so X[UTF-8] gives UTF-8.
     */
    public static String charsetName(Charset charset) {
        String charsetString = charset.toString();
        int lastIndex = charsetString.indexOf("[");
        if (lastIndex == -1) return charsetString;
        return charsetString.substring(lastIndex + 1, charsetString.length() - 1);
    }
    public static boolean isFormUrlEncoded(MediaType mediaType) {
        if (mediaType != null && mediaType.subtype() != null) {
            return mediaType.subtype().toLowerCase().contains("x-www-form-urlencoded");
        }
        return false;
    }
}
