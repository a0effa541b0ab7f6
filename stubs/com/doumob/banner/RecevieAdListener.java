// Stand-in for the doumob ad network SDK's listener of its banner view.
package com.doumob.banner;

public interface RecevieAdListener {
	void onSucessedRecevieAd(AdBanner adBanner);

	void onFailedToRecevieAd(AdBanner adBanner);
}
