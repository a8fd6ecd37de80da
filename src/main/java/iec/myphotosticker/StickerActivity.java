/*
 * Hosts one full-screen StickerCanvas and lays bottom-anchored banner views over it, choosing an
 * AdMob banner or a DirectTap icon strip from a root check and a stored launch counter. onCreate
 * reads preferences for the share target and launch count, and measures the display into static
 * size fields. It then builds the layout, starts ad SDKs and analytics, and finally unlocks every
 * frame through charge(). The static self-reference and the static size and share fields are
 * shared with the canvas, whose editor, frame list and cover state this activity reads and changes
 * for back-key handling and unlocking. The chosen share target lives in SHARE_APP_NAME and is
 * persisted by index under "defult_share_app".
 */
package iec.myphotosticker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.directtap.DirectTap;
import com.directtap.DirectTapIcon;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.inmobi.monetization.IMInterstitial;
import com.metaps.Exchanger;

import iec.mychatsticker.lovestory.R;
import iec.sticker.lib.PhotoPreference;
import iec.tools.Func;

import java.io.File;
import java.util.List;

public class StickerActivity extends Activity {
    public StickerCanvas stickerCanvas;
    /**
     * Static self-reference set at the start of onCreate; charge and charge2 reach the canvas
     * through it.
     */
    public static StickerActivity stickerActivity;
    /**
     * WIDTH and RWIDTH both get the display width in onCreate, and HEIGHT gets the display height
     * minus the banner height, while RHEIGHT keeps the full height; the 240x320 values hold only
     * until onCreate runs.
     */
    public static float WIDTH=240;
    public static float RWIDTH=240;
    public static float HEIGHT=320;
    public static float RHEIGHT=320; 

    public static int SHARE= 0;
	public static int SHARE_TO_APP = 2;
	public static String SHARE_APP_NAME = "";
    /**
     * Index into the share-app list, in the same order as the dialog items and the if chains; a
     * stored value outside 0..7 leaves SHARE_APP_NAME as it was.
     */
    int defult_share_app = 0;
    
    /*　看板廣告 */
    AdView adView; 
    
    AlertDialog choiceShareAppDialog;
    Boolean isAutoDestroy = false;
    
    String appGoolgePlayUrl="market://details?id=iec.mychatsticker.lovestory";     
    
    /**
     * These ad flags are reset in onCreate; showFullScreenAd sets adStartCancel when no
     * full-screen ad is pending.
     */
    boolean adFinish = false;
    boolean adFinishReady = false;
	boolean adStartCancel = false;
	boolean isShowFullScreenAd = false;
	
	/**
	 * Set by isRoot; when true the AdMob banner is used on every launch, bypassing the
	 * alternation.
	 */
	boolean rootbool=false;
	String bannerCountries[]={"US","UK","AU","DE","IT","FR","IN","ID","TW","HK","SG","MY","ZA"};
	String AdmobContries[]={"CN","HK","TH","JP","KR","MO","TH","US","UK","RU","ES","MX","CA"};

    /**
     * Launch counter, persisted under runActTimesStr and raised by one in each onCreate; it drives
     * the banner alternation and the third-launch instruction overlay.
     */
    int runActTimes = 0;
    
    int rateTimes = 0;
    
    boolean isSharePic = false;
    GoogleAnalytics mGaInstance;
    public Tracker mGaTracker;
    String runActTimesStr = "runActTimes_109";
    /**
     * Created in onCreate on the main thread, so runnables posted to it run on the UI thread.
     */
    Handler hr ;
        
    boolean IM_Fail = false;
    boolean wait_for_IM = false;
    /**
     * Launcher packages whose favorites content providers hasShortcut queries in turn.
     */
    private String[] launcherNames = {
		    "com.android.launcher", "com.android.launcher2",
			"com.htc.launcher",     "com.motorola.launcher",
			"com.motorola.dlauncher", "com.fede.launcher",
			"com.lge.launcher",     "org.adw.launcher",
			"com.motorola.launcher", "com.motorola.dlauncher",
			"com.lge.launcher",     "com.gau.go.launcherex"
		
	};
    String phoneId = "";
    
