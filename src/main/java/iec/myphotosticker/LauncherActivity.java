/*
 * Shows a loading screen that tries to display a bubble ad, then starts StickerActivity and
 * requests an interstitial, which is shown when the user comes back to this screen. Progress is
 * tracked in the static adStatus through the AD_STATUS_ constants. The ad callbacks, a five-second
 * timeout, the back key and onResume all read it and move it forward. isHide and isJumpWaiting
 * hold off the start of StickerActivity while the activity is paused, and appnextmiss makes a
 * bubble that loads after the jump be ignored. Without a network connection, StickerActivity
 * starts at once and the launcher finishes.
 */
package iec.myphotosticker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.appnext.appnextsdk.Appnext;
import com.appnext.appnextsdk.NoAdsInterface;
import com.appnext.appnextsdk.OnAdLoadInterface;
import com.appnext.appnextsdk.PopupClosedInterface;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import iec.mychatsticker.lovestory.R;
import iec.tools.Func;

public class LauncherActivity extends Activity {
	/**
	 * Holds 240 until onCreate replaces it with the default display's width.
	 */
	public static int WIDTH = 240;
	public static final String sPrefName = "emoji_ad";

	/**
	 * Static, so its value outlives this instance, which is why onCreate resets it to
	 * AD_STATUS_INIT.
	 */
	static int adStatus = 0;
	InterstitialAd interstitial_ad;

	Appnext appnext;

	boolean appnextshow = false;
	boolean appnextmiss = false;

	boolean isFullVer = false;

	/**
	 * Listed in the order a normal run passes through them. AD_STATUS_FAIL is reached when the
	 * interstitial fails to load.
	 */
	final int AD_STATUS_INIT = 0;
	final int AD_STATUS_LOADING_START = 1;
	final int AD_STATUS_SHOWING_START = 2;
	final int AD_STATUS_LOADING_END = 3;
	final int AD_STATUS_READY_END = 4;
	final int AD_STATUS_SHOWING_END = 5;
	final int AD_STATUS_FAIL = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Display d = getWindowManager().getDefaultDisplay();
		WIDTH = d.getWidth();

		adStatus = AD_STATUS_INIT;
		isFullVer = Func.getPrefer(this).getBoolean("isFullVer", false);

