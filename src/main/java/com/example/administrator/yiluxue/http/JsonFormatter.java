/*
 * Pretty-prints JSON text for request logging. Its static initializer builds an input filter that
 * rejects any typed text containing a character in the pattern's ranges.
 */
package com.example.administrator.yiluxue.http;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonFormatter {
    /**
     * Trims the input, then re-serializes it with four-space indentation if it starts with { or [.
     * Unparsable JSON and other text come back trimmed but otherwise unchanged, empty or null
     * input gives a fixed notice, and running out of memory gives a size notice.
     */
    public static String formatJson(String input) {
        if (TextUtils.isEmpty(input)) {
            return "Empty/Null json content";
        }
        try {
            input = input.trim();
            if (input.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(input);
                input = jsonObject.toString(4);
            } else if (input.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(input);
                input = jsonArray.toString(4);
            }
        } catch (JSONException e) {
            return input;
        } catch (OutOfMemoryError e2) {
            return "Output omitted because of Object size";
        }
        return input;
    }

    // 表情过滤器，创建后未被使用
    static {
        new InputFilter() {
            private Pattern emojiPattern = Pattern.compile(
                    "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = this.emojiPattern.matcher(source);
                if (!emojiMatcher.find()) {
                    return null;
                }
                return "";
            }
        };
    }

}
