// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform.ILivenessStrategyCallback), which
// no registry serves: the callback the liveness module reports its outcome to.
package com.baidu.idl.face.platform;

import java.util.HashMap;

public interface ILivenessStrategyCallback {
    void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap);
}
