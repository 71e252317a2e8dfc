/*
 * Request kinds for the API, each carrying the string code sent with it.
 */
package com.ixrenix.ipush.core.data2;

public enum ApiRequestType {
    /**
     * 0 获取支持列表
     */
    GET_SUPPORT_LIST("0"),

    /**
     * 1 获取regId
     */
    GET_REG_ID("1"),

    /**
     * 2 提交信息
     */
    SUBMIT_INFO("2"),

    /**
     * 2 提交厂商信息，与{@link #SUBMIT_INFO}值相同
     */
    SUBMIT_MANU_INFO("2");

    /**
     * Codes are not unique, so a code cannot be mapped back to a single constant.
     */
    public final String code;

    ApiRequestType(String code) {
        this.code = code;
    }
}
