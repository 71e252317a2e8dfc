/*
 * Checked IOException carrying only a message, visible inside the upload package.
 */
package com.pelrofen.intsigsdklib.vpumorecardpic.upload;

import java.io.IOException;

final class UploadQueue$FileLimitException extends IOException {
    public UploadQueue$FileLimitException(final String s) {
        super(s);
    }
}
