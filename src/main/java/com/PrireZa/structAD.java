/*
 * Holds a View and an int time, which starts at 20.
 */
package com.PrireZa;

import android.view.View;

class structAD {
	public int time = 20; //广告时间
	public View view = null; //广告
}
