package com.zalnolia.melrefen.view.rollviewpager;

/**
 * The page indicator of a rolling pager: one mark per page, one of them current.
 */
public interface HintView {

  /**
   * Builds the marks for count pages; gravity 0 puts them left, 1 centre, 2 right.
   */
  void setup(int count, int gravity);

  /**
   * Marks page current as the one shown.
   */
  void setCurrent(int current);
}
