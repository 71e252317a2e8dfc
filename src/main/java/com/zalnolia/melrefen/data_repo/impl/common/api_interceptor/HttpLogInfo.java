/*
 * A bean holding eight string fields and one Boolean flag for a single request, built either empty
 * or with only its url set; toString prints every field.
 */
package com.zalnolia.melrefen.data_repo.impl.common.api_interceptor;

import com.selnotro.common.bean.BeanEntity;

/**
 * 请求log封装类
 */
public class HttpLogInfo extends BeanEntity {

    public String ct;
    public String emsg;
    public String ns;
    public Boolean ok;
    public String op;
    public String rs;
    public String rt;
    public String st;
    public String url;

    public HttpLogInfo() {
    }

    /**
     * Sets only url; every other field stays null until assigned.
     */
    public HttpLogInfo(String url) {
        this.url = url;
    }

    /**
     * Printed order differs from declaration order: url first, then rt, st, rs, emsg, ok, ct, ns,
     * op; null fields print as null.
     */
    @Override
    public String toString() {
        return "HttpLogInfo{" +
                "url='" + url + '\'' +
                ", rt='" + rt + '\'' +
                ", st='" + st + '\'' +
                ", rs='" + rs + '\'' +
                ", emsg='" + emsg + '\'' +
                ", ok=" + ok +
                ", ct='" + ct + '\'' +
                ", ns='" + ns + '\'' +
                ", op='" + op + '\'' +
                '}';
    }
}
