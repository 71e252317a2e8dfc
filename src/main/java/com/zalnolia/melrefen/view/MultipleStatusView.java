/*
 * Switches a RelativeLayout between its content and a loading or error screen. Each status layout
 * is inflated the first time it is shown, added at child index 0, and its root id is recorded in
 * statusViewIds. Showing a status hides every child whose id differs from that status view's id.
 * showContent does the reverse: it hides children whose ids are recorded and shows all others.
 * Detaching from the window removes the status views and drops the listeners, so the next show
 * inflates fresh views.
 */
package com.zalnolia.melrefen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnolia.melrefen.AppAttrs;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.wrap.GlideWrap;

import java.util.ArrayList;
import java.util.Objects;

public class MultipleStatusView extends RelativeLayout {
    /** A new instance for each child: RelativeLayout keeps each child's bounds in its params. */
    private static RelativeLayout.LayoutParams matchParentParams() {
        return new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
    private final LayoutInflater layoutInflater;
    private View contentView;

    private int emptyLayoutId;
    private int errorLayoutId;
    private int loadingLayoutId;
    private int noNetworkLayoutId;
    private int contentLayoutId;
    /**
     * -1 until the first show. Then 0 for content, 1 for loading and 3 for error.
     */
    private int viewStatus = -1;
    /**
     * Children are matched only by id, so each status layout's root needs an id that no content
     * child shares.
     */
    private final ArrayList<Integer> statusViewIds = new ArrayList<>();

    private View emptyView;
    private View errorView;
    private View loadingView;
    private View noNetworkView;
    private ViewStatusChangeListener viewStatusChangeListener;
    private View.OnClickListener retryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Styleable indices: 0 content, 1 empty, 2 error, 3 loading, 4 no network. Absent
        // attributes fall back to the bundled layouts.
        TypedArray a =
                context.obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.MultipleStatusView, defStyleAttr, 0);
        emptyLayoutId =
                a.getResourceId(1, R.layout.muti_status_empty_view);
        errorLayoutId =
                a.getResourceId(2, R.layout.muti_status_error_view);
        loadingLayoutId =
                a.getResourceId(3, R.layout.muti_status_loading_view);
        noNetworkLayoutId =
                a.getResourceId(4, R.layout.muti_status_no_network_view);
        // -1 means no content layout to inflate; in that case the children declared in XML serve
        // as the content.
        contentLayoutId = a.getResourceId(0, -1);
        // The TypedArray must be recycled after reading; its values have already been copied into
        // the fields above.
        a.recycle();

