/*
 * Captures the default display's width and height in pixels once at construction and derives
 * percentages from them; later size or rotation changes are not reflected.
 */
package com.privanix.muse.ble;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;

public class ScreenSize {
    Activity activity;
    int width;
    int height;
    Display display;

    public ScreenSize(Activity activity){
        this.activity=activity;
        display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;
        Log.e("Width",""+width);
        Log.e("height",""+height);
    }

    public int getHeight() {
        return height;
    }
    /**
     * Truncating integer math: a height of 1920 at 25 gives 480.
     */
    public int heightPercent(int percent){
        return (getHeight()*percent)/100;
    }
    public int percentageOf(int total,int part){
        if(total>0){
            double value=0;
            try {
                // The division is integer before widening to double, so 1 of 3 gives 33; total <=
                // 0 returns 0 without dividing.
                value = (part * 100) / total;
            }catch (ArithmeticException e){
                e.printStackTrace();
                return 0;
            }
            return (int) value;
        }
        return 0;
    }

    public int getWidth() {
        return width;
    }
    public int widthPercent(int percent){
        return (getWidth()*percent)/100;
    }
}
