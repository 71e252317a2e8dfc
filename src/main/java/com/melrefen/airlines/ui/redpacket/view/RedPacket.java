/*
 * Mutable state for one falling sprite: its top-left position, which the renderer advances through
 * moveX and moveY, plus the drawable id and type that it reads to pick the bitmap and the fall
 * speed.
 */
package com.melrefen.airlines.ui.redpacket.view;

public class RedPacket {
    public int resId;
    public int type = 1;
    public int index = -1;

    public int frame;
    public int x;
    public int y;

    public RedPacket(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getResId() {
        return resId;
    }

    public int getType() {
        return type;
    }

    public int moveX(int distance) {
        x += distance;
        return x;
    }

    public int moveY(int distance) {
        y += distance;
        return y;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * A change to a different type resets frame to 0, while setting the current type again keeps
     * frame as it is.
     */
    public void setType(int type) {
        if (this.type != type) {
            this.frame = 0;
        }
        this.type = type;
    }
}
