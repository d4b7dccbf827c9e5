/*
 * Shows stored HTML as plain text in a TextView; the constructor only stores its arguments, and
 * apply does the work.
 */
package com.example.administrator.yiluxue.utils;

import android.text.Html;
import android.widget.TextView;

/**
 * 把课程简介（HTML）转成去掉首尾空白的纯文本显示到 TextView
 */
public class DescriptionTextFormatter {
    private final String html;
    private final TextView target;

    public DescriptionTextFormatter(String html, TextView target) {
        this.html = html;
        this.target = target;
    }

    public void apply() {
        if (target == null) {
            return;
        }
        if (html == null) {
            target.setText("");
            return;
        }
        String text = Html.fromHtml(html).toString();
        // 去掉 &nbsp; 转出来的不换行空格和多余空行
        text = text.replace('\u00a0', ' ').replaceAll("\\n{2,}", "\n").trim();
        target.setText(text);
    }
}
