package com.prinolix.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts and closes activities, and keeps the open ones so that they can be closed together.
 */
public class ActivityUtil {

    private static final List<Activity> activities = new ArrayList<>();

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /** Sets the class on the caller's intent, so its extras go along. */
    public static void startActivityWithData(Intent intent, Context context, Class<?> cls) {
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    public static void startActivityAndClose(Activity activity, Class<?> cls) {
        startActivity(activity, cls);
        closeActivity(activity);
    }

    public static void closeActivity(Activity activity) {
        activities.remove(activity);
        activity.finish();
    }

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** Forgets the activity without finishing it (for onDestroy). */
    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void closeActivitiesWithoutThis(Activity activity) {
        for (Activity a : new ArrayList<>(activities)) {
            if (a != activity) {
                closeActivity(a);
            }
        }
    }

    public static void exitApp() {
        for (Activity a : new ArrayList<>(activities)) {
            closeActivity(a);
        }
    }
}
