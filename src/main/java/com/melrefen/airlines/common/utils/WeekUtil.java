package com.melrefen.airlines.common.utils;

/**
 * 星期工具类
 */
public class WeekUtil {
}
