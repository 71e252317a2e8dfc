/*
 * Placeholder numbers 1 to 3 that TableUtil.buildUrl reads from between braces or brackets.
 */
package com.zalnolia.melrefen.config.auto;

/**
 * 功能参数ID枚举
 */
public enum TableFuncParamEnum {
  USER_TOKEN(1),
  CARD_ID(2),
  TIME(3);

  private int index = 0;

  //构造器默认也只能是private, 从而保证构造函数只能在内部使用
  TableFuncParamEnum(int index) {
    this.index = index;
  }

  public final int getIndex() {
    return index;
  }
}
