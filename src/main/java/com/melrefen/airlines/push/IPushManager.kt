/*
 * Sets up the push client and links it to the signed-in user. IPushManager extends IPushProxy,
 * whose init does nothing, so it replaces that no-op with real setup. init enables user
 * authorization, starts the client against a server address and registers a listener. When the
 * client reports its id, the listener binds the current user's id as an alias. Every client call
 * is wrapped in try/catch, so failures are swallowed rather than thrown to callers.
 */
package com.melrefen.airlines.push

import android.content.Context
import com.melrefen.airlines.di.AppInjector
import com.ixrenix.ipush.core.IPushClient
import com.ixrenix.ipush.core.IPushEventListener
import com.ixrenix.ipush.core.IPushUserAuth
import com.ixrenix.ipush.core.exp.IPushTracer
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

open class IPushManager @Inject constructor(@ApplicationContext private val context: Context) : IPushProxy(context) {

    override fun init(isInMainProcess: Boolean) {
        try {
            // Authorization is enabled before the client is started.
            IPushUserAuth.setAuth(context, true)
            val logId = IPushTracer.getLocalLogId(context)
            "JDPUSH:logId=$logId"
            // The setting melrefen.push.url (a JVM system property) points the client at another MQTT server.
            IPushClient.init(context, System.getProperty("melrefen.push.url") ?: "smqtt.example:21883", object : IPushEventListener {

                override fun onReceiveXwId(xwId: String) {
                    val listString = IPushClient.getCurrentChannel()
                    "JDPUSH onReceiveXwId:enableChannels: $listString"
                    val currentChannel = IPushClient.getCurrentChannel()
                    "JDPUSH onReceiveXwId:xwId: $xwId"
                    // With no signed-in user nothing is bound; bindAlias can bind one later.
                    val user = AppInjector.userManager.user()
                    user?.run {
                        IPushClient.bindAlias(context, userId)
                    }

                }

                // Errors reported by the client are only read here and never rethrown.
                override fun failedHandler(errorCode: Int, ex: Exception) {
                    val msg = ex.message
                    "JDPUSH:code $errorCode msg $msg"
                }

                override fun onRecvManuId(id: String?) {
                    super.onRecvManuId(id)
                    "JDPUSH:成功注册厂商通道 $id"
                }
            })
        } catch (e: Exception) {
            "JDPUSH exception:$e"
        }
    }

    open fun bindAlias(userId: String?) {
        try {
            // A null or empty id is skipped, so no blank alias is bound.
            if (!userId.isNullOrEmpty()) IPushClient.bindAlias(context, userId)
        } catch (e: Exception) {
        }
    }

    /**
     * 点击推送的事件上报
     */
    open fun reportClickEvent(eventId: String?) {
        try {
            // Null or empty event ids are ignored, and any failure is swallowed.
            if (!eventId.isNullOrEmpty()) IPushClient.reportClickEvent(context, eventId)
        } catch (e: Exception) {
        }

    }

}
