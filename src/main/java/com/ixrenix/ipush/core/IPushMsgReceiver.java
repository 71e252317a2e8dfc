/*
 * Base receiver that dispatches on the msgType extra. normalMsg and passThroughMsg intents are
 * parsed into IPushMessage and handed to the matching callback, and commandResult intents become
 * an IPushCommandMessage. msgOnClick, unknown or missing types are ignored. Subclasses must
 * implement the pass-through and command callbacks, while the normal-message callback is optional;
 * onReceive is final, so subclasses cannot change the dispatch.
 */
package com.ixrenix.ipush.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrenix.ipush.core.data.ErrorCode;
import com.ixrenix.ipush.core.data.IPushCommandMessage;
import com.ixrenix.ipush.core.data.IPushMessage;
import com.ixrenix.ipush.core.exp.IPushTracer;

/**
 * 广播接收器，<p>
 * 用于接收普通消息、透传消息以及命令结果。子类实现相应的回调方法来获取消息。
 *
 * @see IPushMessage
 * @see IPushCommandMessage
 */
public abstract class IPushMsgReceiver extends BroadcastReceiver {

    public IntentMessageParser processor = new IntentMessageParser();

    public void onNotifyMessageArrived(Context context, IPushMessage message) {

    }

    public abstract void onNotifyPassThroughMessageArrived(Context context, IPushMessage message);

    public abstract void onCommandResult(Context context, IPushCommandMessage message);


    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing extra becomes the empty string, which matches no case. If msgType is present
        // but not a String, getStringExtra yields null, and switching on null throws
        // NullPointerException.
        String msgType = intent.hasExtra("msgType") ? intent.getStringExtra("msgType") : "";
        IPushMessage message;
        switch (msgType) {
            case "normalMsg":
                message = processor.parseIntent(intent);
                IPushTracer.traceAction("接收普通信息", message.id + " " + message.title);
                onNotifyMessageArrived(context, message);
                break;
            case "msgOnClick":
                break;
            case "passThroughMsg":
                message = processor.parseIntent(intent);
                IPushTracer.traceAction("接收透传信息", message.id + " " + message.title);
                onNotifyPassThroughMessageArrived(context, message);
                break;
            case "commandResult":
                // A missing code extra defaults to success. Any code other than the success value
                // becomes ErrorCode.ERROR, so different failure codes cannot be told apart
                // afterwards.
                int status = intent.getIntExtra("code", ErrorCode.SUCCESS.value);
                ErrorCode code = ErrorCode.SUCCESS;
                if (status != ErrorCode.SUCCESS.value) {
                    code = ErrorCode.ERROR;
                }
                // Missing command, reason or extra fields become empty strings, not null.
                IPushCommandMessage commandMessage = new IPushCommandMessage(
                        intent.hasExtra("command") ? intent.getStringExtra("command") : ""
                        , code, intent.hasExtra("reason") ? intent.getStringExtra("reason") : ""
                        , intent.hasExtra("extra") ? intent.getStringExtra("extra") : "");
                onCommandResult(context, commandMessage);
                break;
        }
    }
}
