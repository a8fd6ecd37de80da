/*
 * Runs the cover layer of a sticker app. A per-frame logicCover advances a status machine through
 * logo, loading, main cover, about page, exit dialog and new-app popup, and onDrawCover paints
 * whatever overlays the current status and any pending transition (ani_status) call for. Touches
 * flow through pointerPressed, which enlarges the pressed button, pointerDragged, which scrolls
 * the about text, and pointerReleased, which acts on the button under the finger. loadRes builds
 * the bitmaps once the logo finishes, and the del* methods recycle them, with the instruction and
 * popup releases deferred by flags to the next onDrawCover pass. Most cross-screen state is
 * reached through the static StickerActivity.stickerActivity and its stickerCanvas.
 */
package iec.myphotosticker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.Toast;

import iec.adcrosssell.AdCrossSell;
import iec.feedback.FeedbackLWPAct;
import iec.libs.utils.R;
import iec.tools.DragText;
import iec.tools.Func;
import iec.tools.Logo;

import java.util.Locale;

public class StickerCover {
	/**
	 * Holds one of the screen codes declared below; it starts at 0 and the constructor moves it to
	 * ShowLogo.
	 */
	public int status = 0;
	int MainCover = 1;
	public int About = 2;
	int ShowPopup = 3;
	int ShowLoading = 4;
	int ShowLogo = 21;
	int Exit = 95;
	
	/**
	 * Pending transition, one of the Go_to_* codes, with 0 meaning none; logicCover steps an alpha
	 * value toward the target screen and sets status when the fade completes.
	 */
	int ani_status = 0;
	int Go_to_MainCover = 1;
	int Go_to_About = 2;
	int Go_to_Exit = 3;
	int Go_to_ShowPopup = 4;
	
	Logo logo;
	/**
	 * Sizes the setting-icon arrays: setting_icon has 7 bitmaps, where indices 0 and 1 are the
	 * closed and open faces of the toggle and 2..6 fan out. Fan icon i uses settingIconStep[i-2]
	 * (5 slots) and settingIconScale[i-1] (6 slots, slot 0 being the toggle).
	 */
	int iconMaxNum = 7;
	Bitmap icon,icon_dokuyi;
	
	/**
	 * Read from the first setting-icon asset in loadRes; every setting-icon position, step and hit
	 * box derives from these, so they stay 0 until loadRes runs.
	 */
	int settingIconW = 0,settingIconH = 0;
	boolean isOpenUpIcon = false;
	float[] settingIconStep = new float[iconMaxNum-2];
	float[] settingIconScale = new float[iconMaxNum-1];
	Bitmap[] setting_icon = new Bitmap[iconMaxNum];
	Bitmap choiceShareIcon;
	/**
	 * Grows to 1.4 while the share icon is pressed; drawSettingIcon only scales when it differs
	 * from 1.
	 */
	float choiceShareIconScale = 1.0f;
	int settingIconChangeID = 0;
	/**
	 * Degrees of rotation applied to the toggle while it flips between its closed and open faces.
	 */
	int settingIconRotareAni = 0;
	
	/**
	 * Frame counter stepped 0,1,2,3 and then parked at 11 by logicCover; reaching 2 closes the fan
	 * that restParameter opened.
	 */
	int aniStatus = 0;
	
	Bitmap exit_bg,exit_str,exit_ok,exit_x;
	float[] exit_button_scale = new float[2];
	float exit_alpha = 0.0f;
	
	String aboutStr = "";
	/**
	 * Initial value uses the screen width at construction time; loadRes recomputes it.
	 */
	float distance = StickerActivity.WIDTH/24.0f;
	DragText aboutText,dokuyiText;
	
	float aboutTextFrameX = 0.0f,aboutTextFrameY = 0.0f;
	float aboutTextFrameW = 0.0f,aboutTextFrameH = 0.0f;
	/**
	 * Scroll offset of the about page in pixels, kept at or above 0 by pointerDragged.
	 */
	float aboutStr_off_Y = 0.0f;
	/**
	 * Bottom of the about content in unscrolled coordinates, written by drawAbout and used by
	 * pointerDragged to clamp scrolling.
	 */
	float aboutStr_max_Y = 0.0f;
	String dokuyiStr = "";
	float dokuyiStr_off_Y = 0.0f;
	float about_alpha = 0.0f;
	
	boolean isInstruction = false;
	/**
	 * Radius of the instruction close circle; drawInstruction resets it to a third of settingIconW
	 * every frame.
	 */
	int instructionXRadius = 10;
	Bitmap instruction_slide_left_and_right,instruction_tap_press,instruction_more_info,instruction_better_view,instruction_slogen;
	/**
	 * Set by trunOffInstruction so onDrawCover recycles the instruction bitmaps on its next pass
	 * instead of drawing them.
	 */
	boolean isDelIsInstruction = false;
	
	Bitmap new_app_popup;
	float[] popup_button_scale = {1,1};
	float popup_alpha = 0.0f;
	boolean isShowPopup = false;
	/**
	 * Stays 1 unless drawPopup finds the popup taller than the screen; the release hit boxes
	 * multiply by it.
	 */
	float popup_scale = 1.0f;
	/**
	 * Set when the popup fade-out ends so onDrawCover recycles the popup bitmap on its next pass.
	 */
	boolean isDelPopup = false;
	
	/**
	 * Time ShowLoading began; logicCover leaves that screen once 2000 ms have passed.
	 */
	long showLoadingTime = 0;
	
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	/**
	 * -1 marks "no gesture in progress"; pointerReleased restores this after every touch.
	 */
	int startX = -1, startY = -1, lastX = -1, lastY = -1;
	boolean hdragged = false, vdragged = false;
	
