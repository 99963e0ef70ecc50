/*
 * Stand-in for JPush's Android client, which no package registry here serves, and a push service
 * is not rebuilt. It keeps the two constants with JPush's documented values, so the manifest's
 * receiver and Receiver match the real client's broadcast, and does nothing else: nothing
 * registers here, so the registration id is empty.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	public static void setDebugMode(boolean debugMode) {
	}

	public static void init(Context context) {
	}

	public static String getRegistrationID(Context context) {
		return "";
	}
}
