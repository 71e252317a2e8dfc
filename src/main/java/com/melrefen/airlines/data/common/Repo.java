package com.melrefen.airlines.data.common;

/**
 * 数据仓库接口基类
 */
@Deprecated
public interface Repo extends Cancelable {
}
