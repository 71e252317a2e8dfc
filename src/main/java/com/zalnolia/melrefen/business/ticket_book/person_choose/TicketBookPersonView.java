/*
 * Shows a passenger count row with adult, child and infant numbers, or a single-adult text in its
 * place. It is a LinearLayout that inflates its own layout and binds its child views when
 * constructed. A style attribute, read once in the constructor, picks the look; later calls only
 * change texts, colors and which views are visible. setSelectPersonShown switches between the
 * count row and the single-adult text, and setBabyNumViewShow adds or removes the infant pair
 * between the two ViewUtils calls.
 */
package com.zalnolia.melrefen.business.ticket_book.person_choose;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.airlines.common.utils.ViewUtils;
import com.zalnolia.melrefen.AppAttrs;
import com.zalnolia.melrefen.R;

/**
 * 此控件采用控制显示和隐藏控件的方式。
 */
public class TicketBookPersonView extends LinearLayout {
    @BindView(R.id.lnly_select_person)
    LinearLayout lySelectPerson;//选择人数及其布局
    @BindView(R.id.lnly_only_adult_person)
    TextView lyOnlyOnePerson;//仅有一位成人文字
    @BindView(R.id.tv_adultNum)
    TextView tvAdultNum;
    @BindView(R.id.tv_childNum)
    TextView tvChildNum;
    @BindView(R.id.tv_adultText)
    TextView tvAdultText;
    @BindView(R.id.tv_childText)
    TextView tvChildText;
    @BindView(R.id.tv_babyText)
    TextView babyText;
    @BindView(R.id.tv_babyNum)
    TextView babyNum;

    /**
     * Read from the first attribute of the view's styleable set. 1 gives plural labels, size 14
     * text and hidden infant views. 2 gives zero-margin, wrap-content, size 14 text with hidden
     * infant views. Any other value, including the default 0, leaves the inflated layout
     * unchanged.
     */
    private int layoutType = 0;

    public TicketBookPersonView(final Context context,
                                AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //初始化
        View.inflate(context, R.layout.ticket_book__index_person, this);
        // Binding must come after inflation, because each bound view is looked up among the
        // children just added; a missing child makes binding fail.
        ButterKnife.bind(this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.TicketBookPersonView);
        // When attrs is null, as from the one-argument constructor, no value is found and the
        // default 0 is used.
        layoutType = typedArray.getInt(0, 0);

        // The typed array goes back to the system here, so it must not be read after this line.
        typedArray.recycle();

        if (layoutType == 1) {
            tvAdultText.setText(context.getResources().getString(
                    R.string.bookfragment_adulttext_mul));
            tvChildText.setText(context.getResources().getString(
                    R.string.bookfragment_childtext_mul));
            tvAdultNum.setTextSize(14);
            tvAdultText.setTextSize(14);
            tvChildNum.setTextSize(14);
            tvChildText.setTextSize(14);
            babyText.setVisibility(GONE);
            babyNum.setVisibility(GONE);
        } else if (layoutType == 2) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            tvAdultNum.setTextSize(14);
            tvAdultNum.setLayoutParams(params);
            tvAdultText.setTextSize(14);
            params.setMargins(0, 0, 0, 0);
            tvAdultText.setLayoutParams(params);
            tvChildNum.setTextSize(14);
            tvChildNum.setLayoutParams(params);
            tvChildText.setTextSize(14);
            tvChildText.setLayoutParams(params);
            babyNum.setTextSize(14);
            babyNum.setLayoutParams(params);
            babyText.setTextSize(14);
            babyText.setLayoutParams(params);
            babyText.setVisibility(GONE);
            babyNum.setVisibility(GONE);
        }
    }

    public TicketBookPersonView(Context context) {
        this(context, null);
    }

    public TicketBookPersonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void setSelectPersonShown(boolean shown) {
        if (shown) {
            lyOnlyOnePerson.setVisibility(GONE);
            lySelectPerson.setVisibility(VISIBLE);
        } else {
            lySelectPerson.setVisibility(GONE);
            lyOnlyOnePerson.setVisibility(VISIBLE);
        }
    }

    public final boolean isSelectPersonShown() {
        // False only in the state that setSelectPersonShown(false) leaves: count row gone and
        // single-adult text visible. Any other mix counts as shown.
        return lySelectPerson.getVisibility() != GONE
                || lyOnlyOnePerson.getVisibility() != VISIBLE;
    }

    public void setAdultNumView(String text) {
        tvAdultNum.setText(text);
    }

    public void setChildNumView(String text) {
        tvChildNum.setText(String.valueOf(text));
    }


    public void setBabyNumViewShow(boolean show) {

        if (show) {
            // ViewUtils.prepareShow runs on the whole view before the infant pair appears, and
            // ViewUtils.finishHide runs only after the pair is gone.
            ViewUtils.prepareShow(this);
            babyText.setVisibility(VISIBLE);
            babyNum.setVisibility(VISIBLE);
        } else {
            babyText.setVisibility(GONE);
            babyNum.setVisibility(GONE);
            ViewUtils.finishHide(this);
        }
    }

    public void setBabyNum(String num) {
        babyNum.setText(num);
    }

    /**
     * 设置字体颜色
     * @param color
     */
    public void setBgColor(int color) {
        // Only the adult and child number views change; the label texts and the infant number keep
        // their colors.
        tvAdultNum.setTextColor(color);
        tvChildNum.setTextColor(color);
    }
}