	/**
	 * Reads the instruction flag with default true, so the overlay shows until trunOffInstruction
	 * stores false.
	 */
	public StickerCover(Context mContext) {
		logo = new Logo(mContext,StickerCanvas.allOpts);
		status = ShowLogo;
		
		isInstruction = Func.getPrefer(StickerActivity.stickerActivity).getBoolean("isInstruction", true);
				
	}
	/**
	 * Puts the fan fully open: slot i sits (i+1) slot widths out, where a slot is settingIconW
	 * plus a quarter of it in int math. Example: W=80 gives steps 100, 200, 300, 400, 500. It
	 * needs settingIconW already set, and logicCover then slides the fan closed once aniStatus
	 * reaches 2.
	 */
	public void restParameter(){
		aniStatus = 0;
		for(int i=0;i < settingIconStep.length;i++){
			settingIconStep[i] = (i+1)*((settingIconW + settingIconW/4));
		}
		settingIconChangeID = 1;
		isOpenUpIcon = true;
		for(int i=0;i<settingIconScale.length;i++){
			settingIconScale[i] = 1.0f;
		}
	}
	/**
	 * Paint order is logo, instruction overlay, popup, about page, exit dialog, so later layers
	 * cover earlier ones; only the logo is drawn before loadRes has run.
	 */
	public void onDrawCover(Canvas canvas){
		if(status == ShowLogo && logo!=null)logo.draw(canvas, paint, StickerActivity.WIDTH, StickerActivity.RHEIGHT);
		if(status == MainCover  || status == Exit || status == ShowPopup){
			if(isInstruction){
				if(!isDelIsInstruction && instruction_slide_left_and_right!=null){
					drawInstruction(canvas);
				}
			}
			// Deferred release requested by trunOffInstruction, done here on the drawing pass.
			if(isDelIsInstruction){
				delInstruction();
				isDelIsInstruction = false;
			}
		}
		
		if(status == ShowPopup || ani_status == Go_to_ShowPopup){
			if(!isDelPopup)drawPopup(canvas);
		}
		
		if(isDelPopup){
			delPopup();
			isDelPopup = false;
		}
		
		if(status == About){
			drawAbout(canvas);
		}
		// Drawn while the dialog is shown or fading in; exit_alpha drives the dim at half strength
		// and the dialog at full. Example: exit_alpha 0.6 gives dim alpha 76 and dialog alpha 153.
		if(status == Exit || ani_status == Go_to_Exit){
			paint.setColor(Color.BLACK);
			paint.setAlpha((int)(255.0f * (exit_alpha/2)));
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRect(0, 0, StickerActivity.WIDTH, StickerActivity.HEIGHT, paint);
			
			paint.setAlpha((int)(255.0f * exit_alpha));
			float w = exit_bg.getWidth();
			float h = exit_bg.getHeight();
			float x = (StickerActivity.WIDTH-w)/2;
			float y = (StickerActivity.HEIGHT-h)/2;
			canvas.drawBitmap(exit_bg, x,y, paint);
			canvas.drawBitmap(exit_str, x,y, paint);
			
			w = exit_ok.getWidth();
			h = exit_ok.getHeight();
			// Centres the OK button horizontally in the dialog and puts its top 1.5 button heights
			// above the dialog bottom.
			x = (StickerActivity.WIDTH-exit_bg.getWidth())/2 + (exit_bg.getWidth()-w)/2;
			y = (StickerActivity.HEIGHT-exit_bg.getHeight())/2 + exit_bg.getHeight() - 3*h/2;
			// Scale is above 1 only between press and release, so the save/restore pair is skipped
			// otherwise.
			if(exit_button_scale[0]>1.0f){
				canvas.save();
				canvas.scale(exit_button_scale[0], exit_button_scale[0], x+w/2, y+h/2);
			}
			canvas.drawBitmap(exit_ok, x,y, paint);
			if(exit_button_scale[0]>1.0f){
				canvas.restore();
			}
			
			float iconW = icon.getWidth();
	        // Positions the app icon inside the dialog at fixed fractions of exit_bg, then scales
	        // it so its width fills the span between the two horizontal fractions.
	        x = (StickerActivity.WIDTH-exit_bg.getWidth())/2 + 0.28015563f*exit_bg.getWidth();
	        y = (StickerActivity.HEIGHT-exit_bg.getHeight())/2 + 0.1450151f*exit_bg.getHeight();
	        float iconFrameW = 0.5077821f*exit_bg.getWidth()-0.28015563f*exit_bg.getWidth();
	        float iconScale = iconFrameW/iconW;
	        canvas.save();
	        canvas.scale(iconScale, iconScale, x,y);
	        canvas.drawBitmap(icon, x,y,paint);
	        canvas.restore();
			
			w = exit_x.getWidth();
			h = exit_x.getHeight();
			// Places the close button over the dialog's top-right corner, so part of it overhangs
			// the dialog edge.
			x = (StickerActivity.WIDTH-exit_bg.getWidth())/2 + exit_bg.getWidth() - w/2 -w/3;
			y = (StickerActivity.HEIGHT-exit_bg.getHeight())/2 -h/2 + h/4;
			if(exit_button_scale[1]>1.0f){
				canvas.save();
				canvas.scale(exit_button_scale[1], exit_button_scale[1], x+w/2, y+h/2);
			}
			canvas.drawBitmap(exit_x, x,y, paint);
			if(exit_button_scale[1]>1.0f){
				canvas.restore();
			}
			paint.setAlpha(255);
		}
	}
	
	
	
