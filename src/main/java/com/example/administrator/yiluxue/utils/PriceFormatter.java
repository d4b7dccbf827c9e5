/*
 * Static helpers for money strings, form input checks, gender from an ID number, storage
 * permission and text spans. The one piece of shared state is the last accepted click time that
 * isFastClick uses. The validators treat null as invalid. The password checks and the permission
 * request show toasts through ToastUtils, and the permission request leaves denials to
 * PermissionCallback.
 */
package com.example.administrator.yiluxue.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.example.administrator.yiluxue.utils.permission.PermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 金额格式化、输入校验、文字样式等零散工具
 */
public class PriceFormatter {
    /**
     * Minimum gap, in milliseconds, between two clicks that isFastClick accepts.
     */
    private static final long MIN_CLICK_INTERVAL = 1000L;
    /**
     * Elapsed-realtime of the last accepted click, shared by every caller. It starts at 0, so a
     * first call is only fast within a second of boot.
     */
    private static long lastClickTime;

    /**
     * Eleven digits: a leading 1, a second digit from 3 to 9, then nine more.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Checks the format only: a nonzero first digit, five more region digits, a year 18xx to 20xx,
     * month 01 to 12, day 01 to 31, three sequence digits and a digit or X check character. The
     * checksum and the real length of each month aren't checked.
     */
    private static final Pattern ID_CARD = Pattern.compile(
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");
    /**
     * One or more chars in the 4E00 to 9FA5 range, or the middle dot used in transliterated names.
     * Because of the +, an empty string fails.
     */
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5·]+$");

    /** 金额保留两位小数 */
    public static String format(double value) {
        // String.valueOf gives BigDecimal the short decimal text instead of the exact binary
        // value. So 2.675 becomes "2.675" and rounds HALF_UP to "2.68", where new
        // BigDecimal(2.675) would give "2.67". NaN or infinity make the constructor throw
        // NumberFormatException. toPlainString keeps the result out of exponent notation.
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String format(float value) {
        // Parsing the float's own string avoids widening noise: 0.1f becomes 0.1, not
        // 0.10000000149011612.
        return format(Double.parseDouble(String.valueOf(value)));
    }

    /** 距上次调用不足 1 秒视为重复点击 */
    public static boolean isFastClick() {
        // elapsedRealtime doesn't follow changes to the wall clock, so those can't stretch or
        // shorten the interval.
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_CLICK_INTERVAL;
        // Only accepted clicks move the mark, so the gap is measured from the last accepted one.
        // If a click is accepted at 5000 ms, a tap at 5600 is fast and one at 6100 is accepted.
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    /** 11 位手机号 */
    public static boolean isMobile(String mobile) {
        // Input is trimmed first, so surrounding spaces don't fail the check.
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /** 18 位身份证号 */
    public static boolean isIdCard(String idNumber) {
        return idNumber != null && ID_CARD.matcher(idNumber.trim()).matches();
    }

    /**
     * 登录密码强度：长度 minLen~20 位且同时包含字母和数字，否则为弱密码
     *
     * @return true 为不符合要求
     */
    public static boolean isPasswordInvalid(Context context, String pwd, int minLen, boolean toast) {
        // Length counts chars from minLen to 20 inclusive, and the string needs at least one ASCII
        // letter and one digit. With minLen 6, "abc123" passes while "abcdef" and "abc12" are
        // invalid.
        boolean invalid = pwd == null || pwd.length() < minLen || pwd.length() > 20
                || !pwd.matches(".*[A-Za-z].*") || !pwd.matches(".*\\d.*");
        // The return value is the same whether or not the toast is shown.
        if (invalid && toast) {
            ToastUtils.show(context, "密码须为" + minLen + "-20位字母和数字的组合");
        }
        return invalid;
    }

    /**
     * 支付密码须为 6 位数字
     *
     * @return true 为不符合要求
     */
    public static boolean isInvalidPassword(Context context, String pwd) {
        // There is no toast flag here: any failure, null included, shows the toast.
        if (pwd == null || !pwd.matches("^\\d{6}$")) {
            ToastUtils.show(context, "请输入6位数字支付密码");
            return true;
        }
        return false;
    }

    /** 全部为汉字 */
    public static boolean isChinese(String s) {
        return s != null && CHINESE.matcher(s).matches();
    }

    /** 中文姓名，且不超过 maxLen 个字 */
    public static boolean isChineseName(String name, int maxLen) {
        // The length limit counts every char, middle dots included. isChinese has already ruled
        // out null.
        return isChinese(name) && name.length() <= maxLen;
    }

    /** 单位名称：至少 4 个汉字，字母和数字不超过 5 个 */
    public static boolean isValidUnitName(String name) {
        if (name == null) {
            return false;
        }
        int chinese = 0;
        int letterOrDigit = 0;
        // Chars outside both groups, such as spaces or punctuation, count in neither. "第一中学abc"
        // gives 4 and 3 and passes, while "一中abc" fails on fewer than four Chinese chars.
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c >= '\u4e00' && c <= '\u9fa5') {
                chinese++;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                letterOrDigit++;
            }
        }
        return chinese >= 4 && letterOrDigit <= 5;
    }

    /** 根据身份证号第 17 位（15 位号码为最后一位）判断性别 */
    public static String getGender(String idNumber) {
        // Only the length is checked; the other chars may be anything as long as the chosen one is
        // a digit.
        if (idNumber == null || (idNumber.length() != 18 && idNumber.length() != 15)) {
            return "";
        }
        char c = idNumber.length() == 18 ? idNumber.charAt(16) : idNumber.charAt(14);
        if (!Character.isDigit(c)) {
            return "";
        }
        // An odd digit gives 男 and an even one gives 女, e.g. a 17th char of 3 gives 男.
        return (c - '0') % 2 == 1 ? "男" : "女";
    }

    /** 是否为整数 */
    public static boolean isNumeric(String s) {
        // Matches the whole string: an optional leading minus and at least one digit. A plus sign,
        // decimal point, spaces or an empty string all fail.
        return s != null && s.matches("^-?\\d+$");
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            // Thrown without a message. A non-null reference is returned as is, so the call can
            // wrap an expression.
            throw new NullPointerException();
        }
        return reference;
    }

