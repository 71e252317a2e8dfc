package com.melrefen.airlines.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnolia.melrefen.R;

/**
 * The cart bar at the bottom of the flight lists and details: the cart icon with the number of
 * trips in it, the total (label, amount and a tax sub-amount), a hint while a trip is still to be
 * chosen, and the book button. Tapping the amount group opens or folds the cart's expanded list,
 * which is told through {@link OnCartExpandChangeListener}.
 *
 * <p>The bar builds its own children, each under the id {@link ShoppingCartView_ViewBinding}
 * binds.
 */
public class ShoppingCartView extends LinearLayout {

    Button mBookBtn;
    View mExpandIndicator;
    ImageView mCartView;
    TextView mCartNumView;
    TextView mTotalLabelView;
    TextView mTotalAmountView;
    TextView mSubAmountView;
    TextView mSelectHintView;
    View mAmountGroup;

    private boolean expanded;
    private OnCartExpandChangeListener expandChangeListener;

    public ShoppingCartView(Context context) {
        this(context, null);
    }

    public ShoppingCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        buildChildren(context);
        ButterKnife.bind(this);
    }

    private void buildChildren(Context context) {
        LinearLayout amountGroup = new LinearLayout(context);
        amountGroup.setId(R.id.amountGroup);
        amountGroup.setOrientation(HORIZONTAL);
        amountGroup.setGravity(Gravity.CENTER_VERTICAL);

        ImageView cartView = new ImageView(context);
        cartView.setId(R.id.cartView);
        amountGroup.addView(cartView);
        TextView cartNumView = new TextView(context);
        cartNumView.setId(R.id.cartNumView);
        amountGroup.addView(cartNumView);

        LinearLayout totalColumn = new LinearLayout(context);
        totalColumn.setOrientation(VERTICAL);
        LinearLayout totalRow = new LinearLayout(context);
        totalRow.setOrientation(HORIZONTAL);
        TextView totalLabelView = new TextView(context);
        totalLabelView.setId(R.id.totalLabelView);
        totalRow.addView(totalLabelView);
        TextView totalAmountView = new TextView(context);
        totalAmountView.setId(R.id.totalAmountView);
        totalRow.addView(totalAmountView);
        totalColumn.addView(totalRow);
        TextView subAmountView = new TextView(context);
        subAmountView.setId(R.id.subAmountView);
        totalColumn.addView(subAmountView);
        amountGroup.addView(totalColumn);

        TextView selectHintView = new TextView(context);
        selectHintView.setId(R.id.selectHintView);
        selectHintView.setVisibility(GONE);
        amountGroup.addView(selectHintView);

        ImageView expandView = new ImageView(context);
        expandView.setId(R.id.expandView);
        amountGroup.addView(expandView);

        addView(amountGroup, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        Button bookBtn = new Button(context);
        bookBtn.setId(R.id.bookBtn);
        bookBtn.setText(R.string.ticket_select_booking_text);
        addView(bookBtn, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Tapping the amount group opens the cart list, or folds it when it is open. */
    public void onExpandViewClicked() {
        setExpand(!expanded);
    }

    public void setOnCartExpandChangeListener(OnCartExpandChangeListener listener) {
        this.expandChangeListener = listener;
    }

    /** Opens or folds the cart list; the listener hears every change. */
    public void setExpand(boolean expand) {
        boolean changed = this.expanded != expand;
        this.expanded = expand;
        if (mExpandIndicator != null) {
            mExpandIndicator.setRotation(expand ? 180f : 0f);
        }
        if (changed && expandChangeListener != null) {
            expandChangeListener.onExpandChange(expand);
        }
    }

    public boolean isExpand() {
        return expanded;
    }

    /** Shows or hides the whole bar; a hidden bar also folds its list. */
    public void setShow(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
        if (!show) {
            setExpand(false);
        }
    }

    public void setBookBtnListener(View.OnClickListener listener) {
        mBookBtn.setOnClickListener(listener);
    }

    public void setBookEnabled(boolean enabled) {
        mBookBtn.setEnabled(enabled);
    }

    /** A disabled cart can neither be opened nor shows as active. */
    public void setCartEnabled(boolean enabled) {
        mAmountGroup.setEnabled(enabled);
        mAmountGroup.setClickable(enabled);
        mCartView.setEnabled(enabled);
    }

    public void setCartNum(String num) {
        mCartNumView.setText(num);
    }

    public void setCartNumVisibility(boolean visible) {
        mCartNumView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTotalAmount(String amount) {
        mTotalAmountView.setText(amount);
    }

    public void setTotalLabel(int resId) {
        mTotalLabelView.setText(resId);
    }

    /** The total label and amount. */
    public void setAmountVisibility(int visibility) {
        mTotalLabelView.setVisibility(visibility);
        mTotalAmountView.setVisibility(visibility);
    }

    public void setBookBtnVisibility(int visibility) {
        mBookBtn.setVisibility(visibility);
    }

    public void setSubAmount(String subAmount) {
        mSubAmountView.setText(subAmount);
    }

    public void setSubAmountVisibility(int visibility) {
        mSubAmountView.setVisibility(visibility);
    }

    /** The bar without the cart: no icon, count or expand arrow. */
    public void hideCartIcons() {
        mCartView.setVisibility(GONE);
        mCartNumView.setVisibility(GONE);
        mExpandIndicator.setVisibility(GONE);
    }

    /** A trip is still to be chosen: the hint replaces the amount and the book button. */
    public void showSelectHint(String hint) {
        mSelectHintView.setText(hint);
        mSelectHintView.setVisibility(VISIBLE);
        setAmountVisibility(GONE);
        mSubAmountView.setVisibility(GONE);
        mBookBtn.setVisibility(GONE);
    }

    public void hideSelectHint() {
        mSelectHintView.setVisibility(GONE);
    }

    /** The amount and the book button, the button reading the given text. */
    public void showAmountAndBook(String bookText) {
        hideSelectHint();
        setAmountVisibility(VISIBLE);
        mBookBtn.setText(bookText);
        mBookBtn.setVisibility(VISIBLE);
    }
}
