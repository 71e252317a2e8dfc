/*
 * Turns MQTT v5 client events into calls on a single listener, which is cast to
 * ClientCommManager.OperationHandler before each call. Connect and disconnect results, incoming
 * messages, delivery acknowledgements and connection loss each become a handler call or an error
 * report. Incoming messages are routed by topic prefix, and request and response ids are read from
 * MQTT user properties. Connect completion, operation replies and broadcasts reach the handler
 * from inside a BackgroundTask. Direct messages, acknowledgements, connection loss and connect
 * failures reported through onConnectFailed are handled on the calling thread.
 */
package com.ixrenix.ipush.core;

import android.content.Context;
import android.util.Pair;

import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushCommonException;
import com.ixrenix.ipush.core.exp.IPushTracer;
import com.ixrenix.ipush.core.exp.LocalException;
import com.ixrenix.ipush.core.exp.ResponseException;
import com.ixrenix.ipush.core.thread.BackgroundTask;
import com.ixrenix.ipush.core.v4.ClientCommManager;
import com.ixrenix.ipush.core.v4.ClientImpl;
import com.ixrenix.ipush.mq.MqCallback;

import java.util.List;

import org.eclipse.paho.mqttv5.common.MqttMessage;
import org.eclipse.paho.mqttv5.common.packet.UserProperty;

