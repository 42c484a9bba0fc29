/*
 * Lazily created singleton that tracks live activities; every method is synchronized on the
 * instance.
 */
package com.zenlero.digital.kodakphotoframe.android.base.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存打开的界面，clear 关闭全部界面
 */
public class BaseAppManager {

    private static BaseAppManager instance;

    private final List<Activity> mActivities = new ArrayList<>();

    public static synchronized BaseAppManager getInstance() {
        if (instance == null) {
            instance = new BaseAppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every kept screen; each one leaves the list in its onDestroy.
     */
    public synchronized void clear() {
        // Iterates a copy, so any removal from the list during the loop cannot disturb it.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        // Empties the list right away, so removeActivity calls that come later from onDestroy find
        // nothing left to remove.
        mActivities.clear();
    }
}
