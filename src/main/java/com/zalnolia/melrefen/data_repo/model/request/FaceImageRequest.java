/*
 * Holds a reset token, an image and its image type as three public strings, all set by the one
 * constructor.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class FaceImageRequest {

    public String resetToken;
    public String imageType;
    public String image;

    public FaceImageRequest(String resetToken, String imageType, String image) {
        this.resetToken = resetToken;
        this.imageType = imageType;
        this.image = image;
    }
}
