// Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface: there is no push service here,
// so the calls only keep the stopped/resumed state and the alias, and answer setAlias at once.
// Pushed messages reach the app as the broadcast that REApplication registers MessageReceiver for.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean pushStopped;
    private static String alias;

    public static void init(Context context) {
        // Nothing to connect to.
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }

    /** The alias is accepted as given: the callback gets code 0 (no tags set). */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        callback.gotResult(0, alias, null);
    }

    /** The alias set last: the user that push messages are sent to. */
    public static String getAlias(Context context) {
        return alias;
    }

    /**
     * Empty here, whereas the JPush SDK uses onResume and onPause to report usage statistics.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
