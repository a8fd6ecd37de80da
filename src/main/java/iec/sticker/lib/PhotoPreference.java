/*
 * Lets an activity get a picture from the camera or the gallery, and lets it capture, crop, save
 * and share its window through one folder on external storage. choosePhoto starts the camera or
 * the picker and, for the camera, sets where the shot must be written. The host activity must then
 * pass its result to onActivityResult, which turns that file or the picked row into the static bit
 * field. toSavePic captures the window, crops it and writes it, and may pass the crop to
 * shareBitmap, which writes a fresh temp file on a worker thread and sends it through a chooser.
 * All state is static, so each new flow overwrites the file and the bitmap of the one before it.
 */
package iec.sticker.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import iec.tools.Func;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;

public class PhotoPreference {

	/**
	 * Directory for the camera temp file, the saved screenshots and the share files; choosePhoto
	 * and both share methods create it when it is missing.
	 */
	public static String sdImgPath = "/mnt/sdcard/MyChatStickers/.temp/";
	public static String sdImgName = "photo_sticker_pic.jpg";
	public static String tempImgName = "temp";
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult; the
	 * two must stay different, because onActivityResult tests both of them independently.
	 */
	public static int SELECT_PICTURE = 2;
	public static int SELECT_CAMERA = 1;

	/**
	 * Android package names of other apps; a value of this form is what shareBitmapToApp hands to
	 * setPackage to aim a share at one app.
	 */
	public static String   Package_Whatsapp       = "com.whatsapp";
	public static String   Package_Line           = "jp.naver.line.android";
	public static String   Package_WeChat         = "com.tencent.mm";
	public static String   Package_QQ             = "com.tencent.mobileqq";
	public static String   Package_Facebook       = "com.facebook.katana";
	public static String   Package_Facebook_Message      = "com.facebook.orca";
	public static String   Package_MessageMe      = "com.littleinc.MessageMe";
	public static String   Package_KaKaoTalk      = "com.kakao.talk";
	public static String   Package_Viber          = "com.viber.voip";
	public static String   Package_ChatOn          = "com.sec.chaton";

	/**
	 * Result slot shared by every loader here: each loader sets it to null first and then fills
	 * it, so callers read it right after onActivityResult returns.
	 */
	public static Bitmap bit;
	ListView listview;
	static File path;
	/**
	 * Set by choosePhoto and consumed once by changeFlieToBitmap, which sets it back to null.
	 */
	static File tempFile;