public class MqClientCallback
        implements MqCallback {

    /**
     * Public and reassignable. Only onMessageArrived checks it for null; every other callback
     * casts it to OperationHandler straight away.
     */
    public Listener callback;

    public MqClientCallback(Listener callback) {
        this.callback = callback;
    }

    @Override
    public void onConnectComplete(final Context context, final boolean connected, final Exception exception) {

        IPushTracer.d("MqClientCallback",
                IPush4LogHandler.makeBizLog("MqClientCallback",IPush4LogAction.REG,
                        "connect complete:"+ connected));

        // The task runs its work in doInBackground and returns null, and onPostExecute does
        // nothing, so no result is ever read back.
        BackgroundTask<String, Pair> bgTask = new BackgroundTask<String, Pair>() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public Pair doInBackground(String ... params) {
                // On success the handler's listener field is cast to ClientImpl and told the
                // connection is up. On failure the branch reads exception.getMessage(), so it
                // expects a non-null exception whenever connected is false.
                if (connected) {
                    ((ClientImpl)((ClientCommManager.OperationHandler)callback).listener).onConnectComplete(context);
                } else {

                    IPushTracer.recordActionOut("MqClientCallback", IPush4LogHandler.makeBizLog("MqClientCallback", IPush4LogAction.REG, "步骤2:连接MQTT失败 " + exception.getMessage() + " | " + exception.getCause()), false);
                    // Code -101 goes both into the message text and into setMyExpCode, so the
                    // handler can read the code without parsing the message.
                    String expMsg = IPushCommonException.genExpMsg(-101,"连接失败",exception.getMessage() + " | " + exception.getCause());
                    IPushCommonException connectFailure = new ResponseException(new Exception(expMsg));
                    connectFailure.setMyExpCode(-101);
                    ((ClientCommManager.OperationHandler)callback).onError(context,connectFailure);

                }

                return null;
            }

            @Override
            public void onPostExecute(Pair ret) {

            }
        };

        bgTask.execute();
    }

    @Override
    public void onConnectFailed (final Context context, final Exception e){
        IPushTracer.se("MqClientCallback",
                IPush4LogHandler.makeBizLog("MqClientCallback",IPush4LogAction.COMMON,
                        TextBuilder.startBuilder("mqtt error: ").
                                append(e.getMessage()).append("|").append(e.getCause()).toString()));

        // Unlike the failed-connect path, this error is a LocalException with no code set, and it
        // is reported without a background task.
        final LocalException e1 = new LocalException(e);
        ((ClientCommManager.OperationHandler)this.callback).onError(context,e1);
    }


    @Override
    public void onDisconnectComplete(final Context context, final boolean connected, Exception exception) {
        IPush4LogAction action = IPush4LogAction.COMMON;
        IPushTracer.d("MqClientCallback",
                IPush4LogHandler.makeClientLog("MqClientCallback", action,"reconnect result arrived: "+connected));
        // Only a successful reconnection reaches ClientImpl.handleOnReconnection; a false result
        // is only logged.
        if (connected) {
            ClientImpl.handleOnReconnection(context,(ClientImpl)((ClientCommManager.OperationHandler)this.callback).listener);
        }
    }

    @Override
    public void onMessageArrived(final Context context, final String topic, final MqttMessage message) throws Exception {

        // With no listener the message is dropped before its properties are read.
        if (callback == null) {
            return;
        }

        String reqId = "";
        String reqType = "";
        String respId = "";
        String respType = "";
        // A key that never appears stays an empty string, and a repeated key keeps its last value.
        // For example, properties respId=7 then respId=9 leave respId as "9".
        for (UserProperty prop : message.getProperties().getUserProperties()) {
            switch (prop.getKey()) {
                case "reqId":
                    reqId = prop.getValue();
                    break;
                case "reqType":
                    reqType = prop.getValue();
                    break;
                case "respId":
                    respId = prop.getValue();
                    break;
                case "respType":
                    respType = prop.getValue();
                    break;
                default:
                    break;
            }
        }

        IPushTracer.d("MqClientCallback", IPush4LogHandler.makeBizLog(
                "MqClientCallback", IPush4LogAction.MSG_ARRIVED,"收到消息: "+topic+" respId: "+respId+" respType: "+respType));

        // Operation replies use respId and respType, direct messages use respId only, and
        // broadcasts use reqId and reqType. A topic that matches none of the three prefixes is
        // ignored.
        if (topic.startsWith("ipush/mt/operation/")) {
            // The loop reassigns respId and respType, so they are not effectively final and must
            // be copied before the anonymous task can capture them.
            final String operationRespId = respId;
            final String operationRespType = respType;

            new BackgroundTask<String, Pair>() {
                @Override
                public void onPreExecute() {
                }

                @Override
                public Pair doInBackground(String... params) {
                    // The fixed prefix is passed in place of the full topic, and the payload is
                    // message.toString(). Any exception is wrapped in a LocalException and sent to
                    // onError, so nothing escapes the task.
                    try {
                        ((ClientCommManager.OperationHandler) callback).onOperation(context,
                                operationRespId,
                                "ipush/mt/operation/",
                                operationRespType,
                                message.toString());

                    } catch (Exception  e) {
                        ((ClientCommManager.OperationHandler)callback).onError(context,new LocalException(e));
                    }

                    return null;
                }

                @Override
                public void onPostExecute(Pair ret) {

                }
            }.execute();
        } else if (topic.startsWith("ipush/mt/msg/")) {
            ((ClientCommManager.OperationHandler)callback).handleMessage(context, message.toString(), respId);
        } else if (topic.startsWith("ipush/mt/broadcast/")) {
            // These are copied for the same capture reason as the operation branch, but from the
            // request-side properties.
            final String broadcastReqId = reqId;
            final String broadcastReqType = reqType;
            new BackgroundTask<String, Pair>() {
              public void onPreExecute() {
              }

              public Pair doInBackground(String... parameters) {
                  // A failure in handleBroadcast is reported to onError as a LocalException
                  // instead of being thrown.
                  try {
                    Listener messageHandler = callback;
                    ((ClientCommManager.OperationHandler)messageHandler).handleBroadcast(context, broadcastReqId, broadcastReqType, message.toString());
                  } catch (Exception e) {
                    Listener messageHanlder = callback;
                    ((ClientCommManager.OperationHandler)messageHanlder).onError(context, new LocalException(e));
                }
                  
                return null;
              }
              
              public void onPostExecute(Pair paramPair) {
              }
            }.execute();
          }
    }




    @Override
    public void onAcknowledged(int msgId, List<UserProperty> userProperties) {
        // Only reqId and reqType are read from an acknowledgement; response properties are
        // ignored.
        String reqId = "";
        String reqType = "";
        for (UserProperty prop : userProperties) {
            switch (prop.getKey()) {
                case "reqId":
                    reqId = prop.getValue();
                    break;
                case "reqType":
                    reqType = prop.getValue();
                    break;
                default:
                    break;
            }
        }
        IPushTracer.sd("MqClientCallback",
                IPush4LogHandler.makeBizLog("MqClientCallback",IPush4LogAction.PUB_COMM,
                        "message delivery completed. reqId: "+reqId+" reqType: "+reqType));
        // handleAck is called with an empty string when no reqId property was present.
        if (reqId != null) {
            ((ClientCommManager.OperationHandler) this.callback).handleAck(reqId);
        }
    }

    @Override
    public void onConnectionLost(final Context context, final Exception exception) {
        // Connection loss is reported only as a LocalException error; this method makes no
        // reconnect attempt.
        final LocalException localException = new LocalException(exception);
        ((ClientCommManager.OperationHandler)this.callback).onError(context, localException);
    }

    /**
     * What the connection reports to: replies to requests and errors. The message, broadcast and
     * acknowledgement handlers are reached through the cast to ClientCommManager.OperationHandler.
     */
    public interface Listener {
        void onOperation(Context context, String reqId, String reqType, String type, String msg);

        void onError(Context context, IPushCommonException exception);
    }
}
