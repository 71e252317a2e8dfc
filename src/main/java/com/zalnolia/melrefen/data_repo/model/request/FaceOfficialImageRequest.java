/*
 * Holds a check token, an image and its image type as three public strings, all set by the one
 * constructor.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class FaceOfficialImageRequest {

    public String checkToken;
    public String imageType;
    public String image;

    public FaceOfficialImageRequest(String checkToken, String imageType, String image) {
        this.checkToken = checkToken;
        this.imageType = imageType;
        this.image = image;
    }
}
