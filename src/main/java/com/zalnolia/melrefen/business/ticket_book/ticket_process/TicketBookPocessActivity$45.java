/*
 * Subscriber for the WeChat sign request. On success it hides the loading indicator and sends the
 * WeChat app a WXOpenBusinessWebview request carrying the returned pre_entrustweb_id, through the
 * open SDK. On error it also hides loading, shows API errors as a toast and hands other errors to
 * CommonHandleSubscriber.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.repo.response.WechatSignInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

final class TicketBookPocessActivity$45 extends CommonHandleSubscriber<ApiResponse<WechatSignInfo>> {
   final TicketBookPocessActivity activity;

   /**
    * The tag goes straight to the parent constructor; the caller in this package passes the
    * activity.
    */
   TicketBookPocessActivity$45(TicketBookPocessActivity activity, Object tag) {
      super(tag);
      this.activity = activity;
   }

   @Override
   public final void onHandledNext(ApiResponse<WechatSignInfo> wechatInfoApiResponse) {
      WechatSignInfo wechatSignInfo = wechatInfoApiResponse.getData();
      this.activity.getLoadingManager().hideLoading();
      WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
      req.businessType = 12;
      HashMap<String, String> info = new HashMap<>();
      info.put("pre_entrustweb_id", wechatSignInfo.pre_entrustweb_id);
      req.queryInfo = info;
      // The API object is created and registered with the same id string before sendReq is called.
      IWXAPI api = WXAPIFactory.createWXAPI(this.activity.context, "YOUR_WECHAT_APP_ID");
      api.registerApp("YOUR_WECHAT_APP_ID");
      api.sendReq(req);
   }

   @Override
   public final boolean onHandledError(Throwable th) {
      this.activity.getLoadingManager().hideLoading();
      // API errors end here with a toast and true. Any other error goes to the superclass, whose
      // result is returned.
      if(th instanceof ApiThrowable) {
         this.activity.showToast(th.getMessage());
         return true;
      } else {
         return super.onHandledError(th);
      }
   }
}
