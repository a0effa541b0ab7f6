/*
 * Rotates ads by swapping the single child of a LinearLayout that is added over the activity's
 * content. Start() builds the layout params from layout_size, layout_cur and the margins.
 * setContentView() then shows the ad for fron_cur. The timer thread counts seconds against
 * curAD.time and posts the next id to adHandler, which calls FronADView(id). FronADView takes the
 * first enabled network from that id upward and builds its view only once, caching it in that
 * network's record. It then points curAD at that record and adds the view. Failure listeners set
 * curAD.time to 1, so the next tick switches ads.
 */
package com.PrireZa;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.allyes.a3.sdk.base.AdListener;
import com.allyes.a3.sdk.base.ErrorCode;
import com.allyes.a3.sdk.widget.AdView;
import com.doumob.banner.AdBanner;
import com.doumob.banner.RecevieAdListener;
import com.mobclick.android.MobclickAgent;
import com.mobisage.android.MobiSageAdBanner;

import net.youmi.android.AdManager;
import net.youmi.android.AdViewListener;

/**
 * Same rotation as PrireZaAD, but the LinearLayout holds one ad at a time. Each switch removes the
 * current view and adds the next.
 */
public class PrireZaADOther implements Runnable {
	private Activity activity = null;

	/**
	 * These ids are static and shared by every instance. All except KOUGUO_Id are handed to the
	 * SDK objects in FronADView.
	 */
	public static String KOUGUO_Id = "YOUR_KOUGUO_ID";
	public static String MOBISAGE_Id = "YOUR_MOBISAGE_ID";
	public static String YOUMI_id = "YOUR_YOUMI_ID";
	public static String YOUMI_key = "YOUR_YOUMI_KEY";
	public static String SPTON_Id = "YOUR_SPTON_ID";
	 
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
	
	public boolean fron_All_YES = true;
	public boolean fron_Mobisage = true;
	public boolean fron_YOUMI = false;
	public boolean fron_SPTON = true;
	
	public final int id_All_YES = 1;
	public final int id_Mobisage = 2;	
	public final int id_SPTON = 3;
	public final int id_YOUMI = 4;
	private final byte fron_Count = 4;
	
	public int time_All_YES = 90;
	public int time_Mobisage = 90;
	public int time_SPTON = 90;
	public int time_YOUMI = 90;
	
	public int fron_cur = id_All_YES;
	public boolean fron_Change = true;
	
	public final int layout_Top = 1;
	public final int layout_Bottom = 2;
	public final int layout_Left = 3;
	public final int layout_Right = 4;
	public final int layout_mid = 5;
	
	public final int LAYOUT_WRAP_CONTENT = 2;
	public final int LAYOUT_FILL_PARENT = 1;
	public int layout_size = LAYOUT_WRAP_CONTENT;
	public int layout_cur = layout_mid;
	
	int topMg = 0;
	int butMg = 0;
	int lefMg = 0;
	int rigMg = 0;
	
	/**
	 * Each record caches its network's view so it is built once and added again on each return.
	 * After the first switch curAD is the same object as one of these records, so writes to
	 * curAD.time change that record.
	 */
	structAD strAllYes = new structAD();
	structAD strMobisage = new structAD();
	structAD strYoumi = new structAD();
	structAD strSpton = new structAD();
	structAD curAD = new structAD();
	
	private LinearLayout layout = null;
	private FrameLayout.LayoutParams layoutParams = null;	
	private Handler adHandler = null;
	/**
	 * This counts seconds since the last switch and is reset by the timer thread only.
	 */
	private long cTime = 0;
	
	private static final String BC_ACTION = "com.android.fengle.BC_ACTION"; 
	
	/**
	 * Exit is static, so this reset applies to every instance of this class. A timer thread also
	 * ends once its own activity is destroyed.
	 */
	PrireZaADOther(Activity activity) {
		Exit = false;
		this.activity = activity; 
	}
	
	public void Start() {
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
					layout = new LinearLayout(activity);	
				
				System.out.println("layout_size = "+layout_size);
				if(layout_size==LAYOUT_FILL_PARENT) {
					layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
				}else if (layout_size==LAYOUT_WRAP_CONTENT) {
					layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
				}
				
				// Returning here skips both the view and the timer; the statistics calls have
				// already run.
				if( layoutParams==null ) {
					System.out.println("layoutParams  \u03aa\ufffd\ufffd");
					return ;
				}
				
				layoutParams.topMargin = topMg;
				layoutParams.bottomMargin = butMg;
				layoutParams.leftMargin = lefMg;
				layoutParams.rightMargin = rigMg;
				
				// layout_mid gives top-centre and layout_Bottom ends as plain BOTTOM. Any other
				// value gives bottom-centre.
				if(layout_cur==layout_mid)
					layoutParams.gravity =Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				else if(layout_cur==7)
					layoutParams.gravity =Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
				else
					layoutParams.gravity =Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
				if(layout_cur==layout_Bottom)
					layoutParams.gravity =Gravity.BOTTOM;
				
				if (activity.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
					if(layout !=null) {
						layout.removeAllViews();
					}
					System.out.println("\ufffd\u043b\ufffd\ufffd\ufffd\ufffd\ufffd");
				}
				
				// Start calls this before it creates the thread, so curAD.time already holds the
				// first ad's duration when run() starts.
				setContentView();
			}
						
