// Stand-in for the youmi ad network SDK's listener of its banner view.
package net.youmi.android;

public interface AdViewListener {
	void onAdViewSwitchedAd(AdView adView);

	void onConnectFailed(AdView adView);
}
