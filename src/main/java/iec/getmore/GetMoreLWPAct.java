/*
 * An activity that shows a scrollable grid of promoted apps, two per row, plus a "more" link.
 * Tapping an app opens its store link, or a dialog pointing to network settings when no network is
 * connected. onCreate stores the instance in the static getmoreAct, and the static helpers run
 * their work through that instance's handler. addGetMoreView inflates the page and calls
 * addIconView, which fills iconLayout with rows built from three parallel arrays. Any key press
 * closes the activity.
 */
package iec.getmore;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import iec.mychatsticker.lovestory.R;
import iec.tools.Func;

public class GetMoreLWPAct extends Activity {
	
	/**
	 * Assigned in onCreate; notifyNetworkSet dereferences it, so calling that helper before any
	 * instance exists throws NullPointerException.
	 */
	public static GetMoreLWPAct getmoreAct;
	/**
	 * layout01 holds one horizontal row per pair of icons, sized in addIconView.
	 */
	LinearLayout iconLayout,layout01[];
	TextView[] iconName;
	/**
	 * Multiplies the 212-pixel icon edge; at 1 each icon is 212 by 212 pixels.
	 */
	float scale =1;
	public int size =0;
	/**
	 * Created during construction on the main thread, so every Runnable posted to it runs on the
	 * UI thread.
	 */
	Handler handler= new Handler();
	private ProgressDialog myDialog = null;
	boolean askForNew = true;
	/**
	 * imageIcon, nameIcon and linkIcon are read with the same index, so they must keep the same
	 * length and order; the last index is treated as a placeholder cell.
	 */
	int[] imageIcon = {R.drawable.icon_wordart_green,R.drawable.icon_mycatsticker,
			iec.adcross.R.drawable.icon_soda,R.drawable.icon_myphotosticker,
			R.drawable.icon_mylittlewonderland,iec.adcross.R.drawable.icon_littletown,
			iec.adcross.R.drawable.icon_magicsky,
			iec.adcross.R.drawable.icon_redshelter,R.drawable.icon};
	int[] nameIcon = {R.string.mywordart,R.string.mycatphotosticker,R.string.soda
			,R.string.myphotosticker,R.string.mylittlewonderland,
			R.string.littletown,R.string.magicalsky,R.string.redshelter,R.string.name};
	String[] linkIcon = {"https://play.google.com/store/apps/details?id=iec.wordart.free",
			"https://play.google.com/store/apps/details?id=iec.mycatphotosticker.free",
			"https://play.google.com/store/apps/details?id=iec.livewallpaper.sodaclock.google.iab",
			"https://play.google.com/store/apps/details?id=iec.myphotosticker.iab",
			"https://play.google.com/store/apps/details?id=iec.livewallpaper.mylittlewonderland.iab",
			"https://play.google.com/store/apps/details?id=iec.livewallpaper.littletown.google.iab",
			"https://play.google.com/store/apps/details?id=iec.livewallpaper.magicalsky.hd.iab",
			"https://play.google.com/store/apps/details?id=iec.livewallpaper.redshelter.hd.google.iab",
			"null"};
    @Override
    public void onCreate(Bundle savedInstanceState) {
       
		super.onCreate(savedInstanceState);
		// Set before building the view because addGetMoreView and addIconView use getmoreAct as
		// their Context.
		getmoreAct = this;
        setContentView(addGetMoreView());

    }
	// Shows a non-cancelable loading dialog on the UI thread
	void showLoading()
	{
		// Posting lets any thread call this; the isShowing check stops a second dialog from
		// stacking over a visible one.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				
				if(myDialog == null || !myDialog.isShowing())
				{
				    myDialog = ProgressDialog.show(getmoreAct, "", "loading");
				    myDialog.setCancelable(false);    
				}

			}
		});

	}
	
	void dismissLoading()
	{
		// Counterpart to showLoading, also posted so it runs after any pending show request.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				
				if(myDialog != null && myDialog.isShowing())
				{
					myDialog.dismiss();
				}

			}
		});
	}
	
	LinearLayout addGetMoreView()
	{
		LinearLayout GetMore = new LinearLayout(this);
		// The background is read from the assets folder by path rather than from a resource id.
		Bitmap bmp = Func.getBitmapByAssets(getmoreAct, "drawable-hdpi/background.png");
		Drawable background = new BitmapDrawable(bmp);
		GetMore.setBackgroundDrawable(background);
		LinearLayout getMoreAppLayout = 
				(LinearLayout) getmoreAct.getLayoutInflater().
				inflate(R.layout.get_more, null);
		
		// Must be assigned before addIconView, which adds every child to iconLayout.
		iconLayout = (LinearLayout) getMoreAppLayout.findViewById(R.id.scrollViewLayout);
		addIconView();
		LinearLayout geMoreName = (LinearLayout) getMoreAppLayout.findViewById(R.id.getMoreName);
		// Tapping the header row closes the activity.
		geMoreName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				getmoreAct.finish();
				
			}
		});
		GetMore.addView(getMoreAppLayout,ViewGroup.LayoutParams.MATCH_PARENT
				,ViewGroup.LayoutParams.MATCH_PARENT);
		return GetMore;
	}
	
	void addIconView()
	{
		// Spacers are empty ImageViews with fixed pixel sizes, used only for vertical gaps.
		ImageView distance = new ImageView(getmoreAct);
		distance.setLayoutParams(new LinearLayout.LayoutParams(
				2,5));
		iconLayout.addView(distance);
		ImageView distance2 = new ImageView(getmoreAct);
		distance2.setLayoutParams(new LinearLayout.LayoutParams(
				2,10));
		iconLayout.addView(distance2);
		TextView topapp = new TextView(this);
		topapp.setText(R.string.topapps);
		topapp.setTextSize(20);
		topapp.setTextColor(0xff333333);
		topapp.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
		iconLayout.addView(topapp,
				ViewGroup.LayoutParams.WRAP_CONTENT
				, ViewGroup.LayoutParams.WRAP_CONTENT);
		ImageView distance3 = new ImageView(getmoreAct);
		distance3.setLayoutParams(new LinearLayout.LayoutParams(
				2,5));
		iconLayout.addView(distance3);
		if(imageIcon != null)
		{	
			// Rounds up so an odd count still gets a row for its last icon; 9 icons give (9+1)/2 =
			// 5 rows.
			layout01 = new LinearLayout[(imageIcon.length+1)/2];
			for(int i = 0 ;i<(imageIcon.length+1)/2 ;i++)
			{
				layout01[i] = new LinearLayout(this);
				layout01[i].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
			}
			// One LayoutParams with weight 1 is shared by every cell, so the cells in a row split
			// its width equally.
			LinearLayout.LayoutParams lp =
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,1.f);			
			
			for(int i = 0 ;i<imageIcon.length ;i++ )
			{		
				LinearLayout layout02 = new LinearLayout(this);
				layout02.setOrientation(LinearLayout.VERTICAL);
				layout02.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				// The last entry is a placeholder cell without a link
				if(i == nameIcon.length-1)
				{
					// With an odd count the placeholder is alone in its row and GONE removes it;
					// with an even count INVISIBLE keeps its half of the row so its partner is not
					// stretched. With 9 entries it becomes GONE.
					if(nameIcon.length % 2 != 0)
						layout02.setVisibility(LinearLayout.GONE);
					else
						layout02.setVisibility(LinearLayout.INVISIBLE);
				}
				ImageView iconButton  = new ImageView(this);
				TextView iconName = new TextView(this); 
				iconName.setTextColor(0xff333333);
				iconName.setTextSize(15);
				ImageButton downloadButton = new ImageButton(this);
				downloadButton.setBackgroundResource(R.drawable.get_more_button);
				iconButton.setBackgroundResource(imageIcon[i]);
				iconName.setText(nameIcon[i]);
				iconName.setSingleLine();
				iconName.setEllipsize(TextUtils.TruncateAt.END);				
				// Within the vertical cell the icon gets weight 2 against the name's weight 1.
				layout02.addView(iconButton,
						new LinearLayout.LayoutParams(
								(int)(212 * scale),(int)(212 * scale),2.f));
				ImageView distanceIcon = new ImageView(getmoreAct);
				distanceIcon.setLayoutParams(new LinearLayout.LayoutParams(
						2,15));
				layout02.addView(distanceIcon);
				layout02.addView(iconName,new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT,1.f));
				layout02.addView(downloadButton,new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				// A final copy of the loop index is needed for the anonymous listeners to capture
				// it.
				final int iconId = i;
				iconButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The icon and the download button behave the same. Online, the
						// placeholder index does nothing and any other index opens its link;
						// offline, the settings dialog shows for every index.
						if(isNetworkAvailable(getmoreAct))
						{if(iconId != nameIcon.length-1){
							String fullVerLink = linkIcon[iconId];
							Intent installIntent = new Intent(Intent.ACTION_VIEW);
							installIntent.setData(Uri.parse(fullVerLink));
							startActivity(installIntent);}

						}
						else
							notifyNetworkSet();
					}
				});
				downloadButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(isNetworkAvailable(getmoreAct))
						{if(iconId != nameIcon.length-1){
							String fullVerLink = linkIcon[iconId];
							Intent installIntent = new Intent(Intent.ACTION_VIEW);
							installIntent.setData(Uri.parse(fullVerLink));
							startActivity(installIntent);}

						}
						else
							notifyNetworkSet();
					}
				});
				// Cell i goes into row i/2: i=0 and i=1 share row 0, and i=8 sits alone in row 4.
				layout01[i/2].addView(layout02,lp);
				// A row is attached once it holds its second cell or the last cell. After an
				// even-index cell that is not last, a 20-pixel spacer is added before its partner.
				if(i%2 == 1 || i == imageIcon.length-1)
				{
					iconLayout.addView(layout01[i/2]);
				}
				else
				{
					ImageView distance4 = new ImageView(getmoreAct);
					distance4.setLayoutParams(new LinearLayout.LayoutParams(
							2,20));
					layout01[i/2].addView(distance4);
				}
			}
		}
		TextView more = new TextView(this);
		more.setText(R.string.more);
		more.setTextSize(20);
		more.setTextColor(0xff333333);
		more.setGravity(Gravity.RIGHT);
		more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isNetworkAvailable(getmoreAct))
				{Uri uri = Uri.parse("http://apps.example");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);}
				else
					notifyNetworkSet();

			}
		});
		LinearLayout textLayout = new LinearLayout(getmoreAct);
		textLayout.setGravity(Gravity.RIGHT);
		textLayout.setPadding(0, 0, 10, 0);
		textLayout.addView(more,ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ImageView distance5 = new ImageView(getmoreAct);
		distance5.setLayoutParams(new LinearLayout.LayoutParams(
				2,10));
		iconLayout.addView(distance5);
		iconLayout.addView(textLayout,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}


	public static void notifyNetworkSet()
	{
		// Posting the dialog through the handler lets the network check run from any thread.
		getmoreAct.handler.post(new Runnable() {
			
			@Override
			public void run() {
			

			// The dialog cannot be cancelled by tapping outside or pressing back, so one of its
			// two buttons must be chosen.
			new AlertDialog.Builder(getmoreAct).
			setMessage(R.string.notifyNetworkSet).
			setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Build.VERSION.SDK is a string, so it is parsed first; level 15 or above
					// opens the main settings screen, lower levels open wireless settings.
					if(Integer.parseInt(android.os.Build.VERSION.SDK) >= 15)
					{getmoreAct.startActivity(
							new Intent(android.provider.Settings.ACTION_SETTINGS));
					}
					else
					{getmoreAct.startActivity(
							new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));}
				}
			}).
			setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				
				// Empty handler: the button only closes the dialog, which AlertDialog buttons do
				// by default.
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).
			setCancelable(false).
			show();
			}
			});
	}

	/**
	 * Suppresses the warning for getAllNetworkInfo.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isNetworkAvailable(Activity mActivity) {

        // Stays false when the service is missing, no info is returned, or no network reports
        // CONNECTED.
        boolean isAvailable = false;

        Context context = mActivity.getApplicationContext();

        ConnectivityManager connectivity = (ConnectivityManager) context

                .getSystemService(Service.CONNECTIVITY_SERVICE);

        if (connectivity != null)

        {

            NetworkInfo[] info = connectivity.getAllNetworkInfo();

            if (info != null)

            {

                for (int i = 0; i < info.length; i++)

                {

                    // The first CONNECTED network of any type is enough to return true.
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)

                    {

                        isAvailable = true;

                        break;

                    }

                }

            }

        }

        return isAvailable;

    }	
	
	
	float startX = 0;
    float startY = 0;

	@Override
    public boolean onTouchEvent(MotionEvent event) {
        touch(event);
        return true;
    }

	

    public void touch(MotionEvent event) {
    	
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
        // Records where the press began.
        case MotionEvent.ACTION_DOWN://按下
        	startX = x;
            startY = y;
        	break;
            
        case MotionEvent.ACTION_UP:

        	// -1 marks that no press is in progress after the finger lifts.
        	startX = -1;
            startY = -1;
            break;

        default:
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Runs for any key, not only back: it clears the loading dialog and finishes before
    	// passing the event to super.
    	Func.dismissLoading(handler);
    	finish();
    	return super.onKeyDown(keyCode, event);
    }
	

    
}
