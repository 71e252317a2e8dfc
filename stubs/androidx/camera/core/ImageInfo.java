// Stand-in for CameraX (androidx.camera), which no registry here serves: a camera is a device. Only the members
// the scan screen calls; the stand-in produces no frames of its own.
package androidx.camera.core;

/** Stands in for androidx.camera.core.ImageInfo: metadata of a camera frame. */
public interface ImageInfo {
    int getRotationDegrees();
}
