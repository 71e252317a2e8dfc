package com.zalnolia.hnairlib.component.interfacz;

/**
 * 常用UI组件策略
 *
 */
public interface UiComponentCommon extends ComponentCommon {

}
