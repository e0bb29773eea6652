/*
 * Keeps a static reference to the application and a list of activities in the order they were
 * added. Callers add activities, and a lifecycle callback removes each one as it is destroyed. The
 * list serves lookups of the newest activity and a sweep that finishes them all.
 */
package com.solsaro.autopartswharf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口,保存打开的 activity 栈
 */
public class CarApplication extends Application {
    /**
     * Set in onCreate, so getContext fails with a null reference before then.
     */
    public static CarApplication instance;

    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public static CarApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public void addActivity(Activity activity) {
        // Adding the same activity twice keeps only its first position.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public Activity getCurrentActivity() {
        // The last one added is treated as current; null when none are held.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishAllActivities() {
        // Iterates a copy so removals by onActivityDestroyed cannot change the list being walked.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