	/**
	 * Draws the bottom-left fan and toggle plus the bottom-right share icon. Fan icons are painted
	 * from index 6 down to 2 so lower indices land on top, and only while the outermost step (slot
	 * 4, which reaches 0 last) is still positive.
	 */
	public void drawSettingIcon(Canvas canvas) {
		float w = settingIconW;
		float h = settingIconH;
		float x = w/4;
		float y = StickerActivity.HEIGHT-h;
		if(settingIconStep[setting_icon.length-3]>0){
			for(int i = setting_icon.length-1;i > 1;i--){
				if(settingIconScale[i-1]!=0){
					canvas.save();
					canvas.scale(settingIconScale[i-1], settingIconScale[i-1], (settingIconW/2)+x+settingIconStep[i-2], (settingIconH/2)+y);
				}
				canvas.drawBitmap(setting_icon[i], x+settingIconStep[i-2], y, paint);
				if(settingIconScale[i-1]!=0)canvas.restore();
			}
		}
		if(settingIconScale[0]!=0){
			canvas.save();
			canvas.scale(settingIconScale[0], settingIconScale[0], (settingIconW/2)+x, (settingIconH/2)+y);
		}
		
		// Rotation is nonzero only during a flip, turning the toggle about its own centre.
		if(settingIconRotareAni!=0){
			canvas.save();
			canvas.rotate(settingIconRotareAni, (settingIconW/2)+x, (settingIconH/2)+y);
		}
		
		// The open face (id 1) is drawn at 90% size about its centre.
		if(settingIconChangeID==1){
			canvas.save();
			canvas.scale(0.9f, 0.9f, (settingIconW/2)+x, (settingIconH/2)+y);
		}
		canvas.drawBitmap(setting_icon[settingIconChangeID], x,y, paint);

		if(settingIconChangeID==1){
			canvas.restore();
		}
		
		// Canvas.restore pops the most recent save, so only the count of restores must match the
		// saves made above, not their order.
		if(settingIconScale[0]!=0)canvas.restore();
		if(settingIconRotareAni!=0)canvas.restore();
		
		
		// Share icon mirrors the left margin: a quarter icon width in from the right edge.
		x = StickerActivity.WIDTH-w-w/4;
		if(choiceShareIconScale!=1.0f){
			canvas.save();
			canvas.scale(choiceShareIconScale, choiceShareIconScale, w/2+x, h/2+y);
		}
		canvas.drawBitmap(choiceShareIcon, x,y, paint);
		
		if(choiceShareIconScale!=1.0f){
			canvas.restore();
		}
		
	}
	/**
	 * Draws the about page: background, app icon, name and version, about text, the second icon,
	 * its name and text, all shifted up by aboutStr_off_Y and clipped to the text frame, then the
	 * close button unclipped. The frame is recomputed here from screen fractions on every call,
	 * overriding what loadRes set.
	 */
	public void drawAbout(Canvas canvas) {
		StickerActivity.stickerActivity.stickerCanvas.drawBackground(canvas);
		
		aboutTextFrameX = StickerActivity.WIDTH*0.06481481f;
		aboutTextFrameY = StickerActivity.HEIGHT*0.042708334f;
		aboutTextFrameW = StickerActivity.WIDTH*0.93703705f;
		aboutTextFrameH = StickerActivity.HEIGHT*0.9614583f;

		float w = aboutTextFrameW;
		float h = (aboutTextFrameH-icon.getHeight()/7-0);
		float x = aboutTextFrameX+0;
		float y = aboutTextFrameY+0+icon.getHeight()/7;
		canvas.save();
		// Canvas.clipRect takes left, top, right and bottom, so w and h act as the right and
		// bottom edges here.
		canvas.clipRect(x,y,w,h);
		
		y-=aboutStr_off_Y;
		// Display width of the icon chosen by screen-width bracket; e.g. WIDTH 720 falls to the
		// last branch, giving 160 px, and scale becomes 160 divided by the bitmap width.
		float d = 40.0f;
		if(StickerActivity.WIDTH<320.0f){
			d = 80.0f;
		}else if(StickerActivity.WIDTH>=320.0f && StickerActivity.WIDTH <480.0f){
			d = 100.0f;
		}else if(StickerActivity.WIDTH>=480.0f && StickerActivity.WIDTH <540.0f){
			d = 160.0f;
		}else if(StickerActivity.WIDTH>=540.0f && StickerActivity.WIDTH <600.0f){
			d = 160.0f;
		}else{
			d = 160.0f;
		}
		// displayed icon width, shared by the app icon and the dokuyi icon
		float iconSize = d;
		float scale = d/icon.getWidth();
		canvas.save();
		// Scaling about the icon's horizontal centre and top edge keeps it centred with its top
		// fixed at y.
		canvas.scale(scale, scale, (StickerActivity.WIDTH-icon.getWidth())/2+icon.getWidth()/2, y);
		canvas.drawBitmap(icon, (StickerActivity.WIDTH-icon.getWidth())/2,y, paint);
		canvas.restore();
		
		// Title text size is chosen by screen-width bracket, from 18 px below 320 wide up to 45 px
		// at 600 and above.
		paint.setColor(0xff333333);
		if(StickerActivity.WIDTH<320.0f){
			d = 18.0f;
		}else if(StickerActivity.WIDTH>=320.0f && StickerActivity.WIDTH <480.0f){
			d = 22.0f;
		}else if(StickerActivity.WIDTH>=480.0f && StickerActivity.WIDTH <540.0f){
			d = 25.0f;
		}else if(StickerActivity.WIDTH>=540.0f && StickerActivity.WIDTH <600.0f){
			d = 35.0f;
		}else{
			d = 45.0f;
		}
		paint.setTextSize(d);
		String s = StickerActivity.stickerActivity.getString(R.string.app_name);
		s+=" v"+Func.getVersionName(StickerActivity.stickerActivity);
		x = aboutTextFrameX+0;
		
		// Remembers the title size to size the gap after the wrapped title.
		float h2 = paint.getTextSize();
		// Next baseline sits one text height below the bottom of the scaled icon.
		y = y+icon.getHeight()*scale + paint.getTextSize();
		DragText appNameText  = new DragText(s, x, y, aboutTextFrameW-aboutTextFrameX, aboutTextFrameH, paint);
		appNameText.paint(canvas, false);
		
		if(StickerActivity.WIDTH<320.0f){
			d = 15.0f;
		}else if(StickerActivity.WIDTH>=320.0f && StickerActivity.WIDTH <480.0f){
			d = 18.0f;
		}else if(StickerActivity.WIDTH>=480.0f && StickerActivity.WIDTH <540.0f){
			d = 28.0f;
		}else if(StickerActivity.WIDTH>=540.0f && StickerActivity.WIDTH <600.0f){
			d = 25.0f;
		}else{
			d = 32.0f;
		}
		// Moves below the wrapped title plus a third of the title size; body size then follows its
		// own bracket table.
		y +=appNameText.getTextHeight()+ h2/3;
		paint.setTextSize(d);
		x = aboutTextFrameX+0;
		
		h2 = paint.getTextSize();
		y = y+h2;
		
		aboutText = new DragText(aboutStr, x, y, aboutTextFrameW-aboutTextFrameX, aboutTextFrameH, paint);
		aboutText.paint(canvas, false);
		
		// The second icon is scaled to the same display width as the app icon.
		scale = iconSize/icon_dokuyi.getWidth();
		w = aboutTextFrameW;
		h = aboutTextFrameH;
		x = aboutTextFrameX;
		// Gap above the second icon is its scaled height times 1/10 plus 1/15.
		y = y+aboutText.getTextHeight()+icon_dokuyi.getHeight()*scale/10+icon_dokuyi.getHeight()*scale/15;
		canvas.save();
		canvas.scale(scale, scale, (StickerActivity.WIDTH-icon_dokuyi.getWidth())/2+icon_dokuyi.getWidth()/2, y);
		canvas.drawBitmap(icon_dokuyi, (StickerActivity.WIDTH-icon_dokuyi.getWidth())/2,y, paint);
		canvas.restore();
		
		if(StickerActivity.WIDTH<320.0f){
			d = 18.0f;
		}else if(StickerActivity.WIDTH>=320.0f && StickerActivity.WIDTH <480.0f){
			d = 22.0f;
		}else if(StickerActivity.WIDTH>=480.0f && StickerActivity.WIDTH <540.0f){
			d = 25.0f;
		}else if(StickerActivity.WIDTH>=540.0f && StickerActivity.WIDTH <600.0f){
			d = 35.0f;
		}else{
			d = 45.0f;
		}
		paint.setTextSize(d);
		s = StickerActivity.stickerActivity.getString(iec.mychatsticker.lovestory.R.string.dokuyi_name);
		x = aboutTextFrameX+0;
		
		h2 = paint.getTextSize();
		y = y+icon_dokuyi.getHeight()*scale + paint.getTextSize();
		DragText dokuyiNameText  = new DragText(s, x, y, aboutTextFrameW-aboutTextFrameX, aboutTextFrameY+aboutTextFrameH*2, paint);
		dokuyiNameText.paint(canvas, false);
		
		if(StickerActivity.WIDTH<320.0f){
			d = 15.0f;
		}else if(StickerActivity.WIDTH>=320.0f && StickerActivity.WIDTH <480.0f){
			d = 18.0f;
		}else if(StickerActivity.WIDTH>=480.0f && StickerActivity.WIDTH <540.0f){
			d = 28.0f;
		}else if(StickerActivity.WIDTH>=540.0f && StickerActivity.WIDTH <600.0f){
			d = 25.0f;
		}else{
			d = 32.0f;
		}
		y +=dokuyiNameText.getTextHeight() + paint.getTextSize();
		paint.setTextSize(d);
		x = aboutTextFrameX+0;
		h2 = paint.getTextSize();
		
		dokuyiText = new DragText(dokuyiStr, x, y, aboutTextFrameW-aboutTextFrameX, aboutTextFrameY+aboutTextFrameH*2, paint);
		dokuyiText.paint(canvas, false);
		
		
		// Adding the offset back converts the scrolled y into content coordinates, so the limit
		// does not change while scrolling.
		aboutStr_max_Y = y + dokuyiText.getTextHeight()+aboutStr_off_Y;
		
		// Ends the clip before drawing the close button, which sits outside the text frame.
		canvas.restore();
		paint.setAlpha(255);
		canvas.save();
		// Close button at the top-right corner; it shares exit_button_scale[1] with the exit
		// dialog's close button.
		canvas.scale(exit_button_scale[1], exit_button_scale[1], StickerActivity.WIDTH - exit_x.getWidth()+exit_x.getWidth()/2, exit_x.getHeight()/2);
		canvas.drawBitmap(exit_x, StickerActivity.WIDTH - exit_x.getWidth(),0,paint);
		canvas.restore();
		
	}
	/**
	 * Dims the screen, then places hint images relative to the sticker frame from dokuyiFrameList
	 * and to the setting bar. On the third run (runActTimes 3) only the better-view hint is shown;
	 * otherwise all four are.
	 */
	public void drawInstruction(Canvas canvas){
		paint.setColor(0xff333333);
		paint.setAlpha(178);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(0, 0, StickerActivity.WIDTH, StickerActivity.HEIGHT, paint);
		paint.setAlpha(255);
		
		float w = instruction_slide_left_and_right.getWidth();
		float h = instruction_slide_left_and_right.getHeight();
		float x = (StickerActivity.WIDTH-w)/2;
		float y = 0.0f;
		
		if(StickerActivity.stickerActivity.runActTimes != 3){
			canvas.drawBitmap(instruction_slide_left_and_right, x,y, paint);
			
			w = instruction_better_view.getWidth();
			h = instruction_better_view.getHeight();
			x = StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.dokuyi_X - StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.dokuyi_W/10;
			y = StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.dokuyi_Y + StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.dokuyi_H - StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.dokuyi_H/15;
			// On screens 320 px tall or less the hint is raised by four fifths of its height.
			if(StickerActivity.HEIGHT<=320.0f){
				y -= h-h/5.0f;
			}
			canvas.drawBitmap(instruction_better_view, x,y, paint);
			
			w = instruction_slogen.getWidth();
			h = instruction_slogen.getHeight();
			x = (StickerActivity.WIDTH-w)/2;
			// Slogan goes below the frame by the tap-press hint height plus its own height, and is
			// pulled up if it would overlap the more-info hint and the setting bar.
			y = StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.dokuyi_Y + StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.dokuyi_H + instruction_tap_press.getHeight() + h;
			if(y+h > StickerActivity.HEIGHT-instruction_more_info.getHeight()-settingIconH){
				y = StickerActivity.HEIGHT-instruction_more_info.getHeight()-settingIconH - h;
			}
			canvas.drawBitmap(instruction_slogen, x,y, paint);
			
			w = instruction_more_info.getWidth();
			h = instruction_more_info.getHeight();
			x = (settingIconW/2)+settingIconW/4;
			y = StickerActivity.HEIGHT-h-settingIconH;
			canvas.drawBitmap(instruction_more_info, x,y, paint);
		}else{
			w = instruction_better_view.getWidth();
			h = instruction_better_view.getHeight();
			x = StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.dokuyi_X - StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.dokuyi_W/10;
			y = StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.dokuyi_Y + StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.dokuyi_H - StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.dokuyi_H/15;
			canvas.drawBitmap(instruction_better_view, x,y, paint);
		}
		
		// The close mark is a white circle near the bottom-right with a plus rotated 45 degrees to
		// form an X; pointerReleased tests against the same centre.
		instructionXRadius = settingIconW/3;
		w = instructionXRadius;
		h = instructionXRadius;
		x = StickerActivity.WIDTH - w - 2*w/3;
		y = StickerActivity.HEIGHT - h - 2*h/3;
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(3.0f);
		canvas.drawCircle(x, y, instructionXRadius, paint);
		paint.setStyle(Paint.Style.FILL);
		
		canvas.save();
		canvas.rotate(45, x, y);
		canvas.drawLine(x-w+w/4, y, x+w-w/4, y, paint);
		canvas.drawLine(x, y-h+h/4, x, y+h-h/4, paint);
		canvas.restore();
		paint.setStrokeWidth(0.0f);
		
	}
	/**
	 * popup_alpha fades both layers; the dim peaks at 191.25, i.e. 75% of 255.
	 */
	public void drawPopup(Canvas canvas){
		paint.setColor(0xff333333);
		paint.setAlpha((int)(191.25f*popup_alpha));
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(0, 0, StickerActivity.WIDTH, StickerActivity.HEIGHT, paint);
		paint.setAlpha((int)(255.0f*popup_alpha));
		
		float w = new_app_popup.getWidth();
		float h = new_app_popup.getHeight();
		float x = (StickerActivity.WIDTH-w)/2;
		float y = (StickerActivity.HEIGHT-h)/2;
		// A popup taller than the screen is drawn at 85% about its centre, and popup_scale keeps
		// that value for the hit tests.
		if(h>StickerActivity.HEIGHT){
			popup_scale = 0.85f;
			canvas.save();
			canvas.scale(popup_scale,popup_scale, x+w/2,y+h/2);
		}
		canvas.drawBitmap(new_app_popup, x, y, paint);
		paint.setStyle(Paint.Style.STROKE);
		
		if(h>StickerActivity.HEIGHT)canvas.restore();
		
		paint.setAlpha(255);
		
	}
	/**
	 * Per-frame state update. When the logo reports done it loads resources and starts a 2 s
	 * loading screen; afterwards it runs the fan animation and the fade transitions.
	 */
	public void logicCover(){
		if(status == ShowLogo && logo!=null && logo.logic()){
			loadRes();
			status = ShowLoading;
			showLoadingTime = System.currentTimeMillis();
			logo = null;
		}
		// goToMainCover changes status to MainCover, so this fires once per loading period.
		if(status == ShowLoading && System.currentTimeMillis() - showLoadingTime>2000){
			goToMainCover();
		}
		if(status == MainCover || status == About || status == Exit || status == ShowPopup){
			if(aniStatus == 0){
				aniStatus = 1;
			}else if(aniStatus == 1){
				aniStatus = 2;
			}else if(aniStatus == 2){
				aniStatus = 3;
				if(isOpenUpIcon){
					isOpenUpIcon = false;
				}
			}else if(aniStatus == 3){
				aniStatus = 11;
			}
			// Opening slides each fan slot out by a sixth of settingIconW per frame, clamped at
			// its target. Example: W=80 moves 13.33 px per frame, so slot 0 (target 100) arrives
			// on the 8th frame.
			if(isOpenUpIcon){
				for(int i=0;i<settingIconStep.length;i++){
					settingIconStep[i] += settingIconW/6.0f;
					if(settingIconStep[i]>=(i+1)*((settingIconW + settingIconW/4))){
						settingIconStep[i] =(i+1)*((settingIconW + settingIconW/4));
					}
				}
				// The toggle turns 10 degrees per frame and swaps to the open face after 18
				// frames, at 180 degrees.
				if(settingIconChangeID==0){
					settingIconRotareAni+=10;
					if(settingIconRotareAni>=180){
						settingIconRotareAni = 1;
						settingIconChangeID = 1;
					}
				}
				
			}
			// Closing mirrors opening: slots slide back to 0 and the face flips back to id 0.
			if(!isOpenUpIcon){
				for(int i=0;i<settingIconStep.length;i++){
					settingIconStep[i] -= settingIconW/6.0f;
					if(settingIconStep[i]<=0){
						settingIconStep[i] = 0.0f;
					}
				}
				if(settingIconChangeID==1){
					settingIconRotareAni+=10;
					if(settingIconRotareAni>=180){
						settingIconRotareAni = 0;
						settingIconChangeID = 0;
					}
				}
			}
		}
		
		
		// Exit fades at 0.1 per frame, so either direction takes about 10 frames; status changes
		// only when the fade ends.
		if(ani_status == Go_to_MainCover && status == Exit){
			exit_alpha -= 0.1f;
			if(exit_alpha<=0){
				status = MainCover;
				ani_status = 0;
			}
		}else if(ani_status == Go_to_Exit){
			exit_alpha += 0.1f;
			if(exit_alpha>=1.0f){
				status = Exit;
				ani_status = 0;
			}
		}
		
		if(ani_status == Go_to_About){
			about_alpha += 0.1f;
			if(about_alpha>=1.0f){
				about_alpha = 1;
				status = About;
				ani_status = 0;
			}
		}else if(ani_status == Go_to_MainCover && status == About){
			about_alpha -= 0.1f;
			if(about_alpha<=0.0f){
				status = MainCover;
				ani_status = 0;
			}
		}
		
		// ani_status is left at Go_to_ShowPopup after the popup is fully shown, which keeps
		// onDrawCover drawing it until a release sets Go_to_MainCover.
		if(ani_status == Go_to_ShowPopup){
			popup_alpha += 0.1f;
			if(popup_alpha>=1.0f){
				popup_alpha = 1;
				status = ShowPopup;
			}
		}else if(ani_status == Go_to_MainCover && status == ShowPopup){
			popup_alpha -= 0.1f;
			if(popup_alpha<=0.0f){
				status = MainCover;
				ani_status = 0;
				isShowPopup = false;
				isDelPopup = true;
			}
		}
	}
	/**
	 * Hands control from loading to the editor, then picks one extra per run count: the popup on
	 * runs 5 and 15, nothing on run 1, and the exchanger on any other run.
	 */
	public void goToMainCover(){
		Func.dismissLoading(StickerActivity.stickerActivity.hr);
		
		status = MainCover;
		StickerActivity.stickerActivity.stickerCanvas.stickerEditor.reSetAni();
		StickerActivity.stickerActivity.isAutoDestroy = true;
		StickerActivity.stickerActivity.stickerCanvas.status = StickerActivity.stickerActivity.stickerCanvas.MainEditor;
		StickerActivity.stickerActivity.stickerCanvas.stickerEditor.bannerAniStatus = 3;
		StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.change_dokuyi_Status = 3;
		StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.loadDokuyi();
		if(StickerActivity.stickerActivity.runActTimes==5 || StickerActivity.stickerActivity.runActTimes==15){
			// isShowPopup keeps a repeated call from loading the popup twice.
			if(!isShowPopup){
				loadPupop();
				ani_status = Go_to_ShowPopup;
				isShowPopup = true;
			}
		}else if(StickerActivity.stickerActivity.runActTimes == 1){
			
		}else{
			StickerActivity.stickerActivity.showExchanger();
		}
		
		// The rating prompt fires on run 2 and on run 3·2^rateTimes; e.g. rateTimes 0, 1, 2 give
		// runs 3, 6, 12. The counter is stored under "rateTimes_2" so the next threshold doubles.
		if(StickerActivity.stickerActivity.runActTimes==3* Math.pow(2, StickerActivity.stickerActivity.rateTimes) || StickerActivity.stickerActivity.runActTimes == 2){
			Func.RateIt(
					StickerActivity.stickerActivity, 
					StickerActivity.stickerActivity.hr,
					iec.mychatsticker.lovestory.R.string.rate_it_title,
					iec.mychatsticker.lovestory.R.string.rate_it_message,
					iec.mychatsticker.lovestory.R.string.rate_it,
					iec.mychatsticker.lovestory.R.string.rate_it_later,
					StickerActivity.stickerActivity.appGoolgePlayUrl);
			StickerActivity.stickerActivity.rateTimes++;
			SharedPreferences.Editor e = Func.getPrefer(StickerActivity.stickerActivity).edit();
			e.putInt("rateTimes_2", StickerActivity.stickerActivity.rateTimes);
			e.commit();
		}
		// First run forces the instruction overlay on and posts the share dialog to the handler
		// hr.
		if(StickerActivity.stickerActivity.runActTimes == 1){
			isInstruction = true;
			StickerActivity.stickerActivity.hr.post(new Runnable() {
				@Override
				public void run() {
					StickerActivity.stickerActivity.showChoiceShareAppDialog();
				}
			});
		}
	}
	
