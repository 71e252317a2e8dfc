package com.ixrenix.ipush.core;

/**
 * SDK事件回调接口，与{@link IPushClient#init}配合使用。
 * <br/>
 * <li/>1.注册SDK成功    {@link #onReceiveXwId(String)}
 * <li/>2.第三方推送通道注册成功    {@link #onRecvManuId(String)}
 * <li/>3.初始化或注册过程中发生错误  {@link #failedHandler(int, Exception)}
 */
public interface IPushEventListener {

    /**
     * 平台分配的用户id
     *
     * @param xwId 推送用户标识码
     */
    void onReceiveXwId(String xwId);

    /**
     * 第三方推送通道注册成功
     *
     * @param regId 第三方推送通道标识码
     */
    default void onRecvManuId(String regId) {
    }

    /**
     * @param errCode 错误码
     * @param e       错误信息原因
     */
    void failedHandler(int errCode, Exception e);

}
