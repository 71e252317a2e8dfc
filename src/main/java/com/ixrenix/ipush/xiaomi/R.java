package com.ixrenix.ipush.xiaomi;

public final class R {
  private R() {
  }
}
