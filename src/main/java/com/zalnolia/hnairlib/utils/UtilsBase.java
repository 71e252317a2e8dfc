package com.zalnolia.hnairlib.utils;

/**
 * UtilsBase ：工具类 Base
 */
public abstract class UtilsBase {
}
