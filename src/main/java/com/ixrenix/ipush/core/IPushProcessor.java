/*
 * Holds the platform user id (xwId) and the vendor channel id (regId) and turns their confirmation
 * into listener callbacks. It also keeps pending registration operations keyed by operation id.
 * The two confirm methods call the listener while holding this object's lock; onError and the
 * setters take no lock.
 */
package com.ixrenix.ipush.core;

import com.ixrenix.ipush.core.data2.ApiRequestType;
import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushCommonException;
import com.ixrenix.ipush.core.exp.IPushTracer;
import com.ixrenix.ipush.core.exp.ResponseException;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 处理注册结果：保存平台用户id与厂商通道id，并回调给事件监听器；
 * 同时记录进行中的注册操作。
 */
public class IPushProcessor {
    private IPushEventListener listener = null;

    private final Map<String, ApiRequestType> registOperMap = new HashMap<>();

    public String xwId = null;
    public String regId = null;

    public void addRegistOper(String operId, ApiRequestType oper) {
        registOperMap.put(operId, oper);
    }

    /**
     * Removes and returns the entry only when operId is present and its type's code equals
     * activateId. For example, an entry with code "A" queried with "B" stays in the map, and null
     * is returned. Objects.equals treats two nulls as equal.
     */
    public ApiRequestType removeRegist(String operId, String activateId) {
        ApiRequestType type = registOperMap.get(operId);
        if (registOperMap.containsKey(operId)
                && Objects.equals(type.code, activateId)) {
            registOperMap.remove(operId);
            return type;
        } else {
            return null;
        }

    }


    public IPushProcessor() {

    }


    public void confirmManuRegistSucceed(String regId) {
        synchronized (this) {
            // Only a changed id counts as new: a null stored id is new, and an equal id is not. A
            // null argument while an id is stored throws NullPointerException from equals.
            boolean foundNewRegId = this.regId == null ? true : regId.equals(this.regId) ? false : true;
            this.regId = regId;
            // 双ID都获得才发起回调
            if (foundNewRegId && xwId != null && !xwId.isEmpty() && this.regId != null && !this.regId.isEmpty()) {
                if (listener != null) {
                    listener.onRecvManuId(regId);
                }
            }
        }
    }

    public void confirmXwRegistSucceed() {
        synchronized (this) {
            if (xwId != null && !xwId.isEmpty() && listener != null) {
                listener.onReceiveXwId(xwId);
            }
        }
    }

    public void onError(IPushCommonException e) {
        if (e instanceof ResponseException) {
            IPushTracer.recordActionOut("RegistAction", IPush4LogHandler.makeBizLog("IPushClient2", IPush4LogAction.REG, "initAction Failed: " + e.exception.getMessage()), false);
        }
        if (listener != null) {
            listener.failedHandler(e.code, e.exception);
        }
    }

    public IPushEventListener getListener() {
        return listener;
    }

    public void setListener(IPushEventListener listener) {
        this.listener = listener;
    }


    public String getXwId() {
        return xwId;
    }

    public void setXwId(String xwId) {
        this.xwId = xwId;
    }

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public void releaseListener() {
        this.listener = null;
    }


}
