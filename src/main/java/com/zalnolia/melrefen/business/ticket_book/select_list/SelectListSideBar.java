/*
 * Draws a vertical index of labels (a first non-Latin label followed by A to Z) and lets a touch
 * pick one of them. The labels sit in equal rows, and the row at pressIndex is drawn in white over
 * a filled circle. A touch's y coordinate is mapped to a row, which is passed to the listener and
 * shown in the optional TextView. onDraw and dispatchTouchEvent both get their row geometry from
 * computeLayout, so what is drawn and what is hit use the same rows.
 */
package com.zalnolia.melrefen.business.ticket_book.select_list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalnolia.hnairlib.util.ScreenUtil;

public class SelectListSideBar extends View {
	private String[] letters;
	private TextView textView;
	private OnLetterChangedListener listener;
	/**
	 * Row last reported during the current gesture; it is reset to -1 on release so the next touch
	 * always reports.
	 */
	private int touchedIndex = -1;
	private Paint textPaint = new Paint();
	private Paint highlightPaint = new Paint();
	/**
	 * Field initializers run after the View constructor, so getContext() is already available
	 * here.
	 */
	private int textSize = ScreenUtil.dpToPx(getContext(), 12.0F);
	/**
	 * Highlighted row, set by touches and by setPressIndex; it starts at 0, so the first label is
	 * highlighted.
	 */
	private int pressIndex = 0;
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public SelectListSideBar(Context context) {
		super(context);
		init();
	}

	public SelectListSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SelectListSideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {

		textPaint.setTypeface(Typeface.DEFAULT);
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Overwritten for each row in onDraw.
		textPaint.setColor(Color.rgb(255, 255, 255));
		textPaint.setAntiAlias(true);

		highlightPaint.setTextSize(textSize);
		highlightPaint.setColor(Color.rgb(0xe1, 0x51, 0x4c));//#e1514c

		// init runs inside the constructor, so an overriding getLetters runs before the subclass's
		// own fields are initialized.
		letters = getLetters();
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	protected String[] getLetters(){
		return new String[] { "荐", "A", "B", "C", "D", "E", "F", "G", "H", "I",
				"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
				"W", "X", "Y", "Z" };
	}
	/**
	 * Does not invalidate, so the new labels appear on the next redraw.
	 */
	protected void setLetters(String[] letters) {
		this.letters = letters;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float[] positionAndHeight = new float[2];
		computeLayout(positionAndHeight);

		float position = positionAndHeight[0];
		float height = positionAndHeight[1];
		float halfHeight = height / 2;
		float baseline = getTextYOffset();

		int lettersLen = letters.length;

		float centerX = getWidth() / 2.0f;
		for (int i = 0; i < lettersLen; i++) {

			// With position 80 and height 20, row 2 is centered at 80 + 40 + 10 = 130.
			float centerY = position + height * i + halfHeight;

			canvas.setDrawFilter(drawFilter);
			// A pressIndex outside 0 to length-1 highlights no row.
			if (i == pressIndex) {
				canvas.drawCircle(centerX, centerY, halfHeight, highlightPaint);
				textPaint.setColor(Color.rgb(255, 255, 255));
			} else {
				textPaint.setColor(Color.rgb(0, 0, 0));
			}

			// The baseline offset places the text's vertical middle on centerY.
			canvas.drawText(letters[i], centerX, centerY + baseline, textPaint);
		}

	}

	// Fills [top offset, row height]; rows shrink to fit when the view is too short
	private void computeLayout(float[] positionAndHeight) {
		int lettersLen = letters.length;
		int viewHeight = getHeight();
		// Each row is 1.2 times the font's line height.
		float overlap = 1.2f;
		float height = getLetterHeight() * overlap;
		// With 27 labels and 20 px rows, a 700 px view leaves 160 px, so the column starts at 80
		// and is centered. A 500 px view goes negative and falls back to 500 / 27 = 18 px rows by
		// integer division, starting at 0.
		float position = viewHeight - height * lettersLen;
		if (position >= 0) {
			positionAndHeight[0] = (float) position / 2;
			positionAndHeight[1] = height;
		} else {
			positionAndHeight[0] = 0;
			positionAndHeight[1] = viewHeight / lettersLen;
		}
	}

	private float getLetterHeight() {
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float letterHeight = fm.bottom - fm.top;
		return letterHeight;
	}

	private float getTextYOffset() {
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// With top -14 and bottom 4, the offset is 18 / 2 - 4 = 5, so the baseline sits 5 px below
		// the row center.
		float baseline = (fm.bottom - fm.top) / 2 - fm.bottom;
		return baseline;
	}

	public void setPressIndex(int index) {

		// Does not invalidate by itself.
		pressIndex = index;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		int action = event.getAction();
		float y = event.getY();
		int oldTouchedIndex = touchedIndex;
		OnLetterChangedListener listener = this.listener;

		float[] positionAndHeight = new float[2];
		computeLayout(positionAndHeight);
		// The geometry is truncated to int for hit-testing, so it can differ from the drawn rows
		// by less than a pixel.
		int position = (int) positionAndHeight[0];
		int height = (int) positionAndHeight[1];

		final int realY = (int) (y - position);

		int c;
		// With position 80 and height 20, y = 70 gives row 0 and y = 125 gives 45 / 20 = 2. A y
		// exactly at the column end gives c = letters.length, which the bound check below keeps
		// from indexing letters.
		if (realY < 0) {
			c = 0;
		} else if (realY > (letters.length * height)) {
			c = letters.length - 1;
		} else {
			c = realY / height;
		}
		// Updated for every action, including release, so the last row stays highlighted after the
		// finger lifts.
		pressIndex = c;

		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The background goes back to fully transparent on release and becomes a translucent
			// tint while touching.
			setBackgroundDrawable(new ColorDrawable(0x00000000));
			touchedIndex = -1;
			invalidate();
			if (textView != null)
				textView.setVisibility(View.INVISIBLE);

			break;
		default:
			setBackgroundDrawable(new ColorDrawable(0x13161316));
			// The listener fires only when the row changes, so dragging within one row gives a
			// single callback.
			if (oldTouchedIndex != c && c >= 0 && c < letters.length) {
				if (listener != null) {
					listener.onLetterChanged(letters[c]);
				}
				if (textView != null) {
					textView.setText(letters[c]);
					textView.setVisibility(VISIBLE);
				}
				
				touchedIndex = c;
				invalidate();
			}
			break;
		}
		// Every event is consumed, so the view receives the rest of the gesture.
		return true;
	}

	public void setOnTouchingLetterChangedListener(
			OnLetterChangedListener listener) {
		this.listener = listener;
	}

	public interface OnLetterChangedListener {
		public void onLetterChanged(String letter);
	}
}
