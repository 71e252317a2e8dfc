/*
 * Plain data holder for a status string and two URL strings, read and written through getters and
 * setters.
 */
package com.melrefen.airlines.repo.response;

public class BaitiaoEnter {
    private String status;
    private String url;
    private String url2;

    public String getStatus() {
        return this.status;
    }

    public String getUrl() {
        return this.url;
    }

    public String getUrl2() {
        return this.url2;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Unlike the other setters, this one returns the same object, so calls can be chained.
     */
    public BaitiaoEnter setUrl(String url) {
        this.url = url;
        return this;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }
}
