/*
 * Lets a user long-press a grid cell and drag a bitmap copy of it across the screen, while the
 * cells in between slide one slot toward the vacated place and each finished shift is reported
 * through OnExchangeListener. A press seen in onInterceptTouchEvent installs a long-click
 * listener. The long click snapshots the cell into a floating ImageView added through
 * WindowManager, hides the real cell and sets dragPosition. onTouchEvent then moves that overlay
 * with the finger and calls shiftItems whenever no shift animation is running. On up or cancel it
 * removes the overlay and restores the cell in finishDrag. These steps and the animation callbacks
 * all share the public fields, so the long click must set dragPosition, itemWidth and itemHeight
 * before any shift.
 */
package com.melrefen.airlines.view;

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

/***
 * 允许您在GridView的项目中拖动和重新排列的类。 该GridView应该置于父布局中，以便以这种方式拖动项目 只允许在此GridView内。 另外，这种实施方式适用于您的 GridView是一个网格，因此它们都具有相同的宽度/高度。
 *
 */
public class DragGridView extends GridView {

    public View dragView = null; // dragView是当用户拖动一个项目时创建的图像。
    public List<ViewGroup> animatedViews = new ArrayList<>(); // animatedViews用于跟踪目前正在进行动画的项目。
    public WindowManager windowManager = null;
    public WindowManager.LayoutParams layoutParams = null;
    /**
     * Adapter position of the dragged item. It is replaced by targetPosition when the animation
     * tagged by animTag ends, so later shifts measure from the slot the item has moved to.
     */
    public int dragPosition;
    public int downX; // 记录MotionEvent.ACTION_DOWN时的X坐标。
    public int downY;
    public int animPosition; // 跟踪正在进行动画的当前项目。
    public int touchOffsetX; // 触摸点的屏幕坐标与其在GridView内坐标之差。
    public int touchOffsetY;
    public int offsetX; // 触摸点相对于正在拖动的项目左边的x偏移量，被用来帮助dragView定位到触点。
    public int offsetY;
    public int numColumns = 3; // default 每行的项目数。
    public int itemHeight; // GridView中项目的高度。
    public int itemWidth;
    public int itemCount; // gridView中项目的总数。
    public int row; // gridView中的行数。
    public int column; // 最后一行的项目数（为0表示最后一行已满）。
    public OnExchangeListener exchangeListener;
    /**
     * True from the start of a shift animation until the tagged one ends; while it is set,
     * onTouchEvent skips shiftItems so shifts do not pile up.
     */
    public boolean animating = false;
    /**
     * Set by finishDrag and cleared by shiftItems; an animation that ends after the drop leaves
     * the hovered cell visible instead of hiding it.
     */
    public boolean dropped = false;
    /**
     * Multiplier on the snapshot size in createDragView; 1 makes the overlay exactly as large as
     * the cell.
     */
    public double scale = 1;
    public int shiftX = 0; // 水平方向的填充项目之间的边距X（以像素为单位）。
    public int shiftY = 0; // 垂直方向的填充项目之间的边距Y（以像素为单位）。
    public int targetPosition; // 当用户拖动该项目并将其悬停在其可能被移动到的新位置上时，targetPosition方法。
    public String animTag; // animTag是一个字符串，用于跟踪特定的平移动画。

    public DragGridView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Called by each constructor after the superclass setup; its body is empty.
     */
    public void init(Context context) {
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 按下时记录坐标，并注册长按开始拖动的监听。
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            downY = (int) ev.getY();

            // Each press installs a fresh long-click listener that captures this event's local and
            // raw coordinates, so a drag starts from where this press landed.
            setOnItemClickListener(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec;

        // Integer.MAX_VALUE >> 2 is a very large size that still fits the size bits of a
        // MeasureSpec; with AT_MOST the grid measures every row instead of scrolling.
        heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec); // 以最大高度测量，使所有项目全部显示出来。
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Drag handling runs only after a long click has created the overlay and set a valid
        // dragPosition; otherwise events go straight to GridView.
        if (this.dragView != null && this.dragPosition != AdapterView.INVALID_POSITION) {
            int action = ev.getAction();
            int x = (int) ev.getX();
            int y = (int) ev.getY();

            switch (action) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    removeDragView();

                    finishDrag(x, y);
                    requestDisallowInterceptTouchEvent(false); // sdk
                    // 认为结束手势（与取消相反）。确保我们反转这种效果。
                    break;
                case MotionEvent.ACTION_DOWN:
                    downX = (int) ev.getX();
                    downY = (int) ev.getY();

                    break;
                case MotionEvent.ACTION_MOVE:
                    // Local x and y pick the cell under the finger, while raw screen coordinates
                    // place the overlay window, which lives outside this view's coordinate space.
                    moveDragView(x, y, (int) ev.getRawX(), (int) ev.getRawY());

                    // Skipped while a shift animates, so cells are not translated again from a
                    // dragPosition that has not been updated yet.
                    if (!animating) {
                        shiftItems(x, y);
                    }

                    pointToPosition(x, y);

                    break;
                default:
                    break;
            }
        }

