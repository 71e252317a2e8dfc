/*
 * Holds one UploadManager, created when this class initializes and shared through a static field.
 */
package com.pelrofen;

public abstract class UploadManagerHolder {
    public static final UploadManager uploadManager = new UploadManager();
}