    /** 是否有可以响应该 Intent 的页面 */
    public static boolean canResolve(Activity activity, Intent intent) {
        // Asks the activity's PackageManager for a matching activity, so callers can test before
        // calling startActivity.
        return intent.resolveActivity(activity.getPackageManager()) != null;
    }

    /** 是否有所有文件访问权限，没有则去申请 */
    public static boolean hasStoragePermission(Activity activity) {
        // When the permission isn't granted, this returns false at once and only starts the
        // request. The result isn't awaited, so the caller has to check again later.
        if (XXPermissions.isGranted(activity, Permission.MANAGE_EXTERNAL_STORAGE)) {
            return true;
        }
        requestStoragePermission(activity);
        return false;
    }

    /** 申请所有文件访问权限 */
    public static void requestStoragePermission(final Activity activity) {
        // On grant, the toast shows only when every requested permission was granted. Denials are
        // left to the onDenied of PermissionCallback.
        XXPermissions.with(activity)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new PermissionCallback(activity) {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            ToastUtils.show(activity, "已获取存储权限");
                        }
                    }
                });
    }

    /** 给 start~end 的文字设置颜色 */
    public static SpannableString colorSpan(Context context, int start, int end, String text, int colorRes) {
        SpannableString spannable = new SpannableString(text);
        // start and end index into text, with end exclusive, and out-of-range indexes make setSpan
        // throw. EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge uncolored.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static void highlightText(Context context, TextView textView, int start, int end, String text, int colorRes) {
        textView.setText(colorSpan(context, start, end, text, colorRes));
    }

    /** 给 start 开始 len 个字设置字号（sp） */
    public static void formatText(TextView textView, int start, int len, String text, int sizeSp) {
        SpannableString spannable = new SpannableString(text);
        // The span covers start to start + len. The true flag makes sizeSp a density-scaled size
        // rather than raw pixels.
        spannable.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, start + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }
}