        return super.onTouchEvent(ev);
    }

    /**
     * 移动其他项目，把空间留给dragView占据,pointToPosition(x, y) != dragPosition。
     * 时移动项目。这意味着用户的手指或鼠标也正在悬停在项目上 接管的位置（位置）等于dragPosition（他们拖动的项目）。
     */
    public void shiftItems(int x, int y) {
        this.dropped = false;

        // pointToPosition gives INVALID_POSITION over gaps between cells or outside the grid, and
        // then nothing shifts.
        int position = pointToPosition(x, y);

        if (position != AdapterView.INVALID_POSITION) {
            if (position != dragPosition) {
                this.targetPosition = position;

                int diff = 0; // 滑向dragView应该被放下的位置，将其余的项目向右或向左移位。
                if (dragPosition != position) {
                    diff = position - dragPosition;
                }
                if (diff == 0) {
                    return;
                }

                // targetIndex is the number of cells between the dragged slot and the hovered one;
                // each of them moves one slot toward dragPosition, e.g. dragging from 1 to 4
                // animates cells 2, 3 and 4.
                int targetIndex = Math.abs(diff);
                if (position != dragPosition) {
                    ViewGroup targetView = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());
                    targetView.setVisibility(View.INVISIBLE); // dragView仍在占用它自己的空间，我们不希望其他项目进行动画处理到此位置。

                    // RELATIVE_TO_SELF values are multiples of the cell's own size, so one slot is
                    // 1 plus the gap as a fraction of the cell: shiftX 10 with itemWidth 100 gives
                    // 1.1.
                    float shiftYCells = ((float) shiftY / (float) itemHeight) + 1;
                    float shiftXCells = ((float) shiftX / (float) itemWidth) + 1;
                    for (int i = 0; i < targetIndex; i++) {
                        float translateY = 0;
                        float translateX = 0;
                        if (diff > 0) {
                            int nextPosition = dragPosition + i + 1;
                            animPosition = nextPosition;

                            // Moving forward, a cell that starts a row other than the dragged row
                            // wraps to the last column of the row above. With 3 columns and
                            // dragPosition 1, cell 3 moves right 2 slots and up 1, while cells 2
                            // and 4 move left one slot.
                            if (dragPosition / numColumns != nextPosition / numColumns && nextPosition % numColumns == 0) {
                                translateX = ((float) (numColumns - 1)) * shiftXCells;
                                translateY = -shiftYCells;
                            } else {
                                translateX = -shiftXCells;
                            }
                        } else {
                            int nextPosition = dragPosition - i - 1;
                            animPosition = nextPosition;

                            // Moving backward, a cell in the last column of another row wraps down
                            // to the first column of the row below. With 3 columns and
                            // dragPosition 4, cell 2 moves left 2 slots and down 1, while cell 3
                            // moves right one slot.
                            if (dragPosition / numColumns != (nextPosition) / numColumns && (nextPosition + 1) % numColumns == 0) {
                                translateY = shiftYCells;
                                translateX = ((float) ((numColumns - 1))) * -shiftXCells;
                            } else {
                                translateX = shiftXCells;
                            }
                        }

                        final ViewGroup nextView = (ViewGroup) getChildAt(animPosition);
                        // Recorded so finishDrag can clear every pending translation on drop.
                        animatedViews.add(nextView);
                        final Animation animation = createShiftAnimation(translateX, translateY);
                        nextView.startAnimation(animation);

                        // Only the animation of the hovered cell is tagged, and onAnimationEnd
                        // compares toString against animTag so that only this animation commits
                        // the exchange.
                        if (animPosition == targetPosition) {
                            animTag = animation.toString();
                        }

                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation a) {
                                animating = true;
                            }

                            @Override
                            public void onAnimationEnd(Animation a) {
                                // Clearing drops the translation kept by setFillAfter, so the cell
                                // is drawn at its laid-out slot again.
                                nextView.clearAnimation();
                                View dragChild = getChildAt(dragPosition - getFirstVisiblePosition());
                                if (dragChild != null) {
                                    dragChild.setVisibility(View.VISIBLE); // 恢复原拖动位置项目的显示。
                                }
                                // While the drag is still going on, the hovered slot is hidden
                                // because the overlay stands for the item that will land there.
                                if (!dropped) {
                                    View child = getChildAt(position - getFirstVisiblePosition());
                                    if (child != null) {
                                        child.setVisibility(View.INVISIBLE);
                                    }
                                }

                                if (a.toString().equalsIgnoreCase(animTag)) { // 这是我们正在等待的那个。
                                    if (exchangeListener != null) {
                                        exchangeListener.onExchange(dragPosition, targetPosition);
                                    }

                                    // Later shifts and finishDrag now work from the new slot.
                                    dragPosition = targetPosition;

                                    animating = false;
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation a) {
                            }
                        });
                    }
                }
            }
        }
    }



    /**
     * 将项目的x，y偏移移动到某个特定位置。用户将涉及dragView
     * 以及在拖动时移动的项目。
     *
     * @param toX           要移动到的x偏移量（即右边/左边）。
     * @param toY           要移动到的y偏移量（底部/顶部）。
     */
    public Animation createShiftAnimation(float toX, float toY) {
        // With toX 1.1 the view ends one cell width plus 10% to the right; setFillAfter keeps it
        // there until clearAnimation, and each shift takes 300 ms.
        Animation translation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, toY);

        translation.setFillAfter(true);
        translation.setDuration(300);

        return translation;
    }

    public interface OnExchangeListener {
        /**
         * 拖动的项目与目标位置交换时回调。
         */
        void onExchange(int oldPosition, int newPosition);
    }

    public void setChangeListener(OnExchangeListener exchangeListener) {
        this.exchangeListener = exchangeListener;
    }

    /**
     * Installs a long-click listener that starts a drag. The coordinates are copied into finals
     * because the MotionEvent may be recycled before the long click fires.
     */
    public void setOnItemClickListener(final MotionEvent ev) {
        final float evX = ev.getX();
        final float evY = ev.getY();
        final float evRawX = ev.getRawX();
        final float evRawY = ev.getRawY();
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int x = (int) evX; // X坐标
                int y = (int) evY; // Y坐标
                // 鼠标按压处项目位置
                dragPosition = position;

                ViewGroup dragChild = (ViewGroup) getChildAt(position - getFirstVisiblePosition());
                itemHeight = dragChild.getHeight();
                itemWidth = dragChild.getWidth();
                itemCount = getCount();
                // The row count is rounded up: 7 items in 3 columns give row 3 and column 1.
                row = itemCount / numColumns;
                column = itemCount % numColumns;
                if (column != 0) {
                    row++;
                }

                if (dragPosition != AdapterView.INVALID_POSITION) {
                    // 按下点相对于项目左上角的偏移量。
                    offsetX = downX - dragChild.getLeft();
                    offsetY = downY - dragChild.getTop();

                    touchOffsetX = (int) (evRawX - x);
                    touchOffsetY = (int) (evRawY - y);

                    // 始终为绘图缓存创建位图，因为我们设置图像资源 我们必须创建一个与原始图片完全相同的拖动图像的副本。
                    dragChild.setDrawingCacheEnabled(true);

                    Bitmap bm = Bitmap.createBitmap(dragChild.getDrawingCache());

                    // 停止绘图缓存，以节省设备上的内存。
                    dragChild.destroyDrawingCache();

                    createDragView(bm, (int) evRawX, (int) evRawY);

                    // Hidden so that only the floating copy shows while dragging; finishDrag makes
                    // it visible again.
                    dragChild.setVisibility(View.INVISIBLE);

                    animating = false;

                    // Stops ancestors from intercepting the following moves; onTouchEvent turns
                    // this off again on up or cancel.
                    requestDisallowInterceptTouchEvent(true);

                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public final void moveDragView(int x, int y, int mPositionX, int mPositionY) {
        if (dragView != null) {
            layoutParams.alpha = 1f;
            // The overlay's top-left corner is the finger's screen position minus the press offset
            // inside the cell, so the same point of the image stays under the finger.
            layoutParams.x = mPositionX - offsetX;
            layoutParams.y = mPositionY - offsetY;
            windowManager.updateViewLayout(dragView, layoutParams); // 这是把dragView放置在目标位置的魔术。
        }
    }

    public final void finishDrag(int x, int y) {
        // Marks the drop so that animations still running do not hide the hovered cell when they
        // end.
        this.dropped = true;

        // 清除所有目前正在做动画的元素。
        for (ViewGroup viewGroup : animatedViews) {
            viewGroup.clearAnimation();
        }
        animatedViews.clear();

        View dragChild = getChildAt(dragPosition - getFirstVisiblePosition());
        if (dragChild != null) {
            dragChild.setVisibility(View.VISIBLE);
        }
    }

    public void createDragView(Bitmap bitmap, int x, int y) {
        // Any earlier overlay is removed first, so at most one floating view exists.
        removeDragView();

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        layoutParams.x = x - offsetX;
        layoutParams.y = y - offsetY;

        layoutParams.width = (int) (scale * bitmap.getWidth());
        layoutParams.height = (int) (scale * bitmap.getHeight());

        // NOT_TOUCHABLE lets touches fall through to this grid, which keeps tracking the drag;
        // LAYOUT_IN_SCREEN makes x and y screen coordinates that match the raw event positions.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = 0;

        ImageView view = new ImageView(getContext());
        view.setImageBitmap(bitmap);

        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        // If there is no window service, dragView stays null and onTouchEvent ignores the drag.
        if (windowManager != null) {
            windowManager.addView(view, layoutParams);
            dragView = view;
        }
    }

    public final void removeDragView() {
        if (dragView != null) {
            // The view is removed from the WindowManager that added it in createDragView.
            windowManager.removeView(dragView);
            dragView = null;
        }
    }
}
