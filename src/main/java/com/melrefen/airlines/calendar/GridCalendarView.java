/*
 * Draws a scrollable round-trip fare grid: a corner cell split along its diagonal with the
 * outbound and return labels, a top row of outbound dates counted in days from goFirstCalendar, a
 * left column of return dates counted from backFirstCalendar, and a body where each cell shows the
 * RtPrice stored under that date pair. onDraw sets visibleRect, then runs the corner, header and
 * body painters; each one clips to its own region, places cells with layoutCell and shifts them by
 * the shared offsetX/offsetY. Drags, flings and scrollToCell change those offsets only through
 * setDistanceX/setDistanceY, which clamp them to the content size; flings and programmatic scrolls
 * animate a Point with PointEvaluator and apply the change between frames. Taps become column and
 * row indices, updateSelection rejects an outbound date after the return date, and notifySelect
 * hands the chosen pair to OnSelectRtPriceListener.
 */
package com.melrefen.airlines.calendar;

import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

import com.melrefen.airlines.common.utils.PriceUtil;
import com.melrefen.airlines.repo.response.calender.Festival;
import com.melrefen.airlines.repo.response.calender.RtPrice;
import com.zalnolia.hnairlib.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 往返日期价格日历
 */
public class GridCalendarView extends View {
  /** 去程第一天 **/
  public Calendar goFirstCalendar;
  /** 去程当前显示的日期 **/
  public Calendar goTempCalendar;
  /** 选中的去程日期 **/
  public Calendar selectedGoCalendar;
  /** 返程第一天 **/
  public Calendar backFirstCalendar;
  /** 返程当前显示的日期 **/
  public Calendar backTempCalendar;
  /** 选中的返程日期 **/
  public Calendar selectedBackCalendar;

  /** 单元格最大列数 **/
  public int maxCol = 30;
  /** 单元格最大行数 **/
  public int maxRow = 30;

  /** 单元格大小 **/
  public int cellSize = dpToPx(54);
  /** 默认偏移量 **/
  public int defaultOffset = 0;

  /** 是否显示标签 **/
  public boolean showTag = true;
  /** 是否显示节日 **/
  public boolean showFestival = true;

  /** 滚动后的水平移动距离 **/
  public int offsetX;
  /** 滚动后的垂直移动距离 **/
  public int offsetY;

  /** 价格缓存 **/
  public Map rtPriceMap = new HashMap<>();

  /** 节日缓存 **/
  public Map festivalMap = new HashMap<>();

  /** 日期显示格式 **/
  public SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM.d");
  /** 日期统一格式 **/
  public SimpleDateFormat dateKeyFormat = new SimpleDateFormat("yyyyMMdd");

  /** 当前选中的单元格 **/
  public SelectionCell selection = new SelectionCell();

  /** 缓存 **/
  public PointF touchPoint = new PointF();
  /**
   * Scratch geometry reused by every draw method; each method sets these before reading them, so
   * they carry nothing between calls. visibleRect is the padded view area set at the start of
   * onDraw, and the culling tests, scroll limits and tap check all read it.
   */
  public Rect visibleRect = new Rect();
  public Rect clipRect = new Rect();
  /**
   * Sized from cellSize, which works because cellSize is declared above and Java runs field
   * initializers in order; layoutCell overwrites it before each use.
   */
  public Rect cellRect = new Rect(0, 0, cellSize, cellSize);
  public Rect insetRect = new Rect();
  public RectF arcRect = new RectF();

  /**
   * Configured once in init; the drawing loops recolor several of these per cell, so a color is
   * valid only for the cell just set up.
   */
  public Paint gridPaint = new Paint();
  public Paint arcPaint = new Paint();
  public Paint dayTextPaint = new Paint();
  public Paint cellBgPaint = new Paint();
  public TextPaint priceTextPaint = new TextPaint();
  public Paint borderPaint = new Paint();
  public Paint priceBgPaint = new Paint();
  public Path tagPath = new Path();
  public Paint tagPaint = new Paint();

  /**
   * The Scroller only computes a fling's final distance and duration; the ValueAnimator with
   * evaluator and interpolator moves the offsets.
   */
  public GestureDetectorCompat gestureDetector;
  public Scroller scroller;
  public int minFlingVelocity;
  public TimeInterpolator interpolator;
  public ValueAnimator scrollAnimator;
  public PointEvaluator evaluator;

  public OnSelectRtPriceListener selectListener;

  /** 角标标签 **/
  public String goLabel = "去程";
  /** 角标标签 **/
  public String backLabel = "返程";
  /** 角标标签边距 **/
  public int labelMargin = dpToPx(6);

  /** 星期行和价格行的分割线颜色 **/
  public int gridLineColor = Color.parseColor("#FFEDEDED");
  /** 扇形背景 **/
  public int arcLightColor = Color.parseColor("#F4F4F4");
  /** 扇形背景 **/
  public int arcDarkColor = Color.parseColor("#FAFAFA");

  /** 日期文本尺寸 **/
  public float dateTextSize = dpToPx(12);
  /** 日期文本颜色 **/
  public int textColor = Color.parseColor("#545C62");
  /** 选中日期文本颜色 **/
  public int selectedTextColor = Color.WHITE;
  /** 周末文本颜色 **/
  public int weekendTextColor = Color.parseColor("#DF5553");
  /** 日期单元格背景色 **/
  public int cellBgColor = Color.parseColor("#FAFAFA");
  /** 日期单元格选中状态下的背景色 **/
  public int selectedBgColor = Color.parseColor("#C9AE8B");

