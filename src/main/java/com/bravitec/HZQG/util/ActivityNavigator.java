package com.bravitec.HZQG.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

/**
 * Opens screens. start and navigate are the same as startActivity.
 */
public class ActivityNavigator {

    public static void startActivity(Context context, Class<? extends Activity> activityClass) {
        startActivity(context, activityClass, null);
    }

    /**
     * The extras, when given, are copied into the intent.
     */
    public static void startActivity(Context context, Class<? extends Activity> activityClass, Bundle extras) {
        Intent intent = new Intent(context, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, Class<? extends Activity> activityClass) {
        startActivity(context, activityClass);
    }

    public static void navigate(Context context, Class<? extends Activity> activityClass, Bundle extras) {
        startActivity(context, activityClass, extras);
    }

    /**
     * Starts the intent with the view shared into the new screen under the transition name held
     * by the string resource. From a context that is not an activity it starts without one.
     */
    public static void startActivityWithTransitionRes(Context context, Intent intent, View sharedView, int transitionNameRes) {
        if (context instanceof Activity) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    (Activity) context, sharedView, context.getString(transitionNameRes));
            ActivityCompat.startActivity(context, intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }
    }
}
