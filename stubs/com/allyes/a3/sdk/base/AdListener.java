// Stand-in for the allyes ad network SDK's listener of its banner view.
package com.allyes.a3.sdk.base;

import com.allyes.a3.sdk.widget.AdView;

public interface AdListener {
	void onReceiveAd(AdView adView);

	void onFailedToReceiveAd(AdView adView, ErrorCode errorCode);
}