  /** 日期与副标签之间的上下边距 **/
  public int lineSpacing = dpToPx(2);

  /** 价格文本尺寸 **/
  public float priceTextSize = dpToPx(12);
  /** 价格文本颜色 **/
  public int priceTextColor = Color.parseColor("#FF444D54");
  /** 单元格选中状态下的价格文本颜色 **/
  public int selectedPriceTextColor = Color.WHITE;
  /** 普通状态下的价格单元格背景色 **/
  public int normalPriceBgColor = Color.WHITE;
  /** 单元格选中状态下的背景色 **/
  public int selectedPriceBgColor = Color.parseColor("#DF5250");
  /** 所在行或列被选中时的价格单元格背景色 **/
  public int priceBgColor = Color.parseColor("#F9F7F3");

  /** 最低价标签文本 **/
  public String lowestLabel = "低";
  /** 最低价标签尺寸 **/
  public float tagTextSize = dpToPx(10);
  /** 最低价标签文本颜色 **/
  public int tagTextColor = Color.WHITE;
  /** 最低价标签背景颜色 **/
  public int tagBgColor = Color.parseColor("#FFD7B97D");
  /** 最低价标签内容的边距 **/
  public int tagPadding = dpToPx(2);

  /**
   * Shared by the fling and scrollToCell animations, which cancel each other first. The start
   * point stays (0,0), so the animated Point is the distance covered so far, and
   * lastAnimX/lastAnimY hold the previous frame's value so each frame applies only the difference;
   * both are reset to 0 before each new animation.
   */
  public Point scrollStart = new Point(0, 0);
  public Point scrollEnd = new Point();
  public int lastAnimX;
  public int lastAnimY;

  public GridCalendarView(Context context) {
    super(context);
    init(context);
  }

  public GridCalendarView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public GridCalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  /**
   * Casts the float from Utils.dpToPx to int, dropping the fraction. Field initializers call it;
   * they run after super(context) returns, so getContext() already holds the context.
   */
  public final int dpToPx(float dp) {
    return (int) Utils.dpToPx(getContext(), dp);
  }

  /**
   * 初始化
   * @param context
   */
  public final void init(Context context) {
    // Colors are copied from the fields into the paints here. Fields whose paints are recolored
    // while drawing (text, cell and price backgrounds, tag) take effect later, but a later change
    // to gridLineColor does not reach borderPaint.
    scroller = new Scroller(context);
    minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();

    gridPaint.setColor(gridLineColor);
    gridPaint.setAntiAlias(true);
    gridPaint.setStyle(Paint.Style.STROKE);
    gridPaint.setStrokeWidth(1);

    cellBgPaint.setColor(cellBgColor);
    cellBgPaint.setAntiAlias(true);

    priceBgPaint.setColor(normalPriceBgColor);
    priceBgPaint.setAntiAlias(true);
    priceBgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    priceBgPaint.setStrokeWidth(2);

    dayTextPaint.setTextSize(dateTextSize);
    dayTextPaint.setAntiAlias(true);
    dayTextPaint.setFakeBoldText(false);
    dayTextPaint.setColor(textColor);

    priceTextPaint.setTextSize(priceTextSize);
    priceTextPaint.setAntiAlias(true);
    priceTextPaint.setFakeBoldText(false);
    priceTextPaint.setColor(priceTextColor);
    priceTextPaint.setTextAlign(Paint.Align.CENTER);

    borderPaint.setColor(gridLineColor);
    borderPaint.setAntiAlias(true);
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setStrokeWidth(2);

    tagPaint.setTextSize(tagTextSize);
    tagPaint.setAntiAlias(true);
    tagPaint.setColor(tagBgColor);
    tagPaint.setStyle(Paint.Style.FILL);
    tagPaint.setTextAlign(Paint.Align.RIGHT);

    gestureDetector = new GestureDetectorCompat(context, new MyOnGestureListener());

    interpolator = new DecelerateInterpolator();
    evaluator = new PointEvaluator();

    // All six start at today with CalendarUtils.clearTime applied; getGoDate and getBackDate only
    // change date fields of the temp calendars, so the time part set here stays in them.
    goFirstCalendar = Calendar.getInstance();
    goTempCalendar = Calendar.getInstance();
    selectedGoCalendar = Calendar.getInstance();

    backFirstCalendar = Calendar.getInstance();
    backTempCalendar = Calendar.getInstance();
    selectedBackCalendar = Calendar.getInstance();

    CalendarUtils.clearTime(goFirstCalendar);
    CalendarUtils.clearTime(goTempCalendar);
    CalendarUtils.clearTime(selectedGoCalendar);
    CalendarUtils.clearTime(backFirstCalendar);
    CalendarUtils.clearTime(backTempCalendar);
    CalendarUtils.clearTime(selectedBackCalendar);
  }

  /**
   * Keeps the caller's Calendar object itself, not a copy, and runs clearTime on it. No redraw is
   * requested here.
   */
  public void setGoFirstCalendar(Calendar goFirstCalendar) {
    this.goFirstCalendar = goFirstCalendar;
    CalendarUtils.clearTime(this.goFirstCalendar);
  }

  public void setBackFirstCalendar(Calendar backFirstCalendar) {
    this.backFirstCalendar = backFirstCalendar;
    CalendarUtils.clearTime(this.backFirstCalendar);
  }

