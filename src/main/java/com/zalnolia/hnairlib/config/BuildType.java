package com.zalnolia.hnairlib.config;

/**
 * 构建类型
 *
 */
public class BuildType {

}
