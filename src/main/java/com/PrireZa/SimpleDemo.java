package com.PrireZa;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class SimpleDemo extends Activity {
	/**
	 * This is static, so it outlives the Activity within the process. Ads start only on onCreate
	 * calls after the first.
	 */
	static boolean createdBefore = false;
	SimpleView simpleView = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//disable title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//landscape, keep screen on.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
		simpleView = new SimpleView(this);
		setContentView(simpleView);
		// Both versions run. With the default type 1, each one starts its own PrireZaADOther.
		if(createdBefore){
            //开始第一版
		    PrirezaADStar.starAD(this);
		    //开始第二版
		    PrirezaADStar.starADTow(this);
		    System.out.println("ad");    
		}			
		createdBefore = true;
	}
	
	public void initAD(Activity activity)
	{
		PrireZaConfig prirezaADC = new PrireZaConfig();
		prirezaADC.initAD(activity);
	}
      
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the timer threads of both ad classes: the default type 1 runs in PrireZaADOther.
		PrireZaAD.Exit = true;
		PrireZaADOther.Exit = true;
	}
    
}
