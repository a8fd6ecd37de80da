/*
 * Holds the editor screen's state, driven by StickerCanvas. logicEditor runs on each loop tick and
 * consumes a one-shot bannerAniStatus code; one code switches status to AddDokuyiList and starts
 * the frame list's animation, after which the list receives logic, drawing and touches. The touch
 * handlers record start and last positions, which are reset to -1 on release. A release that is
 * not a horizontal list drag, inside the strip below the drawing area, opens the store page. While
 * isBuyIab is true, touches reach neither the list nor the strip.
 */
package iec.myphotosticker;

import android.graphics.Canvas;
import android.graphics.Paint;

import iec.tools.Func;

public class StickerEditor {

	int status = 0;
	int AddDokuyiList = 2;

	int LastStatus = 111;

	int bannerAniStatus = 11;

	int frameID[] = {
			-1, -1
	};

	public boolean isBuyIab = false;

	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	DokuyiFrameList dokuyiFrameList;

	public StickerEditor() {

		loadRes();

		dokuyiFrameList = new DokuyiFrameList();
	}

	public void onDrawEditor(Canvas g) {
		paint.setAntiAlias(true);

		if (status == AddDokuyiList) {
			dokuyiFrameList.drawDokuyi(g);
		}
	}

	public void logicEditor() {

		// Every handled code returns to the idle value 11. Only code 3 does more: it enters
		// AddDokuyiList and starts the list's animation with 1.
		if (bannerAniStatus == 1 || bannerAniStatus == 5 || bannerAniStatus == 6) {
			bannerAniStatus = 11;
		}

		else if (bannerAniStatus == 2) {
			bannerAniStatus = 11;

		} else if (bannerAniStatus == 3 || bannerAniStatus == 4 || bannerAniStatus == 7
				|| bannerAniStatus == 8) {

			if (bannerAniStatus == 3) {
				status = AddDokuyiList;
				dokuyiFrameList.setAniStatus(1);
			}
			bannerAniStatus = 11;
		}

		if (status == AddDokuyiList) {
			dokuyiFrameList.dokuyiLogic();
		}
	}

	/**
	 * Returns the canvas to the cover and resets the cover's parameters. Status 1 leaves
	 * AddDokuyiList, so the list stops getting logic, drawing and touches.
	 */
	public void backToCover() {
		StickerActivity.stickerActivity.stickerCanvas.status = StickerActivity.stickerActivity.stickerCanvas.MainCover;
		StickerActivity.stickerActivity.stickerCanvas.stickerCover.restParameter();
		status = 1;
	}

	public void reSetAni() {
		bannerAniStatus = 1;
	}

	public void loadRes() {
	}

	public void delRes() {
		dokuyiFrameList.backToCover();
	}

	public void pointerPressed(int x, int y) {

		if (!isBuyIab) {
			if (status == AddDokuyiList) {
				dokuyiFrameList.pointerPressed(x, y);
			}
		}

		startX = x;
		startY = y;

		hdragged = false;
		vdragged = false;

	}

	boolean hdragged = false;
	boolean vdragged = false;

	float startScale = 0;
	float startRotate = 0;

	public void pointerDragged(int x, int y) {

		// -1 means no earlier drag point, so the first drag after a press seeds lastX and lastY
		// from the press position.
		if (lastX < 0 || lastY < 0) {
			lastX = startX;
			lastY = startY;
		}

		if (!isBuyIab) {
			if (status == AddDokuyiList) {
				dokuyiFrameList.pointerDragged(x, y);
			}

		}

		lastX = x;
		lastY = y;

	}

	float startX = -1;
	float startY = -1;
	float lastX = -1;
	float lastY = -1;

	public void pointerReleased(int x, int y) {

		if (!isBuyIab) {

			if (status == AddDokuyiList) {
				dokuyiFrameList.pointerReleased(x, y);
			}

			if (!dokuyiFrameList.hdragged) {
				// the strip below the drawing area opens the store page
				float bw = StickerActivity.WIDTH;
				// The strip height is RHEIGHT minus HEIGHT in virtual units. The bounds are
				// strict, so a touch exactly on an edge does nothing.
				float bh = StickerActivity.RHEIGHT - StickerActivity.HEIGHT;
				float bx = 0;
				float by = StickerActivity.HEIGHT;

				if (x > bx && x < bx + bw && y > by && y < by + bh) {
					String url = "https://play.google.com/store/apps/details?id=YOUR_PLAY_APP_ID";
					Func.ConnectGooglePlay(StickerActivity.stickerActivity, url);
				}

			}

		}

		// Resetting to -1 lets the next press's first drag reseed lastX and lastY.
		startX = -1;
		startY = -1;
		lastX = -1;
		lastY = -1;

	}

	/**
	 * A pinch start clears the drag flags; zoomFeedback and zoomEnd do nothing.
	 */
	public void zoomStart(float ox, float oy, float nx, float ny) {
		hdragged = false;
		vdragged = false;

	}

	public void zoomFeedback(float ox, float oy, float nx, float ny) {
	}

	public void zoomEnd(float ox, float oy, float nx, float ny) {
	}
}
