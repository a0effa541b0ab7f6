// Stand-in for the mobclick statistics service's SDK: it sends nothing and prints each call.
package com.mobclick.android;

import android.content.Context;

public class MobclickAgent {
	public static void setDebugMode(boolean debug) {
		System.out.println("MobclickAgent.setDebugMode " + debug);
	}

	public static void update(Context context) {
		System.out.println("MobclickAgent.update");
	}

	public static void onError(Context context) {
		System.out.println("MobclickAgent.onError");
	}

	public static void updateOnlineConfig(Context context) {
		System.out.println("MobclickAgent.updateOnlineConfig");
	}

	/**
	 * Only prints, whereas the real agent records a session start; this stub records nothing.
	 */
	public static void onResume(Context context) {
		System.out.println("MobclickAgent.onResume");
	}

	public static void onPause(Context context) {
		System.out.println("MobclickAgent.onPause");
	}
}
