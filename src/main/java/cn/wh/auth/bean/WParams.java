/*
 * Holds the parameters of an authorization request: app ID, org ID, business sequence, extras and
 * a type. Each constructor hands its arguments to JniLib1773859712 along with its own selector
 * (18, 19 or 20), and the Java bodies assign no fields. After construction only bizSeq and extras
 * have setters. toString returns the result of JniLib1773859712.cL for selector 17.
 */
package cn.wh.auth.bean;

import com.fort.andJni.JniLib1773859712;

/**
 * 授权参数
 */
public class WParams {
    private String appID;
    private String orgID;
    private String bizSeq;
    private String extras;
    private int type;

    public String getAppID() {
        return appID;
    }

    public String getBizSeq() {
        return bizSeq;
    }

    public void setBizSeq(String bizSeq) {
        this.bizSeq = bizSeq;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getOrgID() {
        return orgID;
    }

    public int getType() {
        return type;
    }

    // 构造函数的字段赋值由原生层完成
    public WParams(String appID, String orgID, int type) {
        JniLib1773859712.cV(this, appID, orgID, type, 18);
    }

    /**
     * This overload takes bizSeq before orgID, unlike the field order. Both are String, so swapped
     * arguments still compile.
     */
    public WParams(String appID, String bizSeq, String orgID, int type) {
        JniLib1773859712.cV(this, appID, bizSeq, orgID, type, 19);
    }

    public WParams(String appID, String bizSeq, String orgID, int type, String extras) {
        JniLib1773859712.cV(this, appID, bizSeq, orgID, type, extras, 20);
    }

    @Override
    public String toString() {
        return (String) JniLib1773859712.cL(this, 17);
    }
}
