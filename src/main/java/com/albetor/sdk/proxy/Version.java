/*
 * Returns fixed build identifiers held in constants: a type description, the SDK version and the
 * bundled maa_rewrite version.
 */
package com.albetor.sdk.proxy;

public class Version {

    // 版本编号
    private static final String VERSION = "8.2.1.28.2";
    // maa_rewrite版本
    private static final String MAA_REWRITE_VERSION = "3.4";

    // 版本类型描述
    public static String desc() {
        return "normal";
    }

    // sdk版本
    public static String sdkVersion() {
        return VERSION;
    }

    // sdk中的maa_rewrite版本
    public static String maaRewriteVersion() {
        return MAA_REWRITE_VERSION;
    }
}