  public void setShowTag(boolean showTag) {
    this.showTag = showTag;
  }

  /**
   * Keys must be the outbound and return yyyyMMdd strings joined by a hyphen, as getRtPrice builds
   * them. postInvalidate lets this be called from a background thread.
   */
  public void setRtPriceMap(Map<String, RtPrice> rtPriceMap) {
    this.rtPriceMap = rtPriceMap;
    postInvalidate();
  }

  /**
   * A null or empty map, or one set while showFestival is false, does not request a redraw.
   */
  public void setFestivalMap(Map<String, Festival> festivalMap) {
    this.festivalMap = festivalMap;
    if (hasFestivalData()) {
      // 只有在显示节日且有节日数据时才刷新
      postInvalidate();
    }
  }

  public void setShowFestival(boolean showFestival) {
    this.showFestival = showFestival;
  }

  /**
   * True only when festivals are enabled and the map has at least one entry; getSubLabel skips the
   * festival lookup otherwise.
   */
  public final boolean hasFestivalData() {
    return showFestival && festivalMap != null && !festivalMap.isEmpty();
  }

  /**
   * 格式化日期标签
   * @param calendar
   * @return
   */
  public final String formatDayLabel(Calendar calendar) {
    // MM.d gives a two-digit month, a dot and the day without padding.
    return monthDayFormat.format(calendar.getTime());
  }

  /**
   * 格式化日期
   * @param calendar
   * @return
   */
  public final String formatDateKey(Calendar calendar) {
    // Eight-digit yyyyMMdd text used both in price-map keys and in the date strings given to the
    // listener.
    return dateKeyFormat.format(calendar.getTime());
  }

  /**
   * 绘制表格第一个单元格的文本
   */
  public final void drawCornerLabels(Canvas canvas) {
    // The corner cell is fixed at the top-left and ignores offsetX/offsetY.
    clipRect.set(0, 0, cellSize, cellSize);
    canvas.save();
    canvas.clipRect(clipRect);

    cellRect.set(clipRect);

    // The oval is the cell grown by one cellSize on every side: centered on the cell with a radius
    // of 1.5 cells, so each half-disc drawn from it covers a whole triangle of the clipped cell.
    arcRect.set(
        cellRect.left - cellSize,
        cellRect.top - cellSize,
        cellRect.right + cellSize,
        cellRect.bottom + cellSize
    );
    arcPaint.reset();
    arcPaint.setAntiAlias(true);
    arcPaint.setColor(arcLightColor);
    // Angles run clockwise from 3 o'clock, so -135 to 45 is the half above the top-left to
    // bottom-right diagonal and colors the upper-right triangle light; the 45 to 225 half colors
    // the lower-left triangle dark.
    canvas.drawArc(arcRect, -135f, 180f, true, arcPaint);

    arcPaint.setColor(arcDarkColor);
    canvas.drawArc(arcRect, 45f, 180f, true, arcPaint);
    drawBorder(canvas, cellRect, borderPaint);

    dayTextPaint.setColor(textColor);
    // 绘制去程标签
    dayTextPaint.setTextAlign(Paint.Align.RIGHT);
    // The outbound label sits in the upper-right triangle, right-aligned 6px from the right edge
    // with its baseline one text height plus 6px below the top, above the row of outbound dates;
    // the return label is left-aligned 6px in, labelMargin above the bottom, beside the column of
    // return dates.
    canvas.drawText(
        goLabel, cellRect.right - 6, cellRect.top + 6 + DrawUtils.getTextHeight(dayTextPaint), dayTextPaint);
    // 绘制返程标签
    dayTextPaint.setTextAlign(Paint.Align.LEFT);
    canvas.drawText(
        backLabel, 6, (cellRect.bottom - labelMargin), dayTextPaint);

    drawCellOverlay(canvas, cellRect);
    canvas.restore();
  }

  /**
   * 绘制去程表头
   * @param canvas
   */
  public final void drawGoHeader(Canvas canvas) {
    // 只在第一行的空单元格显示去程日历
    clipRect.set(cellSize, 0, getWidth(), cellSize);
    canvas.save();
    canvas.clipRect(clipRect);
    // Column col sits at col*cellSize in body space, shifted one cell right past the corner and
    // left by offsetX.
    for (int col = 0; col < maxCol; col++) {
      layoutCell(col, 0, cellRect);
      cellRect.offset(cellSize, 0);
      cellRect.offset(-getDistanceX(), 0);
      // Skips columns wholly left of the view. With cellSize 100, no padding and offsetX 350,
      // column 0 spans -250..-150; -250/100 truncates to -2, so col grows by 1 and the loop
      // increment lands on column 2, spanning -50..50, the first one partly visible.
      if (cellRect.right < visibleRect.left) {
        // 跳过左侧不可见的列
        col += Math.abs((int) Math.ceil(cellRect.left / cellSize)) - 1;
        continue;
      }
      // A column starting more than one cell past the right edge ends the loop, since every later
      // column lies further right.
      if (cellRect.left > visibleRect.right + cellSize) {
        break;
      }

      // getGoDate returns the shared goTempCalendar, so date is valid only until the next
      // getGoDate call.
      Calendar date = getGoDate(col);
      // The selected column uses the selected colors whatever its weekday; other columns show
      // weekend dates in weekendTextColor.
      if (selection.isGoSelected(col)) {
        dayTextPaint.setColor(selectedTextColor);
        cellBgPaint.setColor(selectedBgColor);
      } else {
        if (isWeekend(date)) {
          dayTextPaint.setColor(weekendTextColor);
        } else {
          dayTextPaint.setColor(textColor);
        }
        cellBgPaint.setColor(cellBgColor);
      }
      fillCell(canvas, cellRect, cellBgPaint);
      drawBorder(canvas, cellRect, borderPaint);
      dayTextPaint.setTextAlign(Paint.Align.CENTER);
      drawDateLabels(canvas, cellRect, dayTextPaint, date);
      drawCellOverlay(canvas, cellRect);
    }
    canvas.restore();
  }

