/*
 * Static helpers shared by the app: random numbers and sorting, paced sleeping, and dialogs and
 * toasts. They also cover network and package queries, rotation math, image sharing, and reading
 * assets and bitmaps. Dialog work is posted to a Handler so it runs on that handler's thread. The
 * loading dialog and the SharedPreferences object are kept in static fields, so every caller
 * shares one of each. Asset helpers drop a name's last four characters and append ".iec" before
 * opening it.
 */
package iec.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Func {

	/**
	 * Step length in milliseconds used by slp between clock checks.
	 */
	static int FrameRate = 15;
	/**
	 * The single loading dialog that showLoading creates and dismissLoading closes.
	 */
	private static ProgressDialog myDialog = null;


	/**
	 * 取得亂數
	 */
	public static int getRandom(int m, int n){
		// The int compound assignment truncates the product, so num becomes 0 to |m-n|. For
		// example, getRandom(0, 15) multiplies 16 by a value in [0,1) and yields 0 to 15 after
		// adding the minimum.
		int num = Math.abs(m-n)+1;
		num *= Math.random();
		return num + Math.min(m,n);
	}


	/**
	 * 小到大排序
	 */
	public static int[] BubbleSortArray_Small_Big(int b[], int N){
		int tmp;
		// Sorts only the first N elements in place, and the returned array is the one passed in.
		for (int i=1; i<N; i++) {
			for(int j=0; j<N-i; j++){
			    if (b[j] > b[j+1])
			    {
			    	tmp=b[j]; b[j]=b[j+1]; b[j+1]=tmp;
			    }
			}
		}
		return b;
	}

	/**
	 * 大到小排序
	 */
	public static int[] BubbleSortArray_Big_Small(int b[], int N){
		int tmp;
		for (int i=1; i<N; i++) {
			for(int j=0; j<N-i; j++){
			    if (b[j] < b[j+1])
			    {
			    	tmp=b[j]; b[j]=b[j+1]; b[j+1]=tmp;
			    }
			}
		}
		return b;
	}

	public static void slp(long t)
	{
		try {
		long cur = System.currentTimeMillis();
			// Sleeps in FrameRate steps until at least t ms have passed, so it can overrun by up
			// to one step. An interrupt ends the wait early without notice.
			while ((System.currentTimeMillis() - cur) < t)
				Thread.sleep(FrameRate);
		} catch (InterruptedException e) {}
	}


	/**
	 * show WaitDialog
	 */
	public static void showLoading(final Context context, final Handler handler) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A new dialog is made only when none is showing, so repeated calls leave a single
				// dialog on screen. It cannot be cancelled, so only dismissLoading closes it.
				if (myDialog==null || (!myDialog.isShowing()) ) {
					myDialog = ProgressDialog.show(context, "", "loading...");
					myDialog.setCancelable(false);
				}
			}
		});
	}

	public static void dismissLoading(final Handler handler) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (myDialog!=null && myDialog.isShowing())
					myDialog.dismiss();
			}
		});
	}


	public static final String SHARED_PREFS_NAME="my_game_setting";
	public static SharedPreferences mPrefs=null;
	/**
	 * 取得或建立 Prefer 物件
	 */
	public static SharedPreferences getPrefer(Context context) {
		// The first context's preferences are cached, and later calls return that object whatever
		// context they pass.
		if(mPrefs==null) {
			mPrefs=null;
			mPrefs=context.getSharedPreferences(SHARED_PREFS_NAME,
					Context.MODE_PRIVATE);
		}
		return mPrefs;
	}


	/**
	 * 顯示網路設定訊息視窗
	 */
	public static void notifyNetworkSet(final Context context,final int notifyStr,final int settingStr,final int cancelStr) {

		// The Handler binds to the calling thread's Looper, so the dialog is shown on that thread.
		Handler hr=new Handler();

		hr.post(new Runnable(){

			public void run() {

				new AlertDialog.Builder(context)

				.setTitle(notifyStr)

				.setPositiveButton(settingStr, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						// 呼叫系統的網路設定

						Intent intent=new Intent();

						intent.setAction(android.provider.Settings.ACTION_WIRELESS_SETTINGS);

						context.startActivity(intent);

					}

				})

				.setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {

					// Declining casts the context to Activity and finishes it, so callers must
					// pass an Activity.
					public void onClick(DialogInterface dialog, int which) {

						((Activity)context).finish();

					}

				})

				.setCancelable(false)

				.show();

			}

		});

	}