	/**
	 * Loads the five hint bitmaps only while the overlay is on. Locale.equals compares language,
	 * country and variant, so only zh, zh_CN and zh_TW take the Chinese assets; other Chinese
	 * locales get the default ones.
	 */
	public void loadInstruction(){
		if(isInstruction){
			Configuration c = StickerActivity.stickerActivity.getResources().getConfiguration();
			if (c.locale.equals(Locale.CHINESE) || c.locale.equals(Locale.CHINA) || c.locale.equals(Locale.TAIWAN)) {
				instruction_slide_left_and_right = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-zh-hdpi/instruction_slide_left_and_right.png",StickerCanvas.allOpts);
				instruction_tap_press = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-zh-hdpi/instruction_tap_press.png",StickerCanvas.allOpts);
				instruction_slogen = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-zh-hdpi/instruction_slogen.png",StickerCanvas.allOpts);
				instruction_more_info = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-zh-hdpi/instruction_more_info.png",StickerCanvas.allOpts);
				instruction_better_view = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-zh-hdpi/instruction_better_view.png",StickerCanvas.allOpts);
			} else {
				instruction_slide_left_and_right = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-hdpi/instruction_slide_left_and_right.png",StickerCanvas.allOpts);
				instruction_tap_press = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-hdpi/instruction_tap_press.png",StickerCanvas.allOpts);
				instruction_slogen = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-hdpi/instruction_slogen.png",StickerCanvas.allOpts);
				instruction_more_info = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-hdpi/instruction_more_info.png",StickerCanvas.allOpts);
				instruction_better_view = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-hdpi/instruction_better_view.png",StickerCanvas.allOpts);
			}
		}
	}
	
