/*
 * Runs the sticker list screen, drawn on a canvas: a top bar of group icons, a scrolling
 * three-column grid of sticker thumbnails for the chosen group, and an overlay that previews one
 * sticker for sharing. Each frame, dokuyiLogic advances the slide, fade and snap animations, and
 * drawDokuyi paints everything and starts background loads for visible empty cells. The pointer
 * methods turn taps, drags and long presses into group switches, scrolling, shares and unlock
 * requests. Group 0 lists stickers ranked by recorded use, kept in SM and sorted into SMTemp,
 * while group 1 maps a curated list onto the other groups.
 */
package iec.myphotosticker;

import static iec.myphotosticker.StickerActivity.HEIGHT;
import static iec.myphotosticker.StickerActivity.RWIDTH;
import static iec.myphotosticker.StickerActivity.WIDTH;
import static iec.myphotosticker.StickerActivity.stickerActivity;

import android.app.Service;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Vibrator;

import iec.mychatsticker.lovestory.R;
import iec.sticker.lib.PhotoPreference;
import iec.tools.Func;
import iec.tools.LoadingThread;

import java.io.InputStream;
import java.util.Locale;

public class FrameListFather {

	/**
	 * Use count per group and slot, indexed [group][slot], with 500 slots per group.
	 */
	int useTimes[][];
	/**
	 * Time in milliseconds of the last use of each group and slot; it breaks ties when the ranking
	 * sorts by count.
	 */
	long addTime[][];
	/**
	 * Number of stickers in each group, indexed by group; its length is the number of groups and
	 * of bar icons.
	 */
	int maxDokuyiNum[] = new int[] {};
	/**
	 * Per group, the first slot that needs the group to be unlocked; slots below it are free.
	 */
	int unLockNum[];
	/**
	 * Per group, the asset path prefix of the group's own files, to which a three-digit one-based
	 * number and ".png" are added.
	 */
	String dokuyi_Bitmap_ID[] = new String[] {};
	String banner_Bitmap_ID[] = new String[] {};
	String banner_Bitmap_Select_ID[] = new String[] {};
	String banner_Bitmap_New_ID[] = new String[] {};
	/**
	 * Per group, the curated files shown before the group's own files; the rows for groups 0, 1
	 * and 7 are empty.
	 */
	String banner_Bitmap_New_Ca_ID[][] = new String[][] {};
	int banner_Bitmap_New_GroupID[] = new int[] {};
	int banner_Bitmap_New_DokuyiID[] = new int[] {};
	int banner_Bitmap_New_Ca_GroupID[][] = new int[][] {};
	int banner_Bitmap_New_Ca_DokuyiID[][] = new int[][] {};
	/**
	 * Thumbnails of the shown group, one per slot, filled lazily by loadDokuyi(int) and null until
	 * loaded.
	 */
	Bitmap dokuyiImg[];
	Bitmap bannerDokuyiImg[];
	Bitmap bannerDokuyiSelectiImg[];
	Bitmap up_down_bar;
	Bitmap arrow;
	Bitmap dottedLine;
	Bitmap lock;
	Bitmap iab_diamond;
	boolean isUnLock[] = new boolean[] {};
	/**
	 * Group whose stickers the grid holds; it only follows banner_dokuyi_ID when loadDokuyi()
	 * runs.
	 */
	int group_ID = 1;
	/**
	 * Group whose icon is highlighted in the bar.
	 */
	int banner_dokuyi_ID = 1;
	boolean isShowBannerImg = false;
	boolean isShowBannerAni1 = false;
	boolean isShowBannerAni2 = false;
	float banner_Img_off_Y = 0f;
	float banner_Img_Alpha = 0f;
	boolean isDraBanner = false;
	/**
	 * Per slot, the scale that fits a loaded thumbnail into its cell.
	 */
	float dokuyi_Scale[];
	float banner_dokuyi_Scale[];
	float banner_dokuyi_Scale_Ani[];
	float change_dokuyi_Scale[] = new float[] {}; //the other stickers scale
	/**
	 * Group switch step: 1 shrinks the current thumbnails, 2 grows the new ones to full size, 3
	 * sets them to zero and moves on to 2.
	 */
	int change_dokuyi_Status = 0;
	float change_dokuyi_Speed = 0;
	float change_dokuyi_Acceleration = .8f / 10f;
	int banner_size = 1;
	/**
	 * Number of grid columns, whatever the name says; a cell index is row * maxRowNum + column.
	 */
	int maxRowNum = 3;
	/**
	 * Number of visible grid rows, recomputed in drawDokuyi from the free height.
	 */
	int maxColNum = 5;
	int dokuyi_W = 0;
	int dokuyi_H = 0;
	float dokuyi_X = 0;
	float dokuyi_Y = 0;
	/**
	 * Vertical scroll of the grid in pixels, 0 at the top.
	 */
	float dokuyi_off_y = 0;
	/**
	 * Slot picked by the current touch, or -1; in group 0 it indexes the ranked SMTemp, not SM.
	 */
	int dokuyi_ID = -1;
	int dokuyi_ID_Touch = -1;
	boolean isDragDokuyi = false;
	float banner_off_y = 0;
	float banner_off_x = 0;
	float banner_last_off_x = 0;
	float backAlpha = 0f;
	/**
	 * Bar slide state: 1 slides in, 2 to 6 slide out, 11 rests.
	 */
	int aniStatus = 0;
	int banner_W = 0;
	int banner_H = 0;
	/**
	 * Bar snap animation: 1 scrolls right to a whole icon, 2 scrolls left to one, 11 rests.
	 */
	int comeTo = 0;
	/**
	 * Set to to_left or to_right by a sideways swipe in the grid, and acted on at release.
	 */
	int dragged_status = 0;
	int to_left = 1;
	int to_right = 2;
	int whatID = 0;
	long longTouchTime = 0;
	boolean isLongTouch = false;
	Bitmap selectBitmap;
	Bitmap share_button;
	boolean isShare = false;
	boolean isGoneShareFrame = false;
	/**
	 * Press scales of the overlay's close button [0] and share button [1]; 1.2 while pressed, 1
	 * otherwise.
	 */
	float share_frame_button[] = new float[] { 1f, 1f };
	Bitmap shareFrame;
	Bitmap watermark;
	Bitmap shareFrame_X;
	float share_frame_alpha = 0f;
	/**
	 * Overlay fade: go_to_share_frame fades in, go_back_to_list fades out, 111 rests.
	 */
	int ani_status = 0;
	int go_to_share_frame = 1;
	int go_back_to_list = 2;
	/**
	 * Scale of the previewed sticker in the overlay, set on each frame by drawDokuyi.
	 */
	float scale = 200f;
	boolean isAskUnlock = false;
	float scrollbarWidth = 0;
	float scrollbarHeight = 0;
	float scrollbar_off_y = 0; //scrollbar off_y value
	boolean isShowScrollbar = false;
	float scrollbarAlpha = .5f; //scrollbar alpha value
	/**
	 * One use record for every group and slot, at index group * 500 + slot.
	 */
	SearchMaximum SM[];
	/**
	 * SM ranked by use count, then by recency, giving the order of group 0; its entries are null
	 * until the first sort.
	 */
	SearchMaximum SMTemp[] = null;

	/** Anti-Alias for drawing bitmaps and rectangle **/
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Touch start point and previous move point; -1 means no touch in progress.
	 */
	float startX = -1, startY = -1;
	float lastX = -1, lastY = -1;
	/**
	 * hdragged is set once a vertical scroll of the grid starts and vdragged once a sideways move
	 * starts; each blocks the other's checks, and both block taps.
	 */
	boolean hdragged = false;
	boolean vdragged = false;

	/**
	 * The order matters: InitializeVariables fills the group tables that loadRes and the table
	 * sizes below read.
	 */
	public FrameListFather() {

		InitializeVariables();
		loadRes();

		int useTimesLengh = 500;
		useTimes = new int[maxDokuyiNum.length][useTimesLengh];
		addTime = new long[maxDokuyiNum.length][useTimesLengh];

		for (int i = 0; i < useTimes.length; i++) {
			for (int j = 0; j < useTimes[i].length; j++) {
				useTimes[i][j] = 0;
			}
		}

		// One record per group and slot, so the flat index group * 500 + slot used in selectDokuyi
		// lands on that pair's record; with eight groups that makes 4000 records.
		SM = new SearchMaximum[maxDokuyiNum.length * useTimesLengh];
		for (int i = 0; i < SM.length; i++)
			SM[i] = new SearchMaximum();

		readUseTimes();

		// Only the array is made here; its entries stay null until BubbleSortArray_Big_Small fills
		// SMTemp from SM.
		SMTemp = new SearchMaximum[SM.length];

		// Remembers across runs whether the overlay has ever been opened, as written by
		// gotoShareFrame.
		isGoneShareFrame = Func.getPrefer(stickerActivity).getBoolean("isGoneShareFrame", false);
	}

