/*
 * Shows a popup that asks the user to authorize or confirm a WeChat contract, with wording chosen
 * from the contract status. A status of "0" shows the unauthorized tag, the "去授权" button text and
 * the unauth description, and the button calls onRevoke. Any other status, or a null info, shows
 * the authorized tag with "确认" and the auth description, and the button calls onConfirm. The close
 * icon records one of two tracker events by the same test and then dismisses the popup.
 */
package com.melrefen.airlines.ui.order;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.airlines.repo.response.WechatConfirmSignInfo;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.base.CommonPopup;

public class WechatAuthPopup extends CommonPopup {

  @BindView(R.id.tv_rob_wechat_des) TextView robDes;

  @BindView(R.id.tv_rob_auth) TextView authTag;

  @BindView(R.id.tv_rob_un_auth) TextView unAuthTag;

  @BindView(R.id.bt_auth_btn) Button auBtn;

  @BindView(R.id.iv_lug_close) ImageView close;

  public Context context;

  public WechatSignListener signListener;

  public WechatAuthPopup(Context context, WechatConfirmSignInfo info) {
    super(context, R.layout.ticket_book__index__wechat_popup);
    // Binding must come before the status branch, because the branch writes to the bound views.
    ButterKnife.bind(this, getPopupView());
    this.context = context;
    if (info != null && "0".equals(info.contractStatus)) {
      auBtn.setText("去授权");
      unAuthTag.setVisibility(View.VISIBLE);
      authTag.setVisibility(View.GONE);
      robDes.setText(context.getString(wendu.dsbridge.R.string.ticket_book__process__rob_wechat_unauth_des));
      auBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // signListener is read at click time, so setSignListener must be called before either
          // button handler can run.
          signListener.onRevoke();
        }
      });
    } else {
      unAuthTag.setVisibility(View.GONE);
      authTag.setVisibility(View.VISIBLE);
      auBtn.setText("确认");
      robDes.setText(context.getString(wendu.dsbridge.R.string.ticket_book__process__rob_wechat_auth_des));
      auBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          signListener.onConfirm();
        }
      });
    }

    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (info != null && "0".equals(info.contractStatus)){
          TrackerUtils.trackEvent301005();
        }else {
          TrackerUtils.trackEvent301007();
        }
        dismiss();
      }
    });
  }

  public void setSignListener(WechatSignListener signListener){
    this.signListener = signListener;
  }

  public interface WechatSignListener{
    void onConfirm();

    void onRevoke();
  }
}
