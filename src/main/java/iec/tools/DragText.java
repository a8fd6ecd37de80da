/*
 * Wraps a string into lines that fit a width, then draws them horizontally centred inside a
 * clipped area that scrolls vertically. The constructor and onAreaChange rebuild the line list and
 * the scroll limit. drag moves and clamps the offset that paint and paintEdge subtract from the
 * top before drawing each line. Line spacing is the paint's text size as read in the constructor.
 */
package iec.tools;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

public class DragText {
	Paint paint;
	private String text;
	private float areaX,areaY,areaW,areaH;
	private Vector textV = new Vector();
	private float lineH;
	/**
	 * Scroll offset in pixels, which drag keeps between 0 and maxOff.
	 */
	private float startOff=0;
	private float maxOff=0;
	int[] aa;
	public DragText(String text,float x,float y ,float w ,float h,Paint p){
		this.text = text;
		this.paint = p;
		lineH= paint.getTextSize();
		onAreaChange(x,y,w,h);
	}
	
	public void paint(Canvas g,boolean isCenter){
		g.save();
		g.clipRect(areaX, areaY, areaX+areaW, areaH);
		float y = areaY-startOff;
		// When all lines fit and centring is asked for, the block moves down by half the spare
		// space: areaY 0, areaH 100 and 3 lines of 20 leave 40 spare, so y starts 20 lower.
		if(paint.getTextSize()*textV.size()<areaH-areaY&&isCenter){
			y+=((areaH-areaY)-paint.getTextSize()*textV.size())/2;
		}
		for(int i= 0; i < textV.size(); i++){
			// A line whose baseline is still above the area top is skipped, and the loop stops
			// once y passes areaY+areaH.
			if(paint.getTextSize()+y>areaY)
			{
				String str= ((String)textV.elementAt(i));
				g.drawText(str, areaX+(areaW-paint.measureText(str))/2, paint.getTextSize()+y, paint);
			}
			y+=lineH;
			if(y>areaY+areaH)break;
		}
		g.restore();
	}
	
	public void paintEdge(Canvas g,boolean isCenter){
		g.save();
		g.clipRect(areaX, areaY, areaX+areaW, areaH);
		float y = areaY-startOff;
		if(paint.getTextSize()*textV.size()<areaH-areaY&&isCenter){
			y+=((areaH-areaY)-paint.getTextSize()*textV.size())/2;
		}
		for(int i= 0; i < textV.size(); i++){
			if(paint.getTextSize()+y>areaY)
			{
				String str= ((String)textV.elementAt(i));
				
				// Four copies shifted one pixel left, right, up and down form an outline around
				// the glyphs.
				g.drawText(str, areaX+(areaW-paint.measureText(str))/2-1, paint.getTextSize()+y, paint);
				g.drawText(str, areaX+(areaW-paint.measureText(str))/2+1, paint.getTextSize()+y, paint);
				g.drawText(str, areaX+(areaW-paint.measureText(str))/2, paint.getTextSize()+y-1, paint);
				g.drawText(str, areaX+(areaW-paint.measureText(str))/2, paint.getTextSize()+y+1, paint);
			}
			y+=lineH;
			if(y>areaY+areaH)break;
		}
		g.restore();
	}
	
	public void drag(float dragH){
		// A positive dragH lowers the offset, scrolling back toward the first line.
		startOff -= dragH;
		if(startOff>maxOff)startOff = maxOff;
		if(startOff<0)startOff = 0;
	}
	
	public void onAreaChange(float X,float Y,float W,float H){
		areaX = X;areaY = Y;
		areaW = W;areaH = H;
		textV = getSubsection(text,paint,areaW," ");
		// Example: 10 lines of 20 with areaY 0 and areaH 100 give 200-100+20 = 120, so the last
		// line can scroll one line-height past the bottom.
		maxOff = textV.size()*lineH-(areaH-areaY)+lineH;
		if(maxOff<0)maxOff = 0;
	}
	
	/**
	 * Returns each line as its own element, breaking at a newline when the text before it fits,
	 * otherwise at the widest prefix, pulled back to just after a strSplit character when one
	 * exists. Any exception ends the split and keeps the lines found so far.
	 */
	public static Vector getSubsection(String strSource, Paint paint, float width, String strSplit)
	{
		Vector vector = new Vector();
		String temp = strSource;
		int i;
		try
		{	
			int LastLength = 1;
			while(!temp.equals(""))
			{
				i = temp.indexOf("\n");
				// A newline at index 0 leaves i at 0, which adds an empty line and then drops that
				// newline.
				if(i>0)
				{
					if(paint.measureText(temp.substring(0,i))>width ) i=-1;
				}
				
				if(i==-1)
				{
					// A remainder shorter than the previous line is taken whole without measuring
					// it. Otherwise the previous line's length is the first guess, and the loop
					// steps it one character at a time.
					if(LastLength > temp.length()) i=temp.length();
					else 
					{
						i = LastLength;
						int step = paint.measureText(temp.substring(0,i))>width ? -1:1;
						if(i<temp.length())
						{
							do
							{
								if(paint.measureText(temp.substring(0,i))<=width && paint.measureText(temp.substring(0,i+1))>width) break;
								i += step;
							}while(i!=temp.length()) ;
							// A character wider than the area still takes a line of its own.
							if(i==0) i=1;
						}
					}
					if(!strSplit.equals(""))
					{
						// Example: if "ab c" is the widest prefix of "ab cd", the scan backs up to
						// the space and the line becomes "ab ". If there is no split character,
						// the width break is kept.
						int j = i;
						if(i<temp.length())
						{
							do
							{
								if(strSplit.indexOf(temp.substring(i-1,i))!=-1) 
									break;
							}while((--i)!=0);
							if (i == 0)
								i = j;
						}         
					}
				}
				
				LastLength = i; 
				vector.addElement(temp.substring(0,i));
				if(i==temp.length())
					temp = "";
				else
				{
					temp = temp.substring(i);
					
					String m = temp.substring(0, 1);
					// The newline that ended this line is removed so the next line does not start
					// with it.
					if(m.equals("\n"))temp= temp.substring(1);
				}
				
			}
		}
		catch(Exception e)	
		{					
		}
		return vector;
	}
	
	public void resetDrag(){
		startOff = 0;
	}
	
	public float getTextHeight(){
		return textV.size()*paint.getTextSize();
	}
}
