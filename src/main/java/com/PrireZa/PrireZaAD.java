/*
 * Adds a ViewFlipper banner strip to the activity's content, with one view for each enabled ad
 * network. A timer then rotates the strip through these views, and MobclickAgent receives
 * lifecycle calls unless CloseStat is set. The public flags, times and margins must be set before
 * Start(). Start() builds the layout params, adds the views and, when fron_Change is set, starts a
 * background thread. Each second that thread adds one to cTime and compares it with curAD.time.
 * When the time is up, changAD posts the next id to adHandler, which calls prirezaADTime and
 * showNext. Any ad listener that fails sets curAD.time to 1, which forces a switch on the next
 * tick.
 */
package com.PrireZa;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.allyes.a3.sdk.base.AdListener;
import com.allyes.a3.sdk.base.ErrorCode;
import com.allyes.a3.sdk.widget.AdView;
import com.doumob.banner.AdBanner;
import com.doumob.banner.RecevieAdListener;
import com.mobclick.android.MobclickAgent;
import com.mobisage.android.MobiSageAdBanner;

import net.youmi.android.AdManager;
import net.youmi.android.AdViewListener;

public class PrireZaAD implements Runnable {
	private Activity activity = null;

	/**
	 * These ids are static, so one value is shared by every instance. MOBISAGE_Id, SPTON_Id and
	 * the YOUMI pair are passed to the SDK objects in FronADView.
	 */
	public static String KOUGUO_Id = "YOUR_KOUGUO_ID";
	public static String MOBISAGE_Id = "YOUR_MOBISAGE_ID";
	public static String YOUMI_id = "YOUR_YOUMI_ID";
	public static String YOUMI_key = "YOUR_YOUMI_KEY";
	public static String SPTON_Id = "YOUR_SPTON_ID";
	 
	/**
	 * All default to false. CloseStat skips the MobclickAgent calls, CloseAll skips all ad setup,
	 * and CloseFron skips the banner strip and its timer.
	 */
	public boolean CloseAll;
	public boolean CloseBack;
	public boolean CloseFron;
	public boolean CloseOffer;
	public boolean CloseStat;
	public boolean Debug;
	public boolean offer_YOUMI;
	
	public boolean back_KUGUO = true;
	public boolean back_IADPUSH = false;
	public boolean back_SPTON = true;
	
	/**
	 * These flags decide which networks get a view in FronADView and which ids prirezaADTime
	 * accepts.
	 */
	public boolean fron_All_YES = true;
	public boolean fron_Mobisage = true;
	public boolean fron_YOUMI = false;
	public boolean fron_SPTON = true;
	
	/**
	 * Ids 1 to 4 set the rotation order. fron_Count equals the highest id, so run() wraps from 4
	 * back to 1.
	 */
	public final int id_All_YES = 1;
	public final int id_Mobisage = 2;	
	public final int id_SPTON = 3;
	public final int id_YOUMI = 4;
	private final byte fron_Count = 4;
	
	/**
	 * These are in seconds, because run() counts one tick per second of sleep.
	 */
	public int time_All_YES = 90;
	public int time_Mobisage = 90;
	public int time_SPTON = 90;
	public int time_YOUMI = 30;
	
	/**
	 * This is the id of the ad now shown. Failure listeners and prirezaADTime write it, and run()
	 * reads it to pick the next id.
	 */
	public int fron_cur = id_All_YES;
	public boolean fron_Change = true;
	
	/**
	 * Only layout_mid and layout_Bottom change the gravity chosen in Start; every other value
	 * gives bottom-centre.
	 */
	public final int layout_Top = 1;
	public final int layout_Bottom = 2;
	public final int layout_Left = 3;
	public final int layout_Right = 4;
	public final int layout_mid = 5;
	
	/**
	 * Any value other than these two leaves layoutParams null, and Start then returns before the
	 * strip or the timer is created.
	 */
	public final int LAYOUT_WRAP_CONTENT = 2;
	public final int LAYOUT_FILL_PARENT = 1;
	public int layout_size = LAYOUT_WRAP_CONTENT;
	public int layout_cur = layout_mid;
	
	/**
	 * These margins are copied into layoutParams in Start, so they must be set before Start is
	 * called.
	 */
	int topMg = 0;
	int butMg = 0;
	int lefMg = 0;
	int rigMg = 0;
	
	/**
	 * curAD.time is the countdown length that run() compares with cTime.
	 */
	structAD strAllYes = new structAD();
	structAD strMobisage = new structAD();
	structAD strYoumi = new structAD();
	structAD strSpton = new structAD();
	structAD curAD = new structAD();
	
