/*
 * Int codes for how a target opens, 1 to 4 and 99, which TableUtil.openActionUrl reads through
 * getIndex.
 */
package com.zalnolia.melrefen.config.auto;

/**
 * 打开方式ID枚举
 */
public enum TableFuncOpenTypeEnum {
  BROWSER(1),
  WEB_VIEW(2),
  FULL_FLOAT(3),
  COVER_FLOAT(4),
  UNKNOWN(99);

  private int index = 0;


  //构造器默认也只能是private, 从而保证构造函数只能在内部使用
  TableFuncOpenTypeEnum(int index) {
    this.index = index;
  }

  public final int getIndex() {
    return index;
  }
}
