/*
 * Subscriber for the confirm-sign request. On success it hides loading and shows a WechatAuthPopup
 * built from the returned data. Authorizing tracks an event, starts the sign request and closes
 * the popup, but only when WeChat is installed; otherwise it shows a toast and the popup stays
 * open. Declining tracks another event, calls submitRobOrder and closes the popup. Errors hide
 * loading, toast API messages and pass other errors to the superclass.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import android.app.Activity;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.repo.remote.WechatSignRepo;
import com.melrefen.airlines.repo.response.WechatConfirmSignInfo;
import com.melrefen.airlines.tracker.Tracker;
import com.melrefen.airlines.tracker.Tracker2;
import com.melrefen.airlines.tracker.bean.BehaviourInfoBean;
import com.melrefen.airlines.tracker.bean.BizInfoBean;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.pay_order.popup_window.WechatAuthPopup;
import com.zalnolia.melrefen.wxapi.WXPayUtil;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.rx.RxLoadingTransformer;

final class TicketBookPocessActivity$47 extends CommonHandleSubscriber<ApiResponse<WechatConfirmSignInfo>> {
   final TicketBookPocessActivity activity;

   TicketBookPocessActivity$47(TicketBookPocessActivity activity, Object tag) {
      super(tag);
      this.activity = activity;
   }

   @Override
   public final void onHandledNext(ApiResponse<WechatConfirmSignInfo> apiResponse) {
      WechatConfirmSignInfo data = apiResponse.getData();
      this.activity.getLoadingManager().hideLoading();
      final WechatAuthPopup weChatAuthDialog = new WechatAuthPopup(this.activity.context, data);
      // Gravity 81 is BOTTOM | CENTER_HORIZONTAL, with no x or y offset.
      weChatAuthDialog.showAtLocation(this.activity.rootView, 81, 0, 0);
      weChatAuthDialog.setAuthListener(new WechatAuthPopup.AuthActionListener() {
         @Override
         public final void onAuthorizeClick() {
            // The activity's context is cast to Activity here, so it must be one.
            if(WXPayUtil.isWxInstalled((Activity)TicketBookPocessActivity$47.this.activity.context)) {
               BehaviourInfoBean behaviourInfoBean = new BehaviourInfoBean("301004", Tracker2.getCommonInfo());
               behaviourInfoBean.setBiz_info(new BizInfoBean());
               Tracker.track("301004", behaviourInfoBean);
               TicketBookPocessActivity processActivity = TicketBookPocessActivity$47.this.activity;
               // $46 shows loading when the subscription starts, and $45 hides it on success or
               // error. The sign request's scheduling comes from applySchedulers, composed after
               // the subscribe action.
               new WechatSignRepo().sign()
                       .compose(RxLoadingTransformer.withSubscribeAction(new TicketBookPocessActivity$46(processActivity)))
                       .compose(RxLoadingTransformer.applySchedulers())
                       .subscribe(new TicketBookPocessActivity$45(processActivity, processActivity));
               // The popup closes right after subscribing, without waiting for the sign reply.
               weChatAuthDialog.dismiss();
            } else {
               TicketBookPocessActivity$47.this.activity.showToast(TicketBookPocessActivity$47.this.activity.getString(R.string.ticket_book__pay_order__not_install_weixin_can_not_pay_text));
            }
         }

         @Override
         public final void onDeauthClick() {
            BehaviourInfoBean behaviourInfoBean = new BehaviourInfoBean("301006", Tracker2.getCommonInfo());
            behaviourInfoBean.setBiz_info(new BizInfoBean());
            Tracker.track("301006", behaviourInfoBean);
            // Declining goes on to submitRobOrder without a sign request, then closes the popup.
            TicketBookPocessActivity$47.this.activity.submitRobOrder();
            weChatAuthDialog.dismiss();
         }
      });
   }

   @Override
   public final boolean onHandledError(Throwable th) {
      this.activity.getLoadingManager().hideLoading();
      // As in the other subscribers: API errors end with a toast and true, and others go to the
      // superclass.
      if(th instanceof ApiThrowable) {
         this.activity.showToast(th.getMessage());
         return true;
      } else {
         return super.onHandledError(th);
      }
   }
}
