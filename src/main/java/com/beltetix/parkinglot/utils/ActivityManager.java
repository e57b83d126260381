package com.beltetix.parkinglot.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 描述：Activity 栈管理（BaseActivity 创建时登记）
 */
public class ActivityManager {

    private static ActivityManager instance;
    /**
     * Weak references, so a registered activity can still be garbage-collected after it is
     * destroyed.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * Registers an activity. Entries whose activity is gone or finishing are dropped first.
     */
    public synchronized void addActivity(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity a = iterator.next().get();
            if (a == null || a.isFinishing() || a == activity) {
                iterator.remove();
            }
        }
        activities.add(new WeakReference<>(activity));
    }
}