	/**
	 * Fills the per-group tables: index 0 is the ranked group with no files of its own, index 1
	 * the curated list, and 2 to 7 groups with their own files.
	 */
	public void InitializeVariables() {

		maxDokuyiNum = new int[] { 20, 39, 55, 42, 72, 69, 98, 24 };

		dokuyi_Bitmap_ID = new String[] { "", "", "hearts/heart_sticker_", "lip/lip_sticker_", "sky/sky_sticker_", "star/star_sticker_", "tree/tree_sticker_",
				"car/car_sticker_" };

		banner_Bitmap_ID = new String[] { "banner_icon_latest", "banner_icon_new", "banner_icon_heart", "banner_icon_lip", "banner_icon_sky", "banner_icon_star",
				"banner_icon_tree", "banner_icon_car" };

		banner_Bitmap_Select_ID = new String[] { "banner_icon_latest_selected", "banner_icon_new_selected", "banner_icon_heart_selected", "banner_icon_lip_selected",
				"banner_icon_sky_selected", "banner_icon_star_selected", "banner_icon_tree_selected", "banner_icon_car_selected" };

		banner_Bitmap_New_ID = new String[] { "cute/cute_stickers_050", "cute/cute_stickers_051", "cute/cute_stickers_052", "cute/cute_stickers_053",
				"cute/cute_stickers_054", "cute/cute_stickers_055", "daily/daily_stickers_057", "daily/daily_stickers_058", "daily/daily_stickers_059",
				"daily/daily_stickers_060", "daily/daily_stickers_061", "daily/daily_stickers_062", "daily/daily_stickers_063", "daily/daily_stickers_064",
				"daily/daily_stickers_065", "daily/daily_stickers_066", "epxress/epxress_stickers_098", "epxress/epxress_stickers_099",
				"epxress/epxress_stickers_100", "epxress/epxress_stickers_101", "epxress/epxress_stickers_102", "epxress/epxress_stickers_103",
				"epxress/epxress_stickers_104", "epxress/epxress_stickers_105", "epxress/epxress_stickers_106", "epxress/epxress_stickers_107",
				"epxress/epxress_stickers_108", "epxress/epxress_stickers_109", "happy/happy_stickers_052", "happy/happy_stickers_053",
				"happy/happy_stickers_054", "happy/happy_stickers_055", "heart/heart_stickers_061", "heart/heart_stickers_062", "heart/heart_stickers_063",
				"heart/heart_stickers_064", "heart/heart_stickers_065", "heart/heart_stickers_066", "heart/heart_stickers_067" };

		banner_Bitmap_New_Ca_ID = new String[][] {
				new String[0],
				new String[0],
				{ "cute/cute_stickers_050", "cute/cute_stickers_051", "cute/cute_stickers_052", "cute/cute_stickers_053", "cute/cute_stickers_054",
						"cute/cute_stickers_055" },
				{ "daily/daily_stickers_057", "daily/daily_stickers_058", "daily/daily_stickers_059", "daily/daily_stickers_060", "daily/daily_stickers_061",
						"daily/daily_stickers_062", "daily/daily_stickers_063", "daily/daily_stickers_064", "daily/daily_stickers_065",
						"daily/daily_stickers_066" },
				{ "epxress/epxress_stickers_098", "epxress/epxress_stickers_099", "epxress/epxress_stickers_100", "epxress/epxress_stickers_101",
						"epxress/epxress_stickers_102", "epxress/epxress_stickers_103", "epxress/epxress_stickers_104", "epxress/epxress_stickers_105",
						"epxress/epxress_stickers_106", "epxress/epxress_stickers_107", "epxress/epxress_stickers_108", "epxress/epxress_stickers_109" },
				{ "happy/happy_stickers_052", "happy/happy_stickers_053", "happy/happy_stickers_054", "happy/happy_stickers_055" },
				{ "heart/heart_stickers_061", "heart/heart_stickers_062", "heart/heart_stickers_063", "heart/heart_stickers_064", "heart/heart_stickers_065",
						"heart/heart_stickers_066", "heart/heart_stickers_067" },
				new String[0] };
		// Row g gives the group and slot each curated image of group g is counted under, as the
		// two group 1 tables below do for the same images.
		banner_Bitmap_New_Ca_GroupID = new int[][] { new int[0], new int[0], { 2, 2, 2, 2, 2, 2 }, { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
				{ 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4 }, { 5, 5, 5, 5 }, { 6, 6, 6, 6, 6, 6, 6 }, new int[0] };
		banner_Bitmap_New_Ca_DokuyiID = new int[][] { new int[0], new int[0], { 49, 50, 51, 52, 53, 54 }, { 56, 57, 58, 59, 60, 61, 62, 63, 64, 65 },
				{ 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108 }, { 51, 52, 53, 54 }, { 60, 61, 62, 63, 64, 65, 66 }, new int[0] };

		// Position k of these two tables gives the group and slot that entry k of
		// banner_Bitmap_New_ID is counted under. Entry 0, the file numbered 050, is group 2 slot
		// 49, because file numbers are the slot plus one.
		banner_Bitmap_New_GroupID = new int[] { 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 5, 5, 5, 5, 6, 6, 6, 6, 6, 6, 6 };
		banner_Bitmap_New_DokuyiID = new int[] { 49, 50, 51, 52, 53, 54, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107,
				108, 51, 52, 53, 54, 60, 61, 62, 63, 64, 65, 66 };

		// Unlock flags come from saved preferences, and then groups 0 and 1 are forced open in
		// memory only.
		isUnLock = new boolean[maxDokuyiNum.length];
		for (int i = 0; i < isUnLock.length; i++)
			isUnLock[i] = readLock(i);
		isUnLock[0] = true;
		isUnLock[1] = true;

		// For example, group 4 has 72 stickers; its first 33 are free and the rest sit behind the
		// lock.
		unLockNum = new int[] { 0, 0, 27, 31, 33, 25, 28, 21 };

		whatID = 1;
	}

	public void setLatest() {
		Func.DeBugSword("Running set useTimes");

		// Adds a use to hard-coded group and slot pairs in useTimes, one increment per pair, in
		// the same table selectDokuyi feeds.
		int groupid = 1;
		int dokuyiid = 41;
		useTimes[groupid][dokuyiid]++;
		dokuyiid = 15;
		useTimes[groupid][dokuyiid]++;
		dokuyiid = 4;
		useTimes[groupid][dokuyiid]++;
		dokuyiid = 56;
		useTimes[groupid][dokuyiid]++;

		groupid = 2;
		dokuyiid = 6;
		useTimes[groupid][dokuyiid]++;
		dokuyiid = 15;
		useTimes[groupid][dokuyiid]++;
		dokuyiid = 19;
		useTimes[groupid][dokuyiid]++;

		groupid = 3;
		dokuyiid = 12;
		useTimes[groupid][dokuyiid]++;

		groupid = 4;
		dokuyiid = 11;
		useTimes[groupid][dokuyiid]++;
		dokuyiid = 8;
		useTimes[groupid][dokuyiid]++;
		dokuyiid = 37;
		useTimes[groupid][dokuyiid]++;

		groupid = 5;
		dokuyiid = 27;
		useTimes[groupid][dokuyiid]++;
		dokuyiid = 33;
		useTimes[groupid][dokuyiid]++;
		dokuyiid = 41;
		useTimes[groupid][dokuyiid]++;

		groupid = 7;
		dokuyiid = 12;
		useTimes[groupid][dokuyiid]++;

		groupid = 8;
		dokuyiid = 54;
		useTimes[groupid][dokuyiid]++;
		dokuyiid = 68;
		useTimes[groupid][dokuyiid]++;
		dokuyiid = 84;
		useTimes[groupid][dokuyiid]++;
		dokuyiid = 87;
		useTimes[groupid][dokuyiid]++;

		groupid = 9;
		dokuyiid = 11;
		useTimes[groupid][dokuyiid]++;

		saveUseTimes();
	}

	/**
	 * History draw (draw dokuyi image, scroll bar, share frame icon and so on)
	 */
	public void drawDokuyi(Canvas c) {
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		// Draws the bar, the clipped grid with its highlight and scrollbar, the icons, the arrows,
		// the setting icon and, last, the overlay on top of all of them.
		int i = 0;
		float x = 0, y = 0, w = 0, h = 0;
		w = up_down_bar.getWidth();
		h = up_down_bar.getHeight();
		x = (WIDTH - w) / 2;
		y = -banner_off_y;
		c.save();
		// The bar bitmap is flipped vertically about its own centre; y = -banner_off_y moves it up
		// out of view as banner_off_y grows to the bar height.
		c.scale(1, -1, x + w / 2, y + h / 2);
		c.drawBitmap(up_down_bar, x, y, paint);
		c.restore();

		// One separator per gap between icons, at each multiple of banner_W and moving with the
		// bar scroll.
		for (i = 0; i < maxDokuyiNum.length - 1; i++)
			c.drawBitmap(dottedLine, banner_W + banner_W * i - banner_off_x, -banner_off_y, paint);

		// The visible row count is the height left between the bar and the setting icon, divided
		// by the cell height and truncated.
		maxColNum = (int) ((HEIGHT - up_down_bar.getHeight() - stickerActivity.stickerCanvas.stickerCover.settingIconH) / dokuyi_H);

		// The grid is centred across the screen. The centred dokuyi_Y is then overwritten, so the
		// grid starts directly under the bar.
		dokuyi_X = (WIDTH - maxRowNum * dokuyi_W) / 2f;
		dokuyi_Y = up_down_bar.getHeight() + (HEIGHT - up_down_bar.getHeight() - stickerActivity.stickerCanvas.stickerCover.settingIconH - dokuyi_H * maxColNum) / 2f;
		dokuyi_Y = up_down_bar.getHeight();

		// Thumbnails and lock badges fade with backAlpha, which rises as the bar slides in.
		paint.setAlpha((int) (255f * backAlpha));
		c.save();

		// Clips thumbnails, highlight and scrollbar to the grid area with a 2 pixel margin, ending
		// a quarter of the setting icon's height above that icon.
		c.clipRect(dokuyi_X - 2, dokuyi_Y - 2, dokuyi_X + dokuyi_W * maxRowNum + 2, HEIGHT - stickerActivity.stickerCanvas.stickerCover.settingIconH
				- stickerActivity.stickerCanvas.stickerCover.settingIconH / 4 + 2);

		// While the bar slides out, the thumbnails are dropped on every frame, so no grid is drawn
		// during the exit.
		if (aniStatus == 2 || aniStatus == 3 || aniStatus == 4 || aniStatus == 5 || aniStatus == 6) {
			delDokuyiImg();
		}

		if (dokuyiImg != null) {

			// Advances the group switch animation before the cells are placed.
			changeOtherDokuyi();

			for (i = 0; i < dokuyiImg.length; i++) {

				if (dokuyiImg[i] != null) {

					// Each thumbnail is centred in its cell after its fit scale, in column i %
					// maxRowNum and row i / maxRowNum. With 3 columns, slot 7 goes in row 2,
					// column 1.
					x = (dokuyi_X + (dokuyi_W - dokuyiImg[i].getWidth() * dokuyi_Scale[i]) / 2 + i % maxRowNum * dokuyi_W);
					y = (dokuyi_Y + (dokuyi_H - dokuyiImg[i].getHeight() * dokuyi_Scale[i]) / 2 - dokuyi_off_y + i / maxRowNum * dokuyi_H);

					// Cells more than one row above the top, or beyond the last visible row plus
					// one, are skipped.
					if (y > dokuyi_Y - 2 - dokuyi_H && y < dokuyi_Y + dokuyi_H * (maxColNum + 1) + 2) {

						// The switch scale pivots on the centre of the fitted image. The fit scale
						// pivots on x, y, so the top-left corner stays put and the fitted image
						// fills the centred box computed above.
						if (change_dokuyi_Scale[i] != 1f) {
							c.save();
							c.scale(change_dokuyi_Scale[i], change_dokuyi_Scale[i], x + dokuyiImg[i].getWidth() * dokuyi_Scale[i] / 2,
									y + dokuyiImg[i].getHeight() * dokuyi_Scale[i] / 2);
						}
						if (dokuyi_Scale[i] != 1f) {
							c.save();
							c.scale(dokuyi_Scale[i], dokuyi_Scale[i], x, y);
						}

						c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

						c.drawBitmap(dokuyiImg[i], x, y, paint);

						if (dokuyi_Scale[i] != 1f) {
							c.restore();
						}

						// The lock badge sits in the cell's bottom-right corner, for slots at or
						// above the group's free count while the group is locked; group 0 never
						// shows it.
						if (group_ID > 0 && !isUnLock[group_ID] && i >= unLockNum[group_ID])
							c.drawBitmap(lock, (dokuyi_X + dokuyi_W) - lock.getWidth() + i % maxRowNum * dokuyi_W, dokuyi_Y + dokuyi_H - lock.getHeight()
									+ i / maxRowNum * dokuyi_H - dokuyi_off_y, paint);

						if (change_dokuyi_Scale[i] != 1f) {
							c.restore();
						}
					}

				} else {

					// Empty cells start a load only when no scroll is in progress and the bar
					// rests (aniStatus 11). The cell's row must lie between two cells above the
					// grid top and roughly the screen bottom.
					if (!isDragDokuyi) {

						if (group_ID == 0) {

							// SMTemp is sorted by count, so a zero count at its head means no
							// sticker has been used, and the message replaces the grid.
							if (SMTemp[0].UserTimes <= 0) {

								String s = stickerActivity.getString(R.string.no_use_stickers);
								paint.setTypeface(stickerActivity.stickerCanvas.face);
								paint.setColor(Color.RED);
								if (WIDTH < 300) {
									paint.setTextSize(18);
								} else if (WIDTH < 480) {
									paint.setTextSize(23);
								} else if (WIDTH == 480) {
									paint.setTextSize(31);
								} else if (WIDTH > 480 && WIDTH < 720) {
									paint.setTextSize(31);
								} else {
									paint.setTextSize(47);
								}

								w = paint.measureText(s);
								h = paint.getTextSize();

								x = (WIDTH - w) / 2f;
								y = (HEIGHT - h) / 2f;

								// The white copies drawn one pixel off in four directions give the
								// dark text an outline.
								paint.setColor(Color.WHITE);
								c.drawText(s, x - 1, y, paint);
								c.drawText(s, x + 1, y, paint);
								c.drawText(s, x, y - 1, paint);
								c.drawText(s, x, y + 1, paint);
								paint.setColor(0xff410208);

								c.drawText(s, x, y, paint);

							} else {

								// Only ranked entries with uses are loaded; unused ones stay empty
								// cells.
								if (SMTemp[i].UserTimes > 0 && dokuyi_Y + i / maxRowNum * dokuyi_H - dokuyi_off_y <= HEIGHT - up_down_bar.getHeight() * 2 + dokuyi_H
										&& dokuyi_Y - dokuyi_off_y + i / maxRowNum * dokuyi_H >= dokuyi_Y - dokuyi_H * 2 && aniStatus == 11) {

									loadDokuyi(i);
								}
							}

						} else {

							if (dokuyi_Y + i / maxRowNum * dokuyi_H - dokuyi_off_y <= HEIGHT - up_down_bar.getHeight() * 2 + dokuyi_H
									&& dokuyi_Y - dokuyi_off_y + i / maxRowNum * dokuyi_H >= dokuyi_Y - dokuyi_H * 2 && aniStatus == 11)
								loadDokuyi(i);
						}
					}
				}
			}
		}

		// The touched cell gets a translucent pink rectangle. It is cleared below once dokuyi_ID
		// is back at -1, so the highlight lasts only while a slot is picked.
		if (dokuyi_ID_Touch != -1) {
			w = dokuyi_W;
			h = dokuyi_H;
			x = dokuyi_X + dokuyi_ID_Touch % maxRowNum * dokuyi_W;
			y = dokuyi_Y + dokuyi_ID_Touch / maxRowNum * dokuyi_H - dokuyi_off_y;

			paint.setColor(0xffffb4b4);
			paint.setAlpha(180);
			c.drawRect(x, y, x + w, y + h, paint);
			paint.setAlpha(255);
		}

		if (dokuyi_ID == -1) {
			dokuyi_ID_Touch = -1;
		}

		/** scrollbar logic **/
		if (isShowScrollbar) {
			// The scrollbar fades in by 0.15 per frame up to 0.5 while a scroll is under way.
			// After release it fades out by 0.08 per frame and is gone seven frames later.
			scrollbarAlpha += 0.15f;
			if (scrollbarAlpha >= .5f)
				scrollbarAlpha = .5f;
		} else {
			scrollbarAlpha -= 0.08f;
			if (scrollbarAlpha <= 0)
				scrollbarAlpha = 0;
		}

		// The scrollbar is 1/54 of the background width wide and 5/16 of its height tall;
		// scrollbar_off_y from pointerDragged places it.
		scrollbarWidth = .018518518518518517f * (float) stickerActivity.stickerCanvas.background.getWidth();
		scrollbarHeight = .3125f * (float) stickerActivity.stickerCanvas.background.getHeight();

		x = WIDTH - scrollbarWidth;
		y = dokuyi_Y + scrollbar_off_y;

		paint.setColor(0xff333333);
		paint.setAlpha((int) (255 * scrollbarAlpha));
		paint.setStyle(Paint.Style.FILL);
		c.drawRect(x, y, x + scrollbarWidth, y + scrollbarHeight, paint);
		paint.setAlpha(255);

		c.restore();

		// Icons sit in slots banner_W wide, moved left by banner_off_x; the fit scale and the
		// press pop both pivot on the icon centre.
		for (i = 0; i < bannerDokuyiImg.length; i++) {

			x = 0;
			y = 0;
			w = bannerDokuyiImg[i].getWidth();
			h = bannerDokuyiImg[i].getHeight();

			x = (banner_W - w) / 2 + banner_W * i - banner_off_x;
			y = (banner_H - h) / 2 + -banner_off_y;

			c.save();
			c.scale(banner_dokuyi_Scale[i], banner_dokuyi_Scale[i], x + w / 2, y + h / 2);
			c.scale(banner_dokuyi_Scale_Ani[i], banner_dokuyi_Scale_Ani[i], x + w / 2, y + h / 2);
			c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

			// The selected group shows its highlighted image at 90 percent size.
			if (i == banner_dokuyi_ID) {
				c.save();
				c.scale(0.9f, 0.9f, x + w / 2, y + h / 2);
				c.drawBitmap(bannerDokuyiSelectiImg[i], x, y, paint);
				c.restore();
			} else {
				c.drawBitmap(bannerDokuyiImg[i], x, y, paint);
			}

			c.restore();
		}

		/** Show the arrow **/
		if (maxDokuyiNum.length > 4) {
			// With more than four groups the bar scrolls. A left arrow shows once the bar has
			// moved from the start, and a mirrored right arrow shows until the end offset
			// banner_size * banner_W.
			w = arrow.getWidth();
			h = arrow.getHeight();

			x = 0;
			y = (banner_H - arrow.getHeight()) / 2;
			if (banner_off_x > 0) {
				c.drawBitmap(arrow, x, y, paint);
			}

			if (banner_off_x < banner_size * banner_W) {
				x = WIDTH - w;

				c.save();
				c.scale(-1, 1, x + w / 2, y + h / 2);
				c.drawBitmap(arrow, x, y, paint);
				c.restore();
			}
		}
		/** Show the arrow End! **/

		stickerActivity.stickerCanvas.stickerCover.drawSettingIcon(c);

		if (isShare && selectBitmap != null) {

			// The whole screen is dimmed at 65 percent of the overlay's fade.
			paint.setColor(0xff333333);
			paint.setAlpha((int) (255f * .65 * share_frame_alpha));
			paint.setStyle(Paint.Style.FILL);
			c.drawRect(0, 0, WIDTH, HEIGHT, paint);
			paint.setAlpha((int) (255 * share_frame_alpha));

			w = shareFrame.getWidth();
			h = shareFrame.getHeight();

			x = (WIDTH - w) / 2;
			y = (HEIGHT - h) / 2;

			// The frame bitmap is drawn turned 90 degrees about its centre, so on screen its
			// height is the width and its width the height; the positions below swap them for that
			// reason.
			c.save();
			c.rotate(90, x + w / 2, y + h / 2);
			c.drawBitmap(shareFrame, x, y, paint);
			c.restore();

			int textSize = 0;
			if (WIDTH < 320) {
				textSize = 18;
			} else if (WIDTH >= 320 && WIDTH < 480) {
				textSize = 25;
			} else if (WIDTH >= 480 && WIDTH < 540) {
				textSize = 32;
			} else if (WIDTH >= 540 && WIDTH < 600) {
				textSize = 32;
			} else {
				textSize = 43;
			}
			paint.setTypeface(stickerActivity.stickerCanvas.face);
			paint.setTextSize(textSize);

			if (!isAskUnlock) {

				String s = stickerActivity.getString(R.string.share_frame_str);
				w = paint.measureText(s);
				h = paint.getTextSize();

				// The title is centred across the frame, at a fixed fraction of the frame's
				// on-screen height below its top.
				x = (WIDTH - shareFrame.getHeight()) / 2 + (shareFrame.getHeight() - w) / 2;
				y = (HEIGHT - shareFrame.getWidth()) / 2 + .19844357976653695f * shareFrame.getWidth();

				paint.setColor(0xfff1f1f1);
				paint.setStrokeWidth(5);
				c.drawText(s, x - 1, y, paint);
				c.drawText(s, x + 1, y, paint);
				c.drawText(s, x, y - 1, paint);
				c.drawText(s, x, y + 1, paint);
				paint.setColor(0xff410208);
				paint.setStrokeWidth(0);

				c.drawText(s, x, y, paint);
			}

			// The longer side of the sticker sets the preview scale, so that side becomes
			// full_scale pixels. A 400 by 250 sticker on a 720 wide screen gets 200 / 400 = 0.5.
			w = 0;
			if (selectBitmap.getWidth() >= selectBitmap.getHeight())
				w = selectBitmap.getWidth();
			else
				w = selectBitmap.getHeight();

			float full_scale = 1f;
			if (WIDTH < 320) {
				full_scale = 100f;
				scale = full_scale / w;
			} else if (WIDTH >= 320 && WIDTH < 480) {
				full_scale = 120f;
				scale = full_scale / w;
			} else if (WIDTH >= 480 && WIDTH < 540) {
				full_scale = 200f;
				scale = full_scale / w;
			} else if (WIDTH >= 540 && WIDTH < 600) {
				full_scale = 200f;
				scale = full_scale / w;
			} else {
				full_scale = 200f;
				scale = full_scale / w;
			}

			w = selectBitmap.getWidth();
			h = selectBitmap.getHeight();

			x = (WIDTH - shareFrame.getHeight()) / 2 + (shareFrame.getHeight() - w) / 2;
			y = (HEIGHT - shareFrame.getWidth()) / 2 + .2821011673151751f * shareFrame.getWidth();

			c.save();
			// The pivot is the top centre, so scaling keeps the top edge at y and the sticker
			// centred across the frame.
			c.scale(scale, scale, x + w / 2, y);
			c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			c.drawBitmap(selectBitmap, x, y, paint);
			c.restore();

			w = shareFrame_X.getWidth();
			h = shareFrame_X.getHeight();

			// The close button hangs over the frame's top-right corner by a third of its size.
			x = (WIDTH - shareFrame.getHeight()) / 2 + shareFrame.getHeight() - w + w / 3;
			y = (HEIGHT - shareFrame.getWidth()) / 2 - h / 3;

			c.save();
			c.scale(share_frame_button[0], share_frame_button[0], x + w / 2, y + h / 2);
			c.drawBitmap(shareFrame_X, x, y, paint);
			c.restore();

			// While an unlock is being asked, the share button and title are hidden, and
			// pointerReleased ignores the button area too.
			if (!isAskUnlock) {
				w = share_button.getWidth();
				h = share_button.getHeight();

				x = (WIDTH - shareFrame.getHeight()) / 2 + (shareFrame.getHeight() - w) / 2;
				// scale must be the value from this same frame, because pointerPressed reuses it.
				y = shareButtonY(h);

				c.save();
				c.scale(share_frame_button[1], share_frame_button[1], x + w / 2, y + h / 2);
				c.drawBitmap(share_button, x, y, paint);
				c.restore();
			}
		}

		paint.setAlpha(255);
	}

	/**
	 * The top of the share button, h high: centred in the space the frame leaves below the
	 * sticker. drawDokuyi draws it there and the touch handlers hit-test it there.
	 */
	float shareButtonY(float h) {
		// Worked example: for a frame 514 pixels tall on screen with HEIGHT 800, the frame top is
		// 143. stickerBottom is about 130 + 400 * 0.5 = 330, so a 60 pixel button gets 143 + 330 +
		// (514 - 330 - 60) / 2 = 535.
		float stickerBottom = .25291828793774322f * shareFrame.getWidth() + selectBitmap.getHeight() * scale;
		return (HEIGHT - shareFrame.getWidth()) / 2 + stickerBottom + (shareFrame.getWidth() - stickerBottom - h) / 2;
	}

	/**
	 * Callers start the bar slide here: 1 brings the bar in, 2 to 6 take it out.
	 */
	public void setAniStatus(int aniStatus) {
		this.aniStatus = aniStatus;
	}

	/**
	 * Each call moves every animation on by one frame, and opens the overlay once a press has been
	 * held for 600 ms.
	 */
	public void dokuyiLogic() {

		if (aniStatus == 1) {
			// The bar moves a sixth of its height per frame, so it arrives in six frames;
			// backAlpha gains a sixth per frame and reaches 1 at the same time.
			banner_off_y -= up_down_bar.getHeight() / 6f;
			if (banner_off_y <= 0) {
				banner_off_y = 0;
				aniStatus = 11;
			}

			backAlpha += 1f / ((float) up_down_bar.getHeight() / (up_down_bar.getHeight() / 6f));
			if (backAlpha >= 1f) {
				backAlpha = 1f;
			}

		} else if (aniStatus == 2 || aniStatus == 3 || aniStatus == 4 || aniStatus == 5 || aniStatus == 6) {
			// Sliding out mirrors this; at the end, aniLogic hands control back before the state
			// rests at 11.
			banner_off_y += up_down_bar.getHeight() / 6f;
			if (banner_off_y >= up_down_bar.getHeight()) {
				banner_off_y = up_down_bar.getHeight();
				aniLogic(aniStatus);
				aniStatus = 11;
			}

			backAlpha -= 1f / ((float) up_down_bar.getHeight() / (up_down_bar.getHeight() / 6f));
			if (backAlpha <= 0) {
				backAlpha = 0;
			}

		}

		// loadRes sets the offset to its end value and the alpha starts at 0, so both values are
		// already at their limits and both flags turn true on the first call.
		if (!isShowBannerImg && (!isShowBannerAni1 || !isShowBannerAni2)) {

			banner_Img_off_Y += banner_H / 5f;
			if (banner_Img_off_Y >= (bannerDokuyiImg.length - 3) % 3 * up_down_bar.getHeight() + up_down_bar.getHeight()) {
				banner_Img_off_Y = (bannerDokuyiImg.length - 3) % 3 * up_down_bar.getHeight() + up_down_bar.getHeight();
				isShowBannerAni1 = true;
			}

			banner_Img_Alpha -= .04f;
			if (banner_Img_Alpha <= 0) {
				banner_Img_Alpha = 0;
				isShowBannerAni2 = true;
			}
		}

		// Snapping right moves a tenth of banner_W per frame, until the next whole icon past
		// banner_last_off_x or the end. With banner_W 120 and banner_last_off_x 130, the target is
		// 120 + 1 * 120 = 240.
		if (comeTo == 1) {
			banner_off_x += banner_W / 10;
			if (banner_off_x >= banner_size * banner_W) {
				banner_off_x = banner_size * banner_W;
				comeTo = 11;
			}

			if (comeTo == 1 && banner_off_x >= banner_W + (int) (banner_last_off_x / banner_W) * banner_W) {
				banner_off_x = banner_W + (int) (banner_last_off_x / banner_W) * banner_W;
				comeTo = 11;
			}
		} else if (comeTo == 2) {
			// Snapping left stops at the whole icon at or below banner_last_off_x, so 130 snaps to
			// 120, or it stops at 0.
			banner_off_x -= banner_W / 10;
			if (banner_off_x <= 0) {
				banner_off_x = 0;
				comeTo = 11;
			}

			if (comeTo == 2 && banner_off_x <= (int) (banner_last_off_x / banner_W) * banner_W) {
				banner_off_x = (int) (banner_last_off_x / banner_W) * banner_W;
				comeTo = 11;
			}
		}

		/** share frame animation logic **/
		if (ani_status == go_to_share_frame) {
			// At 0.15 per frame the overlay takes seven frames to fade fully in or out. The fade
			// out also closes the overlay and ends any unlock question.
			share_frame_alpha += .15f;
			if (share_frame_alpha >= 1f) {
				share_frame_alpha = 1f;
				ani_status = 111;
			}
		} else if (ani_status == go_back_to_list) {
			share_frame_alpha -= .15f;
			if (share_frame_alpha <= 0) {
				share_frame_alpha = 0;
				isShare = false;
				isAskUnlock = false;
				ani_status = 111;
			}
		}
		/** share frame animation end! **/

		/** share frame logic **/
		if (!isShare && isLongTouch && !stickerActivity.stickerCanvas.stickerCover.isInstruction && !hdragged && !vdragged)
			if (System.currentTimeMillis() - longTouchTime > 600) {
				// A press counts as long after 600 ms with no drag. For a locked sticker, the
				// purchase prompt is posted to the activity's handler, and isAskUnlock is set only
				// when that runs.
				gotoShareFrame();

				if (group_ID > 0) {
					if (!isUnLock[group_ID] && dokuyi_ID >= unLockNum[group_ID]) {
						stickerActivity.hr.post(new Runnable() {
							@Override
							public void run() {
								stickerActivity.chargeMoney2(whatID, group_ID);
								isAskUnlock = true;
							}
						});
					}
				} else {
					if (dokuyi_ID > -1) {
						// In group 0, the lock is checked against the ranked entry's own group and
						// slot.
						if (!isUnLock[SMTemp[dokuyi_ID].Group_ID] && SMTemp[dokuyi_ID].Index >= unLockNum[SMTemp[dokuyi_ID].Group_ID]) {
							stickerActivity.hr.post(new Runnable() {
								@Override
								public void run() {
									stickerActivity.chargeMoney2(whatID, group_ID);
									isAskUnlock = true;
								}
							});
						}
					}
				}

			}
		/** share frame logic end! **/
	}

	/**
	 * Loads the picked sticker into selectBitmap and starts the overlay fade in; in group 0 it
	 * stops early when no bitmap could be loaded.
	 */
	public void gotoShareFrame() {

		if (group_ID > 0) {
			selectedBitmap();
		} else {
			if (!selectedLatestBitmap())
				return;
		}
		isShare = true;
		isGoneShareFrame = true;

		// Saved at once with commit, so the constructor reads it on the next start.
		SharedPreferences.Editor editor = Func.getPrefer(stickerActivity).edit();
		editor.putBoolean("isGoneShareFrame", isGoneShareFrame);
		editor.commit();

		ani_status = go_to_share_frame;

		//Vibrate the device
		Vibrator vb = (Vibrator) stickerActivity.getSystemService(Service.VIBRATOR_SERVICE);
		// Waits 20 ms, then vibrates for 20 ms.
		long[] pattern = { 20, 20 };
		vb.vibrate(pattern, -1); // -1 : vibrate once / 0 : vibrate repeat
	}

	/**
	 * Runs when the slide out ends. Only status 2 does anything: it puts the editor back into its
	 * previous status and sets the editor's banner animation state to 5.
	 */
	public void aniLogic(int id) {

		if (aniStatus == 2) {
			stickerActivity.stickerCanvas.stickerEditor.status = stickerActivity.stickerCanvas.stickerEditor.LastStatus;
			stickerActivity.stickerCanvas.stickerEditor.bannerAniStatus = 5;
			stickerActivity.stickerCanvas.stickerEditor.status = stickerActivity.stickerCanvas.stickerEditor.LastStatus;
		}

	}

	/**
	 * Steps the group switch. Each loaded thumbnail shrinks by 0.25876 per frame, so from 1 it
	 * reaches 0 on the fourth frame.
	 */
	public void changeOtherDokuyi() {

		if (change_dokuyi_Status == 1) {

			for (int i = 0; i < dokuyiImg.length; i++) {
				if (dokuyiImg[i] != null) {
					change_dokuyi_Scale[i] -= .25876f;
					if (change_dokuyi_Scale[i] <= 0) {
						change_dokuyi_Scale[i] = 0;
					}
				}
			}

			// The switch happens when the last slot's scale reaches 0. A slot that was never
			// loaded stays at 0, so in that case it happens on the first frame. loadDokuyi then
			// swaps in the new group's empty arrays, and the scroll goes back to the top.
			if (change_dokuyi_Scale[dokuyiImg.length - 1] <= 0) {
				loadDokuyi();
				dokuyi_off_y = 0;
				scrollbar_off_y = 0;
				change_dokuyi_Speed = 0;
				change_dokuyi_Status = 2;
			}

		} else if (change_dokuyi_Status == 2) {

			// New thumbnails start at 0 when their load finishes and grow back to 1 over four
			// frames.
			for (int i = 0; i < dokuyiImg.length; i++) {
				if (dokuyiImg[i] != null) {
					change_dokuyi_Scale[i] += .25876f;
					if (change_dokuyi_Scale[i] >= 1f) {
						change_dokuyi_Scale[i] = 1f;
					}
				}
			}
		} else if (change_dokuyi_Status == 3) {
			for (int i = 0; i < dokuyiImg.length; i++) {
				if (dokuyiImg[i] != null) {
					change_dokuyi_Scale[i] = 0f;
				}
				change_dokuyi_Status = 2;
			}
		}

	}

	/**
	 * Exit Sticker Frame List page(History)
	 */
	public void backToCover() {

		// Frees every bitmap this screen holds and drops SM. drawDokuyi reads these bitmaps, so
		// loadRes must run again before the screen is drawn.
		up_down_bar.recycle();
		up_down_bar = null;

		dottedLine.recycle();
		dottedLine = null;

		arrow.recycle();
		arrow = null;

		watermark.recycle();
		watermark = null;

		shareFrame.recycle();
		shareFrame = null;

		shareFrame_X.recycle();
		shareFrame_X = null;

		share_button.recycle();
		share_button = null;

		lock.recycle();
		lock = null;

		iab_diamond.recycle();
		iab_diamond = null;

		if (bannerDokuyiSelectiImg != null) {
			for (int i = 0; i < bannerDokuyiSelectiImg.length; i++)
				if (bannerDokuyiSelectiImg[i] != null) {
					bannerDokuyiSelectiImg[i].recycle();
					bannerDokuyiSelectiImg[i] = null;
				}
			bannerDokuyiSelectiImg = null;
		}

		if (bannerDokuyiImg != null) {
			for (int i = 0; i < bannerDokuyiImg.length; i++)
				if (bannerDokuyiImg[i] != null) {
					bannerDokuyiImg[i].recycle();
					bannerDokuyiImg[i] = null;
				}
			bannerDokuyiImg = null;
		}

		delDokuyiImg();

		SM = null;

	}

	/**
	 * Exit Sticker Frame List page(Delete Stickers History)
	 */
	public void delDokuyiImg() {

		// Recycles and forgets the grid thumbnails; later draws skip the grid until loadDokuyi()
		// makes a new array.
		if (dokuyiImg != null) {
			for (int i = 0; i < dokuyiImg.length; i++)
				if (dokuyiImg[i] != null) {
					dokuyiImg[i].recycle();
					dokuyiImg[i] = null;
				}
			dokuyiImg = null;
		}
	}

	/**
	 * Load Resource (History)
	 */
	public void loadRes() {

		// Four icons fit across the bar, so banner_size is the number of icon widths the bar can
		// scroll; with eight groups it is 4.
		if (maxDokuyiNum.length - 4 > 0)
			banner_size = maxDokuyiNum.length - 4;
		else
			banner_size = 0;

		up_down_bar = Func.getBitmapByAssets(stickerActivity, "drawable-hdpi/up_down_bar.png", StickerCanvas.allOpts);
		dottedLine = Func.getBitmapByAssets(stickerActivity, "drawable-hdpi/dottedline.png", StickerCanvas.allOpts);
		arrow = Func.getBitmapByAssets(stickerActivity, "drawable-hdpi/arrow.png", StickerCanvas.allOpts);

		shareFrame = Func.getBitmapByAssets(stickerActivity, "drawable-hdpi/exit_bg.png", StickerCanvas.allOpts);
		shareFrame_X = Func.getBitmapByAssets(stickerActivity, "drawable-hdpi/exit_x.png", StickerCanvas.allOpts);
		share_button = Func.getBitmapByAssets(stickerActivity, "drawable-hdpi/share_button.png", StickerCanvas.allOpts);

		lock = Func.getBitmapByAssets(stickerActivity, "drawable-hdpi/lock.png", StickerCanvas.allOpts);
		iab_diamond = Func.getBitmapByAssets(stickerActivity, "drawable-hdpi/iab_diamond.png", StickerCanvas.allOpts);

		watermark = Func.getBitmapByAssets(stickerActivity, "drawable-hdpi/watermark.png");

		// The bar starts fully hidden above the screen, ready for the slide in of aniStatus 1.
		banner_off_y = up_down_bar.getHeight();

		if (maxDokuyiNum.length < 4) {
			banner_W = up_down_bar.getWidth() / maxDokuyiNum.length;
		} else {
			banner_W = up_down_bar.getWidth() / 4;
		}

		// The icon area is ten thirteenths of the bar height, with integer division first: a 130
		// pixel bar gives 100.
		banner_H = up_down_bar.getHeight() / 13 * 10;

		bannerDokuyiImg = new Bitmap[maxDokuyiNum.length];
		bannerDokuyiSelectiImg = new Bitmap[maxDokuyiNum.length];

		banner_dokuyi_Scale = new float[maxDokuyiNum.length];
		banner_dokuyi_Scale_Ani = new float[maxDokuyiNum.length];

		for (int i = 0; i < bannerDokuyiImg.length; i++) {

			Configuration config = stickerActivity.getResources().getConfiguration();
			// Chinese locales take their icons from the drawable-zh-hdpi asset folder.
			if (config.locale.equals(Locale.CHINESE) || config.locale.equals(Locale.CHINA) || config.locale.equals(Locale.TAIWAN)) {
				bannerDokuyiImg[i] = Func.getBitmapByAssets(stickerActivity, "drawable-zh-hdpi/" + banner_Bitmap_ID[i] + ".png", StickerCanvas.allOpts);
				bannerDokuyiSelectiImg[i] = Func.getBitmapByAssets(stickerActivity, "drawable-zh-hdpi/" + banner_Bitmap_Select_ID[i] + ".png", StickerCanvas.allOpts);
			} else {
				bannerDokuyiImg[i] = Func.getBitmapByAssets(stickerActivity, "drawable-hdpi/" + banner_Bitmap_ID[i] + ".png", StickerCanvas.allOpts);
				bannerDokuyiSelectiImg[i] = Func.getBitmapByAssets(stickerActivity, "drawable-hdpi/" + banner_Bitmap_Select_ID[i] + ".png", StickerCanvas.allOpts);
			}

			// An icon that overflows its slot is scaled by the side that overflows more. A 150 by
			// 90 icon in a 120 by 100 slot overflows 30 wide and -10 high, so it gets 120 / 150 =
			// 0.8.
			if (bannerDokuyiImg[i].getWidth() <= banner_W && bannerDokuyiImg[i].getHeight() <= banner_H) {
				banner_dokuyi_Scale[i] = 1f;
			} else {
				if (bannerDokuyiImg[i].getWidth() - banner_W > bannerDokuyiImg[i].getHeight() - banner_H) {
					banner_dokuyi_Scale[i] = (float) banner_W / (float) bannerDokuyiImg[i].getWidth();
				} else {
					banner_dokuyi_Scale[i] = (float) banner_H / (float) bannerDokuyiImg[i].getHeight();
				}
			}

			banner_dokuyi_Scale_Ani[i] = 1f;
		}

		// This is the same end value that dokuyiLogic clamps to, so that animation finishes on its
		// first step.
		banner_Img_off_Y = (bannerDokuyiImg.length - 3) % 3 * up_down_bar.getHeight() + up_down_bar.getHeight();
	}

	/**
	 * Decodes the picked sticker of the shown group into selectBitmap, for the overlay preview and
	 * for sharing.
	 */
	public void selectedBitmap() {

		InputStream is = null;
		// Group 1 and the curated slots at the start of a group take the named curated file. The
		// group's own files follow, shifted down by the curated count, with the one-based number
		// padded to three digits, so id 9 gives "010".
		int IDTemp = dokuyi_ID - banner_Bitmap_New_Ca_ID[group_ID].length;
		if (group_ID == 1) {
			is = Func.getInputStreamByAssets(stickerActivity, "drawable/" + banner_Bitmap_New_ID[dokuyi_ID] + ".png");
		} else if (IDTemp < 0)
			is = Func.getInputStreamByAssets(stickerActivity, "drawable/" + banner_Bitmap_New_Ca_ID[group_ID][dokuyi_ID] + ".png");
		else if (IDTemp < 9)
			is = Func.getInputStreamByAssets(stickerActivity, "drawable/" + dokuyi_Bitmap_ID[group_ID] + "00" + (IDTemp + 1) + ".png");
		else if (IDTemp >= 9 && IDTemp < 99)
			is = Func.getInputStreamByAssets(stickerActivity, "drawable/" + dokuyi_Bitmap_ID[group_ID] + "0" + (IDTemp + 1) + ".png");
		else
			is = Func.getInputStreamByAssets(stickerActivity, "drawable/" + dokuyi_Bitmap_ID[group_ID] + (IDTemp + 1) + ".png");

		selectBitmap = BitmapFactory.decodeStream(is);

	}

	/**
	 * Re-ranks a copy of SM so the pick matches the order the grid showed, then loads that ranked
	 * entry's file; an entry with no uses loads nothing. Returns whether selectBitmap holds a
	 * bitmap afterwards.
	 */
	public boolean selectedLatestBitmap() {
		Func.DeBugSword("banner_Bitmap_New_ID[dokuyi_ID]2");
		SMTemp = BubbleSortArray_Big_Small(SM.clone());

		InputStream is = null;
		if (SMTemp[dokuyi_ID].UserTimes > 0) {

			// Slot 9 gives "0" + 10, the file "010"; slot 0 gives "001".
			if (SMTemp[dokuyi_ID].Index < 9)
				is = Func.getInputStreamByAssets(stickerActivity, "drawable/" + dokuyi_Bitmap_ID[SMTemp[dokuyi_ID].Group_ID] + "00" + (SMTemp[dokuyi_ID].Index + 1) + ".png");
			else if (SMTemp[dokuyi_ID].Index >= 9 && SMTemp[dokuyi_ID].Index < 99)
				is = Func.getInputStreamByAssets(stickerActivity, "drawable/" + dokuyi_Bitmap_ID[SMTemp[dokuyi_ID].Group_ID] + "0" + (SMTemp[dokuyi_ID].Index + 1) + ".png");
			else
				is = Func.getInputStreamByAssets(stickerActivity, "drawable/" + dokuyi_Bitmap_ID[SMTemp[dokuyi_ID].Group_ID] + (SMTemp[dokuyi_ID].Index + 1) + ".png");
		}

		if (is != null) {
			selectBitmap = BitmapFactory.decodeStream(is);
		}

		return selectBitmap != null;
	}

	/**
	 * Check the Stickers(Used Frequency)
	 * 
	 * @param whatShare
	 *            (share or share to app)
	 */
	public void selectDokuyi(int whatShare) {

		// Records a use of the picked sticker. If a bitmap is loaded, it then builds a square
		// image, shares it and logs an analytics event.
		int selectId = dokuyi_ID;

		// Group 1 entries are counted under their real group and slot through the two position
		// tables. Entry 0 counts as group 2 slot 49, record 2 * 500 + 49 = 1049.
		if (group_ID == 1) {

			useTimes[banner_Bitmap_New_GroupID[dokuyi_ID]][banner_Bitmap_New_DokuyiID[dokuyi_ID]] += 1;
			addTime[banner_Bitmap_New_GroupID[dokuyi_ID]][banner_Bitmap_New_DokuyiID[dokuyi_ID]] = System.currentTimeMillis();
			SM[banner_Bitmap_New_GroupID[dokuyi_ID] * useTimes[banner_Bitmap_New_GroupID[dokuyi_ID]].length + banner_Bitmap_New_DokuyiID[dokuyi_ID]].Group_ID = banner_Bitmap_New_GroupID[dokuyi_ID];
			SM[banner_Bitmap_New_GroupID[dokuyi_ID] * useTimes[banner_Bitmap_New_GroupID[dokuyi_ID]].length + banner_Bitmap_New_DokuyiID[dokuyi_ID]].Index = banner_Bitmap_New_DokuyiID[dokuyi_ID];
			SM[banner_Bitmap_New_GroupID[dokuyi_ID] * useTimes[banner_Bitmap_New_GroupID[dokuyi_ID]].length + banner_Bitmap_New_DokuyiID[dokuyi_ID]].UserTimes = useTimes[banner_Bitmap_New_GroupID[dokuyi_ID]][banner_Bitmap_New_DokuyiID[dokuyi_ID]];
			SM[banner_Bitmap_New_GroupID[dokuyi_ID] * useTimes[banner_Bitmap_New_GroupID[dokuyi_ID]].length + banner_Bitmap_New_DokuyiID[dokuyi_ID]].time = addTime[banner_Bitmap_New_GroupID[dokuyi_ID]][banner_Bitmap_New_DokuyiID[dokuyi_ID]];

		} else {

			// A pick made from group 0 falls through both branches and changes no count.
			if (group_ID > 1) {

				// In groups above 1, the curated slots come first and are counted under their
				// source; later slots are shifted down by the curated count. In group 2, which has
				// six curated entries, cell 8 is the group's own slot 2.
				if (banner_Bitmap_New_Ca_ID[group_ID].length > 0 && dokuyi_ID < banner_Bitmap_New_Ca_ID[group_ID].length) {
					useTimes[banner_Bitmap_New_Ca_GroupID[group_ID][dokuyi_ID]][banner_Bitmap_New_Ca_DokuyiID[group_ID][dokuyi_ID]] += 1;
					addTime[banner_Bitmap_New_Ca_GroupID[group_ID][dokuyi_ID]][banner_Bitmap_New_Ca_DokuyiID[group_ID][dokuyi_ID]] = System.currentTimeMillis();

					SM[banner_Bitmap_New_Ca_GroupID[group_ID][dokuyi_ID] * useTimes[banner_Bitmap_New_Ca_GroupID[group_ID][dokuyi_ID]].length + banner_Bitmap_New_Ca_DokuyiID[group_ID][dokuyi_ID]].Group_ID = banner_Bitmap_New_Ca_GroupID[group_ID][dokuyi_ID];
					SM[banner_Bitmap_New_Ca_GroupID[group_ID][dokuyi_ID] * useTimes[banner_Bitmap_New_Ca_GroupID[group_ID][dokuyi_ID]].length + banner_Bitmap_New_Ca_DokuyiID[group_ID][dokuyi_ID]].Index = banner_Bitmap_New_Ca_DokuyiID[group_ID][dokuyi_ID];
					SM[banner_Bitmap_New_Ca_GroupID[group_ID][dokuyi_ID] * useTimes[banner_Bitmap_New_Ca_GroupID[group_ID][dokuyi_ID]].length + banner_Bitmap_New_Ca_DokuyiID[group_ID][dokuyi_ID]].UserTimes = useTimes[banner_Bitmap_New_Ca_GroupID[group_ID][dokuyi_ID]][banner_Bitmap_New_Ca_DokuyiID[group_ID][dokuyi_ID]];
					SM[banner_Bitmap_New_Ca_GroupID[group_ID][dokuyi_ID] * useTimes[banner_Bitmap_New_Ca_GroupID[group_ID][dokuyi_ID]].length + banner_Bitmap_New_Ca_DokuyiID[group_ID][dokuyi_ID]].time = addTime[banner_Bitmap_New_Ca_GroupID[group_ID][dokuyi_ID]][banner_Bitmap_New_Ca_DokuyiID[group_ID][dokuyi_ID]];

				} else {

					selectId = dokuyi_ID - banner_Bitmap_New_Ca_ID[group_ID].length;
					useTimes[group_ID][selectId] += 1;
					addTime[group_ID][selectId] = System.currentTimeMillis();
					SM[group_ID * useTimes[group_ID].length + selectId].Group_ID = group_ID;
					SM[group_ID * useTimes[group_ID].length + selectId].Index = selectId;
					SM[group_ID * useTimes[group_ID].length + selectId].UserTimes = useTimes[group_ID][selectId];
					SM[group_ID * useTimes[group_ID].length + selectId].time = addTime[group_ID][selectId];

				}

			}
		}
		saveUseTimes();

		if (selectBitmap != null) {
			Bitmap photo = null;
			// The shared image is 200 pixels square on screens up to 480 wide, and 300 otherwise.
			if (RWIDTH <= 480) {
				photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
			} else {
				photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
			}

			float _scale = 1f;
			// An oversized sticker is scaled about the photo centre so its longer side fills the
			// photo width: 400 by 250 into 300 gives 0.75.
			if (selectBitmap.getWidth() > photo.getWidth() || selectBitmap.getHeight() > photo.getHeight()) {

				if (selectBitmap.getWidth() < selectBitmap.getHeight()) {
					_scale = ((float) photo.getWidth() / (float) selectBitmap.getHeight());
				} else {
					_scale = ((float) photo.getWidth() / (float) selectBitmap.getWidth());
				}
			}

			Canvas c = new Canvas(photo);
			c.drawColor(Color.WHITE);

			c.save();
			c.scale(_scale, _scale, (photo.getWidth() - selectBitmap.getWidth()) / 2 + selectBitmap.getWidth() / 2, (photo.getHeight() - selectBitmap.getHeight()) / 2 + selectBitmap.getHeight()
					/ 2);
			c.drawBitmap(selectBitmap, (photo.getWidth() - selectBitmap.getWidth()) / 2, (photo.getHeight() - selectBitmap.getHeight()) / 2, paint);
			c.restore();

			_scale = 1f;
			// The watermark sits in the bottom-right corner, and if it is too large it shrinks
			// about the pivot (width, width), which on the square photo is that corner.
			if (watermark.getWidth() > photo.getWidth() || watermark.getHeight() > photo.getHeight()) {

				if (watermark.getWidth() < watermark.getHeight()) {
					_scale = ((float) photo.getWidth() / (float) watermark.getHeight());
				} else {
					_scale = ((float) photo.getWidth() / (float) watermark.getWidth());
				}
			}

			c.save();
			c.scale(_scale, _scale, photo.getWidth(), photo.getWidth());
			c.drawBitmap(watermark, photo.getWidth() - watermark.getWidth(), photo.getHeight() - watermark.getHeight(), paint);
			c.restore();

			stickerActivity.isSharePic = true;
			if (whatShare == StickerActivity.SHARE) {
				PhotoPreference.shareBitmap(stickerActivity, stickerActivity.hr, photo, R.string.share_tip);
			} else if (whatShare == StickerActivity.SHARE_TO_APP) {
				PhotoPreference.shareBitmapToApp(stickerActivity, stickerActivity.hr, StickerActivity.SHARE_APP_NAME, photo);
			}

			// The event label is the group's path prefix plus the one-based slot number, without
			// padding.
			String label = "";
			if (group_ID != 0) {
				if (group_ID == 1) {
					label = dokuyi_Bitmap_ID[banner_Bitmap_New_GroupID[dokuyi_ID]] + (banner_Bitmap_New_DokuyiID[dokuyi_ID] + 1);
				} else {
					if (banner_Bitmap_New_Ca_ID[group_ID].length > 0 && dokuyi_ID < banner_Bitmap_New_Ca_ID[group_ID].length) {
						label = dokuyi_Bitmap_ID[banner_Bitmap_New_Ca_GroupID[group_ID][dokuyi_ID]] + (banner_Bitmap_New_Ca_DokuyiID[group_ID][dokuyi_ID] + 1);
					} else {
						label = dokuyi_Bitmap_ID[group_ID] + (selectId + 1);
					}
				}
			} else {
				label = dokuyi_Bitmap_ID[SMTemp[dokuyi_ID].Group_ID] + (SMTemp[dokuyi_ID].Index + 1);
			}

			String action = "share";
			String category = "" + group_ID;
			long value = dokuyi_ID;

			Func.DeBugSword("category----->" + label);
			stickerActivity.mGaTracker.sendView("/category");
			stickerActivity.mGaTracker.sendEvent(label, action, category, value);

			// The overlay state ends and the preview bitmap is recycled, so the next pick must
			// load it again.
			isShare = false;

			selectBitmap.recycle();
			selectBitmap = null;
		}

	}

	public void saveUseTimes() {
	}

	public void readUseTimes() {
	}

	public void readLastUseTimes() {
	}

	public void initializationUseTimes() {
	}

	/**
	 * Switches the grid to the group selected in the bar: it frees the old thumbnails and makes
	 * empty per-slot arrays sized for the new group. Cells are square, a third of the width less
	 * 1/86 of it. Nothing happens while the arrays already belong to that group.
	 */
	public void loadDokuyi() {

		if (group_ID != banner_dokuyi_ID || dokuyiImg == null) {

			dokuyi_W = (int) (WIDTH / maxRowNum - WIDTH / 86);
			dokuyi_H = (int) (WIDTH / maxRowNum - WIDTH / 86);

			group_ID = banner_dokuyi_ID;
			delDokuyiImg();

			dokuyiImg = new Bitmap[maxDokuyiNum[group_ID]];
			dokuyi_Scale = new float[maxDokuyiNum[group_ID]];
			change_dokuyi_Scale = new float[maxDokuyiNum[group_ID]];
		}
	}

	/**
	 * Loads slot i's thumbnail on a background thread. drawDokuyi calls it for each visible empty
	 * cell on every frame, so one slot can get several loads before it fills.
	 */
	public void loadDokuyi(int i) {

		final int index = i;
		// The group and the arrays are taken now, so a load that ends after a group change writes
		// into the arrays it was started for, not into the new group's.
		final int groupID = group_ID;
		final SearchMaximum[] smTemp = SMTemp;
		final Bitmap[] imgs = dokuyiImg;
		final float[] imgScale = dokuyi_Scale;
		final float[] changeScale = change_dokuyi_Scale;
		LoadingThread lt = new LoadingThread(new Runnable() {
			@Override
			public void run() {

				InputStream is = null;
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;

				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;

				int n = 0;
				byte[] datas = null;
				try {

					if (groupID == 0) {

						if (smTemp[index].UserTimes > 0) {
							if (smTemp[index].Index < 9)
								is = Func.getInputStreamByAssets(stickerActivity, "drawable/" + dokuyi_Bitmap_ID[smTemp[index].Group_ID] + "00" + (smTemp[index].Index + 1) + ".png");
							else if (smTemp[index].Index >= 9 && smTemp[index].Index < 99)
								is = Func.getInputStreamByAssets(stickerActivity, "drawable/" + dokuyi_Bitmap_ID[smTemp[index].Group_ID] + "0" + (smTemp[index].Index + 1) + ".png");
							else
								is = Func.getInputStreamByAssets(stickerActivity, "drawable/" + dokuyi_Bitmap_ID[smTemp[index].Group_ID] + (smTemp[index].Index + 1) + ".png");
						}
					} else if (groupID == 1) {
						is = Func.getInputStreamByAssets(stickerActivity, "drawable/" + banner_Bitmap_New_ID[index] + ".png");
					} else {
						if (banner_Bitmap_New_Ca_ID[groupID].length > 0 && index < banner_Bitmap_New_Ca_ID[groupID].length)
							is = Func.getInputStreamByAssets(stickerActivity, "drawable/" + banner_Bitmap_New_Ca_ID[groupID][index] + ".png");
						else {
							int tempI = index - banner_Bitmap_New_Ca_ID[groupID].length;
							if (tempI < 9)
								is = Func.getInputStreamByAssets(stickerActivity, "drawable/" + dokuyi_Bitmap_ID[groupID] + "00" + (tempI + 1) + ".png");
							else if (tempI >= 9 && tempI < 99)
								is = Func.getInputStreamByAssets(stickerActivity, "drawable/" + dokuyi_Bitmap_ID[groupID] + "0" + (tempI + 1) + ".png");
							else
								is = Func.getInputStreamByAssets(stickerActivity, "drawable/" + dokuyi_Bitmap_ID[groupID] + (tempI + 1) + ".png");
						}
					}

					// The whole asset is read into memory, measured with a bounds-only decode, and
					// then decoded again with a sample size.
					n = is.available();
					datas = new byte[n];
					is.read(datas);

					if (is != null)
						BitmapFactory.decodeByteArray(datas, 0, n, opts);
					// Images that fit the cell are kept at full size. Others are sampled by their
					// longer side divided by the cell, plus one, so 500 by 400 in a 150 cell gives
					// 500 / 150 + 1 = 4.
					if (opts.outWidth <= dokuyi_W && opts.outHeight <= dokuyi_H) {
						opts.inSampleSize = 1;
					} else {
						if (opts.outWidth > opts.outHeight)
							opts.inSampleSize = opts.outWidth / dokuyi_W + 1;
						else
							opts.inSampleSize = opts.outHeight / dokuyi_H + 1;
					}
					opts.inJustDecodeBounds = false;

					// If another thread has already filled this slot, the method returns here and
					// the stream is closed in finally.
					if (imgs[index] != null) {
						return;
					}

					imgs[index] = BitmapFactory.decodeByteArray(datas, 0, n, opts);
					// When a used ranked entry fails to decode, the counts are reset and read
					// again.
					if (groupID == 0 && smTemp[index].UserTimes > 0 && imgs[index] == null) {
						initializationUseTimes();
						readUseTimes();
					}

					is.close();

					// The fit scale keeps a twelfth of the cell as margin and takes a further 0.1
					// off: a 125 wide image in a 156 cell gets (156 - 13) / 125 - 0.1, about 1.04.
					if (imgs[index].getWidth() >= imgs[index].getHeight())
						imgScale[index] = (float) (dokuyi_W - dokuyi_W / 12) / (float) imgs[index].getWidth() - 0.1f;
					else
						imgScale[index] = (float) (dokuyi_H - dokuyi_H / 12) / (float) imgs[index].getHeight() - 0.1f;

					// Zero hides the new thumbnail until status 2 of changeOtherDokuyi grows it
					// in.
					changeScale[index] = 0f;

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (is != null)
							is.close();
					} catch (Exception e) {
					}
				}

				System.gc();
				Func.slp(25);
			}
		});
		lt.start();
	}

