package com.zalnolia.melrefen.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.zalnolia.melrefen.R;

/**
 * The app's two-button message dialog: an optional title and close mark, the message, an optional
 * customer-service line, and a cancel (left) and a confirm (right) button.
 * <p>
 * A button asks its listener first; when the listener returns true it has handled the click
 * (and dismisses the dialog itself if it wants to), otherwise the dialog dismisses itself.
 */
public class CommonDialog extends Dialog {

  /** Listener of the two buttons; return true when the click is handled. */
  public interface ConfirmDialogListener {
    boolean onConfirmBtnClick();

    boolean onCancelBtnClick();
  }

  /** The same two callbacks as {@link ConfirmDialogListener}. */
  public interface OnButtonClickListener extends ConfirmDialogListener {
  }

  /**
   * Listener whose callers name the buttons in several ways; each left-button name falls back to
   * the next one, and so does each right-button name, so an implementation overrides the pair it
   * knows. Return true when the click is handled.
   */
  public interface DialogListener {
    default boolean onLeftClick() {
      return onCancelClick();
    }

    default boolean onCancelClick() {
      return onNegativeClick();
    }

    default boolean onNegativeClick() {
      return onErrorDialogCancel();
    }

    default boolean onErrorDialogCancel() {
      return false;
    }

    default boolean onRightClick() {
      return onConfirmClick();
    }

    default boolean onConfirmClick() {
      return onPositiveClick();
    }

    default boolean onPositiveClick() {
      return onConfirm();
    }

    default boolean onConfirm() {
      return onErrorDialogConfirm();
    }

    default boolean onErrorDialogConfirm() {
      return false;
    }
  }

  /** Told of a button click; the dialog then dismisses itself. */
  public interface OnDialogClickListener {
    void onNegativeClick();

    void onPositiveClick();
  }

  /** Told when the dialog has been dismissed. */
  public interface DismissListener {
    default void onDismiss() {
    }
  }

  private interface ClickAction {
    boolean handle();
  }

  private final TextView titleView;
  private final View closeView;
  private final TextView contentView;
  private final TextView callServiceView;
  private final Button cancelButton;
  private final Button confirmButton;

  private ClickAction cancelAction;
  private ClickAction confirmAction;

  public CommonDialog(Context context) {
    super(context);
    setContentView(R.layout.melrefen_common__common_dialog);
    titleView = findViewById(R.id.common_dialog_title);
    closeView = findViewById(R.id.common_dialog_close);
    contentView = findViewById(R.id.common_dialog_content);
    callServiceView = findViewById(R.id.common_dialog_call_service);
    cancelButton = findViewById(R.id.common_dialog_cancel);
    confirmButton = findViewById(R.id.common_dialog_confirm);
    closeView.setOnClickListener(v -> dismiss());
    cancelButton.setOnClickListener(v -> click(cancelAction));
    confirmButton.setOnClickListener(v -> click(confirmAction));
  }

  private void click(ClickAction action) {
    if (action == null || !action.handle()) {
      dismiss();
    }
  }

  /** Views are made in the constructor; kept for callers that prepare the dialog first. */
  public void init() {
  }

  /** Shows the dialog; the fragment manager and tag are not needed by a plain dialog. */
  public void show(FragmentManager manager, String tag) {
    show();
  }

  /** Back to no title, no message, both buttons shown with their default texts. */
  public void reset() {
    setTitleText((CharSequence) null);
    setContent(null);
    callServiceView.setVisibility(View.GONE);
    cancelButton.setText(android.R.string.cancel);
    confirmButton.setText(android.R.string.ok);
    setCancelBtnVisible(true);
    setConfirmVisible(true);
  }

  // ---------------------------------------------------------------- listeners

  public void setListener(final ConfirmDialogListener listener) {
    cancelAction = listener == null ? null : listener::onCancelBtnClick;
    confirmAction = listener == null ? null : listener::onConfirmBtnClick;
  }

  public void setListener(final DialogListener listener) {
    cancelAction = listener == null ? null : listener::onLeftClick;
    confirmAction = listener == null ? null : listener::onRightClick;
  }

  public void setConfirmDialogListener(ConfirmDialogListener listener) {
    setListener(listener);
  }

  public void setConfirmListener(ConfirmDialogListener listener) {
    setListener(listener);
  }

  public void setOnButtonClickListener(OnButtonClickListener listener) {
    setListener(listener);
  }

  public void setDialogListener(ConfirmDialogListener listener) {
    setListener(listener);
  }

  public void setDialogListener(DialogListener listener) {
    setListener(listener);
  }

  public void setOnDialogClickListener(final OnDialogClickListener listener) {
    cancelAction = listener == null ? null : () -> {
      listener.onNegativeClick();
      return false;
    };
    confirmAction = listener == null ? null : () -> {
      listener.onPositiveClick();
      return false;
    };
  }

  public void setDismissListener(final DismissListener listener) {
    setOnDismissListener(listener == null ? null : d -> listener.onDismiss());
  }

  // ---------------------------------------------------------------- title and message

  @Override
  public void setTitle(CharSequence title) {
    setTitleText(title);
  }

  @Override
  public void setTitle(int titleId) {
    setTitleText(getContext().getString(titleId));
  }

  public void setTitleText(CharSequence title) {
    titleView.setText(title);
    setTitleVisible(!TextUtils.isEmpty(title));
  }

  public void setTitleText(int titleId) {
    setTitleText(getContext().getString(titleId));
  }