/**
 * 網路可用？
 */
	public static boolean isNetworkAvailable(Activity mActivity)
	{
		boolean result = false;

		ConnectivityManager cm =
			    (ConnectivityManager)mActivity.
			    getApplicationContext().
			    getSystemService(mActivity.CONNECTIVITY_SERVICE);

		if(cm!=null) {
			// Returns true on the first connection in the CONNECTED state and false if none is
			// connected.
			NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
	        if(networkInfo!=null) {
		        for (int i =0; i < networkInfo.length; i++) {
		              NetworkInfo netInfo = networkInfo[i];
		              if (netInfo.getState() == NetworkInfo.State.CONNECTED) {
		            	  return true;
		                }
		            }

	        }
		}
		return result;
	}



	public static void RateIt(final Context context,Handler hr,
							  final int str_title, final int str_message,
							  final int str_rButton, final int str_lButton,final String str_url)
	{
		final String filename = "Rate";
		SharedPreferences sharePreferences = getPrefer(context);
		// The "Rate" flag is set only after the positive button, so declining or cancelling lets
		// the prompt appear again on a later call.
		boolean isAskRate = sharePreferences.getBoolean(filename, false);



		if (!isAskRate)
		{

			hr.post(new Runnable(){
				public void run() {

					new AlertDialog.Builder(context)
					.setTitle(str_title)
					.setMessage(str_message)
					.setPositiveButton(str_rButton, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							ConnectGooglePlay(context, str_url);
							SharedPreferences sharePreferences = getPrefer(context);
							SharedPreferences.Editor edit = sharePreferences.edit();
							edit.putBoolean(filename, true);
							edit.commit();
						}
					})
					.setNegativeButton(str_lButton, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					})
					.setCancelable(true)
				.show();

				}
			});
		}
	}

	public static void AntiAliasing(Canvas canvas) {
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
		Paint.ANTI_ALIAS_FLAG| Paint.FILTER_BITMAP_FLAG));
	}



	public static void DeBugSword(String str)
	{
		Log.d("Sword", str);
	}

	public static void DeBugSword(int str)
	{
		Log.d("Sword", ""+str);
	}

	public static void DeBugSword(float str)
	{
		Log.d("Sword", ""+str);
	}



	public static void ShowToast(Context context,String string,int LongOrShort){

		int lenght = (LongOrShort==0)?Toast.LENGTH_SHORT:Toast.LENGTH_LONG;

		Toast.makeText(context,string,
	    		   lenght).show();
	}

	public static void ShowToast(Context context,int string,int LongOrShort)
	{

		int lenght = (LongOrShort==0)?Toast.LENGTH_SHORT:Toast.LENGTH_LONG;
		
		Toast.makeText(context,
				 	 string,
				 	 lenght).show();
	}


	public static String getEngAppName(Context context,int app_name)
	{
	     Configuration config = context.getResources().getConfiguration();

	     DisplayMetrics dm = context.getResources().getDisplayMetrics();

	     Locale oLocale = config.locale;

	     // The Configuration is changed in place and pushed to the resources, so for this lookup
	     // the string resolves in English. The original locale is then restored the same way.
	     config.locale = Locale.ENGLISH;

	     context.getResources().updateConfiguration(config, dm);

	     String appname = context.getString(app_name);


	     config.locale = oLocale;

	     context.getResources().updateConfiguration(config, dm);

	     return appname;

	}

	/*
	 * get versionName
	 */
	public static String  getVersionName(Context context)
	{

		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(),0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = packInfo.versionName;

		return version;
	}


	// 旋轉後座標 , 中心點座標
	public static float[] posBeforeRotate(float touchX , float touchY,float centerX,float centerY,
					  float rotateDg,float bitW , float bitH)
	{

		// a is the rightward offset and b the upward offset from the centre, so the angle below is
		// measured clockwise from straight up.
		float a = touchX-centerX;
		float b = centerY-touchY;
		float l,degNow=0;


		if(a==0)
		{
			if(b>0)degNow = 0;
			else if(b<0)degNow = (float) Math.PI;

		}
		else
		{
			if(b==0)
			{
				if(a>0) degNow = (float)(Math.PI/2);
				else if(a<0) degNow = (float) (Math.PI*3/2);
			}
			else
			{
				// atan covers only half a turn, so for points below the centre π is added. For
				// example, a=10 and b=-10 gives -π/4+π = 3π/4, which is down and to the right.
				degNow = (float) Math.atan(a/b);
				if(b<0)degNow += Math.PI;
			}
		}
		l = FloatMath.sqrt(a*a+b*b);




		// Subtracting the rotation, then wrapping into [0, 2π), turns the point back by rotateDg
		// degrees. A point 10 right of centre (π/2) with rotateDg 90 becomes angle 0, at (centerX,
		// centerY-10).
		degNow = (float) (degNow-rotateDg*Math.PI/180);
		if(degNow<0)
		{
			degNow += Math.PI*2;
		}
		else
		{
			degNow = (float)(	degNow%(Math.PI*2));
		}


		float[] pos = new float[2];

		pos[0] = centerX+(FloatMath.sin(degNow))*l;
		pos[1] = centerY-(FloatMath.cos(degNow))*l;

		return pos;
}



	/*
	 *分享圖片
	 */
	public static void shareBitmap(final Context context,final Handler hr,Bitmap bit,int StrID){

		if(context==null)return;
		if(bit==null)return;
	  Func.showLoading(context, hr);
	  // The pixels are copied first because the caller's bitmap is recycled once the thread
	  // starts. The caller must not use bit after this call.
	  final Bitmap bmp=bit.copy(Bitmap.Config.ARGB_8888, false);
	  final String str = context.getString(StrID);

	  new Thread(new Runnable(){
		  @Override
		  public void run() {
			try {
				// Inserts the image into the media store and shares its uri together with the
				// resource text through a chooser. The loading dialog is dismissed in finally
				// whether or not this works.
				Uri uri=Uri.parse(
				  MediaStore.Images.Media.insertImage(
					  context.getContentResolver(),
					  bmp, null,null));
				Intent share=new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, uri);
				share.putExtra(Intent.EXTRA_TEXT,str );
				context.startActivity(
				  Intent.createChooser(share, "Share"));
			}
			catch (Exception e) {
				DeBugSword("Share Exception--------------------->"+e);
			}
			finally{
			  Func.dismissLoading(hr);
			}
		  };
	  }).start();
	  bit.recycle();
	}

	/**
	 * connect Facebook page
	 */
	public static void ConnectOurFacebook(Context context) {
		String url = "https://www.facebook.com/ExampleStudioPage";
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		context.startActivity(intent);
	}


	/**
	 * connect GooglePlus page
	 */
	public static void ConnectOurGooglePlus(Context context) {
		String url = "https://plus.google.com/000000000000000000000/posts";
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		context.startActivity(intent);
	}


	/**
	 * connect GooglePlay market
	 */
	public static void ConnectGooglePlay(Context context,String url) {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		context.startActivity(intent);
	}

	/**
	 * get Font Height
	 */
	public static int getFontHeight(Paint paint)
	{
		  Paint.FontMetrics fm = paint.getFontMetrics();
		  // Ascent is negative, so this is the full line height rounded up. An ascent of -11.2 and
		  // a descent of 2.9 give 14.1, which becomes 15.
		  return (int)Math.ceil(fm.descent - fm.ascent);
	}

	/**
	 * get CurrentTime String
	 */
	public static String getCurrentTime()
	{
		 // The pattern gives a sortable date and time stamp with an underscore between date and
		 // time, in the default locale.
		 SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		 return sDateFormat.format(new java.util.Date());
	}

	public static InputStream getInputStreamByAssets(Context act,String fileName){

	    // The last four characters, such as ".png", are replaced with ".iec":
	    // "drawable-hdpi/logo1.png" opens "drawable-hdpi/logo1.iec". A name shorter than four
	    // characters makes the array length negative and throws.
	    int length=fileName.length()-4;
	    char[] c=new char[length];
	    fileName.getChars(0, length, c, 0);
		String fileName1=String.copyValueOf(c);
		fileName1+=".iec";

		InputStream is=null;
		AssetManager am = act.getResources().getAssets();
		try {
			is = am.open(fileName1);

		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returns null when the asset cannot be opened.
		return is;
	}

	public static Bitmap getBitmapByAssets(Context act,String fileName){

	    int length=fileName.length()-4;
	    char[] c=new char[length];
	    fileName.getChars(0, length, c, 0);
		String fileName1=String.copyValueOf(c);
		fileName1+=".iec";

		Bitmap image=null;
		AssetManager am = act.getResources().getAssets();
		try {
			InputStream is = am.open(fileName1);
			image=BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null if opening or decoding fails.
		return image;

	}

	public static Bitmap getBitmapByAssets(Context act,String fileName,BitmapFactory.Options opts){

	    int length=fileName.length()-4;
	    char[] c=new char[length];
	    fileName.getChars(0, length, c, 0);
		String fileName1=String.copyValueOf(c);
		fileName1+=".iec";

		Bitmap image=null;

		AssetManager am = act.getResources().getAssets();
		InputStream is;
		try {
			is = am.open(fileName1);
			// opts is passed to the decoder, so sampling and config choices apply to the returned
			// bitmap.
			image = BitmapFactory.decodeStream(is,null,opts);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return image;
	}

	public static String[] getAssetsFileName(Context con,String in)
	{
		try
		{
	 	   // Lists the entries under the asset folder and logs each one. Returns null on an
	 	   // IOException.
	 	   String[] assetNames  = con.getResources().getAssets().list(in);
	 	   for(int i = 0 ; i < assetNames.length ; i ++)
	 	   {
	 		   DeBugSword("assetNames["+i+"]:"+assetNames[i]);
	 	   }
	 	   return assetNames;

		} catch (IOException e) {
	 	   e.printStackTrace();
		}
		return null;
	}



	public static Bitmap copy(Bitmap srcBmp) {

        Bitmap destBmp = null;

        RandomAccessFile raf = null;
        File f = new File("/mnt/sdcard/MyCatPhotoSticker/tmp.txt");
        try {
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
            raf = new RandomAccessFile(f, "rw");
            int width = srcBmp.getWidth();
            int height = srcBmp.getHeight();
            FileChannel fc = raf.getChannel();
            // Maps a file of four bytes per pixel, which matches the ARGB_8888 copy it is read
            // back into. The source is recycled once its pixels are out, so the caller must not
            // use it afterwards.
            MappedByteBuffer map = fc.map(FileChannel.MapMode.READ_WRITE, 0,
                    width * height * 4);

            srcBmp.copyPixelsToBuffer(map);
            srcBmp.recycle();
            destBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The buffer is rewound, because copyPixelsToBuffer leaves its position at the end.
            map.position(0);
            destBmp.copyPixelsFromBuffer(map);
            f.delete();
            fc.close();
            raf.close();
        } catch (IOException e) {
            // Any failure returns null, including after the source has already been recycled.
            destBmp = null;
        } catch (Exception e) {
            destBmp = null;
        } finally {
            // The file is closed, which closes its channel, and deleted whether or not the copy worked.
            try {
                if (raf != null)
                    raf.close();
            } catch (IOException e) {
            }
            f.delete();
        }

        return destBmp;

    }

	public static boolean containCountryMetaps(String mCountry,
			String[] CountryList) {

		// Matches ignoring case, and returns on the first hit.
		for (String receive : CountryList) {
			if (receive.equalsIgnoreCase(mCountry))
				return true;
		}
		return false;
	}


}