	public InputStream loadFrame(int i) {
		return null;
	}

	public void pointerPressed(int x, int y) {

		float w = 0, h = 0;
		float frame_x = 0, frame_y = 0;

		if (!isShare) {

			if (!stickerActivity.stickerCanvas.stickerCover.isInstruction) {
				w = dokuyi_W * maxRowNum;
				h = dokuyi_H * maxColNum;
				frame_x = 0;
				frame_y = dokuyi_Y;

				// The cell index is the column x / dokuyi_W plus the row times maxRowNum, with the
				// row taken after adding the scroll. With 150 pixel cells, grid top 100 and scroll
				// 200, a touch at (320, 260) hits column 2, row 2: slot 8.
				if (x >= frame_x && x <= frame_x + w && y >= frame_y && y <= frame_y + h && !isShowBannerImg) {
					dokuyi_ID = x / dokuyi_W + (int) ((y - dokuyi_Y + dokuyi_off_y) / dokuyi_H) * maxRowNum;
					dokuyi_ID_Touch = x / dokuyi_W + (int) ((y - dokuyi_Y + dokuyi_off_y) / dokuyi_H) * maxRowNum;
					if (dokuyi_ID > maxDokuyiNum[group_ID] - 1) {
						dokuyi_ID = -1;
						dokuyi_ID_Touch = -1;
					}

					// A valid cell starts the long-press timer that dokuyiLogic checks.
					longTouchTime = System.currentTimeMillis();
					isLongTouch = dokuyi_ID != -1;
				}

				w = banner_W;
				h = up_down_bar.getHeight();

				frame_x = 0;
				frame_y = -banner_off_y + (banner_H - h) / 2;
				// A press on a bar icon pops it to 1.3 until release; the index includes the bar
				// scroll and is clamped to the last icon.
				if (x >= frame_x && x <= frame_x + w * 4 && y >= frame_y && y <= frame_y + h && !hdragged) {
					int index = (int) ((x + banner_off_x) / banner_W);
					if (index > bannerDokuyiImg.length - 1)
						index = bannerDokuyiImg.length - 1;
					banner_dokuyi_Scale_Ani[index] = 1.3f;
				}
			}

		} else {

			// In the overlay, a press only enlarges the close or share button; the action waits
			// for the release.
			if (selectBitmap != null) {

				w = shareFrame_X.getWidth();
				h = shareFrame_X.getHeight();

				frame_x = (WIDTH - shareFrame.getHeight()) / 2 + shareFrame.getHeight() - w + w / 3;
				frame_y = (HEIGHT - shareFrame.getWidth()) / 2 - h / 3;

				if (x >= frame_x && x <= frame_x + w && y >= frame_y && y <= frame_y + h) {
					share_frame_button[0] = 1.2f;
				}

				w = share_button.getWidth();
				h = share_button.getHeight();

				frame_x = (WIDTH - shareFrame.getHeight()) / 2 + (shareFrame.getHeight() - w) / 2;
				frame_y = shareButtonY(h);

				if (x >= frame_x && x <= frame_x + w && y >= frame_y && y <= frame_y + h) {
					share_frame_button[1] = 1.2f;
				}

			}

		}

		startX = x;
		startY = y;

		// Each new touch clears the drag flags, so the move and release checks start fresh.
		hdragged = false;
		vdragged = false;
		isDraBanner = false;
	}