	/**
	 * Same locale rule as loadInstruction, for the single popup image.
	 */
	public void loadPupop(){
		Configuration c = StickerActivity.stickerActivity.getResources().getConfiguration();
		if (c.locale.equals(Locale.CHINESE) || c.locale.equals(Locale.CHINA) || c.locale.equals(Locale.TAIWAN)) {
			new_app_popup = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-zh-hdpi/new_app_popup.png",StickerCanvas.allOpts);
		} else {
			new_app_popup = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-hdpi/new_app_popup.png",StickerCanvas.allOpts);
		}
	}
	/**
	 * Builds all cover bitmaps once the logo finishes; the fan geometry and restParameter depend
	 * on the sizes read here.
	 */
	public void loadRes(){
		icon = BitmapFactory.decodeResource(StickerActivity.stickerActivity.getResources(), iec.mychatsticker.lovestory.R.drawable.icon);
		icon_dokuyi = BitmapFactory.decodeResource(StickerActivity.stickerActivity.getResources(), iec.adcross.R.drawable.icon_dokuyi);
		
		// temp is only used to read the icon size.
		Bitmap temp = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-hdpi/cover_setting_icon_01.png",StickerCanvas.allOpts);
		
		settingIconW = temp.getWidth();
		settingIconH = temp.getHeight();
		
		// Asset names run cover_setting_icon_01 to _07, and the share icon is _09.
		for(int i=0;i<setting_icon.length;i++){
			setting_icon[i] = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-hdpi/cover_setting_icon_0"+(i+1)+".png",StickerCanvas.allOpts);
		}
		choiceShareIcon = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-hdpi/cover_setting_icon_09.png",StickerCanvas.allOpts);
		
		exit_bg = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-hdpi/exit_bg.png",StickerCanvas.allOpts);
		exit_ok = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-hdpi/exit_ok.png",StickerCanvas.allOpts);
		exit_x = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-hdpi/exit_x.png",StickerCanvas.allOpts);
		
		loadInstruction();
		Configuration c = StickerActivity.stickerActivity.getResources().getConfiguration();
		if (c.locale.equals(Locale.CHINESE) || c.locale.equals(Locale.CHINA) || c.locale.equals(Locale.TAIWAN)) {
			exit_str = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-zh-hdpi/exit_str.png",StickerCanvas.allOpts);
		} else {
			exit_str = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-hdpi/exit_str.png",StickerCanvas.allOpts);
		}
		
		for(int i=0;i<exit_button_scale.length;i++){
			exit_button_scale[i] = 1.0f;
		}
		
		// Initial about frame; drawAbout recomputes it from screen fractions each time it draws.
		distance = StickerActivity.WIDTH/24.0f;
		aboutTextFrameW = StickerActivity.WIDTH-distance;
		aboutTextFrameH = StickerActivity.HEIGHT/2-distance;
		aboutTextFrameX = 0+distance;
		aboutTextFrameY = 0+distance;
		aboutStr = StickerActivity.stickerActivity.getString(iec.mychatsticker.lovestory.R.string.aboutstr);
		dokuyiStr = StickerActivity.stickerActivity.getString(iec.mychatsticker.lovestory.R.string.dokuyi_str);
		
		// Must follow reading settingIconW, since the fan targets are computed from it.
		restParameter();
	}
	/**
	 * Recycles the cover bitmaps built in loadRes; the instruction and popup bitmaps have their
	 * own release methods.
	 */
	public void delRes(){
		icon.recycle();
		icon = null;
		
		icon_dokuyi.recycle();
		icon_dokuyi = null;
		
		dokuyiText = null;
		aboutText = null;
		
		for(int i=0;i<setting_icon.length;i++){
			setting_icon[i].recycle();
			setting_icon[i] = null;
		}
		setting_icon = null;
		
		choiceShareIcon.recycle();
		choiceShareIcon = null;
		
		exit_bg.recycle();
		exit_bg = null;
		exit_str.recycle();
		exit_str = null;
		exit_ok.recycle();
		exit_ok = null;
		exit_x.recycle();
		exit_x = null;
		
	}
	
	
	/**
	 * Persists the flag as false so later launches skip the overlay, and defers recycling to
	 * onDrawCover.
	 */
	public void trunOffInstruction(){
		isInstruction = false;
		SharedPreferences.Editor e = Func.getPrefer(StickerActivity.stickerActivity).edit();
		e.putBoolean("isInstruction", isInstruction);
		e.commit();
		isDelIsInstruction = true;
	}
	public void delInstruction(){
		// The five hint bitmaps are loaded together, so checking the first one guards all of them.
		if(instruction_slide_left_and_right!=null){
			instruction_slide_left_and_right.recycle();
			instruction_tap_press.recycle();
			instruction_slogen.recycle();
			instruction_more_info.recycle();
			instruction_better_view.recycle();
			
			instruction_slide_left_and_right = null;
			instruction_tap_press = null;
			instruction_slogen = null;
			instruction_more_info = null;
			instruction_better_view = null;
		}
	}
	
