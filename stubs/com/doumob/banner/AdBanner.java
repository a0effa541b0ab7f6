// Stand-in for the doumob (SPTON slot) ad network SDK's banner view: it shows its network's name and fetches no ad.
package com.doumob.banner;

import android.content.Context;
import android.widget.TextView;

public class AdBanner extends TextView {
	public String appKey;
	public RecevieAdListener listener;

	public AdBanner(Context context) {
		super(context);
		setText("doumob");
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setRecevieAdListener(RecevieAdListener listener) {
		this.listener = listener;
	}
}
