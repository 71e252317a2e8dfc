/*
 * Popup that shows WeChat authorization status from a WechatConfirmSignInfo and forwards the main
 * button tap to an AuthActionListener. Based on contractStatus, the constructor picks one of two
 * sets of labels, visibility and description. When the status is "0" the button calls
 * onDeauthClick; otherwise it calls onAuthorizeClick, which includes the case where signInfo is
 * null. The close icon logs a tracking event whose id depends on the same status, then dismisses
 * the popup.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order.popup_window;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.airlines.repo.response.WechatConfirmSignInfo;
import com.melrefen.airlines.tracker.Tracker;
import com.melrefen.airlines.tracker.Tracker2;
import com.melrefen.airlines.tracker.bean.BehaviourInfoBean;
import com.melrefen.airlines.tracker.bean.BizInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.base.CommonPopup;

public class WechatAuthPopup extends CommonPopup {

    private Context context;
    @BindView(R.id.tv_rob_auth)
    TextView authTag;
    @BindView(R.id.tv_rob_un_auth)
    TextView unAuthTag;
    @BindView(R.id.bt_auth_btn)
    Button auBtn;
    @BindView(R.id.tv_rob_wechat_des)
    TextView robDes;
    @BindView(R.id.iv_lug_close)
    ImageView close;

    /**
     * Both button handlers call this directly, so setAuthListener must have been called before the
     * button can be tapped.
     */
    private AuthActionListener authListener;

    public interface AuthActionListener {
        void onDeauthClick();
        void onAuthorizeClick();
    }

    public WechatAuthPopup(Context context, WechatConfirmSignInfo signInfo) {
        super(context, R.layout.ticket_book__index__wechat_popup);
        // Must run before the branches below, which use the bound views.
        ButterKnife.bind(this, getPopupView());
        this.context = context;
        // contractStatus "0": not yet authorized
        if (null != signInfo && "0".equals(signInfo.contractStatus)) {
            auBtn.setText("去授权");
            unAuthTag.setVisibility(View.VISIBLE);
            authTag.setVisibility(View.GONE);
            robDes.setText(this.context.getString(R.string.ticket_book__process__rob_wechat_unauth_des));
            auBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    authListener.onDeauthClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // A null signInfo or any status other than "0" lands here and shows the authorized
            // state.
            unAuthTag.setVisibility(View.GONE);
            authTag.setVisibility(View.VISIBLE);
            auBtn.setText("确认");
            robDes.setText(this.context.getString(R.string.ticket_book__process__rob_wechat_auth_des));
            auBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    authListener.onAuthorizeClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Tests the same condition as the constructor, so the logged event id matches the
                // state on screen; each event carries the current tracker info and an empty
                // BizInfoBean.
                if (null != signInfo && "0".equals(signInfo.contractStatus)) {
                    BehaviourInfoBean behaviourInfoBean = new BehaviourInfoBean("301005", Tracker2.getCurrentInfo());
                    behaviourInfoBean.setBiz_info(new BizInfoBean());
                    Tracker.trackEvent("301005", behaviourInfoBean);
                } else {
                    BehaviourInfoBean behaviourInfoBean = new BehaviourInfoBean("301007", Tracker2.getCurrentInfo());
                    behaviourInfoBean.setBiz_info(new BizInfoBean());
                    Tracker.trackEvent("301007", behaviourInfoBean);
                }
                // Closing only tracks and dismisses; the auth listener is not notified.
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public final void setAuthListener(AuthActionListener authListener) {
        this.authListener = authListener;
    }
}
