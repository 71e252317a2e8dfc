/*
 * Result callback: onSuccess receives the result text, and failed receives an error message.
 */
package com.ixrenix.ipush.core;

/**
 * 回调接口，与用户操作类的方法配合使用，返回操作成功或失败的结果
 */
public interface IPushUserActionListener {

    void onSuccess(String result);

    void failed(String msg);

}
