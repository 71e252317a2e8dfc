// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform.ui.FaceSDKResSettings), which no registry serves.
package com.baidu.idl.face.platform.ui;

public class FaceSDKResSettings {
    public static void initializeResId() {
    }
}
