/*
 * Routes mini-program navigation actions from the H5 bridge to MPInjector.mp by instance id and
 * wraps the results in H5Response strings. Hide, show and close act directly, and back forwards
 * params over RxBus before closing. Reload, forward and redirect answer not-supported.
 */
package com.melrefen.airlines.h5.mpplugin.plugin

import com.melrefen.airlines.h5.plugin.base.H5Response
import com.melrefen.airlines.mp.MPInjector
import com.hwangjr.rxbus.RxBus
import org.json.JSONObject

/**
 * 路由相关的插件调用
 */
class RouterPlugin : BasePlugin() {
  override fun onHandleCall(action: String, json: JSONObject): String {
    if(action.isEmpty()) {
      return H5Response.error("-1", "not support yet!")
    }
    // This is read before dispatch, so every non-empty action needs common.instanceId, and
    // org.json throws JSONException when it or common is absent.
    val instanceId = json.getJSONObject("common").getString("instanceId")
    if (ACTION_ROUTER_HIDE_APP == action) {
      // 隐藏小程序
      return H5Response.success(MPInjector.mp.hide(instanceId))
    } else if (ACTION_ROUTER_SHOW_APP == action) {
      // 显示小程序
      return H5Response.success(MPInjector.mp.show(instanceId))
    } else if (ACTION_ROUTER_CLOSE_APP == action) {
      // 关闭小程序
      return H5Response.success(MPInjector.mp.close(instanceId))
    } else if (ACTION_ROUTER_RELOAD_APP == action) {
      // 重新拉取加载小程序
      return H5Response.error("-1", "not support yet!")
    } else if (ACTION_ROUTER_FORWARD == action) {
      // 向前跳转到另外一个小程序
      return H5Response.error("-1", "not support yet!")
    } else if (ACTION_ROUTER_BACK == action) {
      // 向后跳转，并携带参数给小程序
      val params = json.getString("params")
      // Example: {"common":{"instanceId":"a"},"params":"x"} posts x under this tag, then closes
      // instance a and returns that result.
      RxBus.get().post("BookAncillaryActivity.EVENT_TAG", params)
      val result=MPInjector.mp.close(instanceId)
      return H5Response.success(result)
    } else if (ACTION_ROUTER_REDIRECT == action) {
      // 小程序内部重定向
      return H5Response.error("-1", "not support yet!")
    }
    // Reached only by non-empty names that match no constant, giving runtimeError rather than the
    // not-supported error.
    return H5Response.runtimeError("action not found!")
  }

  companion object {
    // 隐藏小程序
    const val ACTION_ROUTER_HIDE_APP = "hideApp"

    // 显示小程序
    const val ACTION_ROUTER_SHOW_APP = "showApp"

    // 关闭小程序
    const val ACTION_ROUTER_CLOSE_APP = "closeApp"

    // 重新拉取加载小程序
    const val ACTION_ROUTER_RELOAD_APP = "reloadApp"

    // 向前跳转到另外一个小程序
    const val ACTION_ROUTER_FORWARD = "forward"

    // 向后跳转，并携带参数给小程序
    const val ACTION_ROUTER_BACK = "back"

    // 小程序内部重定向
    const val ACTION_ROUTER_REDIRECT = "redirect"
  }
}
