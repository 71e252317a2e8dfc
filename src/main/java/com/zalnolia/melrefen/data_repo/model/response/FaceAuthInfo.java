/*
 * Holds only passFlag, the pass or fail outcome of a face check.
 */
package com.zalnolia.melrefen.data_repo.model.response;

/**
 * 人脸识别通过信息
 */
public class FaceAuthInfo {
	public boolean passFlag;
}
