package com.zalnolia.melrefen.cordova.plugin.util;

import com.zalnolia.melrefen.cordova.plugin.base.H5Response;

/**
 * json 数据拼装工具类
 */
@Deprecated
public class CordovaResponseUtil {

    /**
     * 生成error数据类型
     *
     * @param errorMsg 错误文案
     * @return 拼装好的json数据
     */
    public static String createRuntimeErrorResponse(String errorMsg) {
        // A null message becomes an empty string, and this variant always reports the fixed code
        // CDV0001.
        return H5Response.error("CDV0001", errorMsg == null ? "" : errorMsg);
    }

    /**
     * 生成error数据类型
     *
     * @param errorMsg 错误文案
     * @return 拼装好的json数据
     */
    public static String createErrorResponse(String errorMsg) {
        // A null message becomes an empty string, so the JSON never carries a null message.
        return H5Response.error(errorMsg == null ? "" : errorMsg);
    }

    /**
     * 生成error数据类型，带错误代码
     */
    public static String createErrorResponse(String errorCode, String errorMsg) {
        return H5Response.error(errorCode, errorMsg == null ? "" : errorMsg);
    }

    /**
     * 生成要返回给JS的数据。
     *
     * @param success 是否成功
     * @param errcode 错误代码
     * @param errmsg  错误描述
     * @param data    要返回的数据
     */
    public static <D> String createResponse(boolean success, String errcode, String errmsg, D data) {
        // The success flag is not passed on; the result comes only from H5Response.error.
        return H5Response.error(errcode, errmsg, data);
    }

    /**
     * 生成是成功的返回数据
     *
     * @param data 要返回的数据
     * @return 拼装好的json数据
     */
    public static <D> String createSucceedResponse(D data) {
        return H5Response.success(data);
    }
}
