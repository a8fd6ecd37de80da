/*
 * Runs the app's single drawing surface: a custom view that scales a fixed-width virtual layout to
 * the screen, paints a fill and the background, then hands drawing, per-frame logic and touches to
 * the cover or the editor depending on status. A worker thread started in the constructor loops
 * every 22 ms, advancing the active screen's logic, polling network state and requesting a redraw,
 * until status equals Exit. Touch coordinates are divided by the scale factors, so both screens
 * work in the virtual units that the constructor writes back into the activity's WIDTH, HEIGHT and
 * RHEIGHT.
 */
package iec.myphotosticker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import iec.mychatsticker.lovestory.R;
import iec.tools.Func;

import java.io.InputStream;

public class StickerCanvas extends View implements Runnable {

	/**
	 * Screen pixels per virtual unit. It is set in the constructor and used both to scale the
	 * canvas in onDraw and to unscale touch coordinates.
	 */
	public static float myscaleX = 1f;
	static float myscaleY = 1f;

	public static BitmapFactory.Options allOpts = null;

	Bitmap background;
	Bitmap iec_banner;

	/**
	 * Compared against MainCover, MainEditor and Exit; Exit ends the loop in run and stops onDraw
	 * from painting.
	 */
	int status = 0;

	int MainCover = 2;
	int MainEditor = 2;

	int Exit = 55;

	public StickerCover stickerCover;
	public StickerEditor stickerEditor;

	boolean isTouchTwoPoint = false;

	/**
	 * A nonzero value is the time the dialog's Cancel was pressed; run rechecks the network 1500
	 * ms later and then resets it to 0.
	 */
	long checkNetWorkTime = 0;
	boolean isHaveNetwork = false;
	boolean isCheckNetwork = false;

	public StickerCanvas(Context context) {
		super(context);

		// loadRes must come first, because the scale factors below divide by the decoded
		// background width.
		loadRes();
		stickerCover = new StickerCover(context);
		stickerEditor = new StickerEditor();

		face = Typeface.createFromAsset(StickerActivity.stickerActivity.getAssets(),
				"fonts/font_type_1.ttf");

		status = MainCover;

		// The thread is created here but started only after the activity dimensions are converted
		// to virtual units, so the loop never sees raw pixel sizes.
		Thread t = new Thread(this);

		// Both factors come from the width, so scaling is uniform; for example a 1080-wide screen
		// and a 540-wide background give 2, which turns WIDTH into 540 and halves HEIGHT and
		// RHEIGHT.
		myscaleX = StickerActivity.WIDTH / background.getWidth();
		myscaleY = StickerActivity.WIDTH / background.getWidth();

		Func.DeBugSword("background.getWidth()======" + background.getWidth());
		Func.DeBugSword("StickerActivity.WIDTH======" + StickerActivity.WIDTH);
		Func.DeBugSword("StickerActivity.Height======" + StickerActivity.HEIGHT);
		Func.DeBugSword("myscaleXt======" + myscaleX);

		StickerActivity.WIDTH /= myscaleX;
		StickerActivity.HEIGHT /= myscaleY;
		StickerActivity.RHEIGHT /= myscaleY;

		t.start();
	}

