package com.melrefen.airlines.push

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
import com.ixrenix.extension.BadgeUtil
import com.hwangjr.rxbus.RxBus
import com.melrefen.airlines.domain.message.SaveMessageCase
import com.melrefen.airlines.ui.main.MainActivity
import com.melrefen.airlines.ui.message.bean.UnReadBean
import com.melrefen.airlines.ui.message.utils.UnReadMsgUtil
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.FeedbackCmdMessage
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.igexin.sdk.message.SetTagCmdMessage
import com.zalnolia.hnairlib.wrap.GsonWrap
import com.melrefen.airlines.receiver.IPushReceiver
import dagger.hilt.android.EntryPointAccessors
import com.melrefen.airlines.data.model.message.PushMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wendu.dsbridge.R

// 接收来自个推的消息
// onReceiveMessageData 处理透传消息
// onReceiveClientId 接收 cid
// onReceiveOnlineState cid 离线上线通知
// onReceiveCommandResult 各种事件处理回执
class GetuiIntentService : Hilt_GetuiIntentService() {

    companion object {
        private var notificationId = 0
    }

    var saveMessageCase: SaveMessageCase? = null

    private lateinit var scope: CoroutineScope

    override fun onCreate() {
        super.onCreate()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        saveMessageCase = EntryPointAccessors.fromApplication(applicationContext, IPushReceiver.SaveMessageCaseEntryPoint::class.java)
            .getSaveMessageCase()

    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    override fun onReceiveClientId(context: Context?, clientId: String?) {
        "onReceiveClientId -> clientid = $clientId".logI()
    }

    override fun onReceiveMessageData(context: Context, msg: GTTransmitMessage) {
        val appid = msg.appid
        val taskid = msg.taskId
        val messageid = msg.messageId
        val payload = msg.payload
        val pkgName = msg.pkgName
        val cid = msg.clientId

        val result =
            PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001)
        "call sendFeedbackMessage = ${if (result) "success" else "failed"}".logI()
        "onReceiveMessageData -> appid = $appid taskid = $taskid  messageid = $messageid pkg = $pkgName cid = $cid ".trimIndent().logI()

        if (payload != null) {
            handlePayload(payload, context)

        }
    }

