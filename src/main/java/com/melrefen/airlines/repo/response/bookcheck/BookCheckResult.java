/*
 * Wraps the list of check messages returned by a booking check, reached through a getter and a
 * setter.
 */
package com.melrefen.airlines.repo.response.bookcheck;

import java.util.List;

public class BookCheckResult {
    private List<CheckMessage> checkMessage;

    public List<CheckMessage> getCheckMessage() {
        return checkMessage;
    }

    public void setCheckMessage(List<CheckMessage> checkMessage) {
        this.checkMessage = checkMessage;
    }
}