	/**
	 * A which of 0 starts the camera and 1 starts the gallery picker; any other value only creates
	 * the directory and sets tempFile.
	 */
	public static void choosePhoto(final Activity act, int which) {
		PhotoPreference.path = new File(sdImgPath);
		if (!PhotoPreference.path.exists()) {
			PhotoPreference.path.mkdirs();
		}
		tempFile = new File(sdImgPath, sdImgName);
		if (which == 0) {
			// 拍照
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra("orientation", 0);
				// The camera writes the full picture to tempFile instead of returning it in the
				// intent; changeFlieToBitmap later reads that file.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
				try {
					act.startActivityForResult(intent, SELECT_CAMERA);
				} catch (Exception e) {
					// startActivityForResult throws when no app handles the intent; the dialog
					// then offers a store search, where the button labelled yes opens it and the
					// one labelled no only closes the dialog.
					e.printStackTrace();
					new AlertDialog.Builder(act)
							.setMessage(
									"Camera software can not be found, whether to google play download?")
							.setNegativeButton(android.R.string.yes,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											String url = "https://play.google.com/store/search?q=camera&c=apps";
											Intent intent = new Intent(
													Intent.ACTION_VIEW);
											intent.setData(Uri.parse(url));
											act.startActivity(intent);
										}
									})
							.setPositiveButton(android.R.string.no,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();
				}
			} else {
				// With storage not mounted no intent is started; the user only sees the dialog.
				checkSd(act);
			}
		}

		// 选图
		else if (which == 1) {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				try {
					// The result comes back with SELECT_PICTURE and a content URI in the intent
					// data, which onActivityResult resolves to a file path.
					act.startActivityForResult(intent, SELECT_PICTURE);
				} catch (Exception e) {
					e.printStackTrace();
					new AlertDialog.Builder(act)
							.setMessage(
									"Gallery software can not be found, whether to google play download?")
							.setNegativeButton(android.R.string.yes,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											String url = "https://play.google.com/store/search?q=gallery&c=apps";
											Intent intent = new Intent(
													Intent.ACTION_VIEW);
											intent.setData(Uri.parse(url));
											act.startActivity(intent);
										}
									})
							.setPositiveButton(android.R.string.no,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();
				}
			} else {
				checkSd(act);
			}
		}

	}

	public static void loadLocalPic(String string) {
		// bit is cleared first, so if createBitmap throws, no earlier picture is left in it.
		bit = null;
		Func.DeBugSword("string------------>" + string);
		bit = Bitmap.createBitmap(LoadBitmap.getBitmap(string));
	}

	/**
	 * Consumes the camera output. tempFile is cleared, so a second call leaves bit null; the file
	 * is deleted only once it gave a bitmap, so the media store fallback can still read it.
	 */
	public static void changeFlieToBitmap() {
		bit = null;
		if (tempFile != null) {
			bit = LoadBitmap.getBitmap(tempFile);
			if (bit != null)
				tempFile.delete();
			tempFile = null;
		}
	}

	/**
	 * Reads the bitmap stored under the "data" extra; a null intent leaves bit null.
	 */
	public static void GetBitmap(Intent data) {
		bit = null;
		if (data != null) {
			Bundle extras = data.getExtras();
			bit = (Bitmap) extras.get("data");
		}
	}

	/**
	 * x, y, w and h give the crop rectangle in window pixels; StrID is a string resource for the
	 * share text, or any value below 0 to only save.
	 */
	public static void toSavePic(Activity context, Handler hr, View view, int x, int y, int w, int h, int StrID) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// Names follow yyyyMMdd_HHmmss plus "_MyPhotoSticker.jpg"; two saves in the same
			// second get the same name, and the second overwrites the first.
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
			String time = sDateFormat.format(new java.util.Date());

			String file = sdImgPath + time + "_MyPhotoSticker" + ".jpg";
			// The path is told only when the picture was written.
			if (saveBitmapToSd(context,hr, getViewBitmap(context), file, x, y, w, h, StrID))
				Toast.makeText(
						context,
						"path:" + file,
						Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(context, "Can not find SDCard~!", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Returns the decor view's drawing cache, which can be null.
	 */
	public static Bitmap getViewBitmap(Activity context) {
	    View decorview = context.getWindow().getDecorView();
	    // Enabling the cache first lets getDrawingCache build it from the current window contents;
	    // it stays enabled after this call.
	    decorview.setDrawingCacheEnabled( true );
	    return decorview.getDrawingCache();
	}

	/**
	 * Crops the capture to the requested rectangle. Negative x or y is clamped to 0, and the width
	 * or height is cut back so the rectangle stays inside the bitmap. Example: a 720 px wide
	 * bitmap with x=600 and w=200 gives a crop width of 120. If the bitmap is null, no crop is
	 * made and the null is passed on to the save. Returns whether the file was written.
	 */
	private static boolean saveBitmapToSd(Context context, Handler hr, Bitmap b, String string, int x, int y, int w, int h, int StrID) {
		
		if(b != null){
			if(x < 0) x = 0;
			if(y < 0) y = 0;
			b = Bitmap.createBitmap(b, x, y, ((x + w) > b.getWidth() ? (b.getWidth() - x)  : w), ((y + h) > b.getHeight() ? (b.getHeight() - y) : h));
		}
		// The save runs on the calling thread before any share starts; a null b makes it return
		// false.
		boolean saved = saveBitmapToSd(b , string);

		// The share is tried whether or not the save succeeded; shareBitmap ignores a null bitmap,
		// but otherwise it recycles b after copying it.
		if(StrID > -1){
			shareBitmap( context, hr, b, StrID);
		}
		return saved;

	}
	
	/**
	 * Writes the bitmap as JPEG at quality 100, replacing any file at that path, and returns
	 * compress's result; a null bitmap or a path that can't be opened is caught and gives false.
	 */
	public static boolean saveBitmapToSd(Bitmap bitmap, String string) {
		FileOutputStream fos = null;
		try {
			try {
				fos = new FileOutputStream(string);
				// The return still runs the finally block, so the stream is flushed and closed on
				// success as well.
				return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} finally {
			if (null != fos) {
				try {
					fos.flush();
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	public static void shareBitmap(final Context context,final Handler hr, final Bitmap bit, int StrID) {
		if (context != null && bit != null) {
			Func.showLoading(context, hr);
			// The worker thread uses this copy, so the caller's bitmap can be recycled right after
			// the thread starts.
			final Bitmap bmp = bit.copy(Bitmap.Config.ARGB_8888, false);
			// The share text is looked up here, on the calling thread, before the worker starts.
			final String str = context.getString(StrID);
			new Thread( new Runnable() {
				@Override
				public void run() {
					try {
							File _path = new File(sdImgPath);
							if (!_path.exists()) {
								_path.mkdirs();
							}
							// Deletes the previous share file before a new timestamped name
							// replaces tempImgName, so old share files don't pile up in the
							// folder.
							PhotoPreference.deletePic(sdImgPath + PhotoPreference.tempImgName + ".jpg");
							
							// The name is kept locally too, so another share that picks a new
							// name meanwhile doesn't change the file this one writes and sends.
							String name = PhotoPreference.tempImgName = "temp"
									+ System.currentTimeMillis();
							File f = new File(sdImgPath + name + ".jpg");
						if (saveBitmapToSd(bmp, f.getPath())) {
							Uri uri = Uri.fromFile(f);
							Func.DeBugSword("uri---->" + uri);
							Intent share = new Intent(Intent.ACTION_SEND);
							share.setType("image/*");
							share.putExtra(Intent.EXTRA_STREAM, uri);
							share.putExtra(Intent.EXTRA_TEXT, str);
							context.startActivity(Intent.createChooser(share,
									"Share"));
						}
					} catch (Exception e) {
						Func.DeBugSword("Share Exception--------------------->" + e);
					} finally{
						// The loading indicator is hidden whether the save and send succeeded,
						// failed or threw.
						Func.dismissLoading(hr); 
					}
				}
			}).start();
			// Recycles the caller's bitmap; the caller must not use it after this call.
			bit.recycle();

		}
	}

	/**
	 * Runs on the calling thread; new Handler() binds to that thread's looper, so this needs a
	 * thread that has one, such as the main thread.
	 */
	public static void shareBitmapToApp(final Context context, final Handler hr, final String appName, final Bitmap bit) {
		
		(new Handler()).postDelayed(new Runnable() {

			@Override
			public void run() {
					Func.dismissLoading(hr);
			}
		}, 2000);
		
			// The indicator is hidden by the delayed task 2000 ms later, not when the share ends,
			// whatever the outcome.
			Func.showLoading(context, hr);
			try {

					File _path = new File(sdImgPath);
					if (!_path.exists()) {
						_path.mkdirs();
					}
					PhotoPreference.deletePic(sdImgPath + PhotoPreference.tempImgName + ".jpg");
					
					String name = PhotoPreference.tempImgName = "temp"
							+ System.currentTimeMillis();
					File f = new File(sdImgPath + name + ".jpg");
				if (saveBitmapToSd(bit, f.getPath())) {
					Uri uri = Uri.fromFile(f);
							
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("image/*");
					// setPackage limits the send to activities of the app with that package name.
					share.setPackage(appName);
					
					if(share != null){
						share.putExtra(Intent.EXTRA_STREAM, uri);
						context.startActivity(Intent.createChooser(share,
								"Share with"));
					}
					
				}
			} catch (Exception e) {
				Func.DeBugSword("Share Exception--------------------->" + e);
			}
		}

	/**
	 * A missing file is not an error; exceptions are logged and never thrown to the caller.
	 */
	public static void deletePic(String path) {
		try {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Reads the orientation column of the first row for imageUri and, when it is a non-empty,
	 * nonzero number of degrees, sets bit to source rotated by it. Example: "90" on a 640x480
	 * source gives a 480x640 bitmap. A zero, empty or null orientation leaves bit as it was.
	 */
	private static void setImage(Context context, Uri imageUri,
			Bitmap source) {
		ContentResolver resolver = context
				.getContentResolver();
		Cursor cursor = resolver.query(imageUri,
				null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
			String orientation = cursor.getString(cursor
					.getColumnIndex("orientation"));
			cursor.close();
			if (source != null) {
				Bitmap bitmap = Bitmap.createBitmap(source);

				int angle = 0;
				if (orientation != null) {
					if (!"".equals(orientation))
						angle = Integer.parseInt(orientation);
				}
				if (angle != 0) {
					Matrix matrix = new Matrix();
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();
					matrix.setRotate(angle);
					bit = Bitmap.createBitmap(bitmap, 0, 0, width, height,
							matrix, true);
				}
			}
		}
	}

	public static void checkSd(Activity act) {
		// The dialog's only button just dismisses it; nothing is retried.
		new AlertDialog.Builder(act)
				.setMessage("Can not find SDCard~!")
				.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	/**
	 * Returns true when a picture was loaded or when the request code is not handled here. It
	 * returns false for the camera path when the media store query gives no cursor or the
	 * fallback fails, and for the gallery path when the query gives no cursor.
	 */
	public static boolean onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		// Starts as true, so a cancelled result or an unrelated request code counts as handled.
		boolean isLoadPic = true;
		if (requestCode == SELECT_CAMERA) {
			if (resultCode == Activity.RESULT_OK) {
				changeFlieToBitmap();
				if (bit != null) {
					return true;
				}

				// This rebuilds the same path the camera was told to write to. changeFlieToBitmap
				// has already cleared tempFile and kept the file, since it gave no bitmap.
				File f = new File(sdImgPath, sdImgName);
				try {
					// insertImage copies the file into the media store and returns a content URI
					// string; querying its DATA column then gives the stored file path to decode.
					Uri selectedImage = Uri.parse(MediaStore.Images.Media
							.insertImage(activity.getContentResolver(),
									f.getAbsolutePath(), null, null));
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = activity.getContentResolver().query(
							selectedImage, filePathColumn, null, null, null);
					if (cursor == null) {
						Func.DeBugSword("cursor is NuLL");
						return false;
					}
					cursor.moveToFirst();

					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					String picturePath = cursor.getString(columnIndex);
					cursor.close();

					loadLocalPic(picturePath);
					try {
						// Deletes the camera temp file once its copy in the media store has been
						// loaded.
						PhotoPreference.deletePic(sdImgPath + sdImgName);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} catch (Exception e) {
					e.printStackTrace();
					isLoadPic = false;
				}

			}
		}

		// Checked apart from the camera branch; while the request codes stay distinct, at most one
		// of the two branches runs.
		if (requestCode == SELECT_PICTURE
				&& resultCode == Activity.RESULT_OK && null != data) {
			Uri selectedImage = data.getData();

			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = activity.getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			if (cursor == null) {
				isLoadPic = false;
			} else {
				cursor.moveToFirst();

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				// The DATA column holds the picked image's file path, which loadLocalPic decodes
				// into bit.
				String picturePath = cursor.getString(columnIndex);
				cursor.close();

				loadLocalPic(picturePath);
			}

		}
		return isLoadPic;
	}

}