	private ViewFlipper layout = null;
	private FrameLayout.LayoutParams layoutParams = null;	
	private Handler adHandler = null;
	/**
	 * This counts seconds since the last switch. Only the timer thread changes it.
	 */
	private long cTime = 0;
	
	private static final String BC_ACTION = "com.android.fengle.BC_ACTION"; 
	
	/**
	 * Exit is static, so this reset applies to every instance of the class. A timer thread also
	 * ends once its own activity is destroyed.
	 */
	PrireZaAD(Activity activity) {
		Exit = false;
		this.activity = activity; 
	}
	
	public void Start() {
		// The statistics calls run even when CloseAll is set, because they sit outside the ad
		// block.
		if(!CloseStat) {
			MobclickAgent.setDebugMode(Debug);
			MobclickAgent.update(activity);			
			MobclickAgent.onError(this.activity);
			MobclickAgent.updateOnlineConfig(this.activity);
			MobclickAgent.onResume(this.activity);
		}
				
		if(!CloseAll) {			
			if(!CloseBack) {
				
			}
			
			if(!CloseFron) {
				layout = new ViewFlipper(activity);				
				
				System.out.println("layout_size = "+layout_size);
				// FILL_PARENT stretches the strip across the width; the height always wraps its
				// content.
				if(layout_size==LAYOUT_FILL_PARENT) {
					layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
				}else if (layout_size==LAYOUT_WRAP_CONTENT) {
					layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
				}
				
				// This early return also skips the timer, although the MobclickAgent calls above
				// have already run.
				if( layoutParams==null ) {
					System.out.println("layoutParams  为空");
					return ;
				}
				
				layoutParams.topMargin = topMg;
				layoutParams.bottomMargin = butMg;
				layoutParams.leftMargin = lefMg;
				layoutParams.rightMargin = rigMg;
				
				// With layout_mid the strip sits at top-centre. layout_Bottom (2) first gets
				// bottom-centre, and the check below then replaces it with plain BOTTOM.
				if(layout_cur==layout_mid)
					layoutParams.gravity =Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				else if(layout_cur==7)
					layoutParams.gravity =Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
				else
					layoutParams.gravity =Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
				if(layout_cur==layout_Bottom)
					layoutParams.gravity =Gravity.BOTTOM;
				
				layout.removeAllViews();
				// This sets curAD.time for the starting id before the timer thread first reads it.
				prirezaADTime(fron_cur);
				FronADView(); //初始化广告		
				// addContentView lays the strip over the activity's existing content, using the
				// gravity and margins set above.
				this.activity.addContentView(layout, layoutParams);
			}
						
			// With the front closed there is no layout to flip, so no timer starts.
			if(fron_Change && !CloseFron){
				// The no-argument Handler binds to the Looper of the thread that calls Start, so
				// handleMessage runs there. Normally that is the UI thread, which is the one
				// allowed to touch the views.
				adHandler = new Handler() {
					public void handleMessage(Message msg) {						
						prirezaADTime(msg.what);
						// showNext moves to the flipper's next child in the order FronADView added
						// them, wrapping after the last. msg.what only chooses the duration.
						layout.showNext();						
						System.out.println("广播");
					}
				};
				// Each Start call starts one more thread.
				new Thread(this).start();
			}			
		}		 
	}
	
	public void onPause() {
		if(!CloseStat)
			MobclickAgent.onPause(activity);
	}
	
	public void onResume() {
		if(!CloseStat)
			MobclickAgent.onResume(activity);
	}
	
	public  void onDestroy(){
		// Exit is static, so every instance's thread stops at its next loop check, within about a
		// second.
		Exit = true;
	}
	
	public static boolean Exit = false;
	@Override
	public void run() {
		while(!Exit && !activity.isDestroyed()) {
			try{
				Thread.sleep(1000);
				cTime++;
				// For example, with curAD.time 90 the 90th tick resets cTime. If fron_cur is 2, id
				// 3 is posted. If fron_cur is 4 or more, id 1 is posted.
				if(cTime>=curAD.time){
					cTime = 0;
					if(fron_cur>=fron_Count) {
						changAD(id_All_YES);
					} else {						
						changAD(fron_cur+1);
					}
				}
			} catch(Exception e) {
				// Exceptions, including an interrupt during sleep, are only printed, and the loop
				// goes on.
				e.printStackTrace();
			}
		}
	}
	
	
	private void defSet() {
		CloseAll = false;
		CloseBack = false;
		CloseFron = false;
		CloseOffer = true;
		CloseStat = false;
		
		back_KUGUO = true;
		fron_All_YES = true;
		fron_Mobisage = true;
		fron_YOUMI = true;

		time_All_YES = 90;
		time_Mobisage = 90;
		time_YOUMI = 20;
		

		fron_cur = id_All_YES;
		fron_Change = true;
		
		layout_cur = layout_mid;
	}
	
