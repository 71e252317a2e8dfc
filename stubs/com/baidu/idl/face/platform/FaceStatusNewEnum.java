// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform.FaceStatusNewEnum), which no registry serves.
package com.baidu.idl.face.platform;

public enum FaceStatusNewEnum {
    OK,
    FaceLivenessActionComplete,
    DetectRemindCodeTooClose,
    DetectRemindCodeTooFar,
    DetectRemindCodeBeyondPreviewFrame,
    DetectRemindCodeNoFaceDetected,
    FaceLivenessActionTypeLiveEye,
    FaceLivenessActionTypeLiveMouth,
    DetectRemindCodePitchOutofUpRange,
    DetectRemindCodePitchOutofDownRange,
    DetectRemindCodeYawOutofLeftRange,
    DetectRemindCodeYawOutofRightRange,
    FaceLivenessActionCodeTimeout,
    AuraStart,
    AuraColorChange,
    AuraColorError,
    AuraLivenessScoreError
}
