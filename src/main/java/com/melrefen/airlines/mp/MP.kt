package com.melrefen.airlines.mp

import android.content.Context
import org.json.JSONObject

/**
 * Running mini-programs are addressed by instanceId, which open takes from extraData's
 * common.instanceId; for an unknown id, close, show and hide report false and getAppId returns
 * null.
 */
interface MP {

    /**
     * 初始化 UniMP SDK
     */
    fun init(context: Context)

    /**
     * 打开 UniApp 小程序
     * @param context 上下文
     * @param appId 小程序 appId，为空时使用默认 appId
     * @param path 小程序启动路径，可为空
     * @param extraData 传递给小程序的扩展数据
     */
    fun open(context: Context, appId: String, path: String?, extraData: JSONObject?)

    /**
     * 通过 instanceId 关闭指定的小程序实例
     * @param instanceId 小程序实例 ID
     * @return 是否关闭成功
     */
    fun close(instanceId: String): Boolean

    /**
     * 通过 instanceId 将小程序显示到前台
     * @param instanceId 小程序实例 ID
     * @return 是否显示成功
     */
    fun show(instanceId: String): Boolean

    /**
     * 通过 instanceId 将小程序隐藏到后台
     * @param instanceId 小程序实例 ID
     * @return 是否隐藏成功
     */
    fun hide(instanceId: String): Boolean

    /**
     * 获取 UniApp 版本信息
     * @param appId 小程序 appId
     * @return 版本信息 map（包含 name 和 code 字段），无版本信息时返回空 map
     */
    fun getVersionInfo(appId: String): Map<String, String>

    /**
     * 获取小程序实例的 appId
     */
    fun getAppId(instanceId: String): String?

}
