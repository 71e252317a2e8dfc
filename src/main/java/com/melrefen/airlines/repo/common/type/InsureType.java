package com.melrefen.airlines.repo.common.type;

/**
 * 保险类型
 */
public class InsureType {
}
