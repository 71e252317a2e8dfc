// Stand-in for the Baidu face liveness SDK callback (com.baidu.liantian.ac.FaceProcessCallback), which no registry serves.
package com.baidu.liantian.ac;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.model.FaceExtInfo;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.util.HashMap;

public interface FaceProcessCallback {
    void onBegin();

    void onBeginBuildData();

    void onEnd(int status, RequestInfo requestInfo);

    void onDeviceCheckResult(int status);

    void onCollectCompletion(FaceStatusNewEnum status, String message, HashMap<String, ImageInfo> base64ImageMap,
                             HashMap<String, ImageInfo> imageMap, int liveType, float score);

    void viewReset();

    void setCurrentLiveType(LivenessTypeEnum livenessType);

    void animStop();

    void setBackgroundColor(int uiState, int currentColor);

    void onBeginCollectFaceInfo();

    void onConfigCamera(Camera camera, Rect previewRect, Rect cropRect);

    void setFaceInfo(FaceExtInfo faceExtInfo);

    void onTestFrame(Bitmap bitmap);
}