    private fun handlePayload(payload: ByteArray, context: Context) {

        val content = String(payload)

        "receiver payload = $content".logI()

        "receiver payload : $content".logI()


        scope.launch {
            //处理推送到达
            val message = try {
                GsonWrap.fromJson(content, ContentMsg::class.java)
            } catch (e: Exception) {
                null
            } ?: return@launch


            val title = message.title
            val content = message.content

            val ticker = message.logo
            val tickerModel = message.logoUrl
            val webLink = message.openUrl
            val selfPush = message.extra
            val isRing = message.isRing
            val isVibrate = message.isVibrate
            val clarable = message.isClearable
            val msgTimeStamp = message.pushTime
            val msgType = message.msgType
            val msgId = message.serviceCode
            val pushMessage = PushMessage(
                0L,
                msgTimeStamp,
                title,
                content,
                "",
                1,
                ticker,
                tickerModel,
                webLink,
                selfPush,
                isRing,
                isVibrate,
                clarable,
                msgTimeStamp,
                msgType,
                msgId
            )


            try {
                saveMessageCase?.executeSync(pushMessage)
            } catch (e: Exception) {
                // 保存失败时仍继续提醒
            }

            var count = UnReadMsgUtil.getTravelUnreadCount()
            count++
            UnReadMsgUtil.setTravelUnreadCount(count)

            RxBus.get().post("UN.EVENT_SUB_TAB_TAG", UnReadBean(1))
            RxBus.get().post("UN.EVENT_MSG_TAB_TAG", UnReadBean(1))

            withContext(Dispatchers.Main) {
                try {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val channel = NotificationChannel(
                            "id_channel_msg", "开启行程服务消息",
                            NotificationManager.IMPORTANCE_HIGH
                        )
                        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                            channel
                        )
                    }

                    val notificationManager =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    val hugeStyle = NotificationCompat.BigTextStyle()
                    hugeStyle.setBigContentTitle(title)
                    hugeStyle.bigText(content)

                    val builder: NotificationCompat.Builder? =
                        NotificationCompat.Builder(context, "id_channel_msg")
                    //设置点击跳转
                    val hangIntent = Intent(context, MainActivity::class.java)
                    hangIntent.setAction(Intent.ACTION_MAIN)
                    hangIntent.setAction("melrefen.action.UPDATE_TRIP")
                    hangIntent.putExtra("deeplink", content)
                    hangIntent.putExtra("key_title", title)
                    hangIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                    hangIntent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                    val requestCode = SystemClock.uptimeMillis().toInt()
                    val contentIntent =
                        PendingIntent.getActivity(
                            context,
                            requestCode,
                            hangIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    builder?.setContentIntent(contentIntent)
                    builder?.setContentTitle(title)?.setContentText(content)?.setTicker(title)
                        ?.setWhen(System.currentTimeMillis())?.setPriority(NotificationCompat.PRIORITY_MAX)

                    if ("true".equals(isVibrate, true) && "true".equals(isRing, true)) {
                        builder?.setDefaults(Notification.DEFAULT_ALL)
                    } else if ("true".equals(isRing, true)) {
                        builder?.setDefaults(Notification.DEFAULT_SOUND)
                    } else if ("true".equals(isVibrate, true)) {
                        builder?.setDefaults(Notification.DEFAULT_VIBRATE)
                    }

                    if (TextUtils.isEmpty(clarable) || "true".equals(clarable, true)) {
                        builder?.setAutoCancel(true)
                    } else {
                        builder?.setAutoCancel(false)
                    }
                    builder?.setStyle(hugeStyle)
                    builder?.setSmallIcon(R.mipmap.ic_launcher_melrefen)


                    val notification = builder?.build()
                    //这里 notificationId + 1 是考虑到如果不使用唯一的 notificationId , 如果推送来太快会只显示一条信息
                    val notifyID = notificationId


                    notificationManager.notify(notifyID, notification)
                    notificationId++
                    //更新桌面icon显示
                    BadgeUtil.setBadgeCount(context, count)

                } catch (e: Exception) {
                    // 提醒失败时忽略
                }
            }
        }
    }

    override fun onReceiveOnlineState(context: Context?, online: Boolean) {
        "onReceiveOnlineState -> ${if (online) "online" else "offline"}".logI()
    }

    override fun onReceiveCommandResult(context: Context, cmdMessage: GTCmdMessage?) {
        "onReceiveCommandResult -> $cmdMessage".logI()

        when (cmdMessage?.action) {
            10009 -> {
                //处理个推标签
                val setTagCmdResult = cmdMessage as SetTagCmdMessage
                handleSetTagResult(setTagCmdResult)

            }
            10006 -> {
                logCommandResult(cmdMessage as FeedbackCmdMessage)
            }
        }

    }

    private fun logCommandResult(feedbackCmdMessage: FeedbackCmdMessage) {
        val appid = feedbackCmdMessage.appid
        val taskid = feedbackCmdMessage.taskId
        val actionid = feedbackCmdMessage.actionId
        val result = feedbackCmdMessage.result
        val timestamp = feedbackCmdMessage.timeStamp
        val cid = feedbackCmdMessage.clientId

        "onReceiveCommandResult -> appid = $appid taskid = $taskid actionid = $actionid result = $result cid = $cid timestamp = $timestamp".trimIndent().logI()
    }

    private fun handleSetTagResult(setTagCmdMsg: SetTagCmdMessage) {
        val sn = setTagCmdMsg.sn
        val code: String = setTagCmdMsg.code

        var text = "设置标签失败, 未知异常"
        when (Integer.valueOf(code)) {
            0 -> {
                text = "设置标签成功"
            }

            20001 -> {
                text = "设置标签失败, tag数量过大, 最大不能超过200个"
            }

            20002 -> {
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次"
            }

            20003 -> {
                text = "设置标签失败, 标签重复"
            }

            20004 -> {
                text = "设置标签失败, 服务未初始化成功"
            }

            20006 -> {
                text = "设置标签失败, tag 为空"
            }

            20009 -> {
                text = "该应用已经在黑名单中,请联系售后支持!"
            }

            20008 -> {
                text = "还未登陆成功"
            }

            20010 -> {
                text = "已存 tag 超过限制"
            }
        }

        "settag result sn = $sn, code = $code, text = $text".logI()
    }

    override fun onNotificationMessageClicked(context: Context?, msg: GTNotificationMessage?) {
        "onNotificationMessageClicked-->>gtNotificationMessage = $msg".logI()
    }

    override fun onReceiveServicePid(context: Context?, msg: Int) {
        "onReceiveServicePid -> $msg".logI()
    }

    override fun onNotificationMessageArrived(
        context: Context?,
        msg: GTNotificationMessage?
    ) {
        "onNotificationMessageArrived-->>gtNotificationMessage = $msg".logI()
    }

}