    IMInterstitial interstitial;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stickerActivity = this;
        // The stored index picks the package constant, so SHARE_APP_NAME is set before any share
        // action can run.
        defult_share_app = Func.getPrefer(stickerActivity).getInt("defult_share_app", 0);
        // Must run before the banner choice below, since that branch reads rootbool.
        isRoot();
        if(defult_share_app == 0){
        	SHARE_APP_NAME = PhotoPreference.Package_Line;
        }else if(defult_share_app == 1){
        	SHARE_APP_NAME = PhotoPreference.Package_Whatsapp;
        }else if(defult_share_app == 2){
        	SHARE_APP_NAME = PhotoPreference.Package_WeChat;
        }else if(defult_share_app == 3){
        	SHARE_APP_NAME = PhotoPreference.Package_Facebook_Message;
        }else if(defult_share_app == 4){
        	SHARE_APP_NAME = PhotoPreference.Package_Viber;
        }else if(defult_share_app == 5){
        	SHARE_APP_NAME = PhotoPreference.Package_MessageMe;
        }else if(defult_share_app == 6){
        	SHARE_APP_NAME = PhotoPreference.Package_KaKaoTalk;
        }else if(defult_share_app == 7){
        	SHARE_APP_NAME = PhotoPreference.Package_ChatOn;
        }
        // Example: a stored 4 becomes 5 and is committed at once, so the count includes the
        // current launch.
        runActTimes =  Func.getPrefer(stickerActivity).getInt(runActTimesStr, 0);
		try{
			runActTimes+=1;
		}catch(Exception e){
			e.printStackTrace();
		}
        SharedPreferences.Editor editor = Func.getPrefer(stickerActivity).edit();
		editor.putInt(runActTimesStr, runActTimes);
		editor.commit();
		rateTimes = Func.getPrefer(stickerActivity).getInt("rateTimes_2", 0);
		
  
		TelephonyManager tm = (TelephonyManager)getSystemService(stickerActivity.TELEPHONY_SERVICE);
		// SIM country code, used here only for the debug log.
		phoneId= tm.getSimCountryIso();
		
        hr = new Handler();
        Display d = getWindowManager().getDefaultDisplay(); 	
	    /*取得手機螢幕大小*/
		WIDTH = d.getWidth();
		RWIDTH = d.getWidth();
		RHEIGHT = d.getHeight();
		int banner_hegiht=0;
		
		// Banner height by width bucket: a 720-wide screen falls in 600..1079 and gives 100, so
		// HEIGHT is the screen height minus 100; widths of 1080 and above give 150.
		if(WIDTH<320){
			banner_hegiht=37;
		}else if(WIDTH>=320 && WIDTH<480){
			banner_hegiht=50;
		}else if(WIDTH>=480 && WIDTH<540){
			banner_hegiht=75;
		}else if(WIDTH>=540 && WIDTH<600){
			banner_hegiht=75;
		}else if(WIDTH>=600 && WIDTH<1080){
			banner_hegiht=100;
		}else{
			banner_hegiht=150;
		}
		
		HEIGHT = d.getHeight()-banner_hegiht;
		
		
  /* 設定開頭畫面和編輯區 */
		RelativeLayout relativeLayou=new  RelativeLayout(this);
        // The canvas is added first so the banner views added later are drawn on top of it.
        stickerCanvas = new StickerCanvas(stickerActivity);
        relativeLayou.addView(stickerCanvas);
        /* 設定Banner廣告圖 */
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,   
        		                                                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
         // The same bottom-aligned params go to the promo image and to whichever ad view is added,
         // so they share one slot at the bottom and the later view draws above the image.
         params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
         
