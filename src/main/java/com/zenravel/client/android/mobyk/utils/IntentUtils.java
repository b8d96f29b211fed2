/*
 * Builds and sends the show and stop loader broadcasts, both through one builder.
 */
package com.zenravel.client.android.mobyk.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Broadcasts to this package that show or stop the screen loader for a tag.
 */
public class IntentUtils {
    public static final String ACTION_SHOW_LOADER = "com.zenravel.action.SHOW_LOADER";
    public static final String ACTION_STOP_LOADER = "com.zenravel.action.STOP_LOADER";
    public static final String EXTRA_TAG = "tag";

    public static void sendShowLoaderIntent(Context context, String tag) {
        send(context, ACTION_SHOW_LOADER, tag);
    }

    public static void sendStopLoaderIntent(Context context, String tag) {
        send(context, ACTION_STOP_LOADER, tag);
    }

    private static void send(Context context, String action, String tag) {
        // Show and stop intents differ only in their action string, so a receiver can pair them by
        // the tag extra.
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()).putExtra(EXTRA_TAG, tag));
    }
}
