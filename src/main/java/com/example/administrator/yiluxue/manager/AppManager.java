/*
 * Keeps a process-wide list of activities that callers add and remove. This lets the app finish
 * them all, finish every activity but one named screen, or report to MobclickAgent and kill its
 * own process.
 */
package com.example.administrator.yiluxue.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import com.example.administrator.yiluxue.utils.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

public class AppManager {
    private static AppManager instance;
    private List<Activity> activities;

    private AppManager() {
        activities = new LinkedList<>();
    }


    /**
     * Creates the manager on the first call without locking; later calls return the same instance.
     */
    public static AppManager getInstance() {
        if (instance == null)
            instance = new AppManager();
        return instance;
    }

    public void addActivity(Activity activity) {
        // Duplicates are kept, and removeActivity drops only the first matching entry.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    private String getActivityName(Context activity) {
        String context = activity.toString();
        // Takes the text between the last dot and the @ of the object's toString, so
        // com.a.MainActivity@1f2e gives MainActivity; a string without @ makes substring throw.
        return context.substring(context.lastIndexOf(".") + 1, context.indexOf("@"));
    }

    public void exitApp() {
        // The first tracked activity is used only to get the application context for the analytics
        // call; with an empty list that call is skipped, but the process is still killed.
        if (activities.size() > 0 && activities.get(0) != null) {
            MobclickAgent.onKillProcess(activities.get(0).getApplicationContext());
            Logger.logLong("退出应用操作：" + activities.get(0) + "\n context:" + activities.get(0).getApplicationContext());

        }

        finishAll();
        Process.killProcess(Process.myPid());
    }

    public void finishAll() {
        for (Activity activity : activities) {
            if (activity != null)
                activity.finish();
        }
    }

    /**
     * Finishes every tracked activity whose simple class name differs from activityName; the loop
     * itself does not change the list, so the indexes stay valid.
     */
    public void finishOthers(String activityName) {
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i) != null && !activityName.equals(getActivityName(activities.get(i))))
                activities.get(i).finish();
        }
    }
}
