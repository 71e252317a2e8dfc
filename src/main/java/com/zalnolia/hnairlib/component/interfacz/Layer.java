package com.zalnolia.hnairlib.component.interfacz;

/**
 * 弹层
 *
 */
public interface Layer {}