	/**
	 * Only an enabled id updates curAD.time and fron_cur. An id from fron_Count up that is not
	 * enabled wraps to id 1, as run() does. For another disabled id, both keep their previous values.
	 */
	private void prirezaADTime(int view_id) {
		if(view_id==id_All_YES&&fron_All_YES) {
			curAD.time = time_All_YES;
			fron_cur = id_All_YES;
		}else if(view_id==id_Mobisage&&fron_Mobisage) {
			curAD.time = time_Mobisage;
			fron_cur = id_Mobisage;
		}else if(view_id==id_SPTON&&fron_SPTON){
			curAD.time = time_SPTON;
			fron_cur = id_SPTON;
		}else if(view_id==id_YOUMI&&fron_YOUMI){
			curAD.time = time_YOUMI;
			fron_cur = id_YOUMI;
		}else if(view_id>=fron_Count){
			prirezaADTime(id_All_YES);
		}
	}
		
	/**
	 * Views are added in the order id 1, 2, 3, 4, skipping disabled networks. That order is the
	 * sequence showNext steps through.
	 */
	private void FronADView() {		
		if(fron_All_YES && strAllYes.view == null) {
			AdView adView = new AdView(activity);
			adView.setAdListener(new AdListener() {
				@Override
				public void onFailedToReceiveAd(AdView adView, ErrorCode errorCode) {					
					// A time of 1 makes run() switch on its next tick, but only while rotation is
					// on.
					if(fron_Change){
						curAD.time = 1;
					}
					
					System.out.println("DOUMEN AdFailed and change");
				}
				
				@Override
				public void onReceiveAd(AdView adView) {}
				});
			layout.addView(adView, layoutParams);
		}
		
		//Mobisage
		if(fron_Mobisage && strMobisage.view == null){
			MobiSageAdBanner mobiSageBanner = new MobiSageAdBanner(activity, MOBISAGE_Id, null, null);			
			mobiSageBanner.setAdRefreshInterval(1);
			mobiSageBanner.setAnimeType(1);
			layout.addView(mobiSageBanner,layoutParams);
		}
		
		//spton
		if(fron_SPTON && strSpton.view == null) {
			AdBanner adView  = new AdBanner(activity);
			adView.setAppKey(SPTON_Id);
			adView.setRecevieAdListener(new RecevieAdListener() {
				@Override
				public void onSucessedRecevieAd(AdBanner adBanner) {}
				@Override
				public void onFailedToRecevieAd(AdBanner adBanner) {
					if(fron_Change) {
						// For example, if the SPTON banner fails, fron_cur becomes 5 and the time
						// becomes 1. On the next tick run() sees 5 >= 4 and posts id 1.
						fron_cur = 5;
					}
					
					if(fron_Change){
						curAD.time = 1;
					}					
					
					System.out.println("SPTON AdFailed and change");
					
				}
			});
			
			layout.addView(adView,layoutParams);
		}
		
		//YOUMI
		if(fron_YOUMI && strYoumi.view == null) {
			// AdManager.init runs before the youmi AdView is constructed.
			AdManager.init(activity, YOUMI_id, YOUMI_key, 10, Debug);
			net.youmi.android.AdView youmiView = new net.youmi.android.AdView(activity);
			youmiView.setAdViewListener(new AdViewListener() {			
				@Override
				public void onAdViewSwitchedAd(net.youmi.android.AdView adView) {
					
				}
				
				@Override
				public void onConnectFailed(net.youmi.android.AdView adView) {
					if(fron_Change){
						curAD.time = 1;
					}
					
					System.out.println("YOUMI AdFailed and change");
				}
			});
			// Recording the view makes a later call of FronADView skip building a second youmi
			// view.
			strYoumi.view = youmiView;
			layout.addView(youmiView,layoutParams);
		}
		
		System.out.println("================"+layout.getChildCount()+"===============");
	}
	
	private void changAD(int id) {
		// adHandler is always set before this runs, because Start creates it before it starts the
		// thread.
		Message Msg = new Message();
		Msg.what = id;
		adHandler.sendMessage(Msg);
	}
}