  /**
   * 是否为周末
   * @return 周六或周日返回 true
   */
  public final boolean isWeekend(Calendar date) {
    int day = date.get(Calendar.DAY_OF_WEEK);
    return Calendar.SUNDAY == day || Calendar.SATURDAY == day;
  }

  /**
   * 绘制回程表头
   * @param canvas
   */
  public final void drawBackHeader(Canvas canvas) {
    // 只在第一列的空单元格显示回程日历
    clipRect.set(0, cellSize, cellSize, getHeight());
    // Mirrors drawGoHeader with rows: the first column below the corner, shifted up by offsetY,
    // with the same skip and stop rules for the top and bottom edges.
    canvas.save();
    canvas.clipRect(clipRect);

    for (int row = 0; row < maxRow; row++) {
      layoutCell(0, row, cellRect);
      cellRect.offset(0, cellSize);
      cellRect.offset(0, -getDistanceY());
      // Same skip as the header columns: with cellSize 100 and offsetY 350, row 0 spans top -250,
      // so row grows by 1 and the loop continues at row 2.
      if (cellRect.bottom < visibleRect.top) {
        // 跳过上方不可见的行
        row += Math.abs((int) Math.ceil(cellRect.top / cellSize)) - 1;
        continue;
      }
      if (cellRect.top > visibleRect.bottom + cellSize) {
        break;
      }

      Calendar date = getBackDate(row);
      if (selection.isBackSelected(row)) {
        dayTextPaint.setColor(selectedTextColor);
        cellBgPaint.setColor(selectedBgColor);
      } else {
        if (isWeekend(date)) {
          dayTextPaint.setColor(weekendTextColor);
        } else {
          dayTextPaint.setColor(textColor);
        }
        cellBgPaint.setColor(cellBgColor);
      }
      fillCell(canvas, cellRect, cellBgPaint);
      drawBorder(canvas, cellRect, borderPaint);
      dayTextPaint.setTextAlign(Paint.Align.CENTER);
      drawDateLabels(canvas, cellRect, dayTextPaint, date);
      drawCellOverlay(canvas, cellRect);
    }
    canvas.restore();
  }

  /**
   * 获取去程日期
   * @param index
   * @return
   */
  public final Calendar getGoDate(int index) {
    // Rebuilds the date from goFirstCalendar's year, month and day on every call and then adds
    // index days, so calls do not accumulate. The add rolls over month and year ends.
    goTempCalendar.set(
        goFirstCalendar.get(Calendar.YEAR),
        goFirstCalendar.get(Calendar.MONTH),
        goFirstCalendar.get(Calendar.DATE));
    goTempCalendar.add(Calendar.DATE, index);
    return goTempCalendar;
  }

  /**
   * 获取回程日期
   * @param index
   * @return
   */
  public final Calendar getBackDate(int index) {
    // Uses backTempCalendar, separate from the outbound one, so a go date and a back date can be
    // held at the same time.
    backTempCalendar.set(
        backFirstCalendar.get(Calendar.YEAR),
        backFirstCalendar.get(Calendar.MONTH),
        backFirstCalendar.get(Calendar.DATE));
    backTempCalendar.add(Calendar.DATE, index);
    return backTempCalendar;
  }