	public void pointerDragged(int x, int y) {

		float w = 0, h = 0;
		float frame_x = 0, frame_y = 0;

		if (!isShare) {
			if (!stickerActivity.stickerCanvas.stickerCover.isInstruction) {

				frame_x = 0;
				frame_y = 0;
				w = dokuyi_W * maxRowNum;
				h = dokuyi_H * maxColNum;
				frame_x = dokuyi_X;
				frame_y = dokuyi_Y;

				// The first move after a press measures from the press point.
				if (lastX < 0 || lastY < 0) {
					lastX = startX;
					lastY = startY;
				}

				w = banner_W;
				h = up_down_bar.getHeight();

				// With w equal to banner_W, this left edge is WIDTH - 3 * banner_W, and the area
				// spans four icon widths.
				frame_x = WIDTH - banner_W + (banner_W - w) / 2 - banner_W * 2;
				frame_y = -banner_off_y + (banner_H - h) / 2;
				if (x >= frame_x && x <= frame_x + w * 4 && y >= frame_y && y <= frame_y + h && !hdragged) {

					// A sideways move of more than a tenth of a cell scrolls the bar by the
					// distance since the last event, kept between 0 and banner_size * banner_W,
					// and marks the gesture as a bar drag.
					if (Math.abs(x - startX) > dokuyi_W / 10) {

						banner_off_x -= x - lastX;

						if (banner_off_x <= 0) {
							banner_off_x = 0;
						}

						if (banner_off_x >= banner_size * banner_W) {
							banner_off_x = banner_size * banner_W;
						}

						isDraBanner = true;
						vdragged = true;

					}
				}

				w = dokuyi_W * maxRowNum;
				h = dokuyi_H * maxColNum;
				frame_x = 0;
				frame_y = dokuyi_Y;
				if (x >= frame_x && x <= frame_x + w && y >= frame_y && y <= frame_y + h && !isShowBannerImg && !isDraBanner) {

					if (!vdragged) {

						if (Math.abs(y - startY) > dokuyi_H / 10) {

							// The row count is rounded up: 72 stickers in 3 columns give 24 rows.
							int tempLength = maxDokuyiNum[group_ID] / maxRowNum; //一列有多少个贴纸
							if ((float) maxDokuyiNum[group_ID] / maxRowNum > (float) (maxDokuyiNum[group_ID] / maxRowNum))
								tempLength += 1;

							dokuyi_off_y -= y - lastY;

							if (dokuyi_off_y <= 0) {
								dokuyi_off_y = 0;
							}

							// The furthest scroll leaves one empty row below the last: with 24
							// rows and 5 visible, it is 20 cell heights.
							if (dokuyi_off_y >= tempLength * dokuyi_H - maxColNum * dokuyi_H + dokuyi_H) {
								dokuyi_off_y = tempLength * dokuyi_H - maxColNum * dokuyi_H + dokuyi_H;
							}

							// The scrollbar travels the free height in proportion to the scroll.
							// At scroll 0 with a positive range, the float division gives
							// infinity, and the bar sits at 0.
							scrollbar_off_y = (HEIGHT - stickerActivity.stickerCanvas.stickerCover.settingIconH - scrollbarHeight - dokuyi_Y) / ((tempLength * dokuyi_H - maxColNum * dokuyi_H + dokuyi_H) / dokuyi_off_y);
							isShowScrollbar = true;
							dokuyi_ID = -1;
							hdragged = true;
							isDragDokuyi = true;
						}
					}

					// A sideways swipe of more than a tenth of a cell, before any vertical scroll,
					// marks a group change to the left or right, made at release.
					if (!hdragged) {

						if (Math.abs(x - startX) > dokuyi_W / 10) {
							if (x - startX < 0)
								dragged_status = to_left;
							if (x - startX > 0)
								dragged_status = to_right;
							dokuyi_ID = -1;
							vdragged = true;
						}
					}
				}
			}

			if (!hdragged) {

			}

		}

		lastX = x;
		lastY = y;
	}

