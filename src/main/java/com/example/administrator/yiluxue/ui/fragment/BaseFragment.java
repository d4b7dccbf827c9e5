/*
 * Base support Fragment that stores its Context and Activity on attach. On create it loads a
 * PreferenceHelper and reads the stored uid and dlGuid strings; when both are non-empty it starts
 * a CountdownTimer built with 15000L, whose task posts message 999 to a static Handler that only
 * logs. setUserVisibleHint drives the onVisible/onShown and onHidden hooks for subclasses, and the
 * empty HttpResultCallback methods give subclasses default handlers to override. onDestroy clears
 * the navigator reference and cancels the timer.
 */
package com.example.administrator.yiluxue.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.example.administrator.yiluxue.callback.HttpResultCallback;
import com.example.administrator.yiluxue.manager.ActivityStack;
import com.example.administrator.yiluxue.utils.CountdownTimer;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.PreferenceHelper;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

public class BaseFragment extends Fragment implements HttpResultCallback {
    private String uid;
    private String dlGuid;
    protected boolean userVisible;
    private SsoHandler handler;
    private CountdownTimer timer;
    public ActivityStack navigator = ActivityStack.getInstance();
    public PreferenceHelper prefs;
    protected Context context;
    protected Activity activity;

    /**
     * A static nested class that holds the fragment through a WeakReference, so messages still
     * queued do not keep a destroyed fragment reachable.
     */
    private static class SsoHandler extends Handler {

        private final WeakReference<BaseFragment> fragmentRef;

        SsoHandler(BaseFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseFragment baseFragment = fragmentRef.get();
            switch (msg.what) {
                case 999:
                    Logger.logLong("单点登录操作获取guid标识");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Must run only after onCreate has created handler, because the task sends through it. The
     * Handler was built on the thread that ran onCreate, so handleMessage runs there, not on the
     * timer's thread.
     */
    private void startTimer() {
        timer = new CountdownTimer(15000L, new TimerTask() {
            public void run() {
                handler.sendEmptyMessage(999);// 超时消息
            }
        });
    }

    //终止定时器
    private void stopTimer() {
        // The timer exists only when both stored values were non-empty, so it can be null here.
        if (timer != null) {
            timer.cancel();
        }
    }

    protected void onShown() {
    }

    protected void onHidden() {

    }

    /**
     * Only forwards to onShown; a subclass may override either hook.
     */
    protected void onVisible() {
        this.onShown();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
        this.getResources();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new SsoHandler(this);
        prefs = PreferenceHelper.getInstance(this.getContext());
        // Both reads default to "", which the check below treats the same as a missing key.
        uid = prefs.getString("uid", "");
        dlGuid = prefs.getString("dlGuid", "");

        // Both values must be non-null and non-empty; for example, a stored uid with an empty
        // dlGuid starts no timer.
        if (uid != null && !uid.equals("") && dlGuid != null && !dlGuid.equals("")) {
            startTimer();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this line navigator is null, so subclasses must not use it once onDestroy has run.
        if (navigator != null) {
            navigator = null;
        }
        stopTimer();
    }

    /**
     * 懒加载 检测fragment状态
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super has stored it, so userVisible always matches what
        // Fragment reports before the hook is called.
        if (this.getUserVisibleHint()) {
            this.userVisible = true;
            this.onVisible();
        } else {
            this.userVisible = false;
            this.onHidden();
        }
    }

    @Override
    public void onFailure(String desc, Object ex) {
        // desc must be non-null because equals is called on it; only the "getUserGuid_code"
        // failure is logged, and that path also needs ex to be non-null.
        if (desc.equals("getUserGuid_code")) {
            Log.e("jl", ex.toString());
        }
    }

    @Override
    public void onSuccess(String desciption, Object result) {

    }
}
