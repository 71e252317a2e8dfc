/*
 * Wraps WAuth for an Activity and a WParams. getAuthResult goes straight to the superclass, while
 * the deprecated intent flow, the private callback and the version query each pass a distinct
 * integer selector to JniLib1773859712.
 */
package cn.wh.auth;

import android.app.Activity;

import cn.wh.auth.bean.WParams;

import com.fort.andJni.JniLib1773859712;

/**
 * 认证服务类
 */
public class WAuthService extends WAuth {
    /**
     * Holds -1 until setIntentFlag stores a caller value; -1 is the "not set" default.
     */
    private int flag = -1;

    public WAuthService(Activity activity, WParams params) {
        super(activity, params);
    }

    @Override
    public void getAuthResult(OnCallBack onCallBack) {
        super.getAuthResult(onCallBack);
    }

    @Deprecated
    public void getAuthFromIntent() {
        JniLib1773859712.cV(this, 6);
    }

    /**
     * 设置意图flag，默认不设置
     */
    public WAuthService setIntentFlag(int flag) {
        this.flag = flag;
        // Returning this lets setIntentFlag be chained onto a newly built service.
        return this;
    }

    // 实现位于原生层
    private void callback() {
        JniLib1773859712.cV(this, 7);
    }

    public static String getVersion() {
        return (String) JniLib1773859712.cL(8);
    }
}
