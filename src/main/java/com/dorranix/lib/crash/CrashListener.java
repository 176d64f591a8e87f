/*
 * Callback interface with a single no-argument method, onCrash, returning nothing.
 */
package com.dorranix.lib.crash;

/**
 * 类功能描述：接收异常并处理异常
 */
public interface CrashListener {

    void onCrash();
}
