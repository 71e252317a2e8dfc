package com.zalnolia.hnairlib.util;

/**
 * 电子邮件工具
 *
 */
public class EmailUtil {

}
