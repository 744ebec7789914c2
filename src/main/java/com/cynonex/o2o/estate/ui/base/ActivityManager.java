/*
 * Keeps a static list of live activities, with the newest at index 0, so they can be finished as a
 * group. Activities are pushed when created and removed when destroyed. pushActivity creates the
 * list, so it must run before any other method that reads or changes the list, except
 * getActivityCount.
 */
package com.cynonex.o2o.estate.ui.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈管理，记录全部存活的Activity.
 */
public class ActivityManager {

    private ActivityManager() {
    }

    private static List<Activity> activities;
    private static ActivityManager instance;

    public static ActivityManager getInstance() {
        // Created on the first call, with no locking.
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    // 关闭Activity列表中除指定类以外的所有Activity
    public void finishAllExcept(Class cls) {
        List<Activity> circleActivities = new ArrayList<Activity>();
        // Loops until the list is empty. A matching activity is set aside, a finishing one is
        // removed, and any other is told to finish.
        while (true) {
            Activity activity = getTopActivity();
            if (activity == null) {
                break;
            }
            if (activity.getClass().equals(cls)) {
                circleActivities.add(activity);
                removeActivity(activity);
            } else if (!activity.isFinishing()) {
                // The activity is not removed here; on the next pass isFinishing() returns true
                // and the last branch removes it.
                activity.finish();
            } else {
                removeActivity(activity);
            }
        }
        // The list now holds only the kept activities, in the order they were found, newest first.
        activities = circleActivities;
    }

    public Activity getTopActivity() {
        return activities.size() == 0 ? null : activities.get(0);
    }

    public void pushActivity(Activity activity) {
        if (activities == null) {
            activities = new ArrayList<Activity>();
        }
        // Inserting at index 0 makes getTopActivity return the newest activity.
        activities.add(0, activity);
    }

    public void finishAll() {
        while (true) {
            Activity activity = getTopActivity();
            if (activity == null) {
                return;
            }
            if (!activity.isFinishing()) {
                activity.finish();
            } else {
                removeActivity(activity);
            }
        }
    }

    public int getActivityCount() {
        // Returns 0 before the first push instead of reading the list.
        return activities != null ? activities.size() : 0;
    }
}
