package com.melrefen.airlines.api.model.bookcheck;

import java.util.List;

/**
 * The dialog of a check message: the buttons it offers, in order. btn is null when the response
 * has none.
 */
public class ResultDialog {
  private List<Btn> btn;

  public List<Btn> getBtn() {
    return btn;
  }

  public void setBtn(List<Btn> btn) {
    this.btn = btn;
  }
}
