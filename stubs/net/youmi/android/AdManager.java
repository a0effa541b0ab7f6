// Stand-in for the youmi ad network SDK's set-up: it contacts no server and prints the call.
package net.youmi.android;

import android.content.Context;

public class AdManager {
	public static void init(Context context, String appId, String appSecret, int requestInterval, boolean testMode) {
		System.out.println("AdManager.init " + appId + " interval " + requestInterval + " test " + testMode);
	}
}
