package com.melrefen.airlines.api.model.bookcheck;

import com.google.gson.annotations.SerializedName;

/**
 * One message of a booking check (or a tip shown on the flight list): how it is shown (showType),
 * its text, and the dialog with its buttons. isLast is set on the client, not read from the
 * response.
 */
public class CheckMessage {
  private String message;
  private String showType;
  @SerializedName("dialog")
  private ResultDialog resultDialog;
  private String title;
  private String summary;
  private String content;
  private transient boolean isLast;

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String getShowType() {
    return showType;
  }

  public void setShowType(String showType) {
    this.showType = showType;
  }

  public ResultDialog getResultDialog() {
    return resultDialog;
  }

  public void setResultDialog(ResultDialog resultDialog) {
    this.resultDialog = resultDialog;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getSummary() {
    return summary;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public boolean isLast() {
    return isLast;
  }

  public void setLast(boolean last) {
    isLast = last;
  }
}
