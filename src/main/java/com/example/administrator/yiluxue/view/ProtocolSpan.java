/*
 * Clickable span for an agreement title in a text; a click passes the title to a
 * ProtocolClickListener. Drawing keeps the default link color unless a color has been set, and the
 * underline is on by default.
 */
package com.example.administrator.yiluxue.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 协议文字中可点击的《用户协议》《隐私政策》
 */
public class ProtocolSpan extends ClickableSpan {

    private final Context context;
    private final ProtocolClickListener listener;
    private final String title;
    /**
     * Holds a resolved color value, not a resource id. 0 means unset and keeps the link color from
     * super.updateDrawState.
     */
    private int color;
    private boolean underline = true;

    public ProtocolSpan(Context context, ProtocolClickListener listener, String title) {
        this.context = context;
        this.listener = listener;
        this.title = title;
    }

    /** 文字颜色（颜色资源 id） */
    public void setColor(int colorRes) {
        // The color is resolved at once through the stored context.
        this.color = ContextCompat.getColor(context, colorRes);
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    @Override
    public void onClick(View widget) {
        // With a null listener the span does nothing on click.
        if (listener != null) {
            listener.onProtocolClick(title);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the link color and underline first; the lines after override them.
        super.updateDrawState(ds);
        if (color != 0) {
            ds.setColor(color);
        }
        ds.setUnderlineText(underline);
    }

    public interface ProtocolClickListener {
        void onProtocolClick(String title);
    }
}
