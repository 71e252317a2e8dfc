/*
 * A form row with a required marker, a title, read-only content text, an indicator icon, a warning
 * line and a validation message. It inflates a layout into this vertical LinearLayout. initView
 * inflates and binds the child views first, then applies XML attributes through the public
 * setters, which all write to those views. Item clicks go to itemClickListener unless
 * clickIntercepted is true. setWarn and showValidationMessage together drive the warning line and
 * message, and setContent adds a help popup for one specific content string.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.airlines.common.ConfirmPopup;
import com.melrefen.airlines.config.auto.TableCmsLinkData;
import com.melrefen.airlines.config.auto.TableFactory;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.utils.ContextUtils;

/**
 * Description: 纯文本不带输入的Item布局
 */
public class CommonTextItemView extends LinearLayout {

    /**
     * Checked on each click, so setting it true suppresses item clicks without removing
     * itemClickListener.
     */
    public boolean clickIntercepted = false;
    public View.OnClickListener itemClickListener;

    @BindView(R.id.required)
    TextView mRequired;
    @BindView(R.id.titleView)
    TextView mTitleView;
    @BindView(R.id.tv_itemText)
    TextView mTextView;
    @BindView(R.id.indicatorView)
    ImageView mIndicatorView;
    @BindView(R.id.warnLine)
    View mWarnLine;
    @BindView(R.id.validationMessageView)
    TextView mValidationMessageView;

    public CommonTextItemView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public CommonTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public CommonTextItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public void clearValidationMessage() {
        mValidationMessageView.setText(null);
        mValidationMessageView.setVisibility(GONE);
    }

    public final void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        View view = inflate(context, R.layout.view_common_text_item, this);
        // Binding must come before the setters below, which dereference the bound views.
        ButterKnife.bind(this, view);
        setOrientation(VERTICAL);

        // Attributes come from the CommonEditItemView styleable and are read by raw index, so
        // these indices must follow that styleable's declared order.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CommonEditItemView, defStyleAttr, 0);
        boolean enabled = a.getBoolean(6, true);
        boolean isRequired = a.getBoolean(9, false);
        String title = a.getString(11);
        String content = a.getString(2);
        String contentHint = a.getString(5);
        boolean contentEditTag = a.getBoolean(3, false);
        Drawable indicatorIcon = a.getDrawable(7);
        boolean indicatorVisible = a.getBoolean(10, false);
        boolean warn = a.getBoolean(12, false);
        setEnabled(enabled);
        setRequired(isRequired);
        setTitle(title);
        setContent(content);
        setContentHint(contentHint);
        setContentEdit(contentEditTag);
        setIndicatorIcon(indicatorIcon);
        setIndicatorVisible(indicatorVisible);
        setWarn(warn);
        a.recycle();
        setBackgroundResource(R.drawable.common_edit_item_selector);
        // Installed once; it reads itemClickListener on each click, so setItemOnClickListener can
        // replace it later.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!clickIntercepted && itemClickListener != null) {
                    itemClickListener.onClick(view);
                }
            }
        });
    }

    public void setContentEdit(boolean isEdit) {
        // 纯文本控件不支持编辑，无需处理
    }

    public void setContentHint(String hint) {
        mTextView.setHint(hint);
    }

    public void setIndicatorIcon(int resId) {
        mIndicatorView.setImageResource(resId);
    }

    public void setItemOnClickListener(OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setRequired(boolean required) {
        // INVISIBLE rather than GONE keeps the marker's space in the layout when it is hidden.
        mRequired.setVisibility(required ? VISIBLE : INVISIBLE);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setWarn(boolean warn) {
        mWarnLine.setVisibility(warn ? VISIBLE : GONE);
        // Turning the warning off also clears and hides the validation message.
        if (!warn) {
            clearValidationMessage();
        }
    }

    public void setIndicatorIcon(Drawable drawable) {
        mIndicatorView.setImageDrawable(drawable);
    }

    public void setIndicatorVisible(boolean indicatorVisible) {
        // Like the required marker, a hidden indicator keeps its space in the layout.
        mIndicatorView.setVisibility(indicatorVisible ? VISIBLE : INVISIBLE);
    }

    public String getContent() {
        // Returns an empty string rather than null when no text is set.
        return mTextView.getText().toString();
    }

    public TextView getContentView() {
        return mTextView;
    }

    public void setContent(String content) {
        mTextView.setText(content);
        // Only content equal to the string resource ticket_book__passenger_info__baby_text gets a
        // help icon and a click handler; any other value removes both, so reusing the row for
        // other content leaves no stale handler.
        if (getContext().getString(R.string.ticket_book__passenger_info__baby_text).equals(content)) {
            // A click listener makes the text view clickable, so taps on the text open the popup
            // instead of reaching the row's own click handler.
            mTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 婴儿类型说明
                    TableCmsLinkData.Model model = ((TableCmsLinkData) TableFactory.getsInstance().getTable(TableCmsLinkData.class)).getModel("infant_type_notice");
                    if (model != null) {
                        ConfirmPopup confirmPopup = new ConfirmPopup(getContext(), model.title, model.url);
                        confirmPopup.setSizeFactor(3.0f);
                        confirmPopup.showAtLocation(ContextUtils.findActivity(getContext())
                                .getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            });
            Drawable seatBoardDrawable = getContext().getResources().getDrawable(wendu.dsbridge.R.drawable.ic_help);
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // the intrinsic size first; otherwise the icon would have empty bounds.
            seatBoardDrawable.setBounds(0, 0, seatBoardDrawable.getIntrinsicWidth(),
                    seatBoardDrawable.getIntrinsicHeight());
            mTextView.setCompoundDrawables(null, null, seatBoardDrawable, null);
        } else {
            mTextView.setOnClickListener(null);
            mTextView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 设置正则表达式，控制对于输入字符的过滤.目前没有使用这个属性，验证输入状态的的控件才使用这个属性
     *
     */
    public void setRegularExpression(String regularExpression) {
    }

    public void showValidationMessage(CharSequence message) {
        setWarn(true);
        // setWarn(true) shows the line first; the message view is then shown only for non-empty
        // text, so null or empty shows the line alone.
        mValidationMessageView.setText(message);
        mValidationMessageView.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
    }
}
