package com.jingchen.pulltorefresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jingchen.pulltorefresh.pullableview.Pullable;

/**
 * A layout that lets its content (a {@link Pullable} view) be pulled down to refresh and pulled up
 * to load more. When the pull passes the header's (footer's) height and is released, the layout
 * holds there, shows the refreshing (loading) state and calls the {@link OnRefreshListener}; the
 * caller ends it with {@link #refreshFinish(int)} or {@link #loadmoreFinish(int)}.
 *
 * The layout takes its content from its children: with three children they are header, content and
 * footer, in that order; otherwise the first {@link Pullable} child (or the first child) is the
 * content and plain text header and footer views are added.
 */
public class PullToRefreshLayout extends RelativeLayout {
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    public static final int INIT = 0;
    public static final int RELEASE_TO_REFRESH = 1;
    public static final int REFRESHING = 2;
    public static final int RELEASE_TO_LOAD = 3;
    public static final int LOADING = 4;
    public static final int DONE = 5;

    /** Pull distance is the finger's move divided by this, so the content lags behind. */
    private static final float PULL_RATIO = 2f;
    /** How long the finished state stays visible before the content springs back. */
    private static final long FINISH_DELAY_MS = 500L;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private int state = INIT;
    private OnRefreshListener listener;

    private View headerView;
    private View contentView;
    private View footerView;
    private TextView headerText;
    private TextView footerText;

    /** Offset of the content: positive when pulled down, negative when pulled up. */
    private float pullDownY = 0;
    private float pullUpY = 0;
    private float lastY;
    private boolean canPullDownAtStart;
    private boolean canPullUpAtStart;
    private boolean laidOut = false;
    private float refreshDist = 0;
    private float loadmoreDist = 0;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    /** Shows the refreshing state at once and calls onRefresh, as if the user had pulled. */
    public void autoRefresh() {
        ensureViews();
        pullDownY = refreshDist > 0 ? refreshDist : dp(60);
        changeState(REFRESHING);
        requestLayout();
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /** Shows the refreshing state without calling onRefresh: for a refresh the code started itself. */
    public void showRefreshing() {
        ensureViews();
        pullDownY = refreshDist > 0 ? refreshDist : dp(60);
        changeState(REFRESHING);
        requestLayout();
    }

    /** Shows the loading state at once and calls onLoadMore, as if the user had pulled up. */
    public void autoLoad() {
        ensureViews();
        pullUpY = -(loadmoreDist > 0 ? loadmoreDist : dp(60));
        changeState(LOADING);
        requestLayout();
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    /** Ends a refresh: {@link #SUCCEED} or another result code (a failure), then springs back. */
    public void refreshFinish(int refreshResult) {
        if (headerText != null) {
            headerText.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        }
        finishLater();
    }

    /** Ends a load: {@link #SUCCEED} or another result code (a failure), then springs back. */
    public void loadmoreFinish(int loadResult) {
        if (footerText != null) {
            footerText.setText(loadResult == SUCCEED ? "加载成功" : "加载失败");
        }
        finishLater();
    }

    private void finishLater() {
        changeState(DONE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullDownY = 0;
                pullUpY = 0;
                changeState(INIT);
                requestLayout();
            }
        }, FINISH_DELAY_MS);
    }

    private void changeState(int to) {
        state = to;
        if (headerText != null) {
            switch (to) {
                case INIT:
                    headerText.setText("下拉刷新");
                    break;
                case RELEASE_TO_REFRESH:
                    headerText.setText("释放立即刷新");
                    break;
                case REFRESHING:
                    headerText.setText("正在刷新...");
                    break;
                default:
                    break;
            }
        }
        if (footerText != null) {
            switch (to) {
                case INIT:
                    footerText.setText("上拉加载更多");
                    break;
                case RELEASE_TO_LOAD:
                    footerText.setText("释放立即加载");
                    break;
                case LOADING:
                    footerText.setText("正在加载...");
                    break;
                default:
                    break;
            }
        }
    }

    private void ensureViews() {
        if (contentView != null || getChildCount() == 0) {
            return;
        }
        if (getChildCount() == 3) {
            headerView = getChildAt(0);
            contentView = getChildAt(1);
            footerView = getChildAt(2);
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                contentView = getChildAt(i);
                break;
            }
        }
        if (contentView == null) {
            contentView = getChildAt(0);
        }
        headerText = newStateText();
        footerText = newStateText();
        headerView = headerText;
        footerView = footerText;
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) dp(60)));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) dp(60)));
        changeState(state);
    }

    private TextView newStateText() {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        return text;
    }

    private float dp(int value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private boolean contentCanPullDown() {
        return contentView instanceof Pullable ? ((Pullable) contentView).canPullDown()
                : contentView != null && !contentView.canScrollVertically(-1);
    }

    private boolean contentCanPullUp() {
        return contentView instanceof Pullable ? ((Pullable) contentView).canPullUp()
                : contentView != null && !contentView.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ensureViews();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                canPullDownAtStart = true;
                canPullUpAtStart = true;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = (ev.getY() - lastY) / PULL_RATIO;
                lastY = ev.getY();
                if (state == REFRESHING || state == LOADING || state == DONE) {
                    break;
                }
                if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && canPullDownAtStart && contentCanPullDown())) {
                    pullDownY = Math.max(0, pullDownY + dy);
                    changeState(pullDownY >= refreshDist && refreshDist > 0 ? RELEASE_TO_REFRESH : INIT);
                    requestLayout();
                    return true;
                } else if (pullUpY < 0 || (pullDownY == 0 && dy < 0 && canPullUpAtStart && contentCanPullUp())) {
                    pullUpY = Math.min(0, pullUpY + dy);
                    changeState(-pullUpY >= loadmoreDist && loadmoreDist > 0 ? RELEASE_TO_LOAD : INIT);
                    requestLayout();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RELEASE_TO_REFRESH) {
                    pullDownY = refreshDist;
                    changeState(REFRESHING);
                    requestLayout();
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (state == RELEASE_TO_LOAD) {
                    pullUpY = -loadmoreDist;
                    changeState(LOADING);
                    requestLayout();
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                } else if (state == INIT && (pullDownY != 0 || pullUpY != 0)) {
                    pullDownY = 0;
                    pullUpY = 0;
                    requestLayout();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureViews();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!laidOut && headerView != null) {
            laidOut = true;
            refreshDist = headerView.getMeasuredHeight();
            loadmoreDist = footerView != null ? footerView.getMeasuredHeight() : 0;
        }
        if (contentView == null) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        int offset = (int) (pullDownY + pullUpY);
        int width = r - l;
        if (headerView != null) {
            headerView.layout(0, offset - headerView.getMeasuredHeight(), width, offset);
        }
        contentView.layout(0, offset, contentView.getMeasuredWidth(), offset + contentView.getMeasuredHeight());
        if (footerView != null) {
            int bottom = offset + contentView.getMeasuredHeight();
            footerView.layout(0, bottom, width, bottom + footerView.getMeasuredHeight());
        }
    }
}
