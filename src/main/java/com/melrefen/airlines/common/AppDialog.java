/*
 * Builds a dialog from the common_dialog_v2 layout with an optional title bar, a content text that
 * can scroll or hold tappable links, two buttons, a close button, an underlined extra-text link
 * and a reminder checkbox. The constructor inflates the view, looks up each view field and wires
 * each clickable view to an on...Clicked handler, which calls the matching listener if one is set
 * and then dismisses the dialog. The setters change text, state and visibility; setContentText and
 * setHtmlContent pass the new text through applyLinkMovement, which picks link or scroll handling.
 * create returns a one-button dialog whose confirm callback dismisses it.
 */
package com.melrefen.airlines.common;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolia.hnairlib.component.BaseDialog;
import com.zalnolia.hnairlib.utils.Html;
import com.zalnolia.hnairlib.view.HrefTextView;

import wendu.dsbridge.R;

public class AppDialog extends BaseDialog {

    /**
     * These views are looked up once in the constructor; most setters use them without a null
     * check, while the content setters and isRemindChecked do check.
     */
    public View titleGroup;
    public TextView titleView;
    public View closeButton;
    public LinearLayout chargeLayout;
    public LinearLayout luggageLayout;
    public LinearLayout seatLayout;
    public HrefTextView contentText;
    public Button leftButton;
    public Button rightButton;
    public HrefTextView extraText;
    public CheckBox remindCheckBox;
    /**
     * Listeners are optional; each click handler skips a null listener and still dismisses the
     * dialog.
     */
    public OnClickListener clickListener;
    public OnCloseClickListener closeListener;
    public OnMoreClickListener moreListener;



    public AppDialog(Context context) {
        super(context, R.style.MelrefenDialogStyle);
        // setContentView must run before the findViewById calls below, since they search the view
        // it installs. createView is overridable and is called while this constructor runs, so a
        // subclass override sees its own fields not yet initialised.
        setContentView(createView(context));
        applyWidthPercent();
        titleGroup = findViewById(com.zalnolia.melrefen.R.id.titleGroup);
        titleView = (TextView) findViewById(com.zalnolia.melrefen.R.id.titleView);
        closeButton = findViewById(com.zalnolia.melrefen.R.id.closeBtn);
        chargeLayout = findViewById(com.zalnolia.melrefen.R.id.ll_additional_charge_layout);
        luggageLayout = findViewById(com.zalnolia.melrefen.R.id.ll_additional_lug_layout);
        seatLayout = findViewById(com.zalnolia.melrefen.R.id.ll_additional_seat_layout);
        contentText = (HrefTextView) findViewById(com.zalnolia.melrefen.R.id.contentText);
        leftButton = (Button) findViewById(com.zalnolia.melrefen.R.id.leftButton);
        rightButton = (Button) findViewById(com.zalnolia.melrefen.R.id.rightButton);
        extraText = (HrefTextView) findViewById(com.zalnolia.melrefen.R.id.extraText);
        remindCheckBox = (CheckBox) findViewById(com.zalnolia.melrefen.R.id.remindCheckBox);

        // Scrolling is the default so long plain content scrolls inside the view;
        // applyLinkMovement replaces it when the content carries clickable spans.
        contentText.setMovementMethod(new ScrollingMovementMethod());
        closeButton.setOnClickListener(v -> onCloseClicked(v));
        extraText.setOnClickListener(v -> onMoreClicked(v));
        leftButton.setOnClickListener(v -> onLeftClicked(v));
        rightButton.setOnClickListener(v -> onRightClicked(v));

    }

    /**
     * Example: create(ctx, text) hides the left button and parses text as HTML into the content
     * view, leaving only the right button; tapping it runs onConfirmBtnClick, which dismisses the
     * dialog.
     */
    public static AppDialog create(Context context, String content) {
        final AppDialog dialog = new AppDialog(context);
        dialog.setLeftVisible(false);
        dialog.setClickListener(new OnClickListener() {
            @Override
            public boolean onConfirmBtnClick() {
                dialog.dismiss();
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                return false;
            }
        });
        dialog.setHtmlContent(content);
        return dialog;
    }

