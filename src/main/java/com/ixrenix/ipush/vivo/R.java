package com.ixrenix.ipush.vivo;

public final class R {
  private R() {
  }
}
