package com.melrefen.airlines.ui.message.bean;

/**
 * The event posted on RxBus under "UN.EVENT_SUB_TAB_TAG" and "UN.EVENT_MSG_TAB_TAG" when the
 * unread messages change. {@code type} is what the poster passes (1 for the travel messages);
 * {@code needRefreshTravel} tells the listeners whether the travel list must be loaded again: a
 * newly arrived message asks for it, marking everything read does not.
 */
public class UnReadBean {

    private final int type;

    private boolean needRefreshTravel = true;

    public UnReadBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isNeedRefreshTravel() {
        return needRefreshTravel;
    }

    public void setNeedRefreshTravel(boolean needRefreshTravel) {
        this.needRefreshTravel = needRefreshTravel;
    }
}
