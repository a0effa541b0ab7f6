// Stand-in for the youmi ad network SDK's banner view: it shows its network's name and fetches no ad.
package net.youmi.android;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {
	public AdViewListener listener;

	public AdView(Context context) {
		super(context);
		setText("youmi");
	}

	public void setAdViewListener(AdViewListener listener) {
		this.listener = listener;
	}
}
