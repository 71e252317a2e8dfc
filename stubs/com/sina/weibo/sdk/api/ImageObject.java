// Stand-in for the Sina Weibo open SDK (com.sina.weibo.sdk), which no registry serves: only the members the app calls; sharing does nothing.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends MediaObject {
    public byte[] imageData;

    public void setImageData(Bitmap bitmap) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        }
        imageData = out.toByteArray();
    }
}
