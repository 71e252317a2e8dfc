/*
 * Registers the manu channel as one registration step. registerChannel shares the processor
 * through IPushManuHandler and broadcasts a regist request that carries PushRegistry.channel
 * inside this app's package. onRegisterResponse later stores the processor's regId under channel
 * code 2, with the current time, when the server reports success.
 */
package com.ixrenix.ipush.core.v4;

import android.content.Context;
import android.content.Intent;

import com.ixrenix.ipush.core.IPushManuHandler;
import com.ixrenix.ipush.core.IPushProcessor;
import com.ixrenix.ipush.core.data.ErrorCode;
import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushTracer;
import com.ixrenix.ipush.core.http.response.CommonResponse;
import com.ixrenix.ipush.manu.ManuMethod;

public class ManuChannelHandler extends RegisterStep {
    public ManuChannelHandler(ClientCommManager callback, IPushProcessor processor){
        super(callback,processor);
    }


    @Override
    public void registerChannel(Context context) {
        IPushTracer.logClientAction(logTag,"注册厂商通道", IPush4LogHandler.makeBizLog(logTag,
                IPush4LogAction.REG,"步骤6:开始注册厂商渠道"));
        IPushTracer.d(logTag
                , IPush4LogHandler.makeBizLog( "IPushClient2", IPush4LogAction.REG,"confirm Channel: "+ PushRegistry.channel));
        // Set on the IPushManuHandler singleton before the broadcast goes out, so the handler
        // already holds this step's processor.
        IPushManuHandler.getInstance().processor = processor;
        String sdkChannel = PushRegistry.channel;
            IPushTracer.d(logTag, IPush4LogHandler.makeBizLog(
                    "MqClientCallback", IPush4LogAction.MSG_ARRIVED, "send manu regist broadcast"));
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction("com.ixrenix.ipush.manu");
            intent.putExtra("method",ManuMethod.regist);
            intent.putExtra("channel",sdkChannel);
            // Limited to this app's package, and only receivers that hold the
            // <package>.ipush.permission.IPUSH_REGIST permission get it.
            context.sendBroadcast(intent, context.getPackageName() + ".ipush.permission.IPUSH_REGIST");
    }



    @Override
    public void onRegisterResponse(Context context, String token, CommonResponse registerResponse) throws Exception {
        // 2 means success and 3 means any other status; only 2 is acted on below.
        int regResult = registerResponse.getStatus() == ErrorCode.SUCCESS.value ? 2 : 3;
        //更新上次成功时刻
        if (regResult == 2) {
            IPushTracer.d(logTag,"步骤6:厂商通道上报回调成功,更新厂商ID");
            // saveRegId refuses a null or empty regId, so the period timestamp is refreshed only
            // when an ID was actually written under manu_id.
            if(PushRegistry.saveRegId(context, 2,processor.getRegId())){
                PushRegistry.savePeriod(context,2);
            }
        }else {
            IPushTracer.d(logTag,"步骤6:厂商通道上报回调失败");
        }
    }

    @Override
    public int getStepType(){
        // 5 is the value PushRegistry.getChannel and notifyChannel match to find this handler.
        return 5;
    }
}