			// With the front closed there is no layout to fill, so no timer starts.
			if(fron_Change && !CloseFron){
				// Here the handler calls FronADView, which sets both the view and curAD.time.
				// prirezaADTime is not involved.
				adHandler = new Handler() {
					public void handleMessage(Message msg) {						
						FronADView(msg.what);
						System.out.println("\ufffd\u3ca5");
					}
				};
				new Thread(this).start();
			}			
		}		 
	}
	
	/**
	 * Call this only once per layout: addContentView throws IllegalStateException for a view that
	 * already has a parent.
	 */
	public void setContentView() {
		layout.removeAllViews();
		FronADView(fron_cur); //初始化广告
		this.activity.addContentView(layout, layoutParams);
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
		// Exit is static, so this stops the threads of all instances within about a second.
		Exit = true;
	}
	
	public static boolean Exit = false;
	@Override
	public void run() {
		while(!Exit && !activity.isDestroyed()) {
			try{
				Thread.sleep(1000);
				cTime++;
				// For example, with fron_cur 3 and time_SPTON 90, the 90th tick posts id 4. With
				// fron_cur 5, left by a failure, it posts id 1.
				if(cTime>=curAD.time){
					cTime = 0;
					if(fron_cur>=fron_Count) {
						changAD(id_All_YES);
					} else {
						changAD(fron_cur+1);
					}
				}
			} catch(Exception e) {
				// Exceptions, an interrupt included, are printed and the loop keeps running.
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

		time_All_YES = 90;
		time_Mobisage = 90;
		

		fron_cur = id_All_YES;
		fron_Change = true;
		
		layout_cur = layout_mid;
	}
	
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
		}
	}
	
	
	
	private void FronADView(int view_id) {
		// The old view is removed first, so the layout holds at most one ad.
		if(curAD.view!=null)  //清楚上一次开启的控件
			layout.removeView(curAD.view);
			
		// A disabled network increments view_id, so a later block tries the next id. For example,
		// a request for id 2 with fron_Mobisage false ends in the SPTON block.
		if(view_id == id_All_YES) {
			if(fron_All_YES) {
				if(strAllYes.view == null) {
					AdView adView = new AdView(activity);
					adView.setAdListener(new AdListener() {
						
						@Override
						public void onReceiveAd(AdView adView) {															
						}
						
						@Override
						public void onFailedToReceiveAd(AdView adView, ErrorCode errorCode) {
							if(fron_Change){
								curAD.time = 1;
							}
						}
					});
					strAllYes.view = adView;
				}
				
				curAD = strAllYes;
				curAD.time = time_All_YES;
				fron_cur = id_All_YES;
			} else {
				view_id++;
			}
		}
		
		if(view_id == id_Mobisage){ //Mobisage
			if(fron_Mobisage) {
				if(strMobisage.view == null) {
					MobiSageAdBanner mobiSageBanner = new MobiSageAdBanner(activity, MOBISAGE_Id, null, null);			
					mobiSageBanner.setAdRefreshInterval(1);
					mobiSageBanner.setAnimeType(1);
					strMobisage.view = mobiSageBanner;
				}
				
				curAD = strMobisage;
				curAD.time = time_Mobisage;
				fron_cur = id_Mobisage;
			} else {
				view_id++;
			}
		}
		
		if(view_id == id_SPTON) { //spton
			if(fron_SPTON) {
				if(strSpton.view == null) {
					AdBanner adView  = new AdBanner(activity);
					adView.setAppKey(SPTON_Id);
					adView.setRecevieAdListener(new RecevieAdListener() {
						
						@Override
						public void onSucessedRecevieAd(AdBanner adBanner) {}
						
						@Override
						public void onFailedToRecevieAd(AdBanner adBanner) {
							if(fron_Change) {
								// For example, if SPTON fails, fron_cur becomes 5 and the time
								// becomes 1. On the next tick run() sees 5 >= 4 and posts id 1.
								fron_cur = 5;
							}
							
							if(fron_Change){
								curAD.time = 1;
							}					
							
							System.out.println("SPTON AdFailed and change");
						}
					});
					strSpton.view = adView;
				}
				
				curAD = strSpton;
				curAD.time = time_SPTON;
				fron_cur = id_SPTON;
			} else {
				view_id++;
			}
			
		}
		System.out.println("view_id = "+ view_id);
		// fron_YOUMI defaults to false, so a rotation that reaches id 4 usually takes the else
		// branch.
		if(view_id == id_YOUMI) { //YOUMI
			System.out.println("有米");
			if(fron_YOUMI) {
				System.out.println("开启有米");
				if(strYoumi.view == null) {
					AdManager.init(activity, YOUMI_id, YOUMI_key, 10, Debug);
					net.youmi.android.AdView youmiView = new net.youmi.android.AdView(activity);
					youmiView.setAdViewListener(new AdViewListener() {			
						@Override
						public void onAdViewSwitchedAd(net.youmi.android.AdView adView) {
							
						}
						
						@Override
						public void onConnectFailed(net.youmi.android.AdView adView) {
						}
					});
					strYoumi.view = youmiView;
				}
				
				curAD = strYoumi;
				curAD.time = time_YOUMI;
				fron_cur = id_YOUMI;
			}else {
				// curAD still points at the previous record, for example strSpton. Its view is
				// added back below and shown for one more second, and then run() posts id 1.
				fron_cur = 5;
				curAD.time = 1;
			}
		}
		// If no block matched, curAD is unchanged and the previous view is simply added back.
		if(curAD.view!=null) {
			System.out.println("================"+layout.getChildCount()+"===============");
			layout.addView(curAD.view,layoutParams);
		}
	}
	
	
	private void changAD(int id) {
		// msg.what carries the target id to the handler's thread.
		Message Msg = new Message();
		Msg.what = id;
		adHandler.sendMessage(Msg);
	}
}
