// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform.model.FaceExtInfo), which no registry serves.
package com.baidu.idl.face.platform.model;

public class FaceExtInfo {
}
