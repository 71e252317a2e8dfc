// Stand-in for CameraX (androidx.camera), which no registry here serves: a camera is a device. Only the members
// the scan screen calls; the stand-in produces no frames of its own.
package androidx.camera.core;

/** Stands in for androidx.camera.core.Preview: the use case that shows the camera picture on a surface. */
public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    /** Stands in for Preview.SurfaceProvider: where the preview is drawn (a PreviewView gives one). */
    public interface SurfaceProvider {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
