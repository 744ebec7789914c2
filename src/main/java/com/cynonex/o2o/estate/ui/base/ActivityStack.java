/*
 * Keeps a process-wide list of activities, newest at index 0, behind a lazily created singleton.
 * pushActivity creates the list on first use, so it must run before any other call except size,
 * which reports 0 while the list is absent.
 */
package com.cynonex.o2o.estate.ui.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * activity的堆栈
 */
public class ActivityStack {

    private static List<Activity> activities;

    private static ActivityStack instance;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }


    public void finishAllExcept(Class cls) {
        ArrayList<Activity> actys = new ArrayList<>();
        while (true) {
            Activity act = getTopActivity();
            if (act == null) {
                break;
            }
            if (act.getClass().equals(cls)) {
                actys.add(act);
                removeActivity(act);
            } else {
                // After finish(), isFinishing returns true, so the next pass sees the same top
                // activity and takes the branch that removes it.
                if (!act.isFinishing()) {
                    act.finish();
                } else {
                    removeActivity(act);
                }
            }
        }
        // Kept activities were appended starting from the top, so the most recent of them stays at
        // index 0.
        activities = actys;
    }

    public Activity getTopActivity() {
        return activities.size() == 0 ? null : activities.get(0);
    }

    public void pushActivity(final Activity activity) {
        if (activities == null) {
            activities = new ArrayList<>();
        }
        // Inserting at index 0 makes the newest push the top.
        activities.add(0, activity);
    }

    public void finishAll() {
        while (true) {
            Activity act = getTopActivity();
            if (act == null) {
                break;
            }
            if (!act.isFinishing()) {
                act.finish();
            } else {
                removeActivity(act);
            }
        }
    }

    public int size() {
        return activities != null ? activities.size() : 0;

    }
}
