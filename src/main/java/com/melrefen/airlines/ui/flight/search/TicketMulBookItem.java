/*
 * A LinearLayout row for one leg of a multi-leg search. It inflates its own layout, binds its
 * child views, and shows origin, destination, label and a formatted date. Clicks on its close,
 * origin, destination, swap and date views go to one listener, which also receives the row itself.
 * The caller stores the leg's DateInfo and index on the row and must set the listener before any
 * click.
 */
package com.melrefen.airlines.ui.flight.search;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrefen.airlines.calendar.CalendarUtils;
import com.zalnolia.melrefen.R;
import com.melrefen.airlines.domain.calendar.DateInfo;
import com.zalnolia.hnairlib.utils.Utils;

public class TicketMulBookItem extends LinearLayout {
	@BindView(R.id.Ll_line)
	LinearLayout LlLine;
	@BindView(R.id.et_date)
	EditText mEtDate;
	@BindView(R.id.iv_change)
	ImageView mIvChange;
	@BindView(R.id.iv_close)
	ImageView mIvClose;
	@BindView(R.id.tv_dest)
	TextView mTvDest;
	@BindView(R.id.tv_id)
	TextView mTvLabelNo;
	@BindView(R.id.tv_src)
	TextView mTvSrc;
	public Context context;

	public TicketMulBookItem(Context context) {
		this(context, null);
	}

	public TicketMulBookItem(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TicketMulBookItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// initView runs before the context field is assigned, so it uses the parameter. Binding
		// happens here, so the setters below work right after construction.
		initView(context);
		this.context = context;

	}

	/**
	 * Receives the clicked child's id and the row, so one listener can serve many rows.
	 */
	public interface OnClickListener {
		void onClick(int id, TicketMulBookItem obj);
	}

	public DateInfo date;
	public int index;


	public TicketMulBookItem.OnClickListener clickListener;

	public final void setDateText(DateInfo dateInfo, EditText dateEdit) {
		// A null date clears the field instead of formatting one.
		if (dateInfo == null)
			dateEdit.setText("");
		else {
			// Joins month, month suffix, day, day suffix, a space and the weekday computed from
			// the date into one string.
			String date = dateInfo.month
					+ Utils.getString3(R.string.bookfragment_monthtext)
					+ dateInfo.day + Utils.getString3(R.string.bookfragment_daytext)
					+ " "
					+ CalendarUtils.getChineseWeekday(DateInfo.toCalendar(dateInfo));
			SpannableString dateSpan = new SpannableString(date);
			// Colours the last two characters; for a 12-character string the span covers indices
			// 10 and 11. SPAN_INCLUSIVE_EXCLUSIVE extends the span to text inserted at its start
			// but not at its end.
			dateSpan.setSpan(new ForegroundColorSpan(getResources().getColor(wendu.dsbridge.R.color.color_ticket_text_date)), date.length() - 2, date.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			dateEdit.setText(dateSpan);
		}
	}

	public final void initView(Context context) {
		inflate(context, R.layout.ticket_book__mul_new_item, this);
		ButterKnife.bind(this);
	}

	public void setCloseVisible(boolean visible) {
		if (visible) {
			mIvClose.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the close icon's space, so the row's layout does not shift when the
			// icon is hidden.
			mIvClose.setVisibility(View.INVISIBLE);
		}
	}

	public DateInfo getDateView() {
		return date;
	}

	public ImageView getDestImageView() {
		return mIvChange;
	}

	public TextView getDestView() {
		return mTvDest;
	}

	public ImageView getImageView() {
		return mIvChange;
	}

	public int getIndex() {
		return index;
	}

	public TextView getSrcView() {
		return mTvSrc;
	}

	@OnClick({R.id.iv_close, R.id.tv_src, R.id.tv_dest, R.id.iv_change, R.id.et_date})
	public void onClickItem(View view) {
		// clickListener is called without a null check, so it must be set first. view.getId()
		// tells the listener which child was tapped.
		clickListener.onClick(view.getId(), this);
	}

	/**
	 * Stores the date value and refreshes the shown text in the same call, so getDateView matches
	 * what the field displays.
	 */
	public void setDate(DateInfo date) {
		this.date = date;
		setDateText(date, mEtDate);
	}

	public void setDest(String dest) {
		mTvDest.setText(dest);
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setLabelNo(String labelNo) {
		mTvLabelNo.setText(labelNo);
	}

	public void setOnClickListener(TicketMulBookItem.OnClickListener onClickListener) {
		clickListener = onClickListener;
	}

	public void setSrc(String src) {
		mTvSrc.setText(src);
	}

}
