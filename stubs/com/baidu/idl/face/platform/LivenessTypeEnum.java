// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform.LivenessTypeEnum), which no registry serves.
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye,
    Mouth
}
