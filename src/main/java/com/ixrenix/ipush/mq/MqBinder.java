/*
 * Android Binder that carries the IPushMqService instance so a binding client can call it
 * directly.
 */
package com.ixrenix.ipush.mq;

import android.os.Binder;

/**
 * 服务binder
 */
public class MqBinder extends Binder {

    public final IPushMqService service;

    public MqBinder(IPushMqService service) {
        super();
        this.service = service;
    }
}
