package com.melrefen.airlines.ui.redpacket.model;

/**
 * One gift box of the red-packet rain: its index and the image key it is drawn with.
 */
public class BoxInfo {
    private int id;
    private String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
