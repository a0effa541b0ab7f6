// Stand-in for the MobiSage ad network SDK's banner view: it shows its network's name and fetches no ad.
package com.mobisage.android;

import android.content.Context;
import android.widget.TextView;

public class MobiSageAdBanner extends TextView {
	public String publisherId;
	public int refreshInterval;
	public int animeType;

	public MobiSageAdBanner(Context context, String publisherId, String keyword, String searchWords) {
		super(context);
		this.publisherId = publisherId;
		setText("mobisage");
	}

	public void setAdRefreshInterval(int refreshInterval) {
		this.refreshInterval = refreshInterval;
	}

	public void setAnimeType(int animeType) {
		this.animeType = animeType;
	}
}