  public void setTitleVisible(boolean visible) {
    titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setCloseVisible(boolean visible) {
    closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setContent(CharSequence content) {
    contentView.setText(content);
  }

  public void setContentText(CharSequence content) {
    setContent(content);
  }

  public void setSpannableContent(CharSequence content) {
    setContent(content);
  }

  public void setMessage(CharSequence message) {
    setContent(message);
  }

  public void setMessage(int messageId) {
    setContent(getContext().getString(messageId));
  }

  /** The message shown (the content text). */
  public CharSequence getMessage() {
    return contentView.getText();
  }

  /** The cancel button back to its plain look: shown, not emphasized. */
  public void resetCancelButton() {
    cancelButton.setVisibility(View.VISIBLE);
    cancelButton.setTypeface(Typeface.DEFAULT);
  }

  /** The confirm button back to its plain look: shown, not emphasized. */
  public void resetConfirmButton() {
    confirmButton.setVisibility(View.VISIBLE);
    confirmButton.setTypeface(Typeface.DEFAULT);
  }

  /** Shows a customer-service line under the message. */
  public void setCallServiceText(CharSequence text) {
    callServiceView.setText(text);
    callServiceView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
  }

  // ---------------------------------------------------------------- confirm (right) button

  public void setConfirmText(CharSequence text) {
    confirmButton.setText(text);
  }

  public void setConfirmBtnText(CharSequence text) {
    setConfirmText(text);
  }

  public void setConfirmButtonText(CharSequence text) {
    setConfirmText(text);
  }

  public void setPositiveButtonText(CharSequence text) {
    setConfirmText(text);
  }

  public void setPositiveText(CharSequence text) {
    setConfirmText(text);
  }

  public void setRightButtonText(CharSequence text) {
    setConfirmText(text);
  }

  public void setConfirmVisible(boolean visible) {
    confirmButton.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setConfirmBtnVisible(boolean visible) {
    setConfirmVisible(visible);
  }

  public void setPositiveButtonVisible(boolean visible) {
    setConfirmVisible(visible);
  }

  public void showPositiveButton(boolean visible) {
    setConfirmVisible(visible);
  }

  public void showConfirmButton(boolean visible) {
    setConfirmVisible(visible);
  }

  public void emphasizeConfirm() {
    confirmButton.setTypeface(Typeface.DEFAULT_BOLD);
    cancelButton.setTypeface(Typeface.DEFAULT);
  }

  // ---------------------------------------------------------------- cancel (left) button

  public void setCancelText(CharSequence text) {
    cancelButton.setText(text);
  }

  public void setCancelBtnText(CharSequence text) {
    setCancelText(text);
  }

  public void setCancelButtonText(CharSequence text) {
    setCancelText(text);
  }

  public void setNegativeButtonText(CharSequence text) {
    setCancelText(text);
  }

  public void setNegativeText(CharSequence text) {
    setCancelText(text);
  }

  public void setLeftButtonText(CharSequence text) {
    setCancelText(text);
  }

  public void setCancelBtnVisible(boolean visible) {
    cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setCancelVisible(boolean visible) {
    setCancelBtnVisible(visible);
  }

  public void setCancelButtonVisible(boolean visible) {
    setCancelBtnVisible(visible);
  }

  public void setShowCancelButton(boolean visible) {
    setCancelBtnVisible(visible);
  }

  public void setShowCancel(boolean visible) {
    setCancelBtnVisible(visible);
  }

  public void showCancelButton(boolean visible) {
    setCancelBtnVisible(visible);
  }

  public void setNegativeButtonVisible(boolean visible) {
    setCancelBtnVisible(visible);
  }

  public void showNegativeButton(boolean visible) {
    setCancelBtnVisible(visible);
  }

  public void hideCancelButton() {
    setCancelBtnVisible(false);
  }

  /** One button (confirm only) when true. */
  public void setSingleButton(boolean single) {
    setCancelBtnVisible(!single);
  }

  public void setSingleBtnStyle(boolean single) {
    setSingleButton(single);
  }

  /** Both buttons when true, confirm only when false. */
  public void setTwoButtonMode(boolean twoButtons) {
    setCancelBtnVisible(twoButtons);
  }

  public void emphasizeCancel() {
    cancelButton.setTypeface(Typeface.DEFAULT_BOLD);
    confirmButton.setTypeface(Typeface.DEFAULT);
  }

  // ---------------------------------------------------------------- cancelling

  public void setOutsideCancelable(boolean cancelable) {
    setCanceledOnTouchOutside(cancelable);
  }

  public void setCancelOutside(boolean cancelable) {
    setCanceledOnTouchOutside(cancelable);
  }

  public void setCancelableOutside(boolean cancelable) {
    setCanceledOnTouchOutside(cancelable);
  }

  public void setBackCancelable(boolean cancelable) {
    setCancelable(cancelable);
  }

  /** Whether back and a touch outside close the dialog. */
  public void setDismissible(boolean dismissible) {
    setCancelable(dismissible);
    setCanceledOnTouchOutside(dismissible);
  }

  // The extra services (seat, meal, paid baggage) an unpaid order offers, when the dialog stands
  // for them: the order they belong to and how many of each kind were added.
  private android.app.Activity serviceActivity;
  private String serviceOrderNo;
  private int serviceCount;
  private int baggageServiceCount;

  /** Forgets the services added so far; the bound order stays. */
  public void resetServices() {
    serviceCount = 0;
    baggageServiceCount = 0;
  }

  /** The order whose services are offered, and the activity that opens their pages. */
  public void bindOrder(android.app.Activity activity, String orderNo) {
    serviceActivity = activity;
    serviceOrderNo = orderNo;
  }

  /** One more seat or meal service. */
  public void addService() {
    serviceCount++;
  }

  /** One more paid-baggage service. */
  public void addBaggageService() {
    baggageServiceCount++;
  }
}
