package com.melrefen.airlines.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalnolia.melrefen.R;

import java.util.ArrayList;

/**
 * A layout that shows either its content children or one status view (loading, empty, error, no
 * network) over them. Status views are added once and then shown or hidden by id; every child
 * whose id is not in otherIds counts as content. Subclasses (SwitchStatusView) may supply their
 * own status views and layout params.
 */
public class MultipleStatusView extends RelativeLayout {

    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_NO_NETWORK = 4;

    /** A new instance for each status view: RelativeLayout keeps each child's bounds in its params. */
    private static RelativeLayout.LayoutParams defaultParams() {
        return new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    protected final LayoutInflater inflater;
    protected int emptyLayoutId = R.layout.muti_status_empty_view;
    protected int errorLayoutId = R.layout.muti_status_error_view;
    protected int loadingLayoutId = R.layout.muti_status_loading_view;
    protected int noNetworkLayoutId = R.layout.muti_status_no_network_view;

    protected View emptyView;
    protected View errorView;
    protected View loadingView;
    protected View noNetworkView;
    /** Ids of the status views; children with other ids are content. */
    protected final ArrayList<Integer> otherIds = new ArrayList<>();
    /** Set on each status view when it is shown (the retry action of error/empty views). */
    protected View.OnClickListener onStatusClickListener;
    protected int viewStatus = -1;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showContent();
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        onStatusClickListener = listener;
    }

    public void showContent() {
        changeViewStatus(STATUS_CONTENT);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(otherIds.contains(child.getId()) ? View.GONE : View.VISIBLE);
        }
    }

    public void showLoading() {
        showLoading(loadingLayoutId, defaultParams());
    }

    public void showLoading(int layoutId, ViewGroup.LayoutParams params) {
        setLoadingView(loadingView != null ? loadingView : inflate(layoutId), params);
    }

    public void setLoadingView(View view, ViewGroup.LayoutParams params) {
        checkNull(view, "Loading view is null.");
        checkNull(params, "Layout params is null.");
        changeViewStatus(STATUS_LOADING);
        if (loadingView == null) {
            loadingView = view;
            addStatusView(loadingView, params);
        }
        showViewById(loadingView.getId());
    }

    public void showEmpty() {
        showEmpty(emptyView != null ? emptyView : inflate(emptyLayoutId), defaultParams());
    }

    public void showEmpty(View view, ViewGroup.LayoutParams params) {
        checkNull(view, "Empty view is null.");
        checkNull(params, "Layout params is null.");
        changeViewStatus(STATUS_EMPTY);
        if (emptyView == null) {
            emptyView = view;
            addStatusView(emptyView, params);
        }
        if (onStatusClickListener != null) {
            emptyView.setOnClickListener(onStatusClickListener);
        }
        showViewById(emptyView.getId());
    }

    public void showError() {
        showError(errorView != null ? errorView : inflate(errorLayoutId), defaultParams());
    }

    public void showError(View view, ViewGroup.LayoutParams params) {
        checkNull(view, "Error view is null.");
        checkNull(params, "Layout params is null.");
        changeViewStatus(STATUS_ERROR);
        if (errorView == null) {
            errorView = view;
            addStatusView(errorView, params);
        }
        if (onStatusClickListener != null) {
            errorView.setOnClickListener(onStatusClickListener);
        }
        showViewById(errorView.getId());
    }

    public void showNoNetwork() {
        changeViewStatus(STATUS_NO_NETWORK);
        if (noNetworkView == null) {
            noNetworkView = inflate(noNetworkLayoutId);
            addStatusView(noNetworkView, defaultParams());
        }
        if (onStatusClickListener != null) {
            noNetworkView.setOnClickListener(onStatusClickListener);
        }
        showViewById(noNetworkView.getId());
    }

    /** Shows the child with this id and hides every other child. */
    protected void showViewById(int viewId) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child.getId() == viewId ? View.VISIBLE : View.GONE);
        }
    }

    protected void changeViewStatus(int newStatus) {
        viewStatus = newStatus;
    }

    protected void checkNull(Object object, String hint) {
        if (object == null) {
            throw new NullPointerException(hint);
        }
    }

    private View inflate(int layoutId) {
        return inflater.inflate(layoutId, null);
    }

    private void addStatusView(View view, ViewGroup.LayoutParams params) {
        if (view.getId() == View.NO_ID) {
            view.setId(View.generateViewId());
        }
        otherIds.add(view.getId());
        addView(view, params);
    }
}