	public void pointerReleased(int x, int y) {

		float w = 0, h = 0;
		float frame_x = 0, frame_y = 0;

		// Any release returns the overlay buttons to normal size.
		for (int i = 0; i < share_frame_button.length; i++)
			share_frame_button[i] = 1.0f;

		isDragDokuyi = false;
		if (!isShare) {
			if (!stickerActivity.stickerCanvas.stickerCover.isInstruction) {

				w = dokuyi_W * maxRowNum;
				h = dokuyi_H * maxColNum;
				frame_x = 0;
				frame_y = dokuyi_Y;
				// A tap with no drag on a cell either asks to unlock, opening the overlay with the
				// prompt, or shares the sticker straight to the set app.
				if (x >= frame_x && x <= frame_x + w && y >= frame_y && y <= frame_y + h && !hdragged && !vdragged && !isShowBannerImg) {

					dokuyi_ID = x / dokuyi_W + (int) ((y - dokuyi_Y + dokuyi_off_y) / dokuyi_H) * maxRowNum;
					if (dokuyi_ID > maxDokuyiNum[group_ID] - 1) {

					} else {

						if (group_ID > 0) {

							if (!isUnLock[group_ID] && dokuyi_ID >= unLockNum[group_ID]) {

								stickerActivity.chargeMoney2(whatID, group_ID);

								gotoShareFrame();
								isAskUnlock = true;

							} else {
								selectedBitmap();
								selectDokuyi(StickerActivity.SHARE_TO_APP);
								dokuyi_ID = -1;
							}

						} else {

							// In group 0, a slot whose ranked entry has no use loads nothing, and
							// the tap ends here.
							if (!selectedLatestBitmap()) {
								dokuyi_ID = -1;
								return;
							} else {
								selectDokuyi(StickerActivity.SHARE_TO_APP);
								dokuyi_ID = -1;
							}
						}

					}

					if (dokuyi_ID >= maxDokuyiNum[group_ID] - 1)
						dokuyi_ID = maxDokuyiNum[group_ID] - 1;
				}

				w = banner_W;
				h = up_down_bar.getHeight();

				frame_x = 0;
				frame_y = -banner_off_y + (banner_H - h) / 2;

				// The press pop of every icon ends on release.
				for (int i = 0; i < banner_dokuyi_Scale_Ani.length; i++)
					banner_dokuyi_Scale_Ani[i] = 1.0f;

				if (x >= frame_x && x <= frame_x + w * 4 && y >= frame_y && y <= frame_y + h && !hdragged && !vdragged) {

					int index = (int) ((x + banner_off_x) / banner_W);
					if (index > bannerDokuyiImg.length - 1)
						index = bannerDokuyiImg.length - 1;

					// Picking another icon starts the shrink of status 1, and the grid follows
					// when changeOtherDokuyi calls loadDokuyi. Choosing icon 0 also re-ranks
					// SMTemp, so the list is current.
					if (index != banner_dokuyi_ID) {
						change_dokuyi_Status = 1;

						banner_dokuyi_ID = index;

						if (index == 0)
							SMTemp = BubbleSortArray_Big_Small(SM.clone());
					}
				}

				// After a bar drag, the bar snaps to whole icons in the drag's direction, and
				// dokuyiLogic does the motion.
				if (isDraBanner && vdragged) {
					banner_last_off_x = banner_off_x;
					if (x < startX) {
						comeTo = 1;
					} else if (x > startX) {
						comeTo = 2;
					}
					isDraBanner = false;
				}
			}

			if (vdragged) {

				// A left swipe selects the next group. With banner_W 120 on a 480 wide screen and
				// no bar scroll, moving to group 4 gives 4 * 120 + 120 = 600 > 480, so the bar
				// snaps right to 120.
				if (dragged_status == to_left) {
					banner_dokuyi_ID += 1;
					if (banner_dokuyi_ID > bannerDokuyiImg.length - 1) {
						banner_dokuyi_ID = bannerDokuyiImg.length - 1;
						return;
					} else {
						change_dokuyi_Status = 1;
					}

					if (banner_dokuyi_ID * banner_W - banner_off_x + banner_W > WIDTH) {
						banner_last_off_x = banner_off_x;
						comeTo = 1;
					}

					dragged_status = 0;
				}

				// A right swipe selects the previous group. From a bar scroll of 480, group 3 sits
				// at 360 - 480 < 0, so banner_last_off_x becomes 360 and the bar snaps left to
				// 360.
				if (dragged_status == to_right) {
					banner_dokuyi_ID -= 1;
					if (banner_dokuyi_ID < 0) {
						banner_dokuyi_ID = 0;
						return;
					} else {
						if (banner_dokuyi_ID == 0)
							SMTemp = BubbleSortArray_Big_Small(SM.clone());
						change_dokuyi_Status = 1;
					}

					if (banner_dokuyi_ID * banner_W - banner_off_x < 0) {
						banner_last_off_x = banner_off_x - banner_W;
						comeTo = 2;
					}

					dragged_status = 0;
				}
			}

		} else {

			if (selectBitmap != null) {

				// The release that ends the long press which opened the overlay is ignored.
				if (!isLongTouch) {
					w = shareFrame_X.getWidth();
					h = shareFrame_X.getHeight();

					frame_x = (WIDTH - shareFrame.getHeight()) / 2 + shareFrame.getHeight() - w + w / 3;
					frame_y = (HEIGHT - shareFrame.getWidth()) / 2 - h / 3;

					if (x >= frame_x && x <= frame_x + w && y >= frame_y && y <= frame_y + h) {
						ani_status = go_back_to_list;
						dokuyi_ID = -1;
					}

					w = share_button.getWidth();
					h = share_button.getHeight();

					frame_x = (WIDTH - shareFrame.getHeight()) / 2 + (shareFrame.getHeight() - w) / 2;
					frame_y = shareButtonY(h);

					// The share button also takes touches up to a quarter of its height above it.
					if (x >= frame_x && x <= frame_x + w && y >= frame_y - h / 4 && y <= frame_y + h && !isAskUnlock) {
						selectDokuyi(StickerActivity.SHARE);
						dokuyi_ID = -1;
						isShare = false;
					}
				}
			}
		}

		// Every release ends scrolling, the long press and the touch tracking.
		isShowScrollbar = false;
		isLongTouch = false;
		startX = -1;
		startY = -1;
		lastX = -1;
		lastY = -1;
	}

