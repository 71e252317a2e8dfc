// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform.FaceSDKManager), which no registry serves.
package com.baidu.idl.face.platform;

public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    private final FaceConfig faceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    /** Starts a liveness module reporting to the callback (see ILivenessStrategy: no face is found). */
    public ILivenessStrategy getLivenessStrategyModule(ILivenessStrategyCallback callback) {
        return new ILivenessStrategy(callback);
    }
}
