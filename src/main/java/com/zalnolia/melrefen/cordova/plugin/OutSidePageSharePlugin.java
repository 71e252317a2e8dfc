/*
 * Lets the web page open a share dialog, or show and hide a share icon in the H5 toolbar, and
 * reports the share outcome through the callback of the latest call. handleAsyncCall stores that
 * callback, and the share info parsed from the first argument, in fields. The dialog methods
 * return without replying; the reply comes later from RxBus events, which this plugin receives
 * between onCreate and onDestroy. Share results are also sent to the tracker as event 200123.
 */
package com.zalnolia.melrefen.cordova.plugin;

import android.app.Activity;

import com.google.gson.Gson;
import com.melrefen.airlines.h5.host.PluginHost;
import com.melrefen.airlines.toolbar.ToolbarShareItemFactory;
import com.melrefen.airlines.tracker.Tracker;
import com.melrefen.airlines.tracker.Tracker2;
import com.melrefen.airlines.tracker.bean.BehaviourInfoBean;
import com.melrefen.airlines.tracker.bean.BizInfoBean;
import com.melrefen.airlines.tracker.bean.ShareBean;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.zalnolia.melrefen.cordova.CordovaWebViewManager;
import com.zalnolia.melrefen.cordova.plugin.base.BasePlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;
import com.zalnolia.melrefen.wxapi.ShareDialog;
import com.zalnolia.hnairlib.util.ActivityUiUtil;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;

public class OutSidePageSharePlugin extends BasePlugin {

  /**
   * Time in milliseconds of the last handled share result, used to drop repeats within one second.
   * It starts at 0, so the first result always passes.
   */
  private long lastUpload;

  /**
   * Each call replaces this, so dialog events answer only the latest caller.
   */
  private CallbackContext mWeChatCallbackContext;

  private ShareDialog.ShareInfo mShareInfo;

  @Override
  public void onCreate(PluginHost host) {
    super.onCreate(host);
    RxBus.get().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    RxBus.get().unregister(this);
  }


  @Override
  protected void handleAsyncCall(String method,
                                 JSONArray args,
                                 final CallbackContext mWeChatCallbackContext) throws Exception {
    Activity activity = getActivity();
    this.mWeChatCallbackContext = mWeChatCallbackContext;
    if (mShareInfo == null) {
      mShareInfo = new ShareDialog.ShareInfo();
    }
    final String data = args.getString(0);
    Gson gson = new Gson();
    // Gson maps the JSON string onto ShareInfo, then the method name is stored as its shareType
    // for tracking.
    mShareInfo = NBSGsonInstrumentation.fromJson(gson, data, ShareDialog.ShareInfo.class);
    mShareInfo.shareType = method;
    try {
      if ("shareText".equals(method)
          || "sharePic".equals(method)
          || "shareScreenCap".equals(method)
          || "shareCreateQrCode".equals(method)) {
        // Dialog methods return without replying; the answer comes from the close or result event.
        ShareDialog mShareDialog = new ShareDialog(activity, mShareInfo);
        mShareDialog.setWebView(CordovaWebViewManager.getInstance().getTop());
        mShareDialog.show();
        return;
      } else if ("showShareIcon".equals(method)) {
        runOnUiThread(() -> {
          // Toolbar slot 1 holds the share item built from the current share info, and
          // hideShareIcon hides that same slot.
          getH5Host().getToolbar().setItem(1, ToolbarShareItemFactory.create(mShareInfo));
        });
        return;
      } else if ("hideShareIcon".equals(method)) {
        runOnUiThread(() -> {
          getH5Host().getToolbar().setItemVisible(1, false);
        });
        return;
      } else {
        mWeChatCallbackContext.error(CordovaResponseUtil.
            createRuntimeErrorResponse("execute the method [" + method + "] failed"));
      }
    } catch (Exception e) {
      e.printStackTrace();
      mWeChatCallbackContext.error(CordovaResponseUtil.
          createRuntimeErrorResponse("set title text fail" + e.getMessage()));
      return;
    }
    // Reached only when the method name matched no branch, since every other path returns.
    mWeChatCallbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse("set title text fail"));
  }


  @Subscribe(tags = @Tag(value = "ShareDialog.EVENT_TAG_CLOSE_VIEW"))
  public void closePopup(Object mObject) {
    // Closing the dialog replies with an error response that has an empty payload.
    if (mWeChatCallbackContext != null) {
      String strResponse = CordovaResponseUtil.createErrorResponse("");
      mWeChatCallbackContext.error(strResponse);
    }
  }

  @Subscribe(tags = @Tag(value = "ShareDialog.EVENT_TAG"))
  public void onShareResult(Boolean result) {
    // Results within 1000 ms of the last handled one are ignored. For example, with lastUpload at
    // 4500 and a result at 5000, the gap is 500, so the event is dropped without a reply.
    if (System.currentTimeMillis() - lastUpload < 1000) {
      return;
    }
    lastUpload = System.currentTimeMillis();

    if (!ActivityUiUtil.isActivityValid(getActivity())) {
      return;
    }
    if (mShareInfo != null) {
      // The share result starts as 1 and becomes 0 on failure; the bean's fields are then copied
      // into the tracking payload.
      ShareBean bean = new ShareBean(mShareInfo.shareType, mShareInfo.url, mShareInfo.content, mShareInfo.shareSource, mShareInfo.sourceSubType, mShareInfo.shareChnl, "1");
      //记录打点
      if (!result) {
        bean.setShare_result("0");
      }
      BehaviourInfoBean behaviourInfoBean = new BehaviourInfoBean("200123",
          Tracker2.getSessionId());
      BizInfoBean bizInfoBean = new BizInfoBean();
      bizInfoBean.setShare_chnl(bean.getShare_chnl())
          .setShare_result(bean.getShare_result())
          .setShare_content(bean.getShare_content())
          .setShare_source(bean.getShare_source())
          .setShare_type(bean.getShare_type())
          .setShare_url(bean.getShare_url())
          .setSource_subtype(bean.getSource_subtype());
      behaviourInfoBean.setBiz_info(bizInfoBean);
      Tracker.track("200123", behaviourInfoBean);
    }

    if (mWeChatCallbackContext != null) {
      if (result) {
        String strResponse = CordovaResponseUtil.createSucceedResponse("");
        mWeChatCallbackContext.success(strResponse);
      } else {
        String strResponse = CordovaResponseUtil.createErrorResponse("");
        mWeChatCallbackContext.error(strResponse);
      }
    }
  }

  @Subscribe(tags = @Tag(value = "ShareDialog.INIT_EVENT_TAG"))
  public void initShareInfo(ShareDialog.ShareInfo shareInfo) {
    // Replacing the share info means later result tracking uses this event's values instead of
    // those parsed from the call.
    mShareInfo = shareInfo;
  }


}
