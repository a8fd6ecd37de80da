// Stand-in for the DirectTap icon banner: a plain box of icon count x icon size (dp), laid out
// in a row for orientation 0 and a column otherwise; it shows no icons.
package com.directtap;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class DirectTapIcon extends View {
    private final int number, size, orientation;

    DirectTapIcon(Context context, int number, int size, int orientation) {
        super(context);
        this.number = number;
        this.size = size;
        this.orientation = orientation;
        setBackgroundColor(Color.DKGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int px = (int) (size * getResources().getDisplayMetrics().density);
        int w = orientation == 0 ? number * px : px;
        int h = orientation == 0 ? px : number * px;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }
}
