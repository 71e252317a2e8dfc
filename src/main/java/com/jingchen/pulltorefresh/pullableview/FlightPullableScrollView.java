/*
 * Adapts a ScrollView so a surrounding pull-to-refresh layout can ask whether the content rests at
 * its top or bottom edge before starting a pull. Each direction has a public flag and a setter,
 * and by default only pulling up is allowed.
 */
package com.jingchen.pulltorefresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class FlightPullableScrollView extends ScrollView implements Pullable {

    public boolean pullUpEnabled = true;
    public boolean pullDownEnabled = false;
    public FlightPullableScrollView(Context context) {
        super(context);
    }

    public FlightPullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlightPullableScrollView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        if (!pullDownEnabled) {
            return pullDownEnabled;
        }
        if (getScrollY() == 0)
            return true;
        else
            return false;
    }

    @Override
    public boolean canPullUp() {
        if (!pullUpEnabled) {
            return pullUpEnabled;
        }
        // The bottom edge is reached once the scroll offset covers the first child's height minus
        // the visible height; for example, a 1500 child in a 600 view returns true from scrollY
        // 900 on.
        if (getScrollY() >= (getChildAt(0).getHeight() - getMeasuredHeight()))
            return true;
        else
            return false;
    }

    public void setCanPullDown(boolean canPullDown) {
        this.pullDownEnabled = canPullDown;
    }

    public void setCanPullUp(boolean canPullUp) {
        this.pullUpEnabled = canPullUp;
    }
}
