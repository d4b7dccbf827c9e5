/*
 * Forwards a click to onSafeClick only when more than 1500 ms have passed since the last forwarded
 * click. With clicks at 0, 1000 and 1600 ms, the first and third go through, because an ignored
 * click does not move the timestamp.
 */
package com.example.administrator.yiluxue.listener;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {

    protected abstract void onSafeClick(View v);

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = Calendar.getInstance().getTimeInMillis();
        if (now - this.lastClickTime > 1500) {
            lastClickTime = now;
            onSafeClick(v);
        }
    }

}
