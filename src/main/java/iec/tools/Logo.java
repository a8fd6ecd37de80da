/*
 * Splash screen that shows two logos in turn, revealing and then hiding each one cell by cell
 * behind white blocks. Each grid cell gets a random level from 0 to 15. Each logic call moves a
 * threshold up or down, and draw covers every cell whose level is above it. logic returns true
 * once the second logo is hidden again, so callers alternate logic and draw each frame until then.
 */
package iec.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Logo {
	private final byte LOGO1=1,LOGO2=2;
	private byte status=LOGO1;
	Bitmap logo1,logo2;
	
	int LogoCol=19;
	int LogoRow=15;
	/**
	 * Rows by columns. Each cell holds the threshold at which that part of the logo is uncovered.
	 */
	int LogoArray[][]=new int[LogoRow][LogoCol];
	int top=1;
	boolean show=true;
	
	public Logo(Context context,BitmapFactory.Options allOpts){
		for(int i=LogoCol-1; i>=0; i--)
		{
			for(int j=LogoRow-1; j>=0; j--)
			{
				LogoArray[j][i] = Func.getRandom(0, 15);
			}
		}
		logo1=Func.getBitmapByAssets(context,"drawable-hdpi/logo1.png",allOpts);
		logo2=Func.getBitmapByAssets(context,"drawable-hdpi/logo2.png",allOpts);
	}
	
	public void draw(Canvas g,Paint p,float width,float height){
		switch(status)
		{
		case LOGO1:
			drawlogo(g, p, logo1, width, height);
			break;
			
		case LOGO2:
			drawlogo(g, p, logo2, width, height);
			break;
			
		}
	}
	
	public boolean logic(){
		// At 15 every level is at or below the threshold, so the logo is fully shown. The thread
		// pauses 1200 ms before the threshold starts to fall.
		if(top==LogoRow)
		{
			Func.slp(1200);
			show=false;
		}
		else if(top==0)
		{
			show=true;
		}
		
		if(show)top++;
		else top--;
		
		// Back at 0 after the first logo, the cycle restarts with the second. After the second,
		// logic reports the splash finished.
		if(top==0)
		{
			switch(status)
			{
			case LOGO1:
				status=LOGO2;
				break;
			case LOGO2:
				return true;
			}
		}
		return false;
	}
	
	private void drawlogo(Canvas g,Paint p,Bitmap logo,float width,float height){
		// The paint stays white after this, so the logo bitmap is drawn with it and the covering
		// rectangles below are white.
		p.setColor(Color.WHITE);
		g.save();
		g.drawRect(0,0,width,height, p);
		g.restore();
		
		float x = (width-logo.getWidth())/2;
		float y = (height-logo.getHeight())/2;
		g.save();
		g.drawBitmap(logo, x, y, p);
		g.restore();
		
		// cover the cells whose random value is still above the current threshold
		for(int i=LogoCol-1; i>=0; i--)
		{
			for(int j=LogoRow-1; j>=0; j--)
			{
				if(LogoArray[j][i] > top)
				{
					g.save();
					// Each rectangle is one pixel wider and taller than its cell, so the
					// integer-divided cell edges leave no gaps between blocks.
					g.drawRect(x+(logo.getWidth()*i)/LogoCol,
							   y+(logo.getHeight()*j)/LogoRow,
							   (x+(logo.getWidth()*i)/LogoCol)+(logo.getWidth()/LogoCol)+1,
							   (y+(logo.getHeight()*j)/LogoRow)+(logo.getHeight()/LogoRow)+1,
							   p);
					g.restore();
				}
			}
		}
	}
}
