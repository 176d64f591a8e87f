// Stand-in for xUtils 2.x (com.lidroid.xutils): LogUtils, switchable logging through android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Logs through android.util.Log when the level's allow flag is on (warnings always). The tag
 * names the calling class, method and line.
 */
public class LogUtils {

    public static boolean allowD = true;
    public static boolean allowE = true;
    public static boolean allowI = true;

    private LogUtils() {
    }

    public static void d(String content) {
        if (allowD) {
            Log.d(callerTag(), String.valueOf(content));
        }
    }

    public static void e(String content) {
        if (allowE) {
            Log.e(callerTag(), String.valueOf(content));
        }
    }

    public static void i(String content) {
        if (allowI) {
            Log.i(callerTag(), String.valueOf(content));
        }
    }

    /** Warnings are always logged: nothing switches them off. */
    public static void w(String content) {
        // xUtils gates warnings on an allowW flag, which this stub lacks.
        Log.w(callerTag(), String.valueOf(content));
    }

    // [0] getStackTrace, [1] callerTag, [2] d/e/i/w, [3] the caller.
    private static String callerTag() {
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
        String className = caller.getClassName();
        className = className.substring(className.lastIndexOf('.') + 1);
        return className + "." + caller.getMethodName() + "(L:" + caller.getLineNumber() + ")";
    }
}
