/*
 * Lets the user long-press a grid item and drag a floating bitmap copy of it across the screen,
 * sliding the items in between with translate animations and reporting each settled move to a
 * PositionChangeListener. A touch-down seen in onInterceptTouchEvent records the press point and
 * installs a long-click listener. The long click snapshots the item, hides it and adds an
 * ImageView overlay to the WindowManager through startDrag. onTouchEvent then moves that overlay
 * on each move and starts shift animations when the finger reaches another item; on up or cancel
 * it removes the overlay and clears the animations. The touch handler and the animation callbacks
 * share position, isAnimating, isDragFinished and animationToken.
 */
package com.zalnolia.melrefen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class DragGridView extends GridView {
    /**
     * Overlay ImageView added to the window for a drag. It is non-null only between startDrag and
     * removeDragView, and onTouchEvent does drag work only while it is set.
     */
    private View dragView = null;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams dragLayoutParams = null;
    /**
     * 按下的点的坐标
     */
    private int downX;
    private int downY;
    /**
     * Subtracted from raw screen coordinates to place the overlay's top-left corner, so the finger
     * stays at the same spot inside the dragged image.
     */
    private int touchOffsetX; //在X方向上，按下的点与按下的视图之间的偏移距离
    private int touchOffsetY;
    private int itemHeight;//被拖视图的高度
    private int itemWidth;
    private int itemCount;//item总数量
    private int rowCount;//item总行数
    private int lastRowItemCount;//最后一行的item数量
    /**
     * Item the finger last moved onto; position takes this value once the matching shift animation
     * ends.
     */
    private int targetPosition;//拖到新的位置
    //变换之前的位置
    public int position;
    /**
     * The row arithmetic in onTouchEvent and the row count assume this many items per row.
     */
    private int columnCount = 3;
    //是否在移动动画中
    boolean isAnimating = false;
    //是否拖曳结束
    boolean isDragFinished = false;
    //记录被拖视图影响的视图，主要用于清除视图影响
    private List<ViewGroup> animatingViews = new ArrayList<ViewGroup>();
    //拖拽视图放大的比例
    private double dragScale = 1.0;
    //屏幕坐标与控件坐标的横向差值
    int dragOffsetX;
    //屏幕坐标与控件坐标的纵向差值
    int dragOffsetY;
    /**
     * Neighbour being animated in the current iteration of the shift loop.
     */
    private int tempPosition;
    //GridView横向偏移
    private int horizontalShift = 0;
    //GridView纵向偏移
    private int verticalShift = 0;
    //移动到目标位置的动画标识
    String animationToken;
    PositionChangeListener changeListener;

    public DragGridView(Context context) {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Records the down point in view coordinates before children see the event, and registers the
     * long-click listener again with this event's coordinates. The drag therefore starts from
     * where the finger went down. It returns the superclass decision, so normal scrolling and
     * clicks keep working.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //获取按下的点的坐标
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            setOnItemClickListener(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Drag handling runs only after a long press has put up the overlay; otherwise the event
        // goes straight to normal GridView handling.
        if (dragView != null && position != INVALID_POSITION) {
            //当前手指刚刚碰到的点
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //记录按下的点的坐标
                    downX = (int) ev.getX();
                    downY = (int) ev.getY();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Ending the drag removes the overlay, drops all pending shift animations and
                    // shows the dragged-from cell again. Parents may then intercept touches again.
                    removeDragView();
                    resetItemAnimations();
                    requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Raw screen coordinates place the overlay window, while x and y in view
                    // coordinates are used for hit-testing items.
                    int newX = (int) ev.getRawX();
                    int newY = (int) ev.getRawY();
                    if (dragView != null) {
                        dragLayoutParams.alpha = 1f;
                        dragLayoutParams.x = newX - touchOffsetX;
                        dragLayoutParams.y = newY - touchOffsetY;
                        windowManager.updateViewLayout(dragView, dragLayoutParams);
                    }

                    // A new shift starts only after the previous one has committed, so two
                    // animation sets never change position at the same time.
                    if (!isAnimating) {
                        isDragFinished = false;
                        // pointToPosition方法的主要作用是通过坐标判断该坐标在哪个条目上，并返回position,
                        // 如果该坐标超出了某个条目的范围，则返回invalid_postiton,并且注意这个是GridView,xy轴表示等方法都是针对于GridView的
                        int currentTargetPosition = pointToPosition(x, y);
                        //当前手指滑向的position不等于原position，最终需要去更新position
                        if (currentTargetPosition != INVALID_POSITION && currentTargetPosition != position) {
                            targetPosition = currentTargetPosition;
                            int movements = 0; //表示变换过程之中一共经过了多少个
                            // Dragging from position 1 to 5 gives movements 4: the items at 2, 3,
                            // 4 and 5 each move one cell toward the start.
                            if (position != targetPosition) {  //根据原位置和目标位置位置计算两个位置之间一共有几个条目
                                movements = targetPosition - position;
                            }

                            if (movements != 0) {
                                int num = Math.abs(movements);
                                //movements大于0，表示往后移动
                                if (currentTargetPosition != this.position) { //只有当拖动到新的GridItem的时候才做交换动画
                                    ((ViewGroup) getChildAt(position - getFirstVisiblePosition())).setVisibility(View.INVISIBLE);
                                    // Deltas are measured in each item's own size
                                    // (RELATIVE_TO_SELF); with no extra shift these ratios are 1,
                                    // one full cell.
                                    float horizontalShift_temp = (float) horizontalShift / (float) itemWidth + 1; //横向移动的item比例
                                    float verticalShift_temp = (float) verticalShift / (float) itemHeight + 1; //纵向移动的item比例
                                    for (int i = 0; i < num; i++) {
                                        float toXDelta;
                                        float toYDelta;
                                        //从左往右拖动时
                                        if (movements > 0) {
                                            tempPosition = this.position + i + 1;
                                            //只有通过拖动到下一行才需要对肩双向移动(y轴的动画)
                                            if (this.position / columnCount != tempPosition / columnCount && tempPosition % columnCount == 0) {
                                                toXDelta = (columnCount - 1) * horizontalShift_temp;
                                                toYDelta = -verticalShift_temp;
                                            }
                                            //否则对肩单向向左移动
                                            else {
                                                toXDelta = -horizontalShift_temp;
                                                toYDelta = 0;
                                            }
                                        }
                                        //从右往左拖动时
                                        else {
                                            tempPosition = this.position - i - 1;
                                            //只有通过拖动到上一行才需要对肩双向移动(y轴的动画)
                                            if (this.position / columnCount != tempPosition / columnCount && ((tempPosition + 1) % columnCount == 0)) {
                                                toXDelta = -(columnCount - 1) * horizontalShift_temp;
                                                toYDelta = verticalShift_temp;
                                            }
                                            //否则对肩单向向右移动
                                            else {
                                                toXDelta = horizontalShift_temp;
                                                toYDelta = 0;
                                            }
                                        }
                                        final ViewGroup childAt = (ViewGroup) getChildAt(tempPosition);
                                        // Kept so that resetItemAnimations can clear the
                                        // fill-after offsets when the drag ends.
                                        animatingViews.add(childAt);
                                        TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, toXDelta, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, toYDelta);
                                        // Fill-after keeps the item drawn at its shifted place
                                        // after the 300 ms run, until its animation is cleared.
                                        trans.setFillAfter(true);
                                        trans.setDuration(300L);
                                        childAt.startAnimation(trans); // 需要移动的动画
                                        if (tempPosition == targetPosition) {
                                            animationToken = trans.toString();
                                        }
                                        trans.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {
                                                // Setting isAnimating on start stops move events
                                                // that arrive during the shift from starting another
                                                // one.
                                                isAnimating = true;
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {
                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                // Clearing the animation snaps the child back to its
                                                // laid-out cell. The moved-from cell shows again,
                                                // and while the drag is still going the cell under
                                                // the finger is hidden instead.
                                                childAt.clearAnimation();
                                                View beforePositionView = getChildAt(position - getFirstVisiblePosition());
                                                if (beforePositionView != null) {
                                                    beforePositionView.setVisibility(View.VISIBLE);
                                                }
                                                if (!isDragFinished) {
                                                    View targetView = getChildAt(currentTargetPosition - getFirstVisiblePosition());
                                                    if (targetView != null) {
                                                        targetView.setVisibility(View.INVISIBLE);
                                                    }
                                                }
                                                //只在移到目标位置的动画结束时更新位置
                                                if (animation.toString().equalsIgnoreCase(animationToken)) {
                                                    if (changeListener != null) {
                                                        changeListener.onPositionChanged(position, targetPosition);
                                                    }
                                                    position = targetPosition;
                                                    isAnimating = false;
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                    pointToPosition(x, y);
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * isDragFinished is set first so that animation callbacks still pending do not hide the target
     * cell after the finger lifts.
     */
    private void resetItemAnimations() {
        isDragFinished = true;
        for (ViewGroup viewGroup : animatingViews) {
            viewGroup.clearAnimation();
        }
        animatingViews.clear();
        View beforePositionView = getChildAt(position - getFirstVisiblePosition());
        if (beforePositionView != null) {
            beforePositionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces any existing overlay with a window that shows bm scaled by dragScale, with its
     * top-left at the raw point minus the touch offset. The window is not focusable or touchable,
     * so touches keep reaching this grid.
     */
    public final void startDrag(Bitmap bm, int x, int y) {
        removeDragView();
        dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        dragLayoutParams.x = x - touchOffsetX;
        dragLayoutParams.y = y - touchOffsetY;
        dragLayoutParams.width = (int) (dragScale * bm.getWidth());
        dragLayoutParams.height = (int) (dragScale * bm.getHeight());
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;
        dragLayoutParams.windowAnimations = 0;

        ImageView iv = new ImageView(getContext());
        iv.setImageBitmap(bm);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);//"window"
        // dragView is set only when the window service is available; otherwise onTouchEvent never
        // enters drag mode.
        if (windowManager != null) {
            windowManager.addView(iv, dragLayoutParams);
            dragView = iv;
        }
    }

    /**
     * Installs a long-click listener that captures this down event's coordinates. Each down
     * replaces the previous listener.
     */
    public void setOnItemClickListener(final MotionEvent ev) {
        final float evX = ev.getX();
        final float evY = ev.getY();
        final float evRawX = ev.getRawX();
        final float evRawY = ev.getRawY();
        //我们对GridView设置长按，当长按某个条目时，就能得到该条目，
        this.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
                int currentX = (int) evX;
                int currentY = (int) evY;
                //根据position拿到当前的view
                position = pos;
                //利用GridView的getChildAt(position)来得到当前拖动的item对应的view
                ViewGroup dragTmpView = (ViewGroup) getChildAt(position - getFirstVisiblePosition());

                itemHeight = dragTmpView.getHeight();//拿到宽和高
                itemWidth = dragTmpView.getWidth();
                itemCount = getCount();
                lastRowItemCount = (itemCount % columnCount);
                // Ceiling division: 7 items in 3 columns give lastRowItemCount 1 and rowCount 3,
                // while 6 items give 0 and 2.
                if (lastRowItemCount != 0) {
                    rowCount = (itemCount / columnCount) + 1;
                } else {
                    rowCount = (itemCount / columnCount);
                }
                //根据按下的X,Y坐标获取所点击条目距离整个GridVIew的左端以及上端的像素
                if (position != INVALID_POSITION) {
                    //按下的坐标距离整个条目的左边的X距离 = downx - 整个条目的左边的距离
                    touchOffsetX = downX - dragTmpView.getLeft();
                    //按下的Y坐标距离整个条目上边的Y距离 = downY - 整个条目上边的距离
                    touchOffsetY = downY - dragTmpView.getTop();
                    // Difference between the raw screen and view coordinates of the press point.
                    dragOffsetX = (int) (evRawX - currentX);
                    dragOffsetY = (int) (evRawY - currentY);

                    //使用Cache来获取到这个条目的图像
                    dragTmpView.setDrawingCacheEnabled(true);
                    // The drawing cache is copied into a new bitmap before destroyDrawingCache, so
                    // the overlay keeps its image after the cache is freed.
                    Bitmap bm = Bitmap.createBitmap(dragTmpView.getDrawingCache());
                    dragTmpView.destroyDrawingCache();

                    //开始拖拽操作
                    startDrag(bm, (int) evRawX, (int) evRawY);
                    dragTmpView.setVisibility(View.INVISIBLE);
                    isAnimating = false;
                    //去除事件的拦截
                    requestDisallowInterceptTouchEvent(true);
                    // Returning true consumes the long press, so no item click follows it.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Does nothing when no overlay is shown, so both startDrag and touch-up can call it.
     */
    private void removeDragView() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    @Override
    public void onMeasure(int widthMsSpec, int heightMsSpec) {
        // Measures with a very large AT_MOST height, so the grid lays out every row at full height
        // instead of a limited one. The shift keeps the size inside the bits MeasureSpec leaves
        // for a size.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMsSpec, expandSpec);
    }

    public void setChangeListener(PositionChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Called once for each committed move, with the dragged item's old and new adapter positions.
     */
    public interface PositionChangeListener {
        void onPositionChanged(int from, int to);
    }
}
