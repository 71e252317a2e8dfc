/*
 * Adapts a RecyclerView so a pull-to-refresh layout can learn whether the list sits at either end,
 * using its scroll-ability checks. Each direction has its own switch, and by default only pulling
 * down is allowed.
 */
package com.jingchen.pulltorefresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class PullRecyclerView extends RecyclerView implements Pullable {

    public boolean pullDownEnabled = true;
    public boolean pullUpEnabled = false;
    public PullRecyclerView(Context context) {
        super(context);
    }

    public PullRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullUp() {
        if (!pullUpEnabled) {
            return pullUpEnabled;
        }

        // True only when the list cannot scroll further toward its end, meaning the last item is
        // fully shown or the list is shorter than the view.
        return !canScrollVertically(1);
    }

    @Override
    public boolean canPullDown() {
        if (!pullDownEnabled) {
            return pullDownEnabled;
        }
        // Direction -1 asks about scrolling toward the start, so this becomes true once the list
        // rests at its top.
        return !canScrollVertically(-1);
    }

    public void setCanPullDown(boolean canPullDown) {
        this.pullDownEnabled = canPullDown;
    }

    public void setCanPullUp(boolean canPullUp) {
        this.pullUpEnabled = canPullUp;
    }
}
