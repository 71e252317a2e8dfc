/*
 * A custom LinearLayout for one leg in a multi-leg booking form. It inflates its own layout, shows
 * a label, origin and destination codes, and a month, day and year in flip views, and reports taps
 * to a single listener. The date setters keep the int fields and the flip views in step, either
 * jumping with showNumber or animating with flipTo, and the getters return the stored ints rather
 * than reading the views. Taps on the close icon, origin, destination, swap icon or date area all
 * go to onClickItem, which passes the tapped view's id and this item to the listener, so the
 * listener must be set before the user can tap.
 */
package com.zalnolia.melrefen.business.ticket_book.mul_book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.view.FlipLayout;

public class TicketMulBookItem extends LinearLayout {
    @BindView(R.id.tv_id)
    TextView mTvLabelNo;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_src)
    TextView mTvSrc;
    @BindView(R.id.tv_dest)
    TextView mTvDest;
    @BindView(R.id.iv_change)
    ImageView mIvChange;
    @BindView(R.id.tv_monthValue)
    FlipLayout mTvMonth;
    @BindView(R.id.tv_dayValue)
    FlipLayout mTvDay;
    @BindView(R.id.tv_yearValue)
    FlipLayout mTvYear;

    /**
     * These ints mirror the date shown in the flip views. Only the set methods update them, so
     * they are the one way to keep the fields and the views in step.
     */
    private int month;
    private int day;
    private int year;
    private Context context;
    private OnItemClickListener clickListener;
    /**
     * Position supplied by the owner through setIndex; this class only stores and returns it.
     */
    private int index;

    public TicketMulBookItem(Context context) {
        this(context, null);
    }

    public TicketMulBookItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. The layout is inflated into this view before binding, so the
     * ids resolve among its children.
     */
    public TicketMulBookItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.ticket_book__mul_item, this);
        ButterKnife.bind(this);
        this.context = context;
    }

    /**
     * This overloads View.setOnClickListener rather than overriding it, because the parameter type
     * differs. A plain View.OnClickListener set on the item is a separate listener.
     */
    public void setOnClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }

    public void setLabelNo(String labelNo) {
        this.mTvLabelNo.setText(labelNo);
    }

    public void setSrc(String cityCode) {
        this.mTvSrc.setText(cityCode);
    }

    public void setDest(String cityCode) {
        this.mTvDest.setText(cityCode);
    }

    public TextView getSrcView() {
        return this.mTvSrc;
    }

    public TextView getDestView() {
        return this.mTvDest;
    }

    public void setMonth(int month) {
        this.month = month;
        this.mTvMonth.showNumber(month);
    }

    /**
     * Works like setMonth but moves the value with FlipLayout.flipTo. getMonth returns the new
     * value as soon as this call returns.
     */
    public void setMonthSmooth(int month) {
        this.month = month;
        this.mTvMonth.flipTo(month);
    }

    public int getMonth() {
        return this.month;
    }

    public void setDay(int day) {
        this.day = day;
        this.mTvDay.showNumber(day);
    }

    public void setDaySmooth(int day) {
        this.day = day;
        this.mTvDay.flipTo(day);
    }

    public int getDay() {
        return this.day;
    }

    public void setYear(int year) {
        this.year = year;
        this.mTvYear.showNumber(year);
    }

    public void setYearSmooth(int year) {
        this.year = year;
        this.mTvYear.flipTo(year);
    }

    public int getYear() {
        return this.year;
    }

    /**
     * Uses GONE rather than INVISIBLE, so hiding the close icon also frees its space in the row.
     */
    public final void setCloseVisible(boolean b) {
        if (b) {
            this.mIvClose.setVisibility(View.VISIBLE);
        } else {
            this.mIvClose.setVisibility(View.GONE);
        }
    }

    /**
     * The same handler serves all five views. The listener must compare the id it receives against
     * these five R.id values to tell which one was tapped.
     */
    @OnClick({R.id.iv_close, R.id.tv_src, R.id.tv_dest, R.id.iv_change, R.id.ly_date})
    public void onClickItem(View view) {
        this.clickListener.onClick(view.getId(), this);
    }


    /**
     * Callback that receives the tapped view's id and the item itself. One listener can therefore
     * serve several items and read or change the tapped item through its getters and setters.
     */
    public interface OnItemClickListener {
        void onClick(int id, TicketMulBookItem item);
    }
}
