/*
 * Trace header whose code, the 32 hex digits of a random UUID without dashes, serves as a trace
 * id.
 */
package com.ixrenix.apaas.flylog.probe;

import java.util.UUID;

public class TraceLogBean {
    public String code;
    public String title;//日志标题

    public TraceLogBean(String title){
        //UUID 去掉"-"
        this.code = UUID.randomUUID().toString().replaceAll("-", "");
        this.title = title;
    }
}
