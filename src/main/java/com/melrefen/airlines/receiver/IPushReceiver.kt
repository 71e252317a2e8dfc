package com.melrefen.airlines.receiver

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.message.PushMessage
import com.melrefen.airlines.domain.message.SaveMessageCase
import com.melrefen.airlines.ui.main.MainActivity
import com.melrefen.airlines.ui.message.bean.UnReadBean
import com.ixrenix.extension.BadgeUtil
import com.melrefen.airlines.ui.message.utils.UnReadMsgUtil
import com.hwangjr.rxbus.RxBus
import com.zalnolia.hnairlib.utils.Html
import com.zalnolia.hnairlib.wrap.GsonWrap
import com.ixrenix.ipush.core.IPushMsgReceiver
import com.ixrenix.ipush.core.data.ErrorCode
import com.ixrenix.ipush.core.data.IPushCommandMessage
import com.ixrenix.ipush.core.data.IPushMessage
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wendu.dsbridge.R

/**
 * Receives IPush SDK callbacks. Pass-through payloads are saved as messages and shown as local
 * notifications. Every error is caught and dropped.
 */
class IPushReceiver : IPushMsgReceiver() {
    /**
     * SupervisorJob stops one failed payload from cancelling the scope for later payloads. The
     * work runs on the io dispatcher.
     */
    private var scope = CoroutineScope(SupervisorJob() + CoroutinesDispatcherProvider().io())

