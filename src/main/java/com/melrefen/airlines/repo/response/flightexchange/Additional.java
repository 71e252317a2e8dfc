package com.melrefen.airlines.repo.response.flightexchange;

import java.io.Serializable;

/**
 * An additional rule of a points fare (flight exchange): its title and the rule text
 * ("additional"), as sent by the server. Shown by the AdditionalViewBinder rows.
 */
public class Additional implements Serializable {
    private String title;
    private String additional;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdditional() {
        return additional;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }
}