	public void delPopup(){
		new_app_popup.recycle();
		new_app_popup = null;
	}
	
	
	
	
	/**
	 * Press only gives visual feedback by enlarging the touched button; actions happen in
	 * pointerReleased.
	 */
	public void pointerPressed(int x, int y){
		float w,h;
		if(status == MainCover){
			if(!StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.isShare 
					&& !isInstruction){
				// Fan hit band: slots of width W + W/4 starting a quarter slot in, six slots wide.
				// iconId = x / slot width; e.g. W=80 makes slots 100 wide, so x=250 hits slot 2.
				// Anything past slot 5 is clamped to 5.
				w = settingIconW + settingIconW/4;
				h = settingIconH;
				float x1 = w/4;
				float y1 = StickerActivity.HEIGHT-h-h/4;
				if(x>=x1 && x<=x1+(setting_icon.length-1)*w 
						&& y>=y1 && y<=y1+h){
					int iconId = (int)(x/w);
					if(iconId>settingIconScale.length-1)iconId=settingIconScale.length-1;
					settingIconScale[iconId] = 1.4f;
				}
				x1 = StickerActivity.WIDTH-w-w/4;
				if(x>=x1 && x<=x1+w 
						&& y>=y1 && y<=y1+h){
					choiceShareIconScale = 1.4f;
				}
				
			}
		}else if(status == Exit){
			w = exit_ok.getWidth();
			h = exit_ok.getHeight();
			float x1 = (StickerActivity.WIDTH-exit_bg.getWidth())/2 + (exit_bg.getWidth()-w)/2;
			float y1 = (StickerActivity.HEIGHT-exit_bg.getHeight())/2 + exit_bg.getHeight() - 3*h/2;
			if(x>=x1 && x<=x1+w 
					&& y>=y1 && y<=y1+h){
				exit_button_scale[0] = 1.3f;
			}
			
			w = exit_x.getWidth();
			h = exit_x.getHeight();
			x1 = (StickerActivity.WIDTH-exit_bg.getWidth())/2 + exit_bg.getWidth() - w/2 -w/3;
			y1 = (StickerActivity.HEIGHT-exit_bg.getHeight())/2 -h/2 + h/4;
			if(x>=x1 && x<=x1+w 
					&& y>=y1 && y<=y1+h){
				exit_button_scale[1] = 1.3f;
			}
		}else if(status == About){
			w = exit_x.getWidth();
			h = exit_x.getHeight();
			float x1 = StickerActivity.WIDTH-w;
			float y1 = 0;
			if(x>=x1 && x<=x1+w 
					&& y>=y1 && y<=y1+h){
				exit_button_scale[1] = 1.3f;
			}
		}
		
		// Stores the gesture start so the first drag can seed lastX and lastY.
		startX = x;
		startY = y;
		hdragged = false;
		vdragged = false;
	}
	
