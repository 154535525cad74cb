/*
 * Draws a three-by-three guide grid over a rectangle the caller supplies. setDrawBounds stores a
 * copy of the rectangle and requests a redraw, and onDraw then strokes two vertical and two
 * horizontal 1dp gray lines at the thirds of that rectangle. Nothing is drawn until bounds have
 * been set.
 */
package com.torrora.xcamera.filter.view;

import app.util.display.DisplayUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torrora.cam.R;

public class GridLines extends View {

    Paint paint = new Paint();
    private RectF bounds;

    public GridLines(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 1.0f));
        paint.setColor(getResources().getColor(R.color.bgcolor_gray));
    }



    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bounds!=null){
            // For bounds with left 0 and width 300, i=1 and i=2 put vertical lines at x 100 and
            // 200; the horizontal lines use the height the same way.
            float itemWidth = bounds.width()/3;
            float itemHeight = bounds.height()/3;
            for (int i=1;i<3;i++){
                float x = i*itemWidth;
                canvas.drawLine(bounds.left+x,bounds.top,bounds.left+x,bounds.bottom,paint);
                float y = i*itemHeight;
                canvas.drawLine(bounds.left,bounds.top+y,bounds.right,bounds.top+y,paint);
            }
        }
    }

    public void setDrawBounds(RectF rectF){
        this.bounds = new RectF(rectF);
        invalidate();
    }
}