  /**
   * 绘制价格区域
   * @param canvas
   */
  public final void drawPriceGrid(Canvas canvas) {
    // The body is clipped to the padded area shifted one cell right and down, which hides cells
    // scrolled under the headers; culling still tests against visibleRect.
    clipRect.set(visibleRect);
    clipRect.offset(cellSize, cellSize);
    canvas.save();
    canvas.clipRect(clipRect);
    // Labelled so that reaching the right edge stops both loops; cells are walked column by column
    // with rows inside.
    main:
    for (int col = 0; col < maxCol; col++) {
      for (int row = 0; row < maxRow; row++) {
        layoutCell(col, row, cellRect);
        cellRect.offset(cellSize, cellSize);
        cellRect.offset(-getDistanceX(), -getDistanceY());

        // A column left of the view leaves the row loop and jumps col forward as in drawGoHeader;
        // a row above the view jumps row forward the same way and keeps scanning the column.
        if (cellRect.right < visibleRect.left) {
          col += Math.abs((int) Math.ceil(cellRect.left / cellSize)) - 1;
          break;
        }
        if (cellRect.bottom < visibleRect.top) {
          row += Math.abs((int) Math.ceil(cellRect.top / cellSize)) - 1;
          continue;
        }
        // A column past the right edge ends all drawing; a row past the bottom edge only ends the
        // current column.
        if (cellRect.left > visibleRect.right + cellSize) {
          break main;
        }
        if (cellRect.top > visibleRect.bottom + cellSize) {
          break;
        }

        Calendar goDate = getGoDate(col);
        Calendar backDate = getBackDate(row);
        // Cells whose outbound date falls after the return date are left unpainted; equal dates
        // are drawn.
        if (!isNotAfter(goDate, backDate)) {
          continue;
        }

        // The exact selected cell gets the strong background, other cells in the selected column
        // or row a light tint, and the rest the normal background.
        if (selection.isSelected(col, row)) {
          priceBgPaint.setColor(selectedPriceBgColor);
          priceTextPaint.setColor(selectedPriceTextColor);
        } else if (selection.isGoSelected(col) || selection.isBackSelected(row)) {
          priceBgPaint.setColor(priceBgColor);
          priceTextPaint.setColor(priceTextColor);
        } else {
          priceBgPaint.setColor(normalPriceBgColor);
          priceTextPaint.setColor(priceTextColor);
        }

        fillCell(canvas, cellRect, priceBgPaint);
        drawBorder(canvas, cellRect, borderPaint);

        // A missing entry or an empty price shows "--"; otherwise the text comes from
        // PriceUtil.formatYuanPrice.
        RtPrice rtPrice = getRtPrice(goDate, backDate);
        String price = "--";
        if (rtPrice != null && !TextUtils.isEmpty(rtPrice.getPrice())) {
          price = PriceUtil.formatYuanPrice(rtPrice.getPrice());
        }
        drawFittedText(canvas, cellRect, priceTextPaint, price);
        // The lowest-price tag needs both showTag and an RtPrice marked lowest.
        if (showTag) {
          if (rtPrice != null && rtPrice.isLowest()) {
            drawLowestTag(canvas, cellRect);
          }
        }
        drawCellOverlay(canvas, cellRect);
      }
    }
    canvas.restore();
  }

  public final void drawLowestTag(Canvas canvas, Rect bounds) {
    // Triangle in the top-right corner: from tagPadding right of the center along the top edge to
    // the corner, then down the right edge to tagPadding above the center.
    tagPath.reset();
    tagPath.moveTo(bounds.centerX() + tagPadding, bounds.top);
    tagPath.lineTo(bounds.right, bounds.top);
    tagPath.lineTo(bounds.right, bounds.centerY() - tagPadding);
    tagPath.close();

    tagPaint.setColor(tagBgColor);
    canvas.drawPath(tagPath, tagPaint);

    String label = lowestLabel;
    tagPaint.setColor(tagTextColor);
    // The label is placed with DrawUtils.getCenterBaseline about half a text height below the top,
    // then moved down by tagPadding; RIGHT alignment anchors it tagPadding from the right edge,
    // inside the triangle.
    float baseline =
        DrawUtils.getCenterBaseline(tagPaint, DrawUtils.getTextHeight(tagPaint) / 2 + bounds.top) + tagPadding;
    canvas.drawText(label, bounds.right - tagPadding, baseline, tagPaint);
  }

  public final void drawDateLabels(Canvas canvas, Rect bounds, Paint paint, Calendar date) {
    // The first line is the MM.d date, the second a festival name or weekday text from
    // getSubLabel.
    String primary = formatDayLabel(date);
    String secondary = getSubLabel(date);

    int dateHeight = DrawUtils.getTextHeight(paint);
    // Each baseline comes from DrawUtils.getCenterBaseline and is moved half a text height plus
    // lineSpacing from the cell center, the first upward and the second downward. Both lines are
    // drawn with dayTextPaint, whose color and CENTER alignment the callers set just before.
    float primaryBaseline = DrawUtils.getCenterBaseline(paint, bounds.centerY()) - dateHeight / 2 - lineSpacing;
    float secondaryBaseline = DrawUtils.getCenterBaseline(paint, bounds.centerY() + dateHeight / 2 + lineSpacing);

    canvas.drawText(primary, bounds.centerX(), primaryBaseline, dayTextPaint);
    canvas.drawText(secondary, bounds.centerX(), secondaryBaseline, dayTextPaint);
  }

  /**
   * Width comes from DrawUtils.getTextWidth; text that fits the full cell width goes on one
   * centered line, wider text goes to drawWrappedText.
   */
  public final void drawFittedText(Canvas canvas, Rect bounds, TextPaint paint, String text) {
    int width = DrawUtils.getTextWidth(paint, text);
    if (width <= bounds.width()) {
      drawSingleLine(canvas, bounds, paint, text);
    } else {
      drawWrappedText(canvas, bounds, paint, text);
    }
  }

  public final void drawWrappedText(Canvas canvas, Rect bounds, TextPaint paint, String text) {
    // Wraps into a width 20px narrower than the cell, at most two lines, with plain line spacing.
    StaticLayout layout = new StaticLayout(
        text, 0, text.length(), paint, bounds.width() - 20,
        Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false, TextUtils.TruncateAt.MARQUEE, 2
    );
    canvas.save();
    int height = layout.getHeight();
    // Centers the block vertically by half the leftover height: a 100px cell with a 40px layout
    // gives offset 30.
    int offset = (bounds.height() - height) >> 1;
    canvas.translate(bounds.centerX(), bounds.top + offset);
    layout.draw(canvas);
    canvas.restore();
  }

  public final void drawSingleLine(Canvas canvas, Rect bounds, Paint paint, String text) {
    // x is the cell center because the price paint aligns CENTER.
    float baseline = DrawUtils.getCenterBaseline(paint, bounds.centerY());
    canvas.drawText(text, bounds.centerX(), baseline, paint);
  }