	public void pointerDragged(int x, int y){
		// On the first drag after a press, measures movement from the press point.
		if (lastX < 0 || lastY < 0) {
			lastX = startX;
			lastY = startY;
		}
		float w,h;
		if(status == About){
			w = aboutTextFrameW;
			h = aboutTextFrameH;
			float x1 = aboutTextFrameX;
			float y1 = aboutTextFrameY;
			// Scrolls only inside the text frame and only when the content reaches past the frame,
			// so short content never moves.
			if(x>=x1 && x<=x1+w 
					&& y>=y1 && y<=y1+h
					&& aboutStr_max_Y >= aboutTextFrameH - icon.getHeight()/10 + icon.getHeight()/2){
				// Subtracting dy makes an upward drag (negative dy) raise the offset and scroll
				// the text up; the offset is clamped between 0 and the content bottom minus the
				// visible height.
				aboutStr_off_Y = aboutStr_off_Y - (y - lastY);
				if(aboutStr_off_Y<=0.0f)aboutStr_off_Y = 0.0f;
				if(aboutStr_off_Y>=aboutStr_max_Y - (aboutTextFrameH - icon.getHeight()/10) + icon.getHeight()/2){
					aboutStr_off_Y = aboutStr_max_Y - (aboutTextFrameH - icon.getHeight()/10) + icon.getHeight()/2;
				}
			}
		}
		
		if (hdragged == false) {

		}
		lastX = x;
		lastY = y;
	}
	
	
	/**
	 * Handles a release in priority order: popup first, then the normal screens when the overlay
	 * is off, then the overlay's close mark.
	 */
	public void pointerReleased(int x, int y){
		float w,h;
		if(isShowPopup){
			if(status == ShowPopup){
				popup_button_scale[0] = 1.0f;
				popup_button_scale[1] = 1.0f;
				// popup body opens the store page
				float x1 = (StickerActivity.WIDTH-new_app_popup.getWidth()*popup_scale)/2 + 0.019157087f*new_app_popup.getWidth()*popup_scale;
				float y1 = (StickerActivity.HEIGHT-new_app_popup.getHeight()*popup_scale)/2 + 0.07451565f*new_app_popup.getHeight()*popup_scale;
				float x2 = (StickerActivity.WIDTH-new_app_popup.getWidth()*popup_scale)/2 + 0.9578544f*new_app_popup.getWidth()*popup_scale;
				float y2 = (StickerActivity.HEIGHT-new_app_popup.getHeight()*popup_scale)/2 +0.96870345f*new_app_popup.getHeight()*popup_scale;
				if(x>=x1 && x<=x2 
						&& y>=y1 && y<=y2){
					// Starts the fade back to the cover and opens the store listing.
					ani_status = Go_to_MainCover;
					String url = "market://details?id=iec.framesforever.free";
					Func.ConnectGooglePlay(StickerActivity.stickerActivity, url);
				}
				
				// close button in the top right corner
				x1 = (StickerActivity.WIDTH-new_app_popup.getWidth()*popup_scale)/2 + 0.87356323f*new_app_popup.getWidth()*popup_scale;
				y1 = (StickerActivity.HEIGHT-new_app_popup.getHeight()*popup_scale)/2 + 0.001490313f*new_app_popup.getHeight()*popup_scale;
				x2 = (StickerActivity.WIDTH-new_app_popup.getWidth()*popup_scale)/2 + 0.98275864f*new_app_popup.getWidth()*popup_scale;
				y2 = (StickerActivity.HEIGHT-new_app_popup.getHeight()*popup_scale)/2 +0.07451565f*new_app_popup.getHeight()*popup_scale;
				if(x>=x1 && x<=x2 
						&& y>=y1 && y<=y2){
					ani_status = Go_to_MainCover;
				}
			}
		}else if(!isInstruction){
			if(status == MainCover){
				// Any release on the cover clears the press enlargement before the hit tests.
				for(int i=0;i<settingIconScale.length;i++){
					settingIconScale[i] = 1.0f;
				}
				choiceShareIconScale = 1.0f;
				if(!StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.isShare 
						&& !isInstruction){
					w = settingIconW + settingIconW/4;
					h = settingIconH;
					float x1 = w/4;
					float y1 = StickerActivity.HEIGHT-h-h/4;
					if(x>=x1 && x<=x1+(setting_icon.length-1)*w 
							&& y>=y1 && y<=y1+h){
						int iconId = (int)(x/w);
						// Clamped to iconMaxNum-2, i.e. 5. Slot 0 flips the fan open or closed;
						// the other slots act only while the fan is open.
						if(iconId>=iconMaxNum-2)iconId=iconMaxNum-2;
						if(iconId == 0){
							isOpenUpIcon = !isOpenUpIcon;
						}
						if(isOpenUpIcon){
							if(iconId == 1){
								Func.ConnectGooglePlay(StickerActivity.stickerActivity, StickerActivity.stickerActivity.appGoolgePlayUrl);
							}else if(iconId == 2){
								AdCrossSell.showIECMoreApps(StickerActivity.stickerActivity);
							}else if(iconId == 3){
								Intent i = new Intent(StickerActivity.stickerActivity, FeedbackLWPAct.class);
								StickerActivity.stickerActivity.startActivity(i);
							}else if(iconId == 4){
								Func.ConnectOurFacebook(StickerActivity.stickerActivity);
							}else if(iconId == 5){
								Func.ConnectOurGooglePlus(StickerActivity.stickerActivity);
							}else if(iconId == 6){
								status = About;
							}
						}
					}
					x1 = StickerActivity.WIDTH-w-w/4;
					if(x>=x1 && x<=x1+w 
							&& y>=y1 && y<=y1+h){
						StickerActivity.stickerActivity.showChoiceShareAppDialog();
					}
				}
			}else if(status == Exit){
				for(int i=0;i<exit_button_scale.length;i++){
					exit_button_scale[i]=1.0f;
				}
				w = exit_ok.getWidth();
				h = exit_ok.getHeight();
				float x1 = (StickerActivity.WIDTH-exit_bg.getWidth())/2 + (exit_bg.getWidth()-w)/2;
				float y1 = (StickerActivity.HEIGHT-exit_bg.getHeight())/2 + exit_bg.getHeight() - 3*h/2;
				if(x>=x1 && x<=x1+w 
						&& y>=y1 && y<=y1+h){
					// With an interstitial ready it is shown; otherwise any pending one is stopped
					// and dropped, then the app says goodbye and exits.
					if(StickerActivity.stickerActivity.adFinishReady){
						StickerActivity.stickerActivity.interstitial.show();
					}else{
						if(StickerActivity.stickerActivity.interstitial!=null){
							StickerActivity.stickerActivity.interstitial.stopLoading();
							StickerActivity.stickerActivity.interstitial = null;
						}
						Func.ShowToast(StickerActivity.stickerActivity, "Bye~!", Toast.LENGTH_SHORT);
						StickerActivity.stickerActivity.exitApp();
					}
				}
				w = exit_x.getWidth();
				h = exit_x.getHeight();
				x1 = (StickerActivity.WIDTH-exit_bg.getWidth())/2 + exit_bg.getWidth() - w/2 -w/3;
				y1 = (StickerActivity.HEIGHT-exit_bg.getHeight())/2 -h/2 + h/4;
				if(x>=x1 && x<=x1+w 
						&& y>=y1 && y<=y1+h){
					// Close fades back to the cover through logicCover.
					ani_status = Go_to_MainCover;
				}
			}else if(status == About){
				w = exit_x.getWidth();
				h = exit_x.getHeight();
				float x1 = StickerActivity.WIDTH-w;
				float y1 = 0;
				exit_button_scale[1]=1.0f;
				if(x>=x1 && x<=x1+w 
						&& y>=y1 && y<=y1+h){
					// The about page returns straight to the cover with no fade.
					status = MainCover;
				}
			}
		}else if(isInstruction){
			// The close box reaches 1.5 radii left and up from the circle centre but only 1 radius
			// right and down.
			w = instructionXRadius;
			h = instructionXRadius;
			float x1 = StickerActivity.WIDTH - w - 2*w/3;
			float y1 = StickerActivity.HEIGHT - h - 2*h/3;
			if(x>=x1-3*w/2 && x<=x1+w 
					&& y>=y1-3*h/2 && y<=y1+h){
				trunOffInstruction();
			}
		}
		// Clears the gesture so the next drag starts from its own press.
		startX = -1;
		startY = -1;
		lastX = -1;
		lastY = -1;
	}
}
