/*
 * Shows a fullscreen screen of twelve tappable tiles, each of which logs an analytics event and
 * opens one store page from linkIcon, plus a back label that closes the screen. onCreate binds
 * tiles rl1 to rl12 to one shared listener. That listener's switch maps each tile id to a fixed
 * event label and to the linkIcon entry at the tile number minus one. Clicks overwrite the shared
 * installIntent, fullVerLink and label fields and send events through the tracker held by
 * StickerActivity.stickerActivity. onStart and onStop bracket the visible lifetime for
 * EasyTracker, and loadDirectTap fills the ad_banner layout with an icon view at the end of
 * onCreate.
 */
package iec.getmore;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.directtap.DirectTap;
import com.directtap.DirectTapIcon;
import com.google.analytics.tracking.android.EasyTracker;

import iec.mychatsticker.lovestory.R;
import iec.myphotosticker.StickerActivity;
import iec.tools.Func;

public class GetmoreAPP extends Activity {

	Intent installIntent;
	String fullVerLink;
	/**
	 * category and action are the same for every tile event, and value stays 1; only label changes
	 * from click to click.
	 */
	String category = "getmore", action = "OnClick";
	long value = 1;
	String label = "";
	/**
	 * Each tile field is assigned once in onCreate and given the shared listener.
	 */
	public RelativeLayout Relat1 = null;
	public RelativeLayout Relat2 = null;
	public RelativeLayout Relat3 = null;
	public RelativeLayout Relat4 = null;
	public RelativeLayout Relat5 = null;
	public RelativeLayout Relat6 = null;
	public RelativeLayout Relat7 = null;
	public RelativeLayout Relat8 = null;
	public RelativeLayout Relat9 = null;
	public RelativeLayout Relat10 = null;
	public RelativeLayout Relat11 = null;
	public RelativeLayout Relat12 = null;
	/**
	 * Order matters: entry i is opened by tile rl(i+1), so reordering this array without the
	 * switch cases pairs event labels with the wrong pages.
	 */
	String[] linkIcon = {
		"https://play.google.com/store/apps/details?id=iec.mychatsticker.emoji",
		"https://play.google.com/store/apps/details?id=iec.myphotosticker2.free",  	
		"https://play.google.com/store/apps/details?id=iec.jewelsofthezodiac",
		"https://play.google.com/store/apps/details?id=iec.wordart.free",
		"https://play.google.com/store/apps/details?id=iec.myphotosticker.iab",
		"https://play.google.com/store/apps/details?id=iec.livewallpaper.mylittlewonderland.iab",
		"https://play.google.com/store/apps/details?id=iec.chatstickers.free",
		"https://play.google.com/store/apps/details?id=iec.livewallpaper.cheer.hd.google.iab",
		"https://play.google.com/store/apps/details?id=iec.mycatphotosticker.free",
		"https://play.google.com/store/apps/details?id=iec.livewallpaper.winterwonderland.google.iab",
		"https://play.google.com/store/apps/details?id=iec.mychatsticker.lovestory",
		"https://play.google.com/store/apps/details?id=iec.framesforever.free"
	};
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature and fullscreen flag are set before setContentView, because
		// requestWindowFeature throws once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_apps);
		// Each lookup assumes the more_apps layout contains that id; a null result would make the
		// following setOnClickListener call throw.
		Relat1 = (RelativeLayout) findViewById(R.id.rl1);
		Relat1.setOnClickListener(listener);
		Relat2 = (RelativeLayout) findViewById(R.id.rl2);
		Relat2.setOnClickListener(listener);
		Relat3 = (RelativeLayout) findViewById(R.id.rl3);
		Relat3.setOnClickListener(listener);
		Relat4 = (RelativeLayout) findViewById(R.id.rl4);
		Relat4.setOnClickListener(listener);
		Relat5 = (RelativeLayout) findViewById(R.id.rl5);
		Relat5.setOnClickListener(listener);
		Relat6 = (RelativeLayout) findViewById(R.id.rl6);
		Relat6.setOnClickListener(listener);
		Relat7 = (RelativeLayout) findViewById(R.id.rl7);
		Relat7.setOnClickListener(listener);
		Relat8 = (RelativeLayout) findViewById(R.id.rl8);
		Relat8.setOnClickListener(listener);
		Relat9 = (RelativeLayout) findViewById(R.id.rl9);
		Relat9.setOnClickListener(listener);
		Relat10 = (RelativeLayout) findViewById(R.id.rl10);
		Relat10.setOnClickListener(listener);
		Relat11 = (RelativeLayout) findViewById(R.id.rl11);
		Relat11.setOnClickListener(listener);
		Relat12 = (RelativeLayout) findViewById(R.id.rl12);
		Relat12.setOnClickListener(listener);
		TextView tv = (TextView) findViewById(R.id.textView_back);
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		// loadDirectTap runs only after setContentView because it looks up ad_banner in the
		// current content view.
		act = this;
		loadDirectTap(act);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// activityStart here and activityStop in onStop are paired, so the tracker sees one start
		// and one stop per visible period.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		public void onClick(View v) {
			// The cast holds because onCreate attaches this listener only to the twelve
			// RelativeLayout tiles.
			RelativeLayout Relat = (RelativeLayout) v;
			// There is no default case, so a view id outside rl1 to rl12 does nothing.
			switch (Relat.getId()) {
			case R.id.rl1:
				label = "ma_My Chat Sticker EMOJI";
				// A click needs StickerActivity.stickerActivity to hold an instance with
				// mGaTracker already set. For example, tapping rl3 sends category "getmore",
				// action "OnClick", label "ma_Jewel of the zodiac" and value 1, then opens
				// linkIcon[2].
				StickerActivity.stickerActivity.mGaTracker.sendEvent(category,
						action, label, value);
				fullVerLink = linkIcon[0];
				// An ACTION_VIEW intent with an https URI lets the system choose the app that
				// handles the link; startActivity throws ActivityNotFoundException if nothing can
				// handle it, and no case catches that.
				installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setData(Uri.parse(fullVerLink));
				startActivity(installIntent);
				break;
			case R.id.rl2:
				label = "ma_My Photo Sticker 2";
				StickerActivity.stickerActivity.mGaTracker.sendEvent(category,
						action, label, value);
				fullVerLink = linkIcon[1];
				installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setData(Uri.parse(fullVerLink));
				startActivity(installIntent);
				break;
			case R.id.rl3:
				label = "ma_Jewel of the zodiac";
				StickerActivity.stickerActivity.mGaTracker.sendEvent(category,
						action, label, value);
				fullVerLink = linkIcon[2];
				installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setData(Uri.parse(fullVerLink));
				startActivity(installIntent);
				break;
			case R.id.rl4:
				label = "ma_WordArt Chat Sticker";
				StickerActivity.stickerActivity.mGaTracker.sendEvent(category,
						action, label, value);
				fullVerLink = linkIcon[3];
				installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setData(Uri.parse(fullVerLink));
				startActivity(installIntent);
				break;
			case R.id.rl5:
				label = "ma_My Photo Sticker";
				StickerActivity.stickerActivity.mGaTracker.sendEvent(category,
						action, label, value);
				fullVerLink = linkIcon[4];
				installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setData(Uri.parse(fullVerLink));
				startActivity(installIntent);
				break;
			case R.id.rl6:
				label = "ma_My Little Wonderland Live Wallpaper";
				StickerActivity.stickerActivity.mGaTracker.sendEvent(category,
						action, label, value);
				fullVerLink = linkIcon[5];
				installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setData(Uri.parse(fullVerLink));
				startActivity(installIntent);
				break;
			case R.id.rl7:
				label = "ma_My Chat sticker";
				StickerActivity.stickerActivity.mGaTracker.sendEvent(category,
						action, label, value);
				fullVerLink = linkIcon[6];
				installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setData(Uri.parse(fullVerLink));
				startActivity(installIntent);
				break;
			case R.id.rl8:
				label = "ma_Cheers! Live Wallpaper";
				StickerActivity.stickerActivity.mGaTracker.sendEvent(category,
						action, label, value);
				fullVerLink = linkIcon[7];
				installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setData(Uri.parse(fullVerLink));
				startActivity(installIntent);
				break;
			case R.id.rl9:
				label = "ma_My Cat Photo Sticker";
				StickerActivity.stickerActivity.mGaTracker.sendEvent(category,
						action, label, value);
				fullVerLink = linkIcon[8];
				installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setData(Uri.parse(fullVerLink));
				startActivity(installIntent);
				break;
			case R.id.rl10:
				label = "ma_winterwonderland";
				StickerActivity.stickerActivity.mGaTracker.sendEvent(category,
						action, label, value);
				fullVerLink = linkIcon[9];
				installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setData(Uri.parse(fullVerLink));
				startActivity(installIntent);
				break;
				
			// Same pattern as the cases above: tile rl11 opens linkIcon[10].
			case R.id.rl11:
				label = "ma_lovestory";
				StickerActivity.stickerActivity.mGaTracker.sendEvent(category,
						action, label, value);
				fullVerLink = linkIcon[10];
				installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setData(Uri.parse(fullVerLink));
				startActivity(installIntent);
				break;
				
			// The last tile, rl12, uses linkIcon[11], the final array entry.
			case R.id.rl12:
				label = "ma_framesforever";
				StickerActivity.stickerActivity.mGaTracker.sendEvent(category,
						action, label, value);
				fullVerLink = linkIcon[11];
				installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setData(Uri.parse(fullVerLink));
				startActivity(installIntent);
				break;

			}

		}
	};

	/**
	 * Static, so loadDirectTap can read it without an instance; it is passed unchanged to
	 * DirectTap.Starter.
	 */
	static String direct_tap = "YOUR_DIRECTTAP_APP_ID";
	Activity act;

	public static void loadDirectTap(Activity activity) {
		// Every step sits inside one catch-all, so a missing ad_banner layout or a library error
		// leaves the banner empty instead of ending the activity.
		try {
			Func.DeBugSword("------------>loadDirectTap");
			LinearLayout layout = (LinearLayout) activity
					.findViewById(R.id.ad_banner);
			// The starter is run before the icon is built, so the library has been started with
			// the id before any icon view exists.
			new DirectTap.Starter(activity, direct_tap)
					.start();

			DirectTapIcon direcTapIc1 = new DirectTap.Icon(activity)
					.setIconNumber(5).setIconSize(70).setIconOrientation(0).build();

			// The icon view takes its own size in both directions; the banner background is set
			// only after a successful add.
			layout.addView(direcTapIc1, LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.setBackgroundColor(0xFFE0E0E0);
		} catch (Exception e) {
			// The failure is only printed; callers get no signal that the banner was not filled.
			e.printStackTrace();
		}

	}

}
