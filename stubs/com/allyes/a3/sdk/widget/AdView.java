// Stand-in for the allyes ad network SDK's banner view: it shows its network's name and fetches no ad.
package com.allyes.a3.sdk.widget;

import android.content.Context;
import android.widget.TextView;

import com.allyes.a3.sdk.base.AdListener;

public class AdView extends TextView {
	public AdListener listener;

	public AdView(Context context) {
		super(context);
		setText("allyes");
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}
}
