package com.zalnolia.hnairlib.component.interfacz;

/**
 * 定义常用抽象实现
 *
 */
public interface ComponentCommon {

    // ----------------------------- Toast -----------------------------------

    /**
     * 弹出Toast信息
     *
     * @param text 显示内容
     */
    void showToast(CharSequence text);
}
