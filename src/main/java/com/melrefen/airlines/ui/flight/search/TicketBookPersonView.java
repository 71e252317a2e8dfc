/*
 * Shows the passenger counts of a booking form: adult, child and infant numbers, or a single-adult
 * label in place of the selector. The constructors funnel into initView, which inflates the layout
 * into this view, binds its child views and reads a personType attribute that restyles the text
 * for alternative layouts. The public setters only write text, visibility and colour. The caller,
 * such as TicketBookPersonPresenter, decides which counts to show and when the selector appears.
 */
package com.melrefen.airlines.ui.flight.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.airlines.common.utils.AnimationHelper;
import com.zalnolia.melrefen.R;

/**
 * 乘客人数显示
 *
 */

public class TicketBookPersonView extends LinearLayout {

    @BindView(R.id.lnly_select_person)
    LinearLayout lySelectPerson;//选择人数区域
    @BindView(R.id.lnly_only_adult_person)
    TextView lyOnlyOnePerson;//仅一位成人时显示
    @BindView(R.id.tv_adultNum)
    TextView tvAdultNum;//成人人数
    @BindView(R.id.tv_childNum)
    TextView tvChildNum;//儿童人数
    @BindView(R.id.tv_adultText)
    TextView tvAdultText;
    @BindView(R.id.tv_childText)
    TextView tvChildText;
    @BindView(R.id.tv_babyText)
    TextView babyText;
    @BindView(R.id.tv_babyNum)
    TextView babyNum;

    /**
     * Read from the styleable attribute at index 0 in initView; 0 keeps the inflated layout, while
     * 1 and 2 restyle it.
     */
    public int personType = 0;

    public TicketBookPersonView(@NonNull Context context) {
        this(context, null);
    }

    public TicketBookPersonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TicketBookPersonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    public final void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.ticket_book__index_person, this);
        // Binding must follow the inflate, since the bound views only exist once the layout has
        // been added to this view.
        ButterKnife.bind(this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TicketBookPersonView);
        personType = ta.getInt(0, 0);
        // The TypedArray is recycled right after its one value is read, as the platform requires
        // for obtained attribute arrays.
        ta.recycle();

        // Type 1 swaps in the multi labels, sets every count and label to 14sp and hides the
        // infant row.
        if (personType == 1) {
            tvAdultText.setText(context.getResources().getString(R.string.bookfragment_adulttext_mul));
            tvChildText.setText(context.getResources().getString(R.string.bookfragment_childtext_mul));
            tvAdultNum.setTextSize(14f);
            tvAdultText.setTextSize(14f);
            tvChildNum.setTextSize(14f);
            tvChildText.setTextSize(14f);
            babyText.setVisibility(GONE);
            babyNum.setVisibility(GONE);
        } else if (personType == 2) {
            // Type 2 gives the six text views one shared LayoutParams with zero margins and 14sp
            // text, and hides the infant row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            tvAdultNum.setTextSize(14f);
            tvAdultNum.setLayoutParams(layoutParams);
            tvAdultText.setTextSize(14f);
            layoutParams.setMargins(0, 0, 0, 0);
            tvAdultText.setLayoutParams(layoutParams);
            tvChildNum.setTextSize(14f);
            tvChildNum.setLayoutParams(layoutParams);
            tvChildText.setTextSize(14f);
            tvChildText.setLayoutParams(layoutParams);
            babyNum.setTextSize(14f);
            babyNum.setLayoutParams(layoutParams);
            babyText.setTextSize(14f);
            babyText.setLayoutParams(layoutParams);
            babyText.setVisibility(GONE);
            babyNum.setVisibility(GONE);
        }
    }

    public boolean isSelectPersonShown() {
        // Returns false only in the state that showSelectPerson(false) leaves: selector gone and
        // single-adult label visible. Any other combination counts as shown.
        return lySelectPerson.getVisibility() != GONE || lyOnlyOnePerson.getVisibility() != VISIBLE;
    }

    // 显示成人，儿童，婴儿输入框
    public void showSelectPerson(boolean show) {
        if (show) {
            lyOnlyOnePerson.setVisibility(GONE);
            lySelectPerson.setVisibility(VISIBLE);
        } else {
            lySelectPerson.setVisibility(GONE);
            lyOnlyOnePerson.setVisibility(VISIBLE);
        }
    }

    // 设置成人人数
    public void setAdultNumView(String num) {
        tvAdultNum.setText(num);
    }
    // 设置婴儿人数
    public void setBabyNum(String num) {
        babyNum.setText(num);
    }
    // 设置是否显示婴儿选项
    public void setBabyNumViewShow(boolean show) {
        if(show) {
            // When showing, the transition starts before the infant views appear; when hiding, it
            // starts after they are hidden.
            AnimationHelper.transitionIn(this);
            babyText.setVisibility(VISIBLE);
            babyNum.setVisibility(VISIBLE);
        }else{
            babyText.setVisibility(GONE);
            babyNum.setVisibility(GONE);
            AnimationHelper.transitionOut(this);
        }
    }
    // 设置人数文字颜色
    public void setBgColor(int color) {
        tvAdultNum.setTextColor(color);
        tvChildNum.setTextColor(color);
    }
    // 设置儿童人数
    public void setChildNumView(String num) {
        // String.valueOf turns a null argument into the literal text "null".
        tvChildNum.setText(String.valueOf(num));
    }


}
