/*
 * Wraps a server JSON reply and reads its "data" and "result" fields leniently. A Result built by
 * fail holds no JSON, so data returns null and result returns false.
 */
package com.ixrenix.apaas.flylog.utils.httpclient;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * http请求的结果
 */
public class Result {
    private JSONObject jsonObject;

    public Result(@NotNull JSONObject jsonObject){
        this.jsonObject = jsonObject;
    }

    public static Result fail(){
        return new Result(null);
    }

    /**
     * 服务器返回的data
     * @return
     */
    @NotNull
    public Object data(){
        if(jsonObject == null){
            return null;
        }

        // opt returns null when the "data" key is absent.
        return jsonObject.opt("data");
    }

    /**
     * 是否请求成功执行
     * @return
     */
    public boolean result(){
        if(jsonObject == null){
            return false;
        }

        // optBoolean returns false when "result" is absent or cannot be read as a boolean.
        return jsonObject.optBoolean("result");
    }
}
