// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform.FaceConfig), which no registry serves.
package com.baidu.idl.face.platform;

import java.util.ArrayList;
import java.util.List;

public class FaceConfig {
    private boolean sound = true;
    private List<LivenessTypeEnum> livenessTypeList = new ArrayList<>();

    public boolean isSound() {
        return sound;
    }

    public List<LivenessTypeEnum> getLivenessTypeList() {
        return livenessTypeList;
    }
}
