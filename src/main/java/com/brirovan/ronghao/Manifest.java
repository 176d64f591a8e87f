/*
 * Holds the name of the app's custom push message permission as a constant.
 */
package com.brirovan.ronghao;

/**
 * 权限
 */
public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE="com.brirovan.ronghao.permission.JPUSH_MESSAGE";
	}
}
