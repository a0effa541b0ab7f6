package com.PrireZa;

import android.app.Activity;

public class PrirezaADStar {

	
	/**
	 * Each call uses a fresh PrireZaConfig, so every call creates and starts a new object.
	 */
	public static void starAD(Activity activity)
	{
		PrireZaConfig prirezaADC = new PrireZaConfig();
		prirezaADC.initAD(activity);
	}
	
	public static void starADTow(Activity activity)
	{
		PrireZaConfigTow prirezaADC = new PrireZaConfigTow();
		prirezaADC.initAD(activity);
	}
	
	
}