	Typeface face = null;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Centres the background in virtual space. When its height differs from HEIGHT, it is
	 * stretched vertically about its own centre so it fills the height, and save/restore keeps
	 * that stretch out of later drawing.
	 */
	public void drawBackground(Canvas g) {
		if (background != null) {
			float pw = background.getWidth();
			float ph = background.getHeight();

			float px = (StickerActivity.WIDTH - pw) / 2;
			float py = (StickerActivity.HEIGHT - ph) / 2;

			float cutScale = 1f;

			// Example: a 960-high image with HEIGHT 1200 gives py 120 and cutScale 1.25, applied
			// about y = 600.
			if (ph != StickerActivity.HEIGHT) {
				cutScale = (StickerActivity.HEIGHT) / (ph);
				g.save();
				g.scale(1f, cutScale, pw / 2 + px, ph / 2 + py);
			}

			g.drawBitmap(background, px, py, paint);

			if (ph != StickerActivity.HEIGHT) {
				g.restore();
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDraw(Canvas g) {
		super.onDraw(g);

		if (status != Exit) {
			g.save();
			// All drawing below is in virtual units; the restore at the end undoes this scale.
			g.scale(myscaleX, myscaleY);
			g.setDrawFilter(new PaintFlagsDrawFilter(0,
					Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			// This light fill shows wherever the background leaves space uncovered.
			paint.setARGB(255, 217, 236, 242);
			g.drawRect(0, 0, StickerActivity.WIDTH, StickerActivity.HEIGHT, paint);

			drawBackground(g);

			if (status == MainEditor) {
				stickerEditor.onDrawEditor(g);
			}

			if (status == MainCover) {
				stickerCover.onDrawCover(g);
			}
			g.restore();
		}
	}

	public void run() {
		while (status != Exit) {

			if (status == MainCover) {
				stickerCover.logicCover();
			}

			if (status == MainEditor) {
				stickerEditor.logicEditor();
			}

			// Runs once, 1500 ms after Cancel set checkNetWorkTime. If the network is still
			// missing, isCheckNetwork is raised again so the dialog is shown once more.
			if ((System.currentTimeMillis() - checkNetWorkTime) > 1500 && checkNetWorkTime != 0) {
				if (Func.isNetworkAvailable(StickerActivity.stickerActivity)) {
					isHaveNetwork = true;
					isCheckNetwork = false;
				} else {
					isHaveNetwork = false;
					isCheckNetwork = true;
				}
				checkNetWorkTime = 0;
			}

			if (isCheckNetwork) {
				isCheckNetwork = false;
				if (!Func.isNetworkAvailable(StickerActivity.stickerActivity)) {
					// The dialog must be built on the UI thread, so it is posted through the
					// activity's handler. setCancelable(false) forces a choice between Settings
					// and Cancel.
					StickerActivity.stickerActivity.hr.post(new Runnable() {
						@Override
						public void run() {
							new AlertDialog.Builder(StickerActivity.stickerActivity).setMessage(
									R.string.notifyNetworkSet).setPositiveButton(R.string.setting,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialoginterface, int i) {
											// Opens Wi-Fi settings on API 15 and later, and
											// wireless settings on earlier versions.
											if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 15) {
												StickerActivity.stickerActivity
														.startActivity(new Intent(
																Settings.ACTION_WIFI_SETTINGS));
											} else {
												StickerActivity.stickerActivity
														.startActivity(new Intent(
																Settings.ACTION_WIRELESS_SETTINGS));
											}
										}
									}).setNegativeButton(R.string.cancel,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialoginterface, int i) {
											checkNetWorkTime = System.currentTimeMillis();
										}
									}).setCancelable(false).show();
						}
					});
					isHaveNetwork = false;
				} else {
					isHaveNetwork = true;
				}
			}
			// postInvalidate requests onDraw from this worker thread. The 22 ms sleep holds the
			// loop to about 45 passes a second.
			postInvalidate();
			Func.slp(22);
		}
	}
	/**
	 * Decodes only the bounds first, to pick an integer subsample factor. For example, a 2160-wide
	 * image with WIDTH 1080 gives inSampleSize 2, while a 1000-wide image gives 1. The same
	 * options, with bounds-only turned off, then decode both the background and the banner.
	 */
	public void loadRes() {
		allOpts = new BitmapFactory.Options();
		allOpts.inJustDecodeBounds = true;
		InputStream is = Func.getInputStreamByAssets(StickerActivity.stickerActivity,
				"drawable-hdpi/background.png");
		BitmapFactory.decodeStream(is, null, allOpts);
		try {
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (allOpts.outWidth > StickerActivity.WIDTH) {
			allOpts.inSampleSize = (int) (allOpts.outWidth / StickerActivity.WIDTH);
		} else {
			allOpts.inSampleSize = 1;
		}
		Func.DeBugSword("allOpts---->" + (int) (allOpts.outWidth / StickerActivity.WIDTH));
		allOpts.inJustDecodeBounds = false;

		background = Func.getBitmapByAssets(StickerActivity.stickerActivity,
				"drawable-hdpi/background.png", allOpts);

		iec_banner = Func.getBitmapByAssets(StickerActivity.stickerActivity,
				"drawable-hdpi/iec_banner.png", allOpts);

	}

	/**
	 * Once this runs, background is null, and drawBackground then draws nothing.
	 */
	public void delRes() {
		background.recycle();
		background = null;

		iec_banner.recycle();
		iec_banner = null;
	}

	public final boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();

		int pointerCount = 0;

		// Events with more than two pointers leave pointerCount at 0 and are ignored.
		if (event.getPointerCount() <= 2) {
			pointerCount = event.getPointerCount();
		}

		if (pointerCount == 1) {

			final int x = (int) (event.getX() / myscaleX);
			final int y = (int) (event.getY() / myscaleY);

			switch (action) {

				case MotionEvent.ACTION_DOWN:
					if (isTouchTwoPoint == false) {
						if (status == MainEditor) {
							// Editor touches are forwarded only while the cover's own status
							// equals its MainCover value.
							if (StickerActivity.stickerActivity.stickerCanvas.stickerCover.status == StickerActivity.stickerActivity.stickerCanvas.stickerCover.MainCover) {
								stickerEditor.pointerPressed(x, y);
							}
						}

						if (status == MainCover) {
							stickerCover.pointerPressed(x, y);
						}
					}
					break;

				case MotionEvent.ACTION_MOVE:
					if (isTouchTwoPoint == false) {
						if (status == MainEditor) {
							if (StickerActivity.stickerActivity.stickerCanvas.stickerCover.status == StickerActivity.stickerActivity.stickerCanvas.stickerCover.MainCover) {
								stickerEditor.pointerDragged(x, y);
							}
						}

						if (status == MainCover) {
							stickerCover.pointerDragged(x, y);
						}
					}

					break;

				case MotionEvent.ACTION_UP:
					if (isTouchTwoPoint == false) {
						if (status == MainEditor) {
							if (StickerActivity.stickerActivity.stickerCanvas.stickerCover.status == StickerActivity.stickerActivity.stickerCanvas.stickerCover.MainCover) {
								stickerEditor.pointerReleased(x, y);
							}
						}

						if (status == MainCover) {
							stickerCover.pointerReleased(x, y);
						}
					}
					// Lifting the last finger clears the flag, so after a pinch, single-finger
					// input resumes only with the next fresh press.
					isTouchTwoPoint = false;
					break;

			}
		}

		if (pointerCount == 2) {

			float ox = 0, oy = 0;
			try {
				// Coordinates are read by pointer index and divided by the current scale, as the
				// single-pointer events are.
				ox = event.getX(0) / myscaleX;
				oy = event.getY(0) / myscaleY;
			} catch (Exception e) {
				e.printStackTrace();
			}

			float nx = 0, ny = 0;
			// If the second index cannot be read, the exception is printed and nx and ny stay 0.
			try {
				nx = event.getX(1) / myscaleX;
				ny = event.getY(1) / myscaleY;
			} catch (Exception e) {
				e.printStackTrace();
			}

			switch (action) {
				case MotionEvent.ACTION_POINTER_DOWN:
				case MotionEvent.ACTION_POINTER_2_DOWN:
					if (status == MainEditor) {
						stickerEditor.zoomStart(ox, oy, nx, ny);
					}
					// Marks the gesture as a pinch, so its remaining single-pointer events are not
					// passed on as taps or drags.
					isTouchTwoPoint = true;
					break;

				case MotionEvent.ACTION_MOVE:
					if (status == MainEditor) {
						stickerEditor.zoomFeedback(ox, oy, nx, ny);
					}
					break;

				case MotionEvent.ACTION_POINTER_UP:
					if (status == MainEditor) {
						stickerEditor.zoomEnd(ox, oy, nx, ny);
					}
					break;
				case MotionEvent.ACTION_POINTER_2_UP:
					if (status == MainEditor) {
						// Passes the two points in the opposite order to the ACTION_POINTER_UP
						// case.
						stickerEditor.zoomEnd(nx, ny, ox, oy);
					}
					Func.DeBugSword("zoomEnd");
					break;
			}

		}

		// The event is always consumed, so the view keeps receiving the rest of the gesture.
		return true;
	}

}
