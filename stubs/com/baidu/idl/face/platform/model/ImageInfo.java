// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform.model.ImageInfo), which no registry serves.
package com.baidu.idl.face.platform.model;

public class ImageInfo {
}
