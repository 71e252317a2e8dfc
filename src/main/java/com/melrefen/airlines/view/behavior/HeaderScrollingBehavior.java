/*
 * CoordinatorLayout behavior for a scrolling view that sits below a header view with id
 * header_container. Upward nested scrolls first slide the header up by translationY, and downward
 * overscroll pulls it back; onDependentViewChanged then keeps the child directly under the header
 * while fading and enlarging the header as it hides. When a fling or a scroll ends partway,
 * startSnap animates the header to fully open or fully hidden with a Scroller stepped by
 * scrollRunnable on a Handler. The animating flag keeps onStopNestedScroll from restarting a snap
 * that a fling already began.
 */
package com.melrefen.airlines.view.behavior;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.melrefen.airlines.R;

import java.lang.ref.WeakReference;

public class HeaderScrollingBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Set by layoutDependsOn and held weakly; most handlers dereference it without a null check,
     * so they rely on layoutDependsOn having run.
     */
    private WeakReference<View> headerRef;
    private Scroller scroller;
    /**
     * Built in the constructor, so it posts to the looper of the thread that created the behavior.
     */
    private Handler handler;
    private boolean animating = false;

    /**
     * Each run advances the Scroller, copies its current y to the header's translation and reposts
     * itself until the scroll finishes, then clears animating.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public final void run() {
            if (scroller.computeScrollOffset()) {
                getHeaderView().setTranslationY(scroller.getCurrY());
                handler.post(scrollRunnable);
            } else {
                getHeaderView().getTranslationY();
                animating = false;
            }
        }
    };

    public HeaderScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new DecelerateInterpolator());
        handler = new Handler();
    }

    private View getHeaderView() {
        return null != headerRef ? headerRef.get() : null;
    }

    // Snaps the header fully open or fully collapsed, depending on fling speed or the nearer end.
    /** Slides the header fully up (out of sight), animated like a snap. */
    public final void collapse() {
        // Unlike startSnap, this checks for a missing header and animates from any offset,
        // including fully open, to -height over 400 ms.
        View header = getHeaderView();
        if (header == null) {
            return;
        }
        float currentOffset = header.getTranslationY();
        float endOffset = -header.getHeight();
        if (currentOffset == endOffset) {
            return;
        }
        scroller.startScroll(0, (int) currentOffset, 0, (int) (endOffset - currentOffset), 400);
        handler.post(scrollRunnable);
        animating = true;
    }

    /**
     * Returns true only when an animation starts. Example with height 200 and offset -120: the end
     * is -200; at slow speed 120 is not less than 80, so isUp is true and the header moves by -80
     * to -200. At -50 the test 50 < 150 holds and it snaps back to 0.
     */
    private boolean startSnap(float velocityY) {
        View dependency = getHeaderView();
        float currentOffset = dependency.getTranslationY();
        float height = dependency.getHeight();
        float resultOffset = 0.0f;
        float endOffset = -(height - 0.0f);
        // At either end no snap is needed, and returning false lets the fling proceed.
        if (currentOffset != 0f && currentOffset != endOffset) {
            boolean isUp;
            // At or below 800 the nearer end wins; faster flings follow their direction, with
            // positive velocityY collapsing.
            if (Math.abs(velocityY) <= 800.0f) {
                isUp = !(Math.abs(currentOffset) < Math.abs(currentOffset - endOffset));
            } else {
                isUp = velocityY > 0;
            }
            resultOffset = (isUp) ? endOffset : 0.0f;

            scroller.startScroll(0, (int) currentOffset, 0, (int) (resultOffset - currentOffset), 400);
            handler.post(scrollRunnable);
            animating = true;
            return true;
        }
        return false;
    }

    /**
     * Returning true consumes the fling whenever a snap starts.
     */
    @Override
    public final boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        return startSnap(velocityY);
    }


    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes) {
        return ((axes & View.SCROLL_AXIS_VERTICAL) != 0);
    }

    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        // Only upward content scrolls (positive dy) collapse the header here; downward ones reach
        // onNestedScroll after the child has scrolled.
        if (dy < 0) return;
        View dependency = getHeaderView();
        float translationY = dependency.getTranslationY();
        float newTranslationY = translationY - dy;

        // The step is applied and consumed only while the result stays above -height; a step that
        // would reach full collapse goes to the child, and the snap at scroll end settles the
        // header.
        if (newTranslationY > -(dependency.getHeight() - 0.0f)) {
            dependency.setTranslationY(newTranslationY);
            consumed[1] = dy;
        }
    }

    @Override
    public final void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Only leftover downward scroll (negative dyUnconsumed, once the child is at its top)
        // pulls the header back, and only while the result stays below 0.
        if (dyUnconsumed > 0) return;
        View dependency = getHeaderView();
        float translationY = dependency.getTranslationY();
        float newTranslationY = translationY - dyUnconsumed;
        if (newTranslationY < 0.0f) {
            dependency.setTranslationY(newTranslationY);
        }
    }

    @Override
    public final void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes) {
        // A new nested scroll halts any running snap so the finger controls the header again.
        scroller.abortAnimation();
        animating = false;
    }

    @Override
    public final void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        if (!animating) {
            // 800 equals the threshold, so the <= test picks the nearer end rather than a
            // direction.
            float velocityY = 800.0f;
            startSnap(velocityY);
        }
    }

    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // This also captures the header reference that the scroll and layout callbacks read.
        if (dependency.getId() == R.id.header_container) {
            headerRef = new WeakReference<>(dependency);
            return true;
        }
        return false;
    }


    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        getHeaderView().getResources();
        // scale is the visible fraction of the header. Example: height 200 and translation -50
        // give scale 0.75, child translation 150, header scale 1.1 and alpha 0.75; fully hidden
        // gives scale 0, child at 0, header scale 1.4 and alpha 0.
        float scale = 1.0f - Math.abs(dependency.getTranslationY() / (dependency.getHeight() + 0));
        float y = dependency.getHeight() + dependency.getTranslationY();
        child.setTranslationY(y);
        float alpha = 0.4f * (1.0f - scale) + 1.0f;
        dependency.setScaleX(alpha);
        dependency.setScaleY(alpha);
        dependency.setAlpha(scale);
        return true;
    }


    @Override
    public final boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // Only a MATCH_PARENT child is sized to the whole parent; its place below the header comes
        // from the translation set in onDependentViewChanged. Other heights return false and get
        // the default layout.
        if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            child.layout(0, 0, parent.getWidth(), (int) (parent.getHeight() - 0.0f));
            return true;
        }
        return false;
    }
}