		tryToShowAdMobFullAd();
	}

	public void tryToShowAdMobFullAd() {
		if (Func.isNetworkAvailable(this)) {
			interstitial_ad = new InterstitialAd(this);

			interstitial_ad.setAdUnitId(getString(R.string.admob_id_intertital));
			interstitial_ad.setAdListener(admobListener);

			appnext = new Appnext(this);
			appnext.setAppID("YOUR_APPNEXT_APP_ID");

			loadStartAD();

			// Stop waiting for the start ad after five seconds
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// This check makes the timeout do nothing once the bubble has shown or Back
					// has already jumped, since both move adStatus away from
					// AD_STATUS_LOADING_START.
					if (adStatus == AD_STATUS_LOADING_START) {
						adStatus = AD_STATUS_LOADING_END;
						jumpToNextActivity();
					}
				}
			}, 5000L);

			// A black screen with a centred spinner covers the wait.
			LinearLayout loadLayout = new LinearLayout(this);
			loadLayout.setGravity(Gravity.CENTER);
			loadLayout.setBackgroundColor(Color.BLACK);

			ProgressBar progressBar = new ProgressBar(this);
			loadLayout.addView(progressBar, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			setContentView(loadLayout);
		} else {
			cancelAndGoMainActivity();
		}
	}

	void jumpToNextActivity() {
		// appnextmiss makes a bubble that finishes loading after this point be ignored. Clearing
		// appnextload gives the back key its normal handling again.
		appnextmiss = true;
		appnextload = false;
		// When paused, the main activity is not started here; onResume starts it on return.
		isJumpWaiting = isHide;
		if (isHide == false) {
			// Requests the interstitial now. Its listener marks it ready, and onResume shows it
			// when the user returns here.
			loadEndAD();
			startActivity(new Intent(LauncherActivity.this, StickerActivity.class));
			Func.DeBugSword("1111111111111----------->");
			try {
				appnext.hashCode();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	void loadStartAD() {
		// A loaded bubble is shown unless the jump has already happened. Closing it starts
		// StickerActivity only if it was actually shown, and having no ad falls through to
		// jumpToNextActivity.
		adStatus = AD_STATUS_LOADING_START;
		appnext.setAdLoadInterface(new OnAdLoadInterface() {

			@Override
			public void adLoaded() {
				if (!appnextmiss) {
					appnext.showBubble();

					adStatus = AD_STATUS_SHOWING_START;
					appnextload = true;
				}
			}
		});
		appnext.setPopupClosedCallback(new PopupClosedInterface() {

			@Override
			public void popupClosed() {
				if (adStatus == AD_STATUS_SHOWING_START) {
					loadEndAD();
					startActivity(new Intent(LauncherActivity.this, StickerActivity.class));
					appnextload = false;
					Func.DeBugSword("-------------------->MainActivity1");
				} else {
					finish();
				}
			}
		});

		appnext.setNoAdsInterface(new NoAdsInterface() {

			@Override
			public void noAds() {
				jumpToNextActivity();
			}
		});
	}

	void loadEndAD() {
		// Moving to AD_STATUS_LOADING_END also stops the five-second timeout from jumping a second
		// time.
		adStatus = AD_STATUS_LOADING_END;
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial_ad.loadAd(adRequest);

		Func.DeBugSword("---------->loadAD" + adStatus);

	}

	void cancelAndGoMainActivity() {
		// StickerActivity is started only while the launcher is visible, and the launcher finishes
		// either way.
		if (isHide == false) {
			startActivity(new Intent(LauncherActivity.this, StickerActivity.class));
		}
		failAD();
	}

	void failAD() {
		adStatus = AD_STATUS_FAIL;
		finish();
	}

	boolean appnextload = false;
	boolean isHide = false;
	boolean isJumpWaiting = false;

	@Override
	protected void onPause() {
		// Set before super.onPause, so any jump made from now on is held off until onResume.
		isHide = true;
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isHide = false;
		// Coming back to the launcher is when a ready interstitial is shown. A failed load closes
		// the launcher instead, and a jump held off while paused is run again.
		if (adStatus == AD_STATUS_READY_END) {
			interstitial_ad.show();
			Func.DeBugSword("end------------->");
			adStatus = AD_STATUS_SHOWING_END;
		} else if (adStatus == AD_STATUS_FAIL) {
			failAD();
		} else if (isJumpWaiting) {
			jumpToNextActivity();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;

		Func.DeBugSword("------->back" + adStatus);

		// While the bubble is still loading, Back skips the wait and moves on at once.
		if (adStatus == AD_STATUS_LOADING_START) {
			Func.DeBugSword("------->back1");
			if (KeyEvent.KEYCODE_BACK == keyCode) {
				Func.DeBugSword("------->back2");
				adStatus = AD_STATUS_LOADING_END;
				jumpToNextActivity();
			} else
				flag = super.onKeyDown(keyCode, event);
		} else {
			// While the bubble is on screen, Back returns false without calling super.onKeyDown,
			// so the activity's default Back handling does not run.
			if (appnextload) {
				if (KeyEvent.KEYCODE_BACK == keyCode)
					return false;
			}
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	AdListener admobListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			Log.d("OK", "Received ad");
			// Only marks the interstitial as ready; onResume shows it.
			adStatus = AD_STATUS_READY_END;
			super.onAdLoaded();
		};

		@Override
		public void onAdFailedToLoad(int errorCode) {
			// onResume then closes the launcher instead of waiting for an ad that won't come.
			adStatus = AD_STATUS_FAIL;
			super.onAdFailedToLoad(errorCode);
		};

		@Override
		public void onAdOpened() {
			super.onAdOpened();
		};

		@Override
		public void onAdLeftApplication() {
			super.onAdLeftApplication();
		};

		@Override
		public void onAdClosed() {

			// After the interstitial is shown, onResume sets AD_STATUS_SHOWING_END, so closing it
			// normally takes the finish branch.
			if (adStatus == AD_STATUS_SHOWING_START) {
				loadEndAD();
				startActivity(new Intent(LauncherActivity.this, StickerActivity.class));
				Func.DeBugSword("-------------------->MainActivity1");
			} else {
				finish();
			}
			super.onAdClosed();
		};
	};

}