  public final RtPrice getRtPrice(Calendar goDate, Calendar backDate) {
    // The key is the outbound yyyyMMdd, a hyphen, then the return yyyyMMdd; a pair missing from
    // the map gives null.
    String key = String.format("%s-%s", formatDateKey(goDate), formatDateKey(backDate));
    return (RtPrice) rtPriceMap.get(key);
  }

  public final String getSubLabel(Calendar calendar) {
    String festival = null;
    // Festival lookup runs only when hasFestivalData is true; a null or empty result falls back to
    // getLunarText.
    if (hasFestivalData()) {
      festival = CalendarUtils.getFestivalForDate(festivalMap, calendar);
    }
    return TextUtils.isEmpty(festival) ? getLunarText(calendar) : festival;
  }

  /**
   * Returns the weekday text from CalendarUtils.getChineseWeekday.
   */
  public final String getLunarText(Calendar calendar) {
    return CalendarUtils.getChineseWeekday(calendar);
  }

  /**
   * 绘制方格子的边线
   * @param canvas
   * @param outRect
   * @param paint
   */
  public final void drawBorder(Canvas canvas, Rect outRect, Paint paint) {
    canvas.drawRect(outRect, paint);
  }

  public final void drawCellOverlay(Canvas canvas, Rect bounds) {
  }

  /**
   * Returns the shared insetRect field, so the next call overwrites it. The 2px inset keeps a
   * cell's fill off the edge where drawBorder strokes the 2px border.
   */
  public final Rect insetRect(Rect rect) {
    insetRect.set(rect);
    insetRect.inset(2, 2);
    return insetRect;
  }

  /**
   * 填充方格
   * @param canvas
   * @param innerRect
   * @param paint
   */
  public final void fillCell(Canvas canvas, Rect innerRect, Paint paint) {
    canvas.drawRect(insetRect(innerRect), paint);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int w = getWidth();
    int h = getHeight();

    // visibleRect must be set before the painters run, because their culling,
    // maxScrollX/maxScrollY and tap handling read it.
    visibleRect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());

