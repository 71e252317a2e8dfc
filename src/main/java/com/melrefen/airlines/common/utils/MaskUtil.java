/*
 * Declares a class with no fields that contains one empty nested interface.
 */
package com.melrefen.airlines.common.utils;

public class MaskUtil {
  public interface ViewListener {
  }
}
