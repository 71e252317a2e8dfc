/*
 * A button description made of label text, an optional Jump target, a highlight flag, a countdown
 * and a next type. highlight has a getter but no setter in this class.
 */
package com.melrefen.airlines.api.model.bookcheck;

public class Btn {
  private String text;
  /**
   * The countdown is stored as a string; any conversion to a number is left to the reader.
   */
  private String countdownSeconds;
  private Jump jump;
  private boolean highlight;
  private String nextType;

  public String getCountdownSeconds() {
    return countdownSeconds;
  }

  public Jump getJump() {
    return jump;
  }

  public String getNextType() {
    return nextType;
  }

  public String getText() {
    return text;
  }

  public boolean isHighlight() {
    return highlight;
  }

  public void setCountdownSeconds(String countdownSeconds) {
    this.countdownSeconds = countdownSeconds;
  }

  public void setJump(Jump jump) {
    this.jump = jump;
  }

  public void setNextType(String nextType) {
    this.nextType = nextType;
  }

  public void setText(String text) {
    this.text = text;
  }
}
