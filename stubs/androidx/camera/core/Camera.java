// Stand-in for CameraX (androidx.camera), which no registry here serves: a camera is a device. Only the members
// the scan screen calls; the stand-in produces no frames of its own.
package androidx.camera.core;

/** Stands in for androidx.camera.core.Camera: the camera the use cases are bound to. */
public interface Camera {
}
