package com.brirovan.ronghao;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