	/**
	 * One use record: the group and slot it stands for, how many times it was used, and when it
	 * was last used.
	 */
	public class SearchMaximum {
		int Group_ID = 0;
		int Index = 0;
		int UserTimes = 0;
		long time = 0;

		public void save() {

		}
	}

	/**
	 * Step by step descending order (Used Time)
	 * 
	 * @param a
	 * @return a
	 */
	public static SearchMaximum[] BubbleSortTimeArray_Big_Small(SearchMaximum a[]) {
		// Sorts the given array in place by time, newest first, and returns that same array.
		for (int i = 1; i < a.length; i++) {
			for (int j = 0; j < a.length - i; j++) {
				if (a[j].time < a[j + 1].time) {
					SearchMaximum temp = a[j];
					a[j] = a[j + 1];
					a[j + 1] = temp;
				}
			}
		}
		return a;
	}

	/**
	 * Step by step descending order (Used Frequency)
	 * 
	 * @param b
	 * @return a
	 */
	public static SearchMaximum[] BubbleSortArray_Big_Small(SearchMaximum b[]) {

		// The count pass swaps only when the later count is strictly larger, so equal counts keep
		// their newest-first order. Counts 2 at time 5, 2 at time 9 and 3 at time 1 end as 3, then
		// 2 at time 9, then 2 at time 5. The time pass reorders the argument itself, which is why
		// callers pass SM.clone(). Each pass compares about n squared over two pairs, some eight
		// million for 4000 records.
		SearchMaximum a[] = BubbleSortTimeArray_Big_Small(b).clone();
		for (int i = 1; i < a.length; i++) {
			for (int j = 0; j < a.length - i; j++) {
				if (a[j].UserTimes < a[j + 1].UserTimes) {
					SearchMaximum temp = a[j];
					a[j] = a[j + 1];
					a[j + 1] = temp;
				}
			}
		}
		return a;
	}

	/**
	 * Set Stickers Unlock status
	 * 
	 * @param index
	 * @param b
	 */
	public void saveLock(int index, boolean b) {

		// The flag is saved under "Lock_Character" plus the group index, the key readLock reads.
		isUnLock[index] = b;

		SharedPreferences.Editor editor = Func.getPrefer(stickerActivity).edit();
		editor.putBoolean("Lock_Character" + index, isUnLock[index]);
		editor.commit();
	}

	public boolean readLock(int index) {

		SharedPreferences prefer = Func.getPrefer(stickerActivity);

		// A group that was never saved reads as locked.
		return prefer.getBoolean("Lock_Character" + index, false);
	}

}
