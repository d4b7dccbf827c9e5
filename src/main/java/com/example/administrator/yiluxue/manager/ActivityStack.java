/*
 * Keeps one process-wide stack of Activity objects behind a lazily created singleton, so screens
 * can be finished one at a time, all together, or back to a given class. startNext launches the
 * next screen and then either pushes the current one or finishes it, while the finish methods pop
 * entries and call finish on each. The stack field is static and only created by push, so every
 * finish method does nothing before the first push.
 */
package com.example.administrator.yiluxue.manager;

import android.app.Activity;
import android.content.Intent;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.utils.DebugLog;
import com.example.administrator.yiluxue.utils.Logger;

import java.util.Stack;

public class ActivityStack {
    private static ActivityStack instance;
    private static Stack<Activity> activities;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null)
            instance = new ActivityStack();
        return instance;
    }

    /**
     * Pops and finishes activities from the top until one of class mClass, which is pushed back
     * and kept. With [A, B, C] and C on top, finishUntil(A.class) finishes C and B. If no match
     * exists, pop on the emptied stack throws, which is caught below.
     */
    public void finishUntil(Class<?> mClass) { //删除某个实例之前的
        if (activities != null) {
            try {
                Activity activity;
                do {
                    activity = activities.pop();
                    if (activity == null || activity.getClass().equals(mClass)) {
                        if (activity != null)
                            activities.push(activity);
                        break;
                    }
                    activity.finish();
                } while (true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getSize() {
        if (activities != null) {
            return activities.size();
        }
        return 0;
    }

    public void finishTop() {
        if (activities != null) {
            if (activities.size() > 0) {
                Activity activity = activities.pop();
                if (activity != null)
                    activity.finish();
            }else {
                Logger.logLong(activities+" is empty , size："+ activities.size());
            }
        }
    }

    public void finishAll() {
        if (activities != null) {
            int size = getSize();
            boolean isEmpty = activities.isEmpty();
            // The starting size caps the loop, and clear removes anything left.
            while (size > 0 && !isEmpty) {
                finishTop();
                isEmpty = activities.isEmpty();
                size--;
            }
            activities.clear();
        }
    }

    public void push(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        activities.push(activity);
    }

    public void startNext(Activity currentAct, Intent intent, boolean keepCurrentAct) {
        if (currentAct != null && intent != null) {
            // The request code is the stack size before this push, e.g. 2 with two stacked
            // activities.
            currentAct.startActivityForResult(intent, getSize());
            currentAct.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            // Only kept activities are pushed, so only they can be finished later through this
            // stack.
            if (keepCurrentAct) {
                push(currentAct);
            } else {
                DebugLog.logError("跳转到新页面,关闭当前页面");
                currentAct.finish();
            }
        }
    }
}