    // Each painter clips to its own region, so the corner, the two headers and the body do not
    // overlap.
    drawCornerLabels(canvas);
    drawGoHeader(canvas);
    drawBackHeader(canvas);
    drawPriceGrid(canvas);
    drawCellOverlay(canvas, visibleRect);
  }

  /**
   * Taps in the first column (x up to cellSize) give NONE. Otherwise x becomes a body position:
   * with cellSize 100 and offsetX 250, x 180 gives (180-100+250)/100 = 3.3, floored to column 3.
   */
  public final int columnIndex(float x) {
    int col = SelectionCell.NONE;
    if (x > cellSize) {
      float colWidth = x - cellSize + getDistanceX();
      col = (int) Math.floor(colWidth / cellSize);
    }
    return col >= 0 ? col : SelectionCell.NONE;
  }

  public final int rowIndex(float y) {
    int row = SelectionCell.NONE;
    // A tap in the header row gives NONE here, which updateSelection takes as changing only the
    // outbound date.
    if (y > cellSize) {
      float rowWidth = y - cellSize + getDistanceY();
      row = (int) Math.floor(rowWidth / cellSize);
    }
    return row >= 0 ? row : SelectionCell.NONE;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returning true for every event keeps the view receiving the rest of the gesture.
    gestureDetector.onTouchEvent(event);
    return true;
  }

  public final boolean canSelect(int goIndex, int backIndex) {
    Calendar go = getGoDate(goIndex);
    Calendar back = getBackDate(backIndex);
    // Same rule as the body's blank cells: the pair is selectable when the outbound date is not
    // after the return date, so a same-day return is allowed.
    return isNotAfter(go, back);
  }

  public final boolean isNotAfter(Calendar go, Calendar back) {
    return !go.after(back);
  }

  private int getDistanceX() {
    return offsetX;
  }

  private int getDistanceY() {
    return offsetY;
  }

  public final void startFling() {
    // Animates from (0,0) to the final point the Scroller computed in onFling, over the Scroller's
    // duration.
    cancelScroll();
    lastAnimX = 0;
    lastAnimY = 0;
    int startX = 0;
    int startY = 0;
    scrollStart.set(startX, startY);
    int endX = Math.abs(scroller.getFinalX()) ;
    int endY = Math.abs(scroller.getFinalY()) ;
    scrollEnd.set(scroller.getFinalX(), scroller.getFinalY());
    scrollAnimator = ValueAnimator.ofObject(evaluator, scrollStart, scrollEnd);
    scrollAnimator.setInterpolator(interpolator);
    scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        Point point = (Point) animation.getAnimatedValue();
        // Only the change since the last frame is applied. It is negated because a positive fling
        // velocity, a finger moving right or down, must reduce the offsets toward earlier dates.
        float dx = point.x - lastAnimX;
        float dy = point.y - lastAnimY;
        lastAnimX = point.x;
        lastAnimY = point.y;
        setDistanceX(-(int) dx);
        setDistanceY(-(int) dy);
        invalidate();
      }
    });
    scrollAnimator.setDuration(scroller.getDuration());
    scrollAnimator.start();
  }

  public final void cancelScroll() {
    if (scrollAnimator != null) {
      scrollAnimator.cancel();
    }
  }

  public final void scrollToCell(int goIndex, int backIndex) {
    cancelScroll();
    lastAnimX = 0;
    lastAnimY = 0;
    scrollStart.set(0, 0);
    // The distance to travel is the target minus the current offset: goIndex 3 with cellSize 100
    // and offsetX 120 gives 180px.
    scrollEnd.set(goIndex * cellSize - offsetX, backIndex * cellSize - offsetY);
    scrollAnimator =
        ValueAnimator.ofObject(evaluator, scrollStart, scrollEnd);
    scrollAnimator.setInterpolator(new DecelerateInterpolator());
    // Offsets move by the sum of the deltas. The view ends with its offsets at goIndex and
    // backIndex cells from the origin, and setDistanceX and setDistanceY clamp each
    // step.
    scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        Point point = (Point) animation.getAnimatedValue();
        float dx = point.x - lastAnimX;
        float dy = point.y - lastAnimY;
        lastAnimX = point.x;
        lastAnimY = point.y;
        setDistanceX((int) dx);
        setDistanceY((int) dy);
        invalidate();
      }
    });
    // Programmatic scrolls take a fixed 700ms, unlike flings, which use the Scroller's duration.
    scrollAnimator.setDuration(700);
    scrollAnimator.start();
  }

  /**
   * Does nothing when both indices are NONE, or when one is NONE and the other axis has no earlier
   * selection.
   */
  public final void updateSelection(int goIndex, int backIndex) {
    // When both indices are valid, a pair with the outbound date after the return date is dropped
    // without a message, unlike the two single-index branches below, which show a toast.
    if (SelectionCell.NONE != goIndex && SelectionCell.NONE != backIndex) {
      // 如果两者都有效
      if (canSelect(goIndex, backIndex)) {
        // 去程日期不能晚于回程日期
        selection.setGoIndex(goIndex);
        selection.setBackIndex(backIndex);
        postInvalidate();
        notifySelect(selection.getGoIndex(), selection.getBackIndex());
      }
    } else if (SelectionCell.NONE != goIndex && SelectionCell.NONE == backIndex && SelectionCell.NONE != selection.getBackIndex()) {
      // 如果出发日期有效，返回日期无效，而已选的返回日期有效。则使用已选的返回日期
      if (canSelect(goIndex, selection.getBackIndex())) {
        selection.setGoIndex(goIndex);
        postInvalidate();
        notifySelect(selection.getGoIndex(), selection.getBackIndex());
      } else {
        Utils.showToast("去程日期不能晚于返程日期");
      }
    } else if (SelectionCell.NONE != backIndex && SelectionCell.NONE == goIndex && SelectionCell.NONE != selection.getGoIndex()) {
      // 如果返回日期有效，出发日期无效，而已选的出发日期有效。则使用已选的出发日期
      if (canSelect(selection.getGoIndex(), backIndex)) {
        selection.setBackIndex(backIndex);
        postInvalidate();
        notifySelect(selection.getGoIndex(), selection.getBackIndex());
      } else {
        Utils.showToast("去程日期不能晚于返程日期");
      }
    }
  }

  /**
   * The listener gets the map's own RtPrice when one exists, otherwise a new RtPrice holding only
   * the two yyyyMMdd dates.
   */
  public final void notifySelect(int goIndex, int backIndex) {
    if (selectListener != null) {
      Calendar goDate = getGoDate(goIndex);
      Calendar backDate = getBackDate(backIndex);
      // 如果数据为空，则返回只含日期的对象
      RtPrice rtPrice = getRtPrice(goDate, backDate);
      if (rtPrice == null) {
        rtPrice = new RtPrice();
        rtPrice.setGoDate(formatDateKey(goDate));
        rtPrice.setBackDate(formatDateKey(backDate));
      }
      selectListener.onSelectRtPrice(rtPrice);
    }
  }

  /**
   * 设置列数
   * @param col
   */
  public void setMaxCol(int col) {
    // Changes the loop bounds and scroll limits only; no redraw or offset clamp happens here.
    this.maxCol = col;
  }

  /**
   * 设置行数
   * @param row
   */
  public void setMaxRow(int row) {
    this.maxRow = row;
  }

  /**
   * 根据日期设置选中状态
   * @param go
   * @param back
   */
  public void setSelectCalendar(Calendar go, Calendar back) {
    // Keeps the caller's objects; if either is null the view just redraws and the existing
    // selection indices stay as they are.
    this.selectedGoCalendar = go;
    this.selectedBackCalendar = back;
    if (selectedGoCalendar == null || selectedBackCalendar == null) {
      postInvalidate();
      return;
    }
    // Times are cleared on the caller's calendars, then CalendarUtils.daysBetween turns each date
    // into an index counted from its axis's first day.
    CalendarUtils.clearTime(selectedGoCalendar);
    CalendarUtils.clearTime(selectedBackCalendar);
    int goIndex = CalendarUtils.daysBetween(goFirstCalendar, selectedGoCalendar);
    int backIndex = CalendarUtils.daysBetween(backFirstCalendar, selectedBackCalendar);
    updateSelection(goIndex, backIndex);

    // Scrolls so the selected cell sits two cells in from the first visible column and row, never
    // before index 0. For example, goIndex 5 scrolls to 3 cells and goIndex 1 to 0. The scroll
    // runs even when updateSelection rejected the pair.
    goIndex = goIndex < 2 ? 0 : goIndex - 2;
    backIndex = backIndex >= 2 ? backIndex - 2 : 0;

    scrollToCell(goIndex, backIndex);
  }

  /**
   * 设置单元格被点击后的监听器
   * @param listener
   */
  public void setOnSelectRtPriceListener(OnSelectRtPriceListener listener) {
    this.selectListener = listener;
  }

  /**
   * 设置水平移动距离，保证在可滚动范围内
   * @param dx
   */
  private void setDistanceX(int dx) {
    // Adds dx to offsetX and clamps the result to [0, maxScrollX()], checking the lower bound
    // first: offsetX 50 with dx -80 gives -30, stored as 0.
    int newX = offsetX + dx;
    if (newX < 0) {
      newX = 0;
      offsetX = newX;
      return;
    }

    int maxX = maxScrollX();
    if (newX > maxX) {
      newX = maxX;
      offsetX = newX;
      return;
    }

    offsetX = newX;
  }

  /**
   * 获取水平方向最大偏移量
   * @return
   */
  public final int maxScrollX() {
    // Content width is maxCol date columns plus the header column, minus the padded width from
    // visibleRect as last set by onDraw: 30 columns of 100px give 3100, and with a 1000px view the
    // limit is 2100.
    int maxWidth = maxCol * cellSize + cellSize;
    int distance = maxWidth - visibleRect.width();
    return distance;
  }

  /**
   * 设置垂直移动距离，保证在可滚动范围内
   * @param dx
   */
  private void setDistanceY(int dx) {
    // Same clamp as setDistanceX, against [0, maxScrollY()], for offsetY.
    int newY = offsetY + dx;
    if (newY < 0) {
      newY = 0;
      offsetY = newY;
      return;
    }

    int maxY = maxScrollY();
    if (newY > maxY) {
      newY = maxY;
      offsetY = newY;
      return;
    }

    offsetY = newY;
  }

  /**
   * 获取垂直方向最大偏移量
   * @return
   */
  public final int maxScrollY() {
    // Same sum as maxScrollX for maxRow rows plus the header row, minus the padded height.
    int maxHeight = maxRow * cellSize + cellSize;
    int distance = maxHeight - visibleRect.height();
    return distance;
  }

  /**
   * Places a cell in body coordinates, column and row 0 at the origin; callers then add one
   * cellSize for the headers and subtract the offsets.
   */
  public final void layoutCell(int col, int row, Rect outRect) {
    int left = col * cellSize;
    int top = row * cellSize;
    outRect.set(left, top, left + cellSize, top + cellSize);
  }

  /**
   * Holds the selected outbound column and return row, each NONE (-1) until set.
   */
  public static class SelectionCell {
    public static int NONE = -1;
    public int goIndex = NONE;
    public int backIndex = NONE;

    public SelectionCell() {
    }

    public int getGoIndex() {
      return goIndex;
    }

    public int getBackIndex() {
      return backIndex;
    }

    public boolean isSelected(int goIndex, int backIndex) {
      return this.goIndex == goIndex && this.backIndex == backIndex;
    }

    public boolean isGoSelected(int goIndex) {
      return this.goIndex == goIndex;
    }

    public boolean isBackSelected(int backIndex) {
      return this.backIndex == backIndex;
    }

    /**
     * Both setters ignore NONE, so a set index cannot be cleared through them.
     */
    public void setGoIndex(int goIndex) {
      if (NONE != goIndex) {
        this.goIndex = goIndex;
      }
    }

    public void setBackIndex(int backIndex) {
      if (NONE != backIndex) {
        this.backIndex = backIndex;
      }
    }

    @Override
    public String toString() {
      return "SelectionCell{" +
          "selectRow=" + backIndex +
          ", selectCol=" + goIndex +
          '}';
    }
  }

  public class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * GestureDetector reports previous minus current position, so dragging left gives a positive
     * distanceX and raises offsetX toward later columns.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      setDistanceX((int) distanceX);
      setDistanceY((int) distanceY);
      invalidate();
      return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      // The Scroller is used only as a calculator: finals zeroed, a fling from the origin with no
      // real bounds, then startFling reads its final point and duration.
      scroller.setFinalX(0);
      scroller.setFinalY(0);
      scroller.fling(0, 0, (int) velocityX, (int) velocityY, -Integer.MAX_VALUE, Integer.MAX_VALUE,
          -Integer.MAX_VALUE, Integer.MAX_VALUE);
      startFling();
      return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
      touchPoint.set(event.getX(), event.getY());
      // Taps in the padding are ignored; taps on a header pass through with one index NONE.
      if (DrawUtils.isPointInside(visibleRect, touchPoint)) {
        int col = columnIndex(event.getX());
        int row = rowIndex(event.getY());
        updateSelection(col, row);
      }
      return true;
    }
  }

  public class PointEvaluator implements TypeEvaluator<Point> {
    /**
     * Returns this same Point on every call, so an update listener must read it before the next
     * frame.
     */
    public Point result = new Point();

    @Override
    public Point evaluate(float fraction, Point startValue, Point endValue) {
      // Linear interpolation truncated to int: from 0 to 300 at fraction 0.5 gives 150; the
      // interpolator has already shaped the fraction.
      int x = (int) (startValue.x + (endValue.x - startValue.x) * fraction);
      int y = (int) (startValue.y + (endValue.y - startValue.y) * fraction);
      result.set(x, y);
      return result;
    }
  }

  /**
   * Called from notifySelect after each accepted selection, on whatever thread called
   * updateSelection.
   */
  public interface OnSelectRtPriceListener {
    void onSelectRtPrice(RtPrice rtPrice);
  }
}