        ImageView iec_banner_littletown=new ImageView(stickerActivity);
        iec_banner_littletown.setBackgroundResource(R.drawable.iec_banner);
        if (iec_banner_littletown != null) {
        	iec_banner_littletown.setOnClickListener(new View.OnClickListener() {
        		@Override
        		public void onClick(View v) {
        			/*啟動 google play store */
        			Intent installIntent = new Intent(Intent.ACTION_VIEW); 
        			// Tapping the promo image opens a fixed store listing.
        			installIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=iec.funtextportrait.photocollage")); 
        			startActivity(installIntent); 
        		}
        	});
        }
        relativeLayou.addView(iec_banner_littletown,params);
        /*
         * 設定　Admob or DirectTap  的 Banner 廣告載入 
         */
        if(rootbool){
             adView = new AdView(this);
             adView.setAdSize(AdSize.BANNER);	
    		 adView.setAdUnitId(getString(R.string.admob_id_banner));
    		 adView.setAdListener(new AdListener() {
                 @Override
                 public void onAdLoaded() {
                	 // The black background is applied only once an ad has loaded.
                	 adView.setBackgroundColor(Color.BLACK);
                     super.onAdLoaded();
                 }

    		 });
    		 AdRequest adRequest = new AdRequest.Builder().build();	
    		 // Start loading the ad in the background.
    		 adView.loadAd(adRequest);
    		 relativeLayou.addView(adView,params);
    		 Func.DeBugSword("Add admob banner");

        }else{
			 // Alternates every five launches: launches 1 to 5 give runtime 0 (AdMob), 6 to 10
			 // give 1 (DirectTap), 11 to 15 give 2 (AdMob), and so on.
			 int runtime = (runActTimes-1)/5;
        	if((runtime%2)==0){
        	 adView = new AdView(this);
             adView.setAdSize(AdSize.BANNER);	
    		 adView.setAdUnitId(getString(R.string.admob_id_banner));
    		 adView.setAdListener(new AdListener() {
                 @Override
                 public void onAdLoaded() {
                	 adView.setBackgroundColor(Color.BLACK);
                     super.onAdLoaded();
                 }

    		 });
    		 AdRequest adRequest = new AdRequest.Builder().build();	
    		 // Start loading the ad in the background.
    		 adView.loadAd(adRequest);
    		 relativeLayou.addView(adView,params);
    		 Func.DeBugSword("Add admob banner");
        	}else{
        		  // DirectTap is started here before its icon view is built; the background thread
        		  // below starts it again.
        		  DirectTap.Starter directTapStarter = new DirectTap.Starter(stickerActivity, getString(R.string.directtap_id));
        		  directTapStarter.start();
        		  // A strip of five icons of size 45, centred in a gray LinearLayout sized to its
        		  // content.
        		  DirectTapIcon tapIcon = new DirectTap.Icon(stickerActivity)
        		  .setIconNumber(5)
        		  .setIconSize(45)
        		  .setIconOrientation(0)
        		  .build();
        		  
        		  LinearLayout ll = new LinearLayout(stickerActivity);
        		  ll.setGravity(Gravity.CENTER);
        		  ll.setBackgroundColor(Color.GRAY);
        		  
        		  LinearLayout.LayoutParams layoutParams 
        		  = new LinearLayout.LayoutParams(
        		  LinearLayout.LayoutParams.WRAP_CONTENT, 
        		  LinearLayout.LayoutParams.WRAP_CONTENT);
        		  
        		  ll.addView(tapIcon, layoutParams);
        		  relativeLayou.addView(ll,params);
        		  Func.DeBugSword("Add DirectTap banner");
        		
        	}
        
        }
        adStartCancel = false;
        adFinish = false;
        adFinishReady = false;
        Func.DeBugSword("phoneId---->"+phoneId);
        if(runActTimes==1){
       
        }else{

        }
        
        // start exchanger ads
        new Thread(new Runnable() {
        	    public void run() {
        	
        			 Exchanger.start(StickerActivity.this, getString(iec.adcross.R.string.exchange_id), false);
        			 DirectTap.Starter directTapStarter = new DirectTap.Starter(stickerActivity, getString(R.string.directtap_id));
          		     directTapStarter.start();
        	     }
        	}).start();

        //google analytics instance
        mGaInstance = GoogleAnalytics.getInstance(this);
        mGaTracker = mGaInstance.getTracker("UA-00000000-0");
        // The tracker becomes the default. Pending hits are dispatched, half of all hits are
        // sampled (rate 50.0), and debug logging is on.
        mGaInstance.setDefaultTracker(mGaTracker);
        GAServiceManager.getInstance().dispatch();
        mGaTracker.setSampleRate(50.0);
        mGaInstance.setDebug(true);
  
