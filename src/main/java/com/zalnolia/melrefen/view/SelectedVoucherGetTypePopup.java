/*
 * Shows a popup offering three ways to obtain a voucher: airport print, postal delivery or none.
 * Each title and description comes from the table config when its key has a non-empty value, and
 * from a string resource otherwise. Choosing an option passes its code to the listener, if one is
 * set, and then dismisses the popup; tapping the background only dismisses it.
 */
package com.zalnolia.melrefen.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.config.AppConfig;
import com.zalnolia.melrefen.config.auto.TableConfigData;
import com.zalnolia.hnairlib.base.CommonPopup;

public class SelectedVoucherGetTypePopup extends CommonPopup {

  @BindView(R.id.airportPrintTitleView)
  TextView mAirportPrintTitleView;
  @BindView(R.id.airportPrintDescView)
  TextView mAirportPrintDescView;
  @BindView(R.id.postWayTitleView)
  TextView mPostWayTitleView;
  @BindView(R.id.postWayDescView)
  TextView mPostWayDescView;
  @BindView(R.id.noNeedView)
  TextView mNoNeedView;
  /**
   * Package-private and set by the caller. When it is null, the option taps only dismiss the
   * popup.
   */
  OnTypeSelectedListener listener;

  /**
   * Loaded on the first getConfigText call and reused for all the remaining keys.
   */
  TableConfigData configData;

  public SelectedVoucherGetTypePopup(Context context) {
    super(context, R.layout.ticket_book__wipe_certificate__popup_window);
    ButterKnife.bind(this, getContentView());

    //默认值
    String airportTitle = getConfigText("reimbursementPrintTitle",
        context.getString(R.string.ticket_book__process3_wipe__detail2));
    // The bound views already exist here because ButterKnife.bind ran above, before any setText
    // call.
    mAirportPrintTitleView.setText(airportTitle);

    String airportDesc = getConfigText("reimbursementPrintDetail",
        context.getString(R.string.ticket_book__process3_wipe__detail2_1));
    mAirportPrintDescView.setText(airportDesc);

    String posyWayTitle = getConfigText("reimbursementDeliverTitle",
        context.getString(R.string.ticket_book__process3_wipe__detail));
    mPostWayTitleView.setText(posyWayTitle);

    String postWayDesc = getConfigText("reimbursementDeliverDetail",
        context.getString(R.string.ticket_book__process3_wipe__detail_1));
    mPostWayDescView.setText(postWayDesc);

    String noNeedText = getConfigText("reimbursementNoNeed",
        context.getString(R.string.ticket_book__process3_wipe__detail3));
    mNoNeedView.setText(noNeedText);

  }

  /**
   * The ids come from the binding class, which attaches this method to airportPrintView. The popup
   * dismisses even when no listener is set.
   */
  @OnClick
  public void onAirportPrintViewClicked() {
    if (listener != null) {
      listener.onTypeSelected("2");
    }
    dismiss();
  }

  @OnClick
  public void onPostWayViewClicked() {
    if (listener != null) {
      listener.onTypeSelected("3");
    }
    dismiss();
  }

  @OnClick
  public void onNoNeedViewClicked() {
    if (listener != null) {
      listener.onTypeSelected("1");
    }
    dismiss();
  }

  /**
   * Dismisses the popup without notifying the listener.
   */
  @OnClick
  public void onBgViewClicked() {
    dismiss();
  }

  /**
   * Example: a key whose config value is null or "" yields defValue; a value of "X" yields "X".
   */
  private String getConfigText(String key, String defValue) {
    if (configData == null) {
      configData = AppConfig.getTableConfig();
    }
    String value = AppConfig.getTableValue(configData, key);
    return !TextUtils.isEmpty(value) ? value : defValue;
  }

  public interface OnTypeSelectedListener {
    /**
     * 收取方式枚举（接机拿取 快递拿取 无需拿取）
     *
     * @param type 2 接机拿取 3 快递拿取 1 无需拿取
     */
    void onTypeSelected(String type);
  }
}