    /**
     * Set in onNotifyPassThroughMessageArrived before handlePayload runs. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var saveMessageCase: SaveMessageCase

    /**
     * Lets this class fetch SaveMessageCase from the singleton Hilt component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface SaveMessageCaseEntryPoint {
        fun getSaveMessageCase(): SaveMessageCase
    }


    /**
     * Only BIND_ALIAS and REPORT_CLICK_EVENT results are examined. Other commands are ignored.
     */
    override fun onCommandResult(context: Context, message: IPushCommandMessage) {
        try {
            val command = message.commandKey
            if (command == "BIND_ALIAS") {
                if (ErrorCode.SUCCESS == message.resultCode) {
                } else {
                    val errorMsg = message.errorMsg
                    "JDPUSH:Bind_alias has got an error:$errorMsg"
                }
            } else if (command == "REPORT_CLICK_EVENT") {
                if (ErrorCode.SUCCESS == message.resultCode) {
                } else {
                    val errorMsg = message.errorMsg
                    "JDPUSH:report_click_event has got an error:$errorMsg"
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onNotifyMessageArrived(context: Context, message: IPushMessage) {
        // Keeps the SDK's default handling of ordinary notifications.
        super.onNotifyMessageArrived(context, message)
        message.content?.run {
            if (this.isNotEmpty()) "接收到普通消息:${message.content}"
        }
    }

    override fun onNotifyPassThroughMessageArrived(context: Context, message: IPushMessage) {
        try {
            // This must come before handlePayload, because its coroutine calls saveMessageCase.
            saveMessageCase =
                EntryPointAccessors.fromApplication(context.applicationContext, SaveMessageCaseEntryPoint::class.java)
                    .getSaveMessageCase()
            val title = message.title
            val contentStr = message.content
            "JDPUSH:onReceiveMessageData -> id = ${message.id} title = $title content = $contentStr "
            // Null content skips all handling.
            contentStr?.run {
                handlePayload(this, context)
            }
        } catch (e: Exception) {

        }
    }

    // 解析透传消息：保存到消息列表，更新未读数，并在主线程弹出通知
    private fun handlePayload(payload: String?, context: Context) {
        try {
            if (!payload.isNullOrEmpty()) {
                // A non-null String for the coroutine to capture.
                val payloadString = payload + ""
                "JDPUSH:receiver payload = $payloadString"
                scope.launch {
                    try {
                        // If Gson maps the payload to null, the coroutine ends without saving or
                        // notifying. Malformed JSON throws, and the outer catch swallows it.
                        val mPushInfo = GsonWrap.fromJson(
                            payloadString,
                            IPushInfo::class.java
                        ) ?: return@launch

                        val title = mPushInfo.title
                        val appContent = mPushInfo.appContent
                        // The HTML-converted text is used only in the notification. The stored
                        // message and the "deeplink" extra keep the raw appContent.
                        val content = Html.fromHtmlWithBreaks(appContent).toString()

                        val openUrl = mPushInfo.openUrl
                        val sendTime = mPushInfo.sendTime

                        // sendTime fills both timeStamp and pushTime. msgType is always "1".
                        val message = PushMessage(
                            timeStamp = sendTime,
                            title = title,
                            content = appContent,
                            openUrl = openUrl,
                            pushTime = sendTime,
                            msgType = "1"
                        )
                        // The message is saved synchronously before the unread count and badge
                        // change, so the list already holds the message they count.
                        saveMessageCase.executeSync(message)
                        // Read, add one, write back. For example, a stored 4 becomes 5, and that 5
                        // later sets the launcher badge.
                        val unReadCount = UnReadMsgUtil.getTravelUnreadCount() + 1
                        UnReadMsgUtil.setTravelUnreadCount(unReadCount)
                        // Each message posts 1 to both the sub-tab listeners and the message-tab
                        // listeners.
                        RxBus.get().post("UN.EVENT_SUB_TAB_TAG", UnReadBean(1))
                        RxBus.get().post("UN.EVENT_MSG_TAB_TAG", UnReadBean(1))
                        val isVibrate = ""
                        val isRing = ""
                        val isClearable = ""
                        // The notification is built and posted on the main thread.
                        withContext(Dispatchers.Main) {
                            try {
                                // Notification channels exist from Android 8.0 (O) on. The builder
                                // below posts to "id_channel_msg", so the channel is created
                                // first. Creating an existing channel id again keeps the user's
                                // settings for it.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    PushReceiverUtils.init()
                                    val channel = NotificationChannel(
                                        "id_channel_msg",
                                        "开启行程服务消息",
                                        NotificationManager.IMPORTANCE_HIGH
                                    )
                                    val mNotificationManager =
                                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                    mNotificationManager.createNotificationChannel(channel)
                                }

                                val mNotificationManager =
                                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                val notification: Notification
                                val bigTextStyle = NotificationCompat.BigTextStyle()
                                bigTextStyle.setBigContentTitle(title)
                                bigTextStyle.bigText(content)
                                val builder = NotificationCompat.Builder(context, "id_channel_msg")
                                val intent = Intent(context, MainActivity::class.java)
                                // The next assignment replaces ACTION_MAIN, so MainActivity
                                // receives "melrefen.action.UPDATE_TRIP".
                                intent.action = Intent.ACTION_MAIN
                                intent.action = "melrefen.action.UPDATE_TRIP"
                                intent.putExtra("deeplink", appContent)
                                intent.putExtra("key_title", title)
                                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                                // CLEAR_TOP together with SINGLE_TOP delivers the intent to a
                                // running MainActivity instead of stacking a new one. NEW_TASK is
                                // needed to start an activity from a non-activity context.
                                intent.addFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                )
                                // A distinct request code per notification stops
                                // FLAG_UPDATE_CURRENT from overwriting the extras held by earlier
                                // notifications' PendingIntents.
                                val requestId = SystemClock.uptimeMillis().toInt()
                                builder.setContentIntent(
                                    PendingIntent.getActivity(
                                        context,
                                        requestId,
                                        intent,
                                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                    )
                                )
                                builder.setContentTitle(title)
                                    .setContentText(content)
                                    .setTicker(title)
                                    .setWhen(System.currentTimeMillis())
                                    .setPriority(Notification.PRIORITY_MAX)
                                // 设置消息提示方式（声音、震动）
                                if ("true".equals(isVibrate, ignoreCase = true) && "true".equals(
                                        isVibrate,
                                        ignoreCase = true
                                    )
                                ) {
                                    builder.setDefaults(Notification.DEFAULT_ALL)
                                } else if ("true".equals(isRing, ignoreCase = true)) {
                                    builder.setDefaults(Notification.DEFAULT_SOUND)
                                } else if ("true".equals(isVibrate, ignoreCase = true)) {
                                    builder.setDefaults(Notification.DEFAULT_VIBRATE)
                                }
                                // 是否能被清除
                                if (!TextUtils.isEmpty(isClearable) && !"true".equals(
                                        isClearable,
                                        ignoreCase = true
                                    )
                                ) {
                                    builder.setAutoCancel(false)
                                } else {
                                    builder.setAutoCancel(true)
                                }
                                builder.setStyle(bigTextStyle)
                                builder.setSmallIcon(R.mipmap.ic_launcher_melrefen)
                                notification = builder.build()
                                // Each notification gets its own id, so newer ones do not replace
                                // older ones.
                                mNotificationManager.notify(
                                    IPushReceiver.notificationId,
                                    notification
                                )
                                IPushReceiver.notificationId += 1
                                // The badge shows the updated travel unread count.
                                BadgeUtil.setBadgeCount(context, unReadCount)
                            } catch (e: Exception) {
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    companion object {

        /**
         * Shared by all receiver instances in the process, and restarts at 0 when the process
         * does.
         */
        private var notificationId  = 0
    }
}