        layoutInflater = LayoutInflater.from(getContext());

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children are attached. statusViewIds is still empty, so every child
        // is made visible and the status becomes 0.
        showContent();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A failure while removing one view is printed and not rethrown, and the references are
        // cleared either way. The retry listener is dropped too, so it must be set again before
        // the next showError.
        View[] views = new View[]{emptyView, loadingView, errorView, noNetworkView};
        try {
            for (View view : views) {
                if (view != null) {
                    removeView(view);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        emptyView = null;
        loadingView = null;
        errorView = null;
        noNetworkView = null;
        if (!statusViewIds.isEmpty()) {
            statusViewIds.clear();
        }
        if (retryClickListener != null) {
            retryClickListener = null;
        }
        if (viewStatusChangeListener != null) {
            viewStatusChangeListener = null;
        }
    }

    /**
     * Get the current status of the view.
     */
    public int getViewStatus() {
        return viewStatus;
    }

    public void setOnRetryClickListener(OnClickListener retryClickListener){
        this.retryClickListener = retryClickListener;
    }

    /**
     * Show the error view without a hint text.
     */
    public final void showError() {
        showError(null);
    }

    /**
     * Show the error view.
     */
    public final void showError(String hint) {
        int resId = errorLayoutId;
        ViewGroup.LayoutParams layoutParams = matchParentParams();
        // The error view is inflated only on the first call; later calls reuse the cached view.
        View v = errorView == null ? inflateLayout(resId) : errorView;
        checkNotNull(v, "Error view is null.");
        checkNotNull(layoutParams, "Layout params is null.");
        setViewStatus(3);
        if (errorView == null) {
            errorView = v;
            // The retry listener is attached only when the error view is first created, so it must
            // be set before the first showError to take effect.
            View retryView = errorView.findViewById(R.id.error_retry_view);
            if (retryClickListener != null && retryView != null) {
                retryView.setOnClickListener(retryClickListener);
            }
            statusViewIds.add(errorView.getId());
            // Index 0 puts the status view beneath later children in drawing order; visibility
            // does the actual switching.
            addView(errorView, 0, layoutParams);
        }
        // Example: with content, loading and error children present, only the child whose id
        // equals the error root's id stays VISIBLE; the rest become GONE.
        showOnlyChild(errorView.getId());
        checkNotNull(errorView, "Target view is null.");
        TextView statusHintView = errorView.findViewById(R.id.status_hint_content);
        // The error layout must contain status_hint_content or this throws. A null hint shows
        // empty text.
        Objects.requireNonNull(statusHintView,"Not find the view ID `status_hint_content`");
        statusHintView.setText(hint);
    }

    /**
     * Show the loading view.
     */
    public final void showLoading() {
        int resId = loadingLayoutId;
        ViewGroup.LayoutParams layoutParams = matchParentParams();
        View v = loadingView == null ? inflateLayout(resId) : loadingView;
        checkNotNull(v, "Loading view is null.");
        checkNotNull(layoutParams, "Layout params is null.");
        setViewStatus(1);
        if (loadingView == null) {
            loadingView = v;
            statusViewIds.add(loadingView.getId());
            addView(loadingView, 0, layoutParams);
            // The loading image is set only once, when the loading view is first created.
            ImageView imageView = loadingView.findViewById(R.id.loading_img);
            GlideWrap.loadResource(imageView,R.drawable.loading_refresh);
        }

        showOnlyChild(loadingView.getId());
    }

    /**
     * Show the content view of the view.
     */

    public final void showContent() {
        setViewStatus(0);
        // A content layout is inflated at most once, and only when the attribute was given.
        if (contentView == null && contentLayoutId != -1) {
            contentView = layoutInflater.inflate(contentLayoutId, null);
            addView(contentView, 0, matchParentParams());
        }
        updateChildVisibility();
    }

    private View inflateLayout(int resId) {
        return layoutInflater.inflate(resId, null);
    }

    /**
     * Content children are hidden here as well, because they never match a status view's id.
     */
    private void showOnlyChild(int resId) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAtView = getChildAt(i);
            int visibility = childAtView.getId() == resId ? View.VISIBLE : View.GONE;
            childAtView.setVisibility(visibility);
        }
    }

    private void updateChildVisibility() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAtView = getChildAt(i);
            int visibility = statusViewIds.contains(childAtView.getId()) ? View.GONE : View.VISIBLE;
            childAtView.setVisibility(visibility);
        }
    }

    /**
     * Throws NullPointerException carrying msg when o is null.
     */
    private static void checkNotNull(Object o, String msg) {
        Objects.requireNonNull(o,msg);
    }

    public void setOnViewStatusChangeListener(ViewStatusChangeListener viewStatusChangeListener) {
        this.viewStatusChangeListener = viewStatusChangeListener;
    }

    /**
     * Only stores the value; a repeated status returns early without change.
     */
    private void setViewStatus(int status) {
        if (viewStatus == status) {
            return;
        }
        viewStatus = status;
    }

    /**
     * Adds the inflated view without removing any content view added earlier.
     */
    private void setContentViewResId(int resId) {
        contentLayoutId = resId;
        View v = layoutInflater.inflate(contentLayoutId, null);
        this.contentView = v;
        addView(contentView, 0, matchParentParams());
    }

    private void setContentView(ViewGroup viewGroup ) {
        contentView = viewGroup;
        addView(contentView, 0, matchParentParams());
    }

    public interface ViewStatusChangeListener {

    }

}