        /* 將繪圖物件放入 Window 中 */
        setContentView(relativeLayou);
        // Only on the third launch the instruction overlay is switched on, and only if the
        // editor's share frame is not hidden.
        if(runActTimes==3){
        	if(!stickerCanvas.stickerEditor.dokuyiFrameList.isGoneShareFrame)
        		stickerCanvas.stickerCover.isInstruction = true;
        }
        // Runs on every launch, after the canvas and its frame list exist.
        charge();
     }
    
    // 快速分享的對話窗
	public void showChoiceShareAppDialog(){
		// A single-choice list with the current index preselected. Each tap updates SHARE_APP_NAME
		// and commits the index at once, and the OK button only dismisses. The item order must
		// match the package constants used here and in onCreate.
		choiceShareAppDialog = new AlertDialog.Builder(this)
	    .setTitle(R.string.choice_share_app_title)
	    .setSingleChoiceItems(
	    		new String[] {"Line","WhatsApp","WeChat","Facebook Message","Viber","MessageMe","KaKaoTalk","ChatOn"}, defult_share_app,
	            new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int which) {
                  	  if(which == 0){
	                  		SHARE_APP_NAME = PhotoPreference.Package_Line;
	                  	}else if(which == 1){
	                  		SHARE_APP_NAME = PhotoPreference.Package_Whatsapp;
	                  	}else if(which == 2){
	                  		SHARE_APP_NAME = PhotoPreference.Package_WeChat;
	                  	}else if(which == 3){
	                  		SHARE_APP_NAME = PhotoPreference.Package_Facebook_Message;
	                  	}else if(which == 4){
	                  		SHARE_APP_NAME = PhotoPreference.Package_Viber;
	                  	}else if(which == 5){
	                  		SHARE_APP_NAME = PhotoPreference.Package_MessageMe;
	                  	}else if(which == 6){
	                  		SHARE_APP_NAME = PhotoPreference.Package_KaKaoTalk;
	                  	}else if(which == 7){
	                  		SHARE_APP_NAME = PhotoPreference.Package_ChatOn;
	                  	}
                	  defult_share_app = which;
	                  
	                  	SharedPreferences.Editor editor = Func.getPrefer(stickerActivity).edit();
	        			editor.putInt("defult_share_app", defult_share_app);
	        			editor.commit();
	                }})
	    .setNegativeButton(android.R.string.ok, null /* OnClickListener */)
	    .show();
	}
    
   	 /**
   	  * Leaves the loading screen only while the cover is in ShowLoading; in any other state this
   	  * does nothing, so repeated calls are harmless.
   	  */
   	 public void showMainView(){
		if(stickerCanvas.stickerCover.status == stickerCanvas.stickerCover.ShowLoading){
			
			stickerCanvas.stickerCover.goToMainCover();
		}
		
	}
      	 /**
      	  * When a full-screen ad is pending, this switches to the main cover and shows the InMobi
      	  * interstitial only if it reports READY, posting through hr so it runs on the UI thread.
      	  * The pending flag is then cleared whether or not the ad showed. With nothing pending it
      	  * only sets adStartCancel.
      	  */
      	 public void showFullScreenAd(){
      		Func.DeBugSword("-------------------->showFullScreenAd--0");
      		if(isShowFullScreenAd){
      			Func.DeBugSword("-------------------->showFullScreenAd--1");
      			
      			showMainView();
      			
      				if(interstitial.getState() == IMInterstitial.State.READY){
      					Func.DeBugSword("-------------------->showFullScreenAd--2"); 
      					hr.post(new Runnable() {
      	    				public void run() {
      	    					interstitial.show();
      	    				}
      					});
      				}
      			
      			isShowFullScreenAd = false;
      		}else{
      			adStartCancel = true;
      		} 
      	}
    
   	 
   	 public void  exitApp(){ 
	    		
	    		// The temporary shared image is deleted only when a share happened in this
	    		// session.
	    		if(isSharePic){
	    			PhotoPreference.deletePic(PhotoPreference.sdImgPath+"temp");
	    			isSharePic = false;
	    		}
	    		
	    		// Opt out of usage tracking at the app level. 
	    		mGaInstance.requestAppOptOut(
	    		new GoogleAnalytics.AppOptOutCallback() {
	    		  @Override
	    		  public void reportAppOptOut(boolean optOut) {
	    		    // The opt-out result arrives through a callback, and only a true result sets
	    		    // the opt-out flag.
	    		    if (optOut) {
	    		      // The data collection feature is disabled.
	    		      mGaInstance.setAppOptOut(true);
	    		    }
	    		  }
	    		});
	    		
	    		
	    		// The canvas is marked Exit before finish() so its state matches the closing
	    		// activity.
	    		StickerActivity.this.stickerCanvas.status = stickerCanvas.Exit;
	    		StickerActivity.this.finish();
					
	    }
	    
	  
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent msg) {
	    	 if (keyCode == KeyEvent.KEYCODE_BACK)
	         {
	    		 Func.DeBugSword("touch back~~");
	    		 
	    		/* 狀態是選單狀態 */
	    		 if(stickerCanvas.status==stickerCanvas.MainEditor){	    		
		    			
			    			 // A pending purchase flag is cleared on every Back in the editor,
			    			 // before the panel and cover checks.
			    			 if(stickerCanvas.stickerEditor.isBuyIab){
			    				 stickerCanvas.stickerEditor.isBuyIab = false;
			    			 }
			    			 if(stickerCanvas.stickerEditor.dokuyiFrameList.isShare ){
				      			/* 出現內購介面，取消 */
				      			 stickerCanvas.stickerEditor.dokuyiFrameList.ani_status =  stickerCanvas.stickerEditor.dokuyiFrameList.go_back_to_list;
				      			 stickerCanvas.stickerEditor.dokuyiFrameList.isAskUnlock = false; 
				      			 stickerCanvas.stickerEditor.dokuyiFrameList.isShare = false; 
			      		 }else if(stickerCanvas.stickerCover.status == stickerCanvas.stickerCover.MainCover){
			      			 if(!stickerCanvas.stickerCover.isInstruction)
			      				 exitApp();
			      			 else
			      				 stickerCanvas.stickerCover.trunOffInstruction();
			      		 }else if(stickerCanvas.stickerCover.status == stickerCanvas.stickerCover.Exit ){
			      			 stickerCanvas.stickerCover.ani_status = stickerCanvas.stickerCover.Go_to_MainCover ;
			  	        }else if(stickerCanvas.stickerCover.status == stickerCanvas.stickerCover.About ){
			  	        	stickerCanvas.stickerCover.status = stickerCanvas.stickerCover.MainCover;
			  	        }else if(stickerCanvas.stickerCover.status == stickerCanvas.stickerCover.ShowPopup){
			  	        	// In ShowPopup, Back only has an effect while the popup is actually
			  	        	// shown.
			  	        	if(stickerCanvas.stickerCover.isShowPopup){
			  	        		stickerCanvas.stickerCover.ani_status = stickerCanvas.stickerCover.Go_to_MainCover ;
			  	        	}
			  	        }
	    		 }
					 
	         }else if(keyCode == KeyEvent.KEYCODE_MENU){
	        	 // The menu key opens the share-target dialog at any canvas state.
	        	 showChoiceShareAppDialog();
	         }

			// Every key, handled or not, returns false.
			return false;
	    }
	    @Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);

	       // Pass on the activity result to the helper for handling
	       if (resultCode == RESULT_OK) {
	           PhotoPreference.onActivityResult(stickerActivity,requestCode, resultCode, data);
	       }
	      
		}
	    @Override
	    protected void onPause() {
	    	super.onPause();
	    }
	    @Override
	    protected void onResume() {
	    	 super.onResume();
	    	 // Each return to the foreground resets the canvas's network-check timestamp.
	    	 stickerCanvas.checkNetWorkTime=System.currentTimeMillis();
	         
	    }
	    @Override
		protected void onDestroy() {
	    	Func.DeBugSword("It is Running destroy");
	    	// adView stays null when the DirectTap branch was taken, hence the check.
	    	if(adView!=null){
	    		adView.destroy();
	    	}
	    	
	    	// The editor, then the cover, then the canvas free their resources before
	    	// super.onDestroy.
	    	stickerCanvas.stickerEditor.delRes();
	    	stickerCanvas.stickerCover.delRes();
	    	stickerCanvas.delRes();
			super.onDestroy();
		}
	    
		/**
		 * 加入Shortcut
		 */
		public boolean addShortcut() {
			boolean rv = false;
			Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			shortcutintent.putExtra("duplicate", false);
			shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(iec.libs.utils.R.string.app_name));
			Parcelable icon = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.icon);
			shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,icon);
			Intent activityIntent = getMainAcitivityIntent();
			if (activityIntent != null) {
				shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,activityIntent);
				sendBroadcast(shortcutintent);
				rv = true;
			}
			return rv;
		}
	    
	    /**
	     * Builds an explicit ACTION_MAIN/LAUNCHER intent for the first launcher activity the
	     * package manager reports for this package.
	     */
	    private Intent getMainAcitivityIntent() {
			Intent intent = null;
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			resolveIntent.setPackage(getPackageName());
			
			List<ResolveInfo> apps = getPackageManager().queryIntentActivities(resolveIntent, 0);
			// Only the first match is used; on an empty list next() throws instead of returning
			// null.
			ResolveInfo ri = apps.iterator().next();
			if (ri != null) {
				String subPackageName = ri.activityInfo.packageName;
				String className = ri.activityInfo.name;
				intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
	
				ComponentName cn = new ComponentName(subPackageName, className);
	
				intent.setComponent(cn);
			}
			return intent;
		}
		

		/**
		 * 是不是已經增加過Shortcut
		 */
		private boolean hasShortcut() {
			boolean isInstallShortcut = false;
	
			for (int i = 0; i < launcherNames.length; i++) {
				String launcherName = launcherNames[i];
				final ContentResolver cr = getContentResolver();
				final Uri CONTENT_URI = Uri.parse("content://" + launcherName+ ".settings/favorites?notify=true");
	
				Cursor c = null;
	
				try {
					c = cr.query(CONTENT_URI, new String[] {
							"title",
							"iconResource" }, 
							"title=?",
							new String[] { getString(iec.libs.utils.R.string.app_name).trim() }, 
							null);
	
					if (c != null && c.getCount() > 0) {
						isInstallShortcut = true;
						System.out.println(launcherName + " has short cut");
					}
	
				} catch (Exception e) {
					continue;
				}
			}
			return isInstallShortcut;
		}
		/**
		 * Sets stopPreAd and stopPostAd to true in the "showAds" preference file; the inline
		 * comments say true turns those ads off.
		 */
		public void cancelVserv() {
			//Cancel 插頁廣告、插播廣告
			SharedPreferences sharePreferences = getSharedPreferences("showAds",MODE_WORLD_READABLE);
			SharedPreferences.Editor oEditor = sharePreferences.edit();
			oEditor.putBoolean("stopPreAd", true);
			//Cancel 暫停廣告
			oEditor.putBoolean("stopPostAd", true);//true代表不要出現Vserv的廣告
			oEditor.commit();
			Func.DeBugSword("It cancel vserv");
		}
	  
		public void chargeMoney(){
		        }
		/**
		 * Saves every index of the frame list's isUnLock array as unlocked through saveLock;
		 * onCreate calls this on each launch.
		 */
		public void charge(){
			for(int i = 0 ; i < stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.isUnLock.length ;i++){
				stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.saveLock(i, true);
			}
		        }
		public void chargeMoney2(int purchase_item, int item_sub){
	          }  
		  /**
		   * Only buy type 1 is acted on: it closes the unlock prompt and saves curBuySubId as
		   * unlocked. Every other type falls to default and does nothing.
		   */
		  public void charge2(int curBuyType, int curBuySubId){
			  switch(curBuyType){
	  	    	
		  	    case 1:
		  	    	 stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.isAskUnlock = false;
	    				stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.saveLock(curBuySubId, true);
	    				
	    			break; // and exit the switch 
	    			
	    		default:
	    			
	    			break;
		  	    	
		  	    }
			  
		   }
		  /**
		   * Shows the DirectTap full-screen unit on demand.
		   */
		  public void showExchanger(){
              DirectTap.FullScreen directTapFullScreen = new DirectTap.FullScreen(this);
              directTapFullScreen.show();
		  }   

		  /**
		   * Sets rootbool true when an su binary exists at /system/bin or /system/xbin, and false
		   * otherwise. Any exception during the check also yields true. The result is stored in
		   * rootbool and returned.
		   */
		  public boolean isRoot(){
				try{
					File sufile =new File("/system/bin/su");
					
					if(sufile.exists()){
						rootbool =  true;
					}else{
						File sufile2 =new File("/system/xbin/su");
						if(sufile2.exists()){
							rootbool =  true;
						}else{
							rootbool =  false;
						}
					}
				}catch(Exception e){
					rootbool =  true;
				}
				return rootbool;
			}
    
}
