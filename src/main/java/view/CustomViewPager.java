/*
 * A ViewPager that ignores touch gestures unless setPagingEnabled(true) has been called. The flag
 * starts false, so by default pages change only through setCurrentItem.
 */
package view;

import android.support.v4.view.ViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {


    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean pagingEnabled = false;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When paging is disabled, both handlers return false, so the pager neither consumes nor
        // intercepts touches and they go to other views.
        if (this.pagingEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    public void setPagingEnabled(boolean b) {
        this.pagingEnabled = b;
    }
}
