// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform.FaceStatusEnum, the older SDK's
// completion status), which no registry serves. Only the constants the app reads.
package com.baidu.idl.face.platform;

public enum FaceStatusEnum {
    OK,
    Error_DetectTimeout,
    Error_LivenessTimeout,
    Error_Timeout
}
