// Stand-in for CameraX (androidx.camera), which no registry here serves: a camera is a device. Only the members
// the scan screen calls; the stand-in produces no frames of its own.
package androidx.camera.core;

import android.graphics.Rect;
import java.nio.ByteBuffer;

/** Stands in for androidx.camera.core.ImageProxy: one YUV_420_888 camera frame, closed by whoever takes it. */
public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    Rect getCropRect();

    int getWidth();

    int getHeight();

    PlaneProxy[] getPlanes();

    ImageInfo getImageInfo();

    /** Stands in for ImageProxy.PlaneProxy: one plane of the frame. */
    interface PlaneProxy {
        int getRowStride();

        int getPixelStride();

        ByteBuffer getBuffer();
    }
}
