// Stand-in for utilcode's com.blankj.utilcode.util.ActivityUtils: works on the activities Utils.init
// tracks (oldest first, newest last).
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** A copy of the live activities, oldest first. */
    public static List<Activity> getActivityList() {
        return new ArrayList<>(Utils.ACTIVITIES);
    }

    public static void startActivity(Class<? extends Activity> clz) {
        List<Activity> activities = getActivityList();
        Context context = activities.isEmpty() ? Utils.getApp() : activities.get(activities.size() - 1);
        Intent intent = new Intent(context, clz);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Finishes every live activity of this class. */
    public static void finishActivity(Class<? extends Activity> clz) {
        for (Activity activity : getActivityList()) {
            if (activity.getClass().equals(clz)) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the activities above the newest one of this class, and that one too when
     * isIncludeSelf. Returns false (finishing nothing) when none of this class is live.
     */
    public static boolean finishToActivity(Class<? extends Activity> clz, boolean isIncludeSelf) {
        List<Activity> activities = getActivityList();
        int index = -1;
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().equals(clz)) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return false;
        }
        for (int i = activities.size() - 1; i > index; i--) {
            activities.get(i).finish();
        }
        if (isIncludeSelf) {
            activities.get(index).finish();
        }
        return true;
    }

    public static void finishAllActivitiesExceptNewest() {
        List<Activity> activities = getActivityList();
        for (int i = 0; i < activities.size() - 1; i++) {
            activities.get(i).finish();
        }
    }
}