    /**
     * LinkMovementMethod routes taps to ClickableSpans, and the transparent highlight keeps a
     * pressed link from being painted with a coloured background. Null or empty text returns early
     * and leaves the previous content and movement method as they were. Unlike setContentText,
     * this switches to link handling even when the text has no clickable spans.
     */
    public void setLinkContent(CharSequence text) {
        if (contentText == null || TextUtils.isEmpty(text)) return;
        contentText.setText(text);
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setHighlightColor(getContext().getResources().getColor
                (android.R.color.transparent));
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCloseListener(OnCloseClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setMoreListener(OnMoreClickListener moreListener) {
        this.moreListener = moreListener;
    }

    public void setRemindText(String text){
        remindCheckBox.setText(text);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden checkbox takes no space in the layout.
     */
    public void setRemindVisible(boolean visibility){
        if (visibility){
            remindCheckBox.setVisibility(View.VISIBLE);
        }else{
            remindCheckBox.setVisibility(View.GONE);
        }
    }

    /**
     * Both title setters end in updateTitleVisibility, so an empty title hides the whole title
     * group, not just the text.
     */
    public void setTitleRes(int titleRes) {
        titleView.setText(titleRes);
        updateTitleVisibility();
    }


    public void setTitle(String title) {
        titleView.setText(title);
        updateTitleVisibility();
    }

    public void setExtraTextVisible(boolean visible){
        if (visible){
            extraText.setVisibility(View.VISIBLE);
            // setFlags replaces every paint flag with the underline flag alone, which is why
            // anti-aliasing is switched back on right after.
            extraText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            extraText.getPaint().setAntiAlias(true);
        } else {
            extraText.setVisibility(View.GONE);
        }
    }

    public final void applyLinkMovement(CharSequence contentSrt){
        // True only for a Spanned with at least one ClickableSpan over its full range; a plain
        // String, or a Spanned with only styling spans such as bold, gets scrolling instead.
        boolean needClick = (contentSrt instanceof Spanned)
                && ((Spanned) contentSrt).getSpans(0, contentSrt.length(), ClickableSpan.class)
                .length > 0;
        if (needClick) {
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            contentText.setMovementMethod(new ScrollingMovementMethod());
        }
        // Clickable content gets a transparent highlight.
        if (needClick) {
            contentText.setHighlightColor(getContext().getResources().getColor
                    (android.R.color.transparent));
        }
    }

    public final void updateTitleVisibility() {
        // A TextView given null or "" reports empty text, so either value hides the title group.
        boolean hideTitleBar = TextUtils.isEmpty(titleView.getText());
        titleGroup.setVisibility(hideTitleBar ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns true when the checkbox is absent, so callers treat a missing reminder box as
     * checked; otherwise it reads the box's state whether or not the box is visible.
     */
    public boolean isRemindChecked(){
        if(remindCheckBox != null){
            return remindCheckBox.isChecked();
        }
        return true;
    }

    /**
     * The listener runs before dismiss, so it can still read dialog state such as isRemindChecked.
     */
    public final void onCloseClicked(View view){
        if (closeListener != null) {
            closeListener.onClose();
        }
        dismiss();
    }

    /**
     * Reached by tapping extraText: the more listener is told first, then the dialog closes.
     */
    public final void onMoreClicked(View view) {
        if (moreListener != null) {
            moreListener.onClick();
        }
        dismiss();
    }

    public final void onLeftClicked(View view) {
        if (clickListener != null) {
            if (!clickListener.onCancelBtnClick()) {
                this.dismiss();
            }
        } else {
            this.dismiss();
        }
        this.dismiss();
    }

    /**
     * The boolean returned by onConfirmBtnClick is not read; the dialog is dismissed after it in
     * every case.
     */
    public final void onRightClicked(View view) {
        if (clickListener != null) {
            clickListener.onConfirmBtnClick();
        }
        this.dismiss();
    }

    /**
     * Called from the constructor; a subclass returning another layout must keep the same view
     * ids, or the lookups there come back null.
     */
    public View createView(Context context) {
        return View.inflate(context, com.zalnolia.melrefen.R.layout.common_dialog_v2, null);
    }

    public void setLeftVisible(boolean visible) {
        if (visible) {
            leftButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
        }
    }

    public void setRightVisible(boolean visible) {
        if (visible) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * Disabling also blocks clicks and drops the opacity from 1 to 0.5 as a visual cue;
     * setRightEnabled does the same for the right button.
     */
    public void setLeftEnabled(boolean enabled) {
        leftButton.setEnabled(enabled);
        leftButton.setClickable(enabled);
        leftButton.setAlpha(enabled ? 1f : 0.5f);
    }

    public void setLeftText(String text) {
        leftButton.setText(text);
    }

    /**
     * icon is a drawable resource id drawn left of the text; the zeros leave the other sides
     * empty, and passing 0 as icon removes any left icon.
     */
    public void setLeftTextWithIcon(String text, int icon){
        leftButton.setText(text);
        leftButton.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    }

    /**
     * unit is a TypedValue dimension unit, such as sp or px, in which size is read.
     */
    public void setLeftTextSize(int unit, float size) {
        leftButton.setTextSize(unit, size);
    }

    public void setCloseVisible(boolean visible){
        if (visible){
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    public void setRightEnabled(boolean enabled) {
        rightButton.setEnabled(enabled);
        rightButton.setClickable(enabled);
        rightButton.setAlpha(enabled ? 1f : 0.5f);
    }

    public void setRightText(String text) {
        rightButton.setText(text);
    }

    public void setRightTextSize(int unit, float size) {
        rightButton.setTextSize(unit, size);
    }

    /**
     * Null or empty text is ignored rather than clearing the view.
     */
    public void setContentText(CharSequence text) {
        if (contentText == null || TextUtils.isEmpty(text)) return;
        contentText.setText(text);
        applyLinkMovement(text);
    }

    /**
     * The parsed HTML goes to HrefTextView's setText together with the view itself; spans are then
     * checked on the text the view now holds, because only the parsed result, not the raw HTML
     * string, can carry ClickableSpans.
     */
    public void setHtmlContent(String htmlContent) {
        if (contentText == null || TextUtils.isEmpty(htmlContent)) return;
        contentText.setText(Html.fromHtmlWithBreaks(htmlContent), contentText);
        applyLinkMovement(contentText.getText());
    }

    public interface OnCloseClickListener {
        void onClose();
    }

    /**
     * Callbacks for the two buttons: confirm for the right button, cancel for the left.
     */
    public interface OnClickListener {
        boolean onConfirmBtnClick();
        boolean onCancelBtnClick();
    }

    public interface OnMoreClickListener {
        void onClick();
    }
}
