/*
 * Prints and swallows any exception from ViewPager's touch handling, reporting the event as
 * unhandled. It takes a gesture from its children when the finger lifts more than 50 pixels from
 * where it went down on either axis; smaller moves are left to ViewPager's own interception.
 */
package com.pelnora.ningbo110.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class LargeImageViewPager extends ViewPager {

    public LargeImageViewPager(Context context) {
        super(context);
    }
 
    public LargeImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	try {
    		 return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
    		e.printStackTrace();
    	}
        return false;
    }
    private int tolerance = 50;
    private float mPointX;
    private float mPointY;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	try {
    		 
	        // Actions are compared unmasked, so other fingers' events reach ViewPager unchanged.
	        switch (ev.getAction()) {
		        case MotionEvent.ACTION_DOWN:
		        	mPointX = ev.getX();
		        	mPointY = ev.getY();
		            break;
		
		        // Down at (200, 80) and up at (200, 140): 140 exceeds 80 + 50, so the gesture is
		        // intercepted.
		        case MotionEvent.ACTION_UP:
		        	boolean conditionX = false;
		        	boolean conditionY = false;
		        	conditionX = mPointX + tolerance < ev.getX()
		        	|| mPointX - tolerance > ev.getX();
		        	conditionY = mPointY + tolerance < ev.getY()
		        	|| mPointY - tolerance > ev.getY();
		            if (conditionX || conditionY) {
		                return true;
		            }
		            break;
	        }
	        return super.onInterceptTouchEvent(ev);
		} catch (Exception e) {
			System.out.println("error in intercept touch event : " + e);
			e.printStackTrace();
		}
    	return false;
    }
}
