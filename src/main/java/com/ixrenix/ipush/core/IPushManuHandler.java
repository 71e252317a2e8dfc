/*
 * Singleton that passes vendor push channel events to its IPushProcessor: registration ids go to
 * confirmManuRegistSucceed and errors go to onError. Nothing is passed on until processor is
 * assigned. Each call checks processor first, logs when it is null, and catches and logs any
 * exception from the processor or listener, so failures never reach the vendor callback.
 */
package com.ixrenix.ipush.core;

import com.ixrenix.ipush.core.exp.IPushCommonException;
import com.ixrenix.ipush.core.exp.IPushTracer;

/**
 * 厂商推送事件响应类
 */
public class IPushManuHandler {

    /**
     * The holder class delays creating the instance until getInstance is first called.
     */
    public static class InstanceHolder {
        public static final IPushManuHandler instance = new IPushManuHandler();
    }

    public static IPushManuHandler getInstance() {
        return InstanceHolder.instance;
    }


    public IPushProcessor processor;

    /**
     * The vendor channel's registrar, set when the vendor registration broadcast picks one.
     */
    public IPushRegistrar manuClient;


    public boolean checkHandlerAviable() {
        if (processor != null) {
            return true;
        } else {
            IPushTracer.d("IPushManuHandler", "manu handler is null");
            return false;
        }
    }

    /**
     * 当厂商注册完成返回ID时，使用该方法
     */

    public void confirmManuId(String manuId) {
        try {
            if (checkHandlerAviable()) {
                processor.confirmManuRegistSucceed(manuId);
            }
        } catch (Exception e) {
            IPushTracer.d("IPushManuHandler", TextBuilder.startBuilder("confirm Manu Id failed:").append(e.getMessage()).toString());
        }
    }

    public void onError(IPushCommonException error) {
        try {
            if (checkHandlerAviable()) {
                processor.onError(error);
            }
        } catch (Exception e) {
            IPushTracer.d("IPushManuHandler", TextBuilder.startBuilder("confirm Manu Id failed:").append(e.getMessage()).toString());
        }
    }

}
